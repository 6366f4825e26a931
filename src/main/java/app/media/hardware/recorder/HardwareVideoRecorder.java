/*
 * Records camera video through a hardware encoder fed from the preview render graph, with audio
 * pushed in by the audio processor. onCameraStart creates or reuses the texture output receiver,
 * hooks a frame listener into the first preview engine, configures the receiver's encoder and
 * attaches an encoder listener whose callbacks post to the main handler; onDestroy detaches the
 * frame listener and releases the encoder. The atomic state is the recording status (0 means
 * idle), read by shouldStopRecord and the stop paths. pendingStop defers a stop until the first
 * frame, and pendingDestroy defers the encoder release until recording ends. onData copies audio
 * into the encoder's ring buffer, waiting in steps of up to two seconds for free space.
 */
package app.media.hardware.recorder;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import app.camera.impl.CameraContext;
import camera.params.CameraCapabilities;
import camera.params.PictureSize;
import camera.params.PreviewSize;
import app.media.camera.sdk.core.plugin.callback.CameraDataReceiver;
import app.media.camera.sdk.core.plugin.callback.CameraPluginEventListener;
import app.media.camera.sdk.core.plugin.callback.CameraPluginLifecycleListener;
import app.render.callback.ElementBase;
import encode.output.EncodeRunnable;
import encode.output.EncodeTextureOutputReceiver;
import encode.output.MediaEncoder;
import camera.config.strategy.CameraConfigManager;
import i.a.c.g.a.strategy.config.ConfigReader;
import i.a.c.g.a.camera.util.CameraLogger;
import app.fbo.cache.FboPool;
import app.camera.media.kit.render.core.GlConstants;
import app.media.camera.render.engine.nodes.RenderFrame;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import app.camera.input.engine.CameraPreviewEngine;
import app.camera.input.engine.InputContext;
import app.render.monitor.SizeErrorReporter;
import app.nodes.core.NodeRegistry;
import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.media.camera.MTCameraLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class HardwareVideoRecorder extends CameraRecorderBase implements AudioProcessor.RecordObserver, CameraPluginLifecycleListener, CameraPluginEventListener, CameraDataReceiver {
    static final String TAG = "MTVideoRecorderHardware";

    /**
     * Set on the main thread by FirstFrameRunnable and cleared when a recording finishes or fails.
     */
    public volatile boolean firstFrameAvailable;
    /**
     * When set, FirstFrameRunnable calls stopRecord as soon as the first frame arrives and then
     * clears it.
     */
    public volatile boolean pendingStop;
    /**
     * Set by onDestroy while recording is active; the finish, error and internal-stop paths then
     * release the encoder and clear it.
     */
    public volatile boolean pendingDestroy;
    /**
     * Copied from builder.recorderEnabled. When true, onCameraStart asks the encoder to prepare its codec
     * on the encoder thread right away.
     */
    public boolean preloadCodec;

    /**
     * Recording status: 0 is idle and 3 is set by stopRecordInternal. Any non-zero value makes
     * shouldStopRecord return true.
     */
    public final AtomicInteger state = new AtomicInteger(0);
    /**
     * Taken from outputReceiver.recordThread on each onCameraStart and nulled by releaseEncoder,
     * so readers copy it into a local first.
     */
    public MediaEncoder encoder;
    public RecordInfo recordInfo;
    public int orientation;
    public RectF cropRect;
    public String outputPath;
    /**
     * Decided once in the constructor, but onCameraStart can override it from the hevcRecord
     * config key.
     */
    public boolean hevcEnabled = false;
    public EncodeTextureOutputReceiver outputReceiver;
    public PreviewSinkHolder previewSinkHolder;
    public RecordMetricsReporter metricsReporter;
    /**
     * Removed from the main handler when the encoder reports it has stopped. If it runs while
     * state is still non-zero, it forces stopRecordInternal.
     */
    public Runnable stopTimeoutTask;
    public Listener listener = null;
    public ListenerBase baseListener = null;
    public PreviewFrameListener previewListener = new PreviewFrameListener();
    /**
     * PreviewFrameListener copies frames to the encoder only from the node with this id.
     */
    public int nodeId;
    /**
     * Restored to the camera after a recording finishes or fails, if the camera has flash.
     */
    public String savedFlashMode;
    /**
     * Encoder that already carries this recorder's listener, so repeated camera starts add the
     * listener only once per encoder.
     */
    private MediaEncoder listenedEncoder;

    public HardwareVideoRecorder(Builder builder) {
        recordInfo = new RecordInfo();
        orientation = 1;
        // Normalized crop that starts as the whole frame.
        cropRect = new RectF(0,0,1.0f,1.0f);
        previewSinkHolder = new PreviewSinkHolder();
        metricsReporter = new RecordMetricsReporter(previewSinkHolder);
        stopTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if (shouldStopRecord()) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(TAG, "stop record error: FirstFrameAvailable:" + firstFrameAvailable
                                + " State:" + state.get() + " PendingStop:" + pendingStop);
                    }
                    stopRecordInternal();
                }
            }
        };
        preloadCodec = builder.recorderEnabled;

        boolean hevcAvailable = false;
        // The HEVC probe runs only when builder.pendingStop is set; otherwise hevcEnabled stays
        // false.
        if (builder.pendingStop) {
            // Check availability for hardware encoder, and determine video type.
            try {
                int numCodecs = MediaCodecList.getCodecCount();
                for (int i = 0; i < numCodecs; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                    String name = codecInfo.getName();
                    // A single encoder whose name contains "hevc" is enough, so the loop stops at
                    // the first one.
                    if (codecInfo.isEncoder() && name.contains("hevc")) {
                        hevcAvailable = true;
                        break;
                    }
                }
            } catch (Throwable t) {
                // Any failure while listing codecs, errors included, counts as no HEVC support.
                hevcAvailable = false;
            }
        }
        hevcEnabled = hevcAvailable;

        // The metric's video type is "hevc" only when an HEVC encoder was found, and "mp4"
        // otherwise.
        metricsReporter.videoType = !hevcEnabled ? "mp4" : "hevc";
    }

    /**
     * Called from the encoder listener's onStopped for every stop code other than 0 and 7. It
     * resets state and pauses audio at once, then on the main handler restores flash, completes a
     * deferred release, names the code and reports it. It is synchronized on the recorder, which
     * is the same lock FirstFrameRunnable holds.
     */
    public synchronized void onRecordError(int error, String message, Exception extra) {
        if (CameraLogger.enabled) {
            CameraLogger.error(TAG, "onRecordError() called with: error = [" + error + "]");
        }
        state.set(0);
        firstFrameAvailable = false;
        audioProcessor.pause();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != camera && camera.isFlashEnabled()) {
                    String flashMode = savedFlashMode;
                    if (null != flashMode) {
                        camera.setFlashMode(flashMode);
                    }
                }

                // A destroy requested mid-recording is completed here, now that the encoder has
                // stopped.
                if (pendingDestroy) {
                    // release encoder
                    releaseEncoder();
                    pendingDestroy = false;
                }

                String msg = "UNKNOWN";

                // Maps the encoder's numeric stop code to a readable name, which is used for both
                // the metric and the listener.
                if (error == 2) {
                    msg = "STOP_RECORD_WHEN_FIRST_FRAME_NOT_YET_AVAILABLE";
                } else if (error == -2) {
                    msg = "AUDIO_PERMISSION_DENIED";
                } else if (error == 6) {
                    msg = "STORAGE_FULL";
                } else if (error == 3) {
                    msg = "STOP_ERROR_RECORD_NOT_START";
                } else if (error == 1) {
                    msg = "PREPARE_ERROR_PREVIOUS_TASK_NOT_COMPLETED";
                } else if (error == 4) {
                    msg = "PREPARE_ERROR_HARDWARE_ENCODE_UNSUPPORTED";
                } else if (error == 5) {
                    msg = "START_ERROR_ENCODER_NOT_YET_PREPARED";
                } else if (error == 7) {
                    msg = "STOP_ERROR_EXCEED_MAXIMUM_DURATION";
                } else if (error == 8) {
                    msg = "PREPARE_ERROR_ILLEGAL_OUTPUT_FILE_PATH";
                } else if (error == 10) {
                    msg = "PREPARE_ERROR_CREATE_VIDEO_ENCODER";
                } else if (error == 11) {
                    msg = "PREPARE_ERROR_CREATE_AUDIO_ENCODER";
                } else if (error == 12) {
                    msg = "PREPARE_ERROR_CONFIGURE_VIDEO_CODEC";
                } else if (error == 13) {
                    msg = "PREPARE_ERROR_CONFIGURE_AUDIO_CODEC";
                } else if (error == 15) {
                    msg = "PREPARE_ERROR_CREATE_MEDIA_MUXER";
                } else if (error == 16) {
                    msg = "START_ERROR_START_ENCODER";
                } else if (error == 17) {
                    msg = "STOP_ERROR_RUNTIME_EXCEPTION";
                }

                // Codes without a name keep UNKNOWN. For example, error 9 reports "9" as the
                // metric's error type, while the listener still receives "UNKNOWN".
                if ("UNKNOWN".equals(msg)) {
                    metricsReporter.reportResult(false, "" + error);
                } else {
                    metricsReporter.reportResult(false, msg);
                }

                if (listener != null) {
                    listener.onRecordMessage(msg);
                }
            }
        });
    }

    /**
     * Called for stop code 0, and for 7 with ixMaxRecordTime true, since 7 is the maximum-duration
     * code. Unlike onRecordError, it also releases the audio speed setting and reports success
     * immediately on the calling thread.
     */
    public void onRecordFinish(boolean ixMaxRecordTime) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "onRecordFinish() called with: videoFile = [" + recordInfo.videoFile + "], ixMaxRecordTime = [" + ixMaxRecordTime + "]");
        }
        state.set(0);
        firstFrameAvailable = false;
        audioProcessor.pause();
        audioProcessor.releaseSpeed();
        // Sent before the main-thread work, so the success metric is reported even if the posted
        // task runs late.
        metricsReporter.reportResult(true, "success");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != camera && camera.isFlashEnabled()) {
                    String flashMode = savedFlashMode;
                    if (null != flashMode) {
                        camera.setFlashMode(flashMode);
                    }
                }

                if (pendingDestroy) {
                    // release encoder
                    releaseEncoder();
                    pendingDestroy = false;
                }

                if (listener != null) {
                    // Hands over recordInfo, whose videoFile is the path logged above.
                    listener.onLayer(recordInfo);
                }
            }
        });
    }

    /**
     * Writes each audio chunk into the encoder's ring buffer and schedules a drain on the encoder
     * thread. A call with bytes == -1 skips the write but still adds totalBytes to the input time,
     * unless the encoder is stopping.
     */
    @Override
    public void onData(byte[] data, int bytes, int totalBytes) {
        // Read once into a local, so a releaseEncoder that nulls the field during this call has no
        // effect here.
        MediaEncoder encoder = this.encoder;
        if (null != encoder && encoder.audioEnabled) {
            if (bytes == -1) {
                if (encoder.isStopping()) {
                    return;
                }
            } else {
                // A chunk larger than the ring buffer can never fit, so the wait below ends by
                // dropping it once more than 2000 ms have passed.
                if (bytes > encoder.audioBuffer.length && CameraLogger.enabled) {
                    CameraLogger.warn("MTEncoder", "single buffer too large to queue in audio buffer");
                }
                // Wait until the ring buffer has room for the new data.
                synchronized (encoder.bufferLock) {
                    long startTime = System.currentTimeMillis();
                    while (true) {
                        // The 2000 ms limit covers the whole wait, not each round; past it, this
                        // chunk is dropped instead of blocking the caller longer.
                        if (System.currentTimeMillis() - startTime > 2000L) {
                            if (CameraLogger.enabled) {
                                CameraLogger.warn("MTEncoder", "may discard some audio data");
                            }
                            return;
                        }
                        // One slot is always kept empty, so equal positions mean the buffer is
                        // empty. With length 1000, write 900 and read 100, free space is 100 +
                        // 1000 - 900 - 1 = 199. With write 100 and read 900, it is 800.
                        int freeSpace = encoder.writePosition >= encoder.readPosition
                                ? encoder.readPosition + encoder.audioBuffer.length - encoder.writePosition - 1
                                : encoder.readPosition - encoder.writePosition;
                        // The comparison is strict, so after the write the write position never
                        // lands on the read position.
                        if (freeSpace > bytes) {
                            break;
                        }
                        if (CameraLogger.enabled) {
                            CameraLogger.warn("MTEncoder", "audio buffer full,wait");
                        }
                        try {
                            // Releases bufferLock while waiting, until another thread notifies it
                            // or 2000 ms pass, then rechecks free space.
                            encoder.bufferLock.wait(2000L);
                            continue;
                        } catch (InterruptedException e) {
                            if (CameraLogger.enabled) {
                                CameraLogger.error("MTEncoder", "watting for audio buffer lock interrupted");
                            }
                            e.printStackTrace();
                        }
                        // Reached only after an interrupt; the loop ends and the copy below
                        // proceeds.
                        break;
                    }
                }
                // Copy into the ring buffer, wrapping around its end when needed.
                int writePosition = encoder.writePosition;
                byte[] buffer = encoder.audioBuffer;
                int firstPart;
                int secondPart;
                // Splits the copy at the end of the array. With length 1000, write 900 and 250
                // bytes, 100 bytes go at the end and 150 at the start.
                if (writePosition + bytes <= buffer.length) {
                    firstPart = bytes;
                    secondPart = 0;
                } else {
                    firstPart = buffer.length - writePosition;
                    secondPart = bytes - firstPart;
                }
                if (firstPart != 0) {
                    System.arraycopy(data, 0, encoder.audioBuffer, encoder.writePosition, firstPart);
                }
                if (secondPart != 0) {
                    System.arraycopy(data, firstPart, encoder.audioBuffer, 0, secondPart);
                }
                // The write position advances only under stateLock and only if the encoder has not
                // stopped, so a stopped encoder never sees these bytes as readable.
                synchronized (encoder.stateLock) {
                    if (encoder.stopped) {
                        return;
                    }
                    // Wraps around; in the example above the new position is (900 + 250) % 1000 =
                    // 150.
                    encoder.writePosition = (encoder.writePosition + bytes) % encoder.audioBuffer.length;
                    // Removing before posting leaves one queued drain task instead of one per
                    // chunk.
                    encoder.encoderHandler.removeCallbacks(encoder.drainAudioRunnable);
                    encoder.encoderHandler.post(encoder.drainAudioRunnable);
                }
                // Audio time is counted only while audioState is 1, which onCameraStart sets, and
                // while the encoder is not stopping.
                if (encoder.audioState != 1 || encoder.isStopping()) {
                    return;
                }
                long durationUs = encoder.bytesToTimeUs(bytes);
                // A non-positive total means this is the first counted chunk, so the start of
                // progress is logged.
                if (encoder.recordedAudioUs <= 0L) {
                    CameraLogger.debug("MTEncoder", "writeAudioData encode progress begin");
                }
                encoder.recordedAudioUs += durationUs;
            }
            // Every call that gets here adds totalBytes, including calls where bytes is -1.
            encoder.inputAudioUs += encoder.bytesToTimeUs(totalBytes);
            encoder.checkProgress();
        }
    }

    /**
     * While recording, the release is left to the finish, error or internal-stop path; otherwise
     * the encoder is released now. If a receiver exists, the frame listener is then removed from
     * every preview engine's registry.
     */
    @Override
    public void onDestroy(CameraContext context) {
        if (shouldStopRecord()) {
            // defer releasing of encoder
            pendingDestroy = true;

            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "MTEncoder onDestroy set PendingDestroy");
            }
        } else {
            releaseEncoder();
        }

        if (outputReceiver != null) {
            ArrayList<ElementBase> cameraLayers = collectLayerItems();
            for (int i = 0, size = cameraLayers.size(); i < size ; i++){
                if (cameraLayers.get(i) instanceof CameraPreviewEngine) { // 获取拍摄需要的录制元素
                    InputContext inputContext = ((CameraPreviewEngine) cameraLayers.get(i)).getOrientationHelper();
                    PreviewFrameListener frameListener = this.previewListener;
                    NodeRegistry registry = inputContext.renderer.consumerDispatcher.rendererConfig;
                    // The listener is removed under the registry lock, and the listener list is
                    // flagged as changed (complete), for every preview engine found.
                    synchronized (registry.lock) {
                        registry.complete = true;
                        registry.listeners.remove(frameListener);
                    }
                }
            }
        }
    }

    /**
     * Stores the reporter in the holder shared with the metrics reporter, which sends its event
     * through it.
     */
    @Override
    public void onLayoutChangedSizeErrorReporter(SizeErrorReporter errorReporter) {
        previewSinkHolder.previewSink = errorReporter;
    }

    @Override
    public void setCameraLayout(MTCameraLayout cameraLayout) {
        this.cameraLayout = cameraLayout;
        this.cameraLayout = cameraLayout;
    }

    /**
     * Runs on every camera start. It chooses the codec from config, builds the receiver on first
     * use, hooks the first preview engine, configures the encoder's audio and video formats and
     * attaches the encoder listener.
     */
    @Override
    public void onCameraStart(CameraContext context, Bundle status) {
        // Default hardware encoder to use
        boolean hardcodeVideo = this.hevcEnabled;
        // A hevcRecord value in the common config overrides the constructor's probe in either
        // direction. A missing reader or key keeps the probe result.
        ConfigReader reader = CameraConfigManager.getInstance().getConfig().cameraConfig.commonConfig;
        Boolean hevcRecordFromConfig;
        if (reader == null) {
            hevcRecordFromConfig = null;
        } else {
            hevcRecordFromConfig = reader.getBoolean(reader.prefix + "hevcRecord", null, null);
        }
        if (null != hevcRecordFromConfig) {
            hardcodeVideo = hevcRecordFromConfig;
        }

        //set texture output receiver to camera.
        try {
            // Created once and kept across starts, so only the first start's codec choice reaches
            // the receiver.
            if (outputReceiver == null) {
                outputReceiver = new EncodeTextureOutputReceiver(previewSinkHolder, metricsReporter, hardcodeVideo);
                outputReceiver.controller = new RecorderEncoderCallback(this);
                outputReceiver.videoSource = new EncoderEventListener(this);
            }
            boolean hasCallback = false;
            ArrayList<ElementBase> cameraLayers = collectLayerItems();
            for (int i = 0, size = cameraLayers.size(); i < size ; i++){
                if (cameraLayers.get(i) instanceof CameraPreviewEngine) { // 获取拍摄需要的录制元素
                    CameraPreviewEngine previewEngine = (CameraPreviewEngine) cameraLayers.get(i);
                    // Only the first preview engine in the layer list gets the receiver and the
                    // frame listener.
                    if (!hasCallback) {
                        // Its consumer takes the receiver as an output while a recording runs.
                        outputReceiver.extraInfo = previewEngine;
                        previewEngine.getOrientationHelper().registerCallback(previewListener);
                        hasCallback = true;
                    }
                }
            }
        } catch (NoClassDefFoundError e) {
            if (CameraLogger.enabled) {
                CameraLogger.errorWithThrowable(TAG, "hardcode initialization failure! NoClassDefFoundError", e);
            }
            if (listener != null) {
                listener.onRecordMessage("HARDWARE_ENCODE_INIT_FAILED");
            }
            metricsReporter.reportResult(false, "HARDWARE_ENCODE_INIT_FAILED");
            // A failure after the receiver exists is reported and tolerated. Without a receiver
            // the start cannot go on, because the encoder is read from it below.
            if (outputReceiver == null) {
                throw new RuntimeException("EncodeTextureOutputReceiver must not be null.", e);
            }
        } catch (Throwable t) {
            if (CameraLogger.enabled) {
                CameraLogger.errorWithThrowable(TAG, "hardcode initialization failure! Throwable", t);
            }
            if (listener != null) {
                listener.onRecordMessage("HARDWARE_ENCODE_INIT_FAILED");
            }
            metricsReporter.reportResult(false, "HARDWARE_ENCODE_INIT_FAILED");
            if (outputReceiver == null) {
                throw new RuntimeException("EncodeTextureOutputReceiver must not be null.", t);
            }
        }

        // Taken from the receiver on every start, so the field is set again after releaseEncoder
        // has nulled it.
        encoder = outputReceiver.recordThread;

        // Guarded against duplicates because this runs on every camera start. Having no audio
        // processor is a hard error.
        if (null != audioProcessor) {
            if (!audioProcessor.observers.contains(this)) {
                audioProcessor.observers.add(this);
            }
        } else {
            throw new RuntimeException("You must add MTAudioRecorder component to camera.");
        }

        // Stereo input gives 2 channels and anything else gives 1. The sample rate is fixed at
        // 44100 Hz and each sample is taken as 2 bytes.
        int channelCount = (audioProcessor.channelConfig == android.media.AudioFormat.CHANNEL_IN_STEREO) ? 2 : 1;
        encoder.audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
        encoder.audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        int audioFormat = audioProcessor.audioFormat;
        encoder.bytesPerSample = 2;
        encoder.firstFrameTimeoutMs = 500L;
        // Value 1 turns on the audio-time accounting in onData.
        encoder.audioState = 1;
        // Posts codec preparation to the encoder thread now.
        if(preloadCodec){
            encoder.preloadCodec = true;
            encoder.encoderHandler.post(encoder.prepareCodecRunnable);
        }

        // Requests a key frame every second; this MediaFormat key is measured in seconds.
        encoder.videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        // The encoder is reused across camera starts, so its listener is added only once per encoder.
        if (listenedEncoder != encoder) {
        listenedEncoder = encoder;
        encoder.listeners.add(new MediaEncoder.EncoderListener() {
            @Override
            public void onFirstFrameAvailable() {
                // Moves first-frame handling to the main thread, where FirstFrameRunnable may
                // carry out a deferred stop.
                HardwareVideoRecorder.this.mainHandler.post(new FirstFrameRunnable(HardwareVideoRecorder.this));
            }

            @Override
            public void onError(final int error, final String message) {
                synchronized (HardwareVideoRecorder.this) {
                    HardwareVideoRecorder.this.mainHandler.post(new ErrorRunnable(HardwareVideoRecorder.this, error, message));
                }
            }

            @Override
            public void onStopped(final int state) {
                // The encoder has stopped by itself, so the forced-stop timeout is no longer
                // needed.
                mainHandler.removeCallbacks(stopTimeoutTask);

                // 0 is a normal stop and 7 a stop at the maximum duration. Every other code goes
                // to onRecordError; for example, 6 becomes STORAGE_FULL.
                if (state == 0) {
                    HardwareVideoRecorder.this.onRecordFinish(false);
                } else if (state == 7) {
                    HardwareVideoRecorder.this.onRecordFinish(true);
                } else {
                    HardwareVideoRecorder.this.onRecordError(state, null, null);
                }
            }

            @Override
            public void onProgress(long progress, long duration) {
                // Both values are divided by 1000, and only the progress is forwarded; for
                // example, 2,500,000 becomes 2500.
                final long p = progress / 1000L;
                final long d = duration / 1000L;
                // The listener is checked when the task is posted, not when it runs.
                if (null != listener) {
                    HardwareVideoRecorder.this.mainHandler.post(new ProgressRunnable(HardwareVideoRecorder.this, p));
                }
            }
        });
        }
    }

    /**
     * Shuts the encoder thread down synchronously: it clears the queue, posts a final
     * EncodeRunnable, quits once pending work is done and joins. It then marks the encoder as
     * released with -1 and drops this recorder's reference. A second call finds the field null and
     * does nothing.
     */
    public final void releaseEncoder() {
        MediaEncoder encoder = this.encoder;
        if (null != encoder) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEncoder", "release");
            }
            if (encoder.recordState == -1 || encoder.encoderThread == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn("MTEncoder", "Encoder already released");
                }

            } else {
                // Clearing queued work first makes the EncodeRunnable the last task before
                // quitSafely lets the looper exit.
                encoder.encoderHandler.removeCallbacksAndMessages(null);
                encoder.encoderHandler.post(new EncodeRunnable(encoder));
                encoder.encoderThread.quitSafely();

                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTEncoder", "drain thread quit safely");
                }
                try {
                    // Blocks the calling thread until the encoder thread ends. After an interrupt,
                    // the cleanup below still runs.
                    encoder.encoderThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTEncoder", "drain thread joined");
                }
                encoder.encoderThread = null;
                // Nulling the list detaches the listener that onCameraStart attached.
                encoder.listeners = null;
                encoder.recordState = -1;
            }
            this.encoder = null;
        }
    }

    /**
     * Keeps the camera for the flash restore and labels the metrics with the camera API in use.
     */
    @Override
    public void onCameraOpened(MTCamera camera, CameraCapabilities cameraList) {
        this.camera = camera;
        this.cameraController = cameraList;
        metricsReporter.cameraType = camera.isCamera2() ? "Camera2" : "Camera1";
    }

    /**
     * True whenever state is not idle; the stop timeout and onDestroy both rely on it.
     */
    @Override
    public boolean shouldStopRecord() {
        return (state.get() != 0);
    }

    @Override
    public void onCameraIdChanged(String id) {
    }

    @Override
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override
    public void onLayoutChanged(MTCameraLayout cameraLayout, Rect cameraRect, Rect oldRect) {
    }

    /**
     * Only audio capture is paused here.
     */
    @Override
    public void onPause(CameraContext context) {
        if (null != audioProcessor) {
            audioProcessor.pause();
        }
    }

    /**
     * Forces a stop: it marks state 3, asks the encoder to stop while swallowing runtime
     * exceptions, and completes a deferred release. State remains 3 until onRecordFinish or
     * onRecordError resets it to 0.
     */
    public final void stopRecordInternal(){
        state.set(3);
        if (null != encoder) {
            try {
                encoder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        if (pendingDestroy) {
            // release encoder
            releaseEncoder();
            pendingDestroy = false;
        }
    }

    @Override
    public void onPreviewStart() {
    }

    @Override
    public void onCameraClose() {

    }

    @Override
    public void onCameraRestore(CameraContext context, Bundle status) {

    }

    @Override
    public void onPreviewStop() {

    }

    /**
     * With the camera gone, the posted flash restore skips its work.
     */
    @Override
    public void onCameraClosed() {
        this.camera = null;
        this.cameraController = null;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onPreviewSizeChanged(PreviewSize previewSize) {
    }

    @Override
    public void setDisplayRotation(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    @Override
    public void onFocusModeChanged(String focusMode) {
    }

    @Override
    public void onPictureSizeChanged(PictureSize pictureSize) {
    }

    /**
     * Adds nothing to the base builder; its recorderEnabled and pendingStop fields drive the
     * constructor.
     */
    public static class Builder extends CameraRecorderBase.Builder<Builder> {
    }

    // listen for preview frame size.
    public class PreviewFrameListener implements NodeRegistry.NodeChangeListener {
        /**
         * Called for each changed render node. Only the recorder's nodeId, with a valid receiver
         * surface and an FBO pool, gets its texture drawn into a pooled FBO of the frame's size.
         */
        @Override
        public void onNodeChanged(RenderFrame frame, int nodeId, NodeRegistry.NodeItem item, int textureId, int width, int height) {
            final boolean match = (HardwareVideoRecorder.this.nodeId == nodeId);

            // Update preview frame size.
            RecordMetricsReporter.previewVideoWidth = width;
            RecordMetricsReporter.previewVideoHeight = height;

            // The size is stored before this check, so frames from other nodes also set the
            // preview size in the metrics.
            if (!match){
                return;
            }

            final EncodeTextureOutputReceiver ouputReceiver = HardwareVideoRecorder.this.outputReceiver;
            // No copy is made until the receiver's surface is marked valid.
            if (ouputReceiver == null || !ouputReceiver.surfaceValid){
                return;
            }

            int[] origTexIds = new int[1];
            FboPool fboPool = ouputReceiver.fboPool;
            if (fboPool == null) {
                return;
            }

            // The FBO is stored as the pending frame before it is drawn into.
            FrameBuffer fbo = ouputReceiver.pendingFrame = fboPool.obtain(width, height);
            origTexIds[0] = textureId;
            // The identity matrices draw the source texture into the FBO without any transform.
            frame.program.draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_COORD_BUFFER, origTexIds,
                    3553, fbo.fboId, GlConstants.IDENTITY_MATRIX, GlConstants.IDENTITY_MATRIX);

            // Set after the copy into the pooled FBO, which is stored in pendingFrame.
            ouputReceiver.needPrepare = true;
        }
    }
}
