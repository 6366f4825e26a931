/*
 * Keeps an audio timeline running for a camera session and sends its data to observers.
 * startRecord sets the recording flag and launches an EmptyTrackRecordThread, which paces
 * zero-filled PCM buffers in real time. Once RECORD_AUDIO is granted, it also creates one
 * AudioRecorder, starts it and schedules a 3 second timeout message. The worker thread coordinates
 * with pause and onStopRecord through the shared monitor and the paused and recording flags.
 * onStopRecord also ends the AudioRecorder, drops it and releases the speed codec, flushing the
 * codec's tail to observers. The camera context must arrive through onCameraAttached before
 * startRecord runs its permission check.
 */
package app.media.hardware.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.audio2.AudioRecorder;
import app.camera.impl.CameraContext;
import media.encoder.Codec;
import media.encoder.CodecMarker;
import app.camera.nodes.CallbackSink;
import app.media.plugin.listener.LifecycleListener;
import app.media.plugin.listener.RecorderListener;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public final class AudioProcessor implements LifecycleListener, RecorderListener {
    /**
     * Gates every handler post made by the empty-track thread: its start, silent data, stop and
     * error notifications are all skipped while this is false.
     */
    public boolean notifyEnabled = false;

    /**
     * Wall-clock millisecond origin of the empty-track timeline; -1 means the next loop pass
     * starts a new timeline.
     */
    public long startTime = -1L;
    /**
     * Microseconds of silent buffers already emitted since startTime.
     */
    public long frameTimeUs = 0L;

    /**
     * Bound to the looper of the thread that constructs the processor, so notifications the
     * empty-track thread posts here run on that thread rather than on the worker.
     */
    public Handler handler = new Handler();

    /**
     * Receives start, stop, error and data events in list order; filled from the Builder in the
     * constructor.
     */
    public final List<RecordObserver> observers = new ArrayList<>();

    public List<Callback2> callbacks = new ArrayList<>();

    // Used for the audio permission check
    public Context context;

    /**
     * Allocated by the empty-track thread and never written in the code shown, so each dispatch
     * from that thread carries zeroed, silent PCM.
     */
    public byte[] buffer;
    public long bufferDurationUs;

    public boolean permissionGranted;
    public volatile boolean released;
    public AudioRecorder recorder;

    /**
     * Set by startRecord before the empty-track thread is launched and cleared by onStopRecord.
     * The thread loops only while it is true, and a true value makes startRecord skip launching a
     * second thread.
     */
    public volatile boolean recording;

    public int audioSource = MediaRecorder.AudioSource.MIC;
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Set under monitor by pause; while true, the empty-track thread blocks in monitor.wait on its
     * next pass.
     */
    public volatile boolean paused;
    /**
     * Shared by pause, onStopRecord and the empty-track thread; notifyAll on it wakes a paused
     * thread.
     */
    public final Object monitor = new Object();

    /**
     * Checked once outside speedLock and again inside it, so concurrent releaseSpeed calls flush
     * and release a given codec at most once.
     */
    public volatile Codec speedProcessor;
    public final Object speedLock = new Object();
    public byte[] flushedData;

    public CodecMarker speedConfig;
    public int mode = 1;
    public float speed = 1.0f;
    public float pitch = 1.0f;
    public boolean effectEnabled = false;
    public boolean effectActive = false;
    public boolean forceProcess = false;

    /**
     * Copies source, channel layout, mode and observers from the builder. audioFormat keeps its
     * 16-bit PCM default, and the callback is added only when non-null and not already present.
     */
    public AudioProcessor(Builder config, ProcessorHolder holder) {
        channelConfig = config.channelConfig;
        audioSource = config.audioSource;
        mode = config.mode;
        observers.addAll(config.observers);
        speedConfig = null;
        if ((config.audioCallback != null) && (!callbacks.contains(config.audioCallback))) {
            callbacks.add(config.audioCallback);
        }
    }

    /**
     * Calls onStart on each observer on the caller's thread; the empty-track thread reaches it
     * through a handler post.
     */
    public static void notifyStart(AudioProcessor processor) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTAudioProcessor", "On audio record start.");
        }
        for (int i = 0; i < processor.observers.size(); i++) {
            RecordObserver observer = processor.observers.get(i);
            observer.onStart();
        }
    }

    /**
     * Same fan-out as notifyStart but calls onStop; the empty-track thread posts it after its loop
     * ends.
     */
    public static void notifyStop(AudioProcessor processor) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTAudioProcessor", "On audio record stop.");
        }
        for (int i = 0; i < processor.observers.size(); i++) {
            RecordObserver observer = processor.observers.get(i);
            observer.onStop();
        }
    }

    /**
     * Calls onError on each observer; the empty-track thread posts it when its body throws.
     */
    public static void notifyError(AudioProcessor processor) {
        if (CameraLogger.enabled) {
            CameraLogger.error("MTAudioProcessor", "On audio record error.");
        }
        for (int i = 0; i < processor.observers.size(); i++) {
            RecordObserver observer = processor.observers.get(i);
            observer.onError();
        }
    }

    @Override
    public void onCameraOpen(CameraContext context) {

    }

    @Override
    public void onCameraStarted(CameraContext context, Bundle data) {
    }

    @Override
    public void onCameraResume(CameraContext context) {
        // Starting and then immediately pausing means that, on resume, the empty-track thread
        // blocks on the monitor instead of emitting silent buffers.
        startRecord();
        pause();
    }

    @Override
    public void onCameraClose(CameraContext context) {
    }

    @Override
    public void onCameraError(CameraContext context, Bundle bundle) {

    }

    @Override
    public void onCameraClosed(CameraContext context) {

    }

    @Override
    public void onCameraAttached(CameraContext cameraContext, Bundle bundle) {
        // startRecord reads this context for its permission check, so attach must happen first.
        context = cameraContext.getContext();
    }

    @Override
    public void onLayerAdded(CallbackSink callbackSink) {

    }

    @Override
    public void onStopRecord(CameraContext context) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTAudioProcessor", "Stop record audio.");
        }
        if (recorder != null) {
            Log.d("MTAudioRecorder", recorder.description + " stopRecord() called");
            recorder.stopTime = System.currentTimeMillis();
            // States 2, 3 and 6 only move to 4. Every other state moves to 5, and the recorder is
            // also pulled from the shared executor, loses the timeout message startRecord
            // scheduled, and runs onStop.
            int state = recorder.state.get();
            if (state != 2 && state != 3 && state != 6) {
                recorder.state.set(5);
                AudioRecorder.executor.remove(recorder);
                recorder.handler.removeMessages(135790);
                recorder.onStop();
            } else {
                recorder.state.set(4);
            }
            // Wakes any thread waiting on the recorder's lock so it can see the new state.
            synchronized (recorder.lock) {
                recorder.lock.notifyAll();
            }
            // Dropping the reference lets the next startRecord create a new recorder.
            recorder = null;
        }
        // Clearing recording before notifying monitor lets a paused empty-track thread wake, see
        // the loop condition false and leave its loop.
        recording = false;
        synchronized (monitor) {
            monitor.notifyAll();
        }
        // Runs last, so audio still held by the speed codec reaches observers after capture has
        // stopped.
        releaseSpeed();
    }

    /**
     * Holding monitor keeps this from interleaving with the empty-track thread's paused check.
     * With a recorder, its state becomes 6 under the recorder's own lock; with none, only the flag
     * is set.
     */
    public void pause() {
        synchronized (monitor) {
            if (recorder != null) {
                AudioRecorder current = recorder;
                synchronized (current.lock) {
                    current.state.set(6);
                }
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTAudioProcessor", "pauseRecord AudioRecorder");
                }
            } else {
                if (CameraLogger.enabled) {
                    CameraLogger.error("MTAudioProcessor", "pauseRecord AudioRecorder is null");
                }
            }
            paused = true;
        }
    }

    /**
     * Resets speed, pitch and the effect flags whether or not a codec exists. With a codec, it
     * flushes the remaining output, dispatches it to observers with delta 0, then releases and
     * clears the codec.
     */
    public void releaseSpeed() {

        // reset variables
        speed = 1.0f;
        pitch = 1.0f;
        effectEnabled = false;
        effectActive = false;
        forceProcess = false;


        if (speedProcessor != null) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTAudioProcessor", "try release record speed.");
            }
            synchronized (speedLock) {
                if (speedProcessor != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTAudioProcessor", "release record speed in a sync block.");
                    }
                    flushedData = speedProcessor.flush();

                    if (flushedData != null && (flushedData.length > 0)) {
                        dispatchData(flushedData, flushedData.length, 0);
                    }
                    speedProcessor.release();
                    speedProcessor = null;
                }
            }
        }
    }

    /**
     * A repeat call while recording skips the thread launch but still reaches the permission
     * check, so it can create the AudioRecorder once permission exists. Without RECORD_AUDIO it
     * returns after the thread launch; with an existing recorder it returns without creating
     * another.
     */
    public void startRecord() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTAudioProcessor", "startRecord");
        }
        if (recording) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTAudioProcessor", "initStartEmptyTrackRecord is recording. return.");
            }
        } else {
            recording = true;
            TaskExecutor.execute(new EmptyTrackRecordThread(this, "MTRecordAudioTrackThread"));
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTAudioProcessor", "initStartEmptyTrackRecord is completely");
            }
        }

        boolean ok = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;


        if (!ok) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTAudioProcessor", "Failed to start record as audio permission "
                        + "denied at runtime.");
            }
            return;
        }

        permissionGranted = true;
        if (recorder != null) {

            if (CameraLogger.enabled) {
                CameraLogger.debug("MTAudioProcessor", "initStartSystemRecordAudio has "
                        + "initialized, return");
            }

            return;
        }

        // Creates the recorder at 44100 Hz with the configured source, layout and format; a
        // ProcessorHolder wrapping this processor serves as its buffer callback.
        recorder = AudioRecorder.create(audioSource, 44100, channelConfig, audioFormat,
                new ProcessorHolder(this));
        Log.d("MTAudioRecorder", recorder.description + " startRecord() called with: timeout = [3000]");
        // Only a recorder in state 0 is started: its start time is stamped, its state moves to 1,
        // it is queued on the shared executor, and a timeout message is scheduled 3000 ms later.
        if (recorder.state.get() == 0) {
            recorder.startTime = System.currentTimeMillis();
            recorder.state.set(1);
            AudioRecorder.executor.execute(recorder);
            // Start timeout of 3 seconds
            Message message = Message.obtain();
            message.what = 135790;
            recorder.handler.sendMessageDelayed(message, 3000L);
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTAudioProcessor", "initStartSystemRecordAudio is completely");
        }
    }

    /**
     * Uses the last RECORD_AUDIO entry in the permissions array and calls startRecord only when
     * its matching grant is PERMISSION_GRANTED. An absent or denied entry leaves everything
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        int permissionIndex = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                permissionIndex = i;
            }
        }

        if ((permissionIndex != -1) && (grantResults[permissionIndex] == PackageManager
                .PERMISSION_GRANTED)) {
            CameraLogger.debug("MTAudioProcessor", "onRequestPermissionResult PERMISSION_GRANTED");
            startRecord();
        }
    }

    /**
     * Forwards one chunk to each observer in list order on the caller's thread; releaseSpeed
     * passes delta 0, and the empty-track thread passes the buffer length.
     */
    public final void dispatchData(byte[] data, int dataSize, int delta) {
        int index;
        for (index = 0; index < observers.size(); ++index) {
            observers.get(index).onData(data, dataSize, delta);
        }
    }

    /**
     * Constructor input whose defaults match the processor's own: microphone source, mono input,
     * mode 1, no observers and no callback.
     */
    public static final class Builder {
        public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        public int audioSource = MediaRecorder.AudioSource.MIC;
        public int mode = 1;
        public ArrayList<RecordObserver> observers = new ArrayList<>();
        public Callback2 audioCallback;
    }

    /**
     * Only onData must be implemented; start, stop and error default to doing nothing.
     */
    public interface RecordObserver {
        default void onStart() {
        }

        default void onStop() {
        }

        void onData(byte[] data, int dataSize, int delta);

        default void onError() {
        }
    }

    public interface Callback2 {
        void onFinish();
    }
}
