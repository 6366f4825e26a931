/*
 * Captures raw audio from AudioRecord on a shared background thread and hands each buffer to an
 * AudioProcessor reached through the callback, which must also be a ProcessorHolder. A recorder is
 * submitted to the static executor as a Runnable. run() opens the device, checks with probe reads
 * that data is flowing, then feeds buffers to processBuffer until the shared atomic state leaves
 * STARTED or PAUSED. Start, stop, error and cancel events update that state and post notifications
 * to the main-thread handler, where they are skipped once the processor is released. Pausing
 * relies on another thread setting PAUSED and later notifying lock.
 */
package app.audio2;

import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import i.a.c.g.a.camera.util.CameraLogger;
import app.media.hardware.recorder.AudioProcessor;
import app.media.hardware.recorder.ProcessorHolder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AudioRecorder<Buffer> implements Runnable, Handler.Callback {

    private static final String TAG = "MTAudioRecorder";
    private static final int WHAT_TIME_OUT = 0x0002126E;

    static final int STATE_IDLE = 0x00;
    static final int STATE_INITIALIZED = 0x01;
    static final int STATE_RECORDING = 0x02;
    static final int STATE_STARTED = 0x03;
    static final int STATE_STOPPED = 0x05;
    static final int STATE_PAUSED = 0x06;

    /**
     * At most one recorder runs and at most one waits: core size 0, a single thread that idles out
     * after 5 seconds, and a queue of capacity 1.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1,
            5L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable r) {

            return new Thread(r, "MTAudioRecorderThread");
        }
    }, new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {

            // Reached when one recorder is running and another is queued. The queued one is taken
            // out, the new task is executed into the freed slot, and the evicted recorder is
            // cancelled, so the newest request wins. Queued items are cast to AudioRecorder, so
            // only recorders may be submitted.
            if (!executor.isShutdown()) {
                final AudioRecorder pre = (AudioRecorder) executor.getQueue().poll();
                executor.execute(r);
                if (pre != null) {
                    pre.onCancel();
                }
            }
        }
    });

    /**
     * Shared between the recording thread, the main-thread handler and any caller that pauses or
     * stops the recorder; holds one of the STATE_ constants.
     */
    public final AtomicInteger state;
    public final Handler handler;
    public final String description;
    /**
     * The read loop waits on this monitor while PAUSED; resuming needs a state change plus a
     * notify on it.
     */
    public final Object lock = new Object();

    public AudioRecord audioRecord;
    public final BufferCallback<Buffer> callback;

    public int audioSource;
    public int sampleRate;
    public int channelConfig;
    public int audioFormat;
    public int bufferSize;

    /**
     * Not set in this class; onStart and onStop log the current time minus these as start and stop
     * latency in milliseconds.
     */
    public long startTime;
    public long stopTime;

    public static AudioRecorder<byte[]> create(final int audioSource,
                                               final int sampleRate,
                                               final int channelConfig,
                                               final int audioFormat,
                                               final BufferCallback<byte[]> callback) {

        // Uses the platform minimum buffer size for this format; the same size is used for every
        // probe and loop read.
        final int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        return new ByteAudioRecorder(audioSource, sampleRate, channelConfig, audioFormat, bufferSize, callback);
    }

    public AudioRecorder(final int audioSource,
                         final int sampleRate,
                         final int channelConfig,
                         final int audioFormat,
                         final int bufferSize,
                         final BufferCallback<Buffer> callback) {

        String instance;

        try {
            instance = this.toString();
            // Keeps the hash part of the default toString, e.g.
            // "app.audio2.ByteAudioRecorder@1a2b3c" becomes "Instance[1a2b3c]"; this label
            // prefixes every log line.
            instance = "Instance[" + instance.substring(instance.indexOf("@") + 1) + "]";
        } catch (Exception e) {

            e.printStackTrace();
            instance = "UNKNOWN";
        }

        description = instance;
        // Bound to the main looper, so all posted notifications and the timeout message run on the
        // main thread.
        handler = new Handler(Looper.getMainLooper(), this);
        state = new AtomicInteger(STATE_IDLE);

        this.bufferSize = bufferSize;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioSource = audioSource;
        this.audioFormat = audioFormat;
        this.callback = callback;
    }

    /**
     * Setting STOPPED makes run() return early if still queued, or ends its read loop. The
     * processor is then told of the failure through CancelTask.
     */
    public final void onCancel() {

        Log.d(TAG, description + " onAudioRecordCancel() called");
        state.set(STATE_STOPPED);
        handler.post(new CancelTask(this));
    }

    /**
     * On the main thread, an unreleased processor is marked as lacking permission and each of its
     * observers gets onError.
     */
    public final void onError() {

        Log.d(TAG, description + " onAudioRecordError() called");
        state.set(STATE_STOPPED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                final AudioProcessor processor = ((ProcessorHolder) callback).processor;
                if (!processor.released) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error("MTAudioProcessor", "Audio permission denied by the fucking permission manager!");
                    }
                    processor.permissionGranted = false;
                    for (AudioProcessor.RecordObserver listener : processor.observers) {
                        listener.onError();
                    }
                }
            }
        });
    }

    public final void onStart() {

        Log.d(TAG, description + " onAudioRecordStart() called: It takes "
                + (System.currentTimeMillis() - startTime) + "ms to start record audio.");

        // Only RECORDING is promoted, so a STOPPED set by a cancel during startup is kept and the
        // read loop exits at once.
        if (state.get() == STATE_RECORDING) {
            state.set(STATE_STARTED);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final AudioProcessor processor = ((ProcessorHolder) callback).processor;
                if (!processor.released) {
                    AudioProcessor.notifyStart(processor);
                }
            }
        });
    }

    public final void onStop() {

        Log.d(TAG, description + " onAudioRecordStop() called: It takes "
                + (System.currentTimeMillis() - stopTime) + "ms to stop record audio.");
        state.set(STATE_STOPPED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                final AudioProcessor processor = ((ProcessorHolder) callback).processor;
                if (!processor.released) {
                    AudioProcessor.notifyStop(processor);
                }
            }
        });
    }

    /**
     * Example: with speed 1.5 and a speed processor present, 4096 read bytes are encoded. If the
     * encoder returns 2730 bytes, dispatchData gets (processed, 2730, 4096); if it returns
     * nothing, it gets (data, -1, 4096). With no speed processor or neutral settings it gets
     * (data, readSize, readSize).
     */
    public final void processBuffer(final Buffer buffer, final int readSize) {

        final ProcessorHolder holder = (ProcessorHolder) callback;
        final byte[] data = (byte[]) buffer;
        final AudioProcessor processor = holder.processor;
        // Reads that failed with either of these error codes are dropped, as is everything after
        // the processor is released.
        if (processor.released
                || readSize == AudioRecord.ERROR_BAD_VALUE
                || readSize == AudioRecord.ERROR_INVALID_OPERATION) {
            return;
        }
        if (processor.speedProcessor != null) {
            final AudioProcessor current = holder.processor;
            if (current.speed != 1.0F || current.pitch != 1.0F
                    || current.effectEnabled && current.effectActive || holder.processor.forceProcess) {
                // 需要处理时先经 soundProcessor 处理，处理结果为空则传原始数据
                synchronized (holder.processor.speedLock) {
                    // The encode call and the write to flushedData both happen while speedLock is
                    // held.
                    holder.processor.flushedData = holder.processor.speedProcessor.encode(data, readSize);
                }
                final AudioProcessor target = holder.processor;
                final byte[] processed = target.flushedData;
                if (processed != null && processed.length != 0) {
                    target.dispatchData(processed, processed.length, readSize);
                    return;
                }
                final AudioProcessor fallback = holder.processor;
                final boolean forceProcess = fallback.forceProcess;
                fallback.dispatchData(data, -1, readSize);
                return;
            }
        }
        holder.processor.dispatchData(data, readSize, readSize);
    }

    @Override
    public boolean handleMessage(final Message msg) {

        // Acts only while still INITIALIZED, before run() has begun. The waiting task is pulled
        // from the executor and the failure is reported through CancelTask. Returning false lets
        // the Handler's own handleMessage run too.
        if (WHAT_TIME_OUT == msg.what && state.get() == STATE_INITIALIZED) {
            executor.remove(this);
            Log.d(TAG, description + " onAudioRecordTimeout() called");
            state.set(STATE_STOPPED);
            handler.post(new CancelTask(this));
        }
        return false;
    }

    @Override
    public void run() {

        // Once running, any pending timeout is discarded.
        handler.removeMessages(WHAT_TIME_OUT);
        try {
            // A cancel or timeout that arrived while queued leaves STOPPED, so the device is never
            // opened.
            if (state.get() == STATE_STOPPED) {
                return;
            }
            // The caller must set INITIALIZED before submitting. From IDLE, onStart leaves the
            // state unchanged, the read loop is skipped, and the device is stopped right away.
            if (state.get() == STATE_INITIALIZED) {
                state.set(STATE_RECORDING);
            }

            audioRecord = new AudioRecord(audioSource, sampleRate,
                    channelConfig, audioFormat, bufferSize);
            // An unusable microphone shows up as an uninitialized state rather than an exception
            // here; finally still releases the object.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                onError();
                return;
            }

            audioRecord.startRecording();
            //如果未开始录音，回调错误
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                onError();
                return;
            }
            //通过试读数据判断是否真正开始录音了

            final byte[] probe = new byte[bufferSize];
            // The first probe read is discarded on every device.
            audioRecord.read(probe, 0, bufferSize);
            int probeSize;
            boolean isRecording = true;

            switch (Build.MODEL) {

                // For these models, a second probe read returning zero or an error code means no
                // data is flowing.
                case "PLK-UL00":
                case "A0001":
                case "HUAWEI TAG-TL00":
                    probeSize = audioRecord.read(probe, 0, bufferSize);
                    if (probeSize <= 0) {
                        onError();
                        return;
                    }
                    break;
                case "Meitu M4":
                case "Meitu M4s":
                    //连续10次读到的数据全为0则视为录音失败
                    int nullPacket = 0;
                    // Up to 10 reads; the first buffer holding any non-zero byte ends the check.
                    // Three silent buffers followed by data give nullPacket 3 and recording
                    // proceeds; ten silent ones give 10 and fail. A negative read size skips the
                    // scan and counts as silent.
                    for (int i = 0; i < 10; i++) {
                        final int readSize = audioRecord.read(probe, 0, bufferSize);

                        boolean empty = true;
                        for (int j = 0; j < readSize; j++) {
                            if (probe[j] != 0) {
                                empty = false;
                                break;
                            }
                        }
                        if (!empty) {
                            break;
                        }
                        nullPacket++;
                    }
                    isRecording = nullPacket < 10;
                    break;
                case "A31":
                    audioRecord.read(probe, 0, bufferSize);
                    break;
                default:
                    break;
            }

            if (isRecording) {
                onStart();
            } else {
                onError();
                return;
            }

            // One buffer is reused for every read, so anything dispatchData keeps is overwritten
            // by the next read unless copied.
            final byte[] buffer = new byte[bufferSize];
            while (state.get() == STATE_STARTED || state.get() == STATE_PAUSED) {

                // After being woken, the loop still reads and processes one buffer before checking
                // the state again.
                synchronized (lock) {
                    if (state.get() == STATE_PAUSED) {
                        Log.d(TAG, "Pause audio record.");
                        lock.wait();
                    }
                }
                processBuffer((Buffer) buffer, audioRecord.read(buffer, 0, bufferSize));
            }
            audioRecord.stop();
            onStop();
        } catch (Exception e) {

            // Any failure, including an interrupted wait during pause, is reported through
            // onError.
            e.printStackTrace();
            onError();
        } finally {
            // Runs on every exit path; the field still points at the released object afterwards.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    /**
     * Has no methods; the recorder casts every callback to ProcessorHolder, so implementations
     * must be one as well.
     */
    public interface BufferCallback<Buffer> {
    }

}
