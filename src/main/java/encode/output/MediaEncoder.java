/*
 * Recording is driven by posting tasks to encoderHandler: start prepares the codecs if needed,
 * opens the muxer, starts the codecs and only then enters state 2, while stop moves to state 3
 * under stateLock and posts the end-of-stream work. Video frames reach the codec through surface,
 * and onTextureFrameAvailable posts a drain of the video codec for each one. Audio moves from
 * audioBuffer into the AAC codec in feedAudio, with readPosition and writePosition shared across
 * threads and bufferLock notified whenever space frees. drain hands encoded output to the muxer,
 * which starts once every track has its format; releaseCodecs returns everything to its unprepared
 * state.
 */
package encode.output;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import encode.output.queue.EncodedFrameQueue;
import encode.output.queue.MediaMuxerEncodedFrameQueue;
import i.a.c.g.a.camera.util.CameraLogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * The record thread: a video codec fed through its input Surface (the receiver draws into it), an
 * AAC codec fed from the audio ring buffer that the recorder fills, and a MediaMuxer that writes
 * both tracks to the output file. All codec work runs on encoderThread. recordState: 0 idle, 1
 * codecs prepared, 2 recording, 3 stopping, -1 released. Error and stop codes are the recorder's
 * (HardwareVideoRecorder.onRecordError).
 */
public class MediaEncoder {
    static final String TAG = "MTEncoder";

    /** Chosen by the recorder: HEVC when true, else AVC. */
    public final boolean hevc;

    /**
     * start, stop and onTextureFrameAvailable post to encoderHandler without a null check, so the
     * thread and its handler must exist before any of them is called.
     */
    public HandlerThread encoderThread;
    public Handler encoderHandler;
    public ArrayList<EncoderListener> listeners;
    /** Size of the audio ring buffer in AudioRecord-sized chunks. */
    public int bufferCount = 4;
    /**
     * When set, video samples are written through writeFrame instead of straight to the muxer, and
     * a MediaMuxerEncodedFrameQueue is given the video track index when that track is added.
     */
    public EncodedFrameQueue frameQueue;
    public boolean enabled;
    public EncoderStateListener stateListener;

    public final MediaFormat videoFormat;
    public final MediaFormat audioFormat;

    /**
     * Set by start only when an audio codec exists, and cleared when a stop finishes.
     */
    public volatile boolean audioEnabled;
    /**
     * Sized in prepareCodecs; with the defaults (2 bytes per sample, 1 channel, 4 chunks) it holds
     * 2048 * 2 * 1 * 4 = 16384 bytes.
     */
    public byte[] audioBuffer = new byte[0];
    public final Object bufferLock = new Object();
    public final Object stateLock = new Object();
    /**
     * Equal read and write positions mean the ring buffer is empty; feedAudio computes the bytes
     * waiting from the pair, allowing for wraparound.
     */
    public volatile int writePosition;
    public volatile int readPosition;
    public volatile boolean stopped = true;
    /**
     * Only a value of 1 makes prepareCodecs create and configure the audio codec; otherwise the
     * recording has video alone.
     */
    public volatile int audioState;
    public int bytesPerSample = 2;
    public long firstFrameTimeoutMs;
    public boolean preloadCodec;

    /**
     * All three are reset to 0 by start; recordedVideoUs and inputAudioUs are the two values
     * reported through onProgress.
     */
    public volatile long recordedAudioUs;
    public volatile long inputAudioUs;
    public volatile long recordedVideoUs;
    public volatile int recordState;

    /** The video codec's input surface, created when the codecs are prepared. */
    public Surface surface;

    MediaCodec videoCodec;
    MediaCodec audioCodec;
    MediaMuxer muxer;
    /**
     * -1 until the codec's output format has been added to the muxer; releaseCodecs sets both
     * back.
     */
    int audioTrack = -1;
    int videoTrack = -1;
    /**
     * Until this is true, drain releases encoded buffers without writing them.
     */
    boolean muxerStarted;
    volatile boolean firstFrameAvailable;
    /**
     * Presentation time of the next audio input; it grows by the duration of each chunk queued, so
     * 4096 bytes at 44100 Hz mono 16-bit add 46439 us.
     */
    long audioPtsUs;
    /**
     * Reused by every drain call, all of which run on encoderThread.
     */
    final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public final Runnable prepareCodecRunnable = new Runnable() {
        @Override
        public void run() {
            prepareCodecs();
        }
    };

    public final Runnable drainAudioRunnable = new Runnable() {
        @Override
        public void run() {
            feedAudio(false);
        }
    };

    /**
     * A non-blocking drain of the video codec, posted once per frame that was drawn.
     */
    final Runnable drainVideoRunnable = new Runnable() {
        @Override
        public void run() {
            drain(videoCodec, false, false);
        }
    };

    public MediaEncoder(boolean hevc) {
        this.hevc = hevc;
        // The size is fixed at 720x1280 at 8 Mbps and 30 fps, with a key frame every second.
        videoFormat = MediaFormat.createVideoFormat(hevc ? MediaFormat.MIMETYPE_VIDEO_HEVC
                : MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280);
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, 8_000_000);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // Mono 44100 Hz AAC-LC at 128 kbps; bytesToTimeUs and the buffer sizing read the rate and
        // channel count back from this format.
        audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128_000);
    }

    public boolean isStopping() {
        return recordState == 3;
    }

    /** PCM bytes to their duration at the audio format's rate and channel count. */
    public long bytesToTimeUs(int bytes) {
        int channels = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int rate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // The long multiply avoids int overflow; 88200 bytes at 2 bytes, 1 channel, 44100 Hz give
        // 88200 * 1000000 / 88200 = 1000000 us.
        return bytes * 1_000_000L / ((long) bytesPerSample * channels * rate);
    }

    public void checkProgress() {
        ArrayList<EncoderListener> list = listeners;
        // Progress is reported only while recording.
        if (list == null || recordState != 2) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onProgress(recordedVideoUs, inputAudioUs);
        }
    }

    /** Called after each frame drawn into surface; -1 marks a frame that was skipped. */
    public void onTextureFrameAvailable(long ptsUs, long wallClockUs) {
        if (recordState != 2) {
            return;
        }
        if (ptsUs >= 0) {
            recordedVideoUs = ptsUs;
            // start clears the flag, so onFirstFrameAvailable fires once per recording.
            if (!firstFrameAvailable) {
                firstFrameAvailable = true;
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onFirstFrameAvailable();
                }
            }
            // Draining is posted rather than done here so that the codec is only touched on
            // encoderThread.
            encoderHandler.post(drainVideoRunnable);
        }
        checkProgress();
    }

    /** Creates and configures the codecs; runs on encoderThread. */
    public boolean prepareCodecs() {
        // Codecs that are already prepared are reused as they are, so a start after preparation
        // skips creation.
        if (videoCodec != null) {
            return true;
        }
        try {
            videoCodec = MediaCodec.createEncoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
        } catch (Exception e) {
            // The error codes are 10 for video creation, 12 for video configuration or surface
            // creation, 11 for audio creation and 13 for audio configuration; fail releases
            // whatever was created.
            return fail(10, e);
        }
        try {
            videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface can only be created after configure and before the codec is
            // started.
            surface = videoCodec.createInputSurface();
        } catch (Exception e) {
            return fail(12, e);
        }
        if (audioState == 1) {
            try {
                audioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            } catch (Exception e) {
                return fail(11, e);
            }
            try {
                audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (Exception e) {
                return fail(13, e);
            }
            // One chunk is 2048 samples for each channel, and the ring buffer holds bufferCount of
            // them.
            int chunk = 2048 * bytesPerSample * audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            audioBuffer = new byte[chunk * bufferCount];
        }
        recordState = 1;
        return true;
    }

    /** Starts recording into outputPath on encoderThread. */
    public void start(final String outputPath) {
        encoderHandler.post(new Runnable() {
            @Override
            public void run() {
                // A start while recording or stopping is rejected with code 1 and leaves the
                // running recording untouched.
                if (recordState == 2 || recordState == 3) {
                    notifyError(1, "previous task not completed");
                    return;
                }
                if (outputPath == null || outputPath.isEmpty()) {
                    notifyError(8, "illegal output file path");
                    return;
                }
                if (!prepareCodecs()) {
                    return;
                }
                try {
                    muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                } catch (Exception e) {
                    fail(15, e);
                    return;
                }
                try {
                    videoCodec.start();
                    if (audioCodec != null) {
                        audioCodec.start();
                    }
                } catch (Exception e) {
                    fail(16, e);
                    return;
                }
                // The ring buffer is reset under stateLock so that stop, which tests and changes
                // state under the same lock, sees a consistent state.
                synchronized (stateLock) {
                    readPosition = 0;
                    writePosition = 0;
                    stopped = false;
                }
                audioPtsUs = 0;
                recordedAudioUs = 0;
                inputAudioUs = 0;
                recordedVideoUs = 0;
                firstFrameAvailable = false;
                audioEnabled = audioCodec != null;
                // The state becomes 2 only after every reset, so frames arriving earlier are
                // ignored by onTextureFrameAvailable.
                recordState = 2;
                if (stateListener != null) {
                    stateListener.onStart();
                }
            }
        });
    }

    /** Ends the recording: both codecs get end of stream and the muxer closes the file. */
    public void stop() {
        // When not recording, stop changes nothing and still reports onStopped(3) from
        // encoderThread.
        synchronized (stateLock) {
            if (recordState != 2) {
                encoderHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyStopped(3);
                    }
                });
                return;
            }
            recordState = 3;
            stopped = true;
        }
        encoderHandler.post(new Runnable() {
            @Override
            public void run() {
                // The result is 0 for a normal finish, 2 when no video frame ever arrived and 17
                // when ending the streams throws.
                int result = firstFrameAvailable ? 0 : 2;
                try {
                    if (stateListener != null) {
                        stateListener.onStop();
                    }
                    if (audioCodec != null) {
                        // The remaining audio is fed and ended before the video, so both tracks
                        // are complete before the muxer stops.
                        feedAudio(true);
                    }
                    videoCodec.signalEndOfInputStream();
                    // This drain blocks until the video codec returns its end-of-stream buffer.
                    drain(videoCodec, false, true);
                    // A muxer that never started is not stopped; releaseCodecs only releases it.
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (RuntimeException e) {
                    CameraLogger.errorThrowable(TAG, e);
                    result = 17;
                }
                releaseCodecs();
                audioEnabled = false;
                recordState = 0;
                notifyStopped(result);
            }
        });
    }

    /** Releases prepared but unused codecs; runs on encoderThread as the release task. */
    public void releasePreloadedCodecs() {
        if (recordState == 2 || recordState == 3) {
            stopped = true;
        }
        releaseCodecs();
    }

    final void releaseCodecs() {
        // Release errors are ignored, and the track indexes and started flag are reset so that the
        // next recording adds its tracks again.
        if (muxer != null) {
            try {
                muxer.release();
            } catch (RuntimeException ignored) {
            }
            muxer = null;
        }
        muxerStarted = false;
        audioTrack = -1;
        videoTrack = -1;
        if (videoCodec != null) {
            videoCodec.release();
            videoCodec = null;
        }
        if (audioCodec != null) {
            audioCodec.release();
            audioCodec = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /** Moves queued PCM from the ring buffer into the audio codec, then drains its output. */
    final void feedAudio(boolean endOfStream) {
        MediaCodec codec = audioCodec;
        if (codec == null) {
            return;
        }
        while (true) {
            int available;
            int read = readPosition;
            int write = writePosition;
            // For example, with a 16384-byte buffer, read at 16000 and write at 500, 884 bytes
            // wait: 384 from the end, then 500 from the start.
            available = write >= read ? write - read : audioBuffer.length - read + write;
            if (available == 0) {
                break;
            }
            int index = codec.dequeueInputBuffer(10_000);
            // Without a free input buffer, at end of stream the output is drained to free one and
            // the loop retries; otherwise the rest waits for the next call.
            if (index < 0) {
                if (endOfStream) {
                    drain(codec, true, false);
                    continue;
                }
                break;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            int size = Math.min(available, input.remaining());
            int first = Math.min(size, audioBuffer.length - read);
            input.put(audioBuffer, read, first);
            if (size > first) {
                input.put(audioBuffer, 0, size - first);
            }
            codec.queueInputBuffer(index, 0, size, audioPtsUs, 0);
            audioPtsUs += bytesToTimeUs(size);
            // readPosition advances under bufferLock, and notifyAll wakes any thread waiting on
            // that lock for free space.
            synchronized (bufferLock) {
                readPosition = (read + size) % audioBuffer.length;
                bufferLock.notifyAll();
            }
        }
        if (endOfStream) {
            // The end-of-stream marker is an empty input buffer, and output is drained until an
            // input buffer frees for it.
            int index = codec.dequeueInputBuffer(10_000);
            while (index < 0) {
                drain(codec, true, false);
                index = codec.dequeueInputBuffer(10_000);
            }
            codec.queueInputBuffer(index, 0, 0, audioPtsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        drain(codec, true, endOfStream);
    }

    /** Writes the codec's encoded output to the muxer; starts the muxer once every track is known. */
    final void drain(MediaCodec codec, boolean audio, boolean endOfStream) {
        if (codec == null) {
            return;
        }
        while (true) {
            // A 10 ms wait is used only at end of stream; otherwise drain returns as soon as the
            // codec has no output.
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? 10_000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
                continue;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Each codec reports its output format before its first sample, and the muxer
                // starts only when video and, if there is an audio codec, audio have tracks.
                int track = muxer.addTrack(codec.getOutputFormat());
                if (audio) {
                    audioTrack = track;
                } else {
                    videoTrack = track;
                    if (frameQueue instanceof MediaMuxerEncodedFrameQueue) {
                        ((MediaMuxerEncodedFrameQueue) frameQueue).trackIndex = track;
                    }
                }
                if (videoTrack >= 0 && (audioCodec == null || audioTrack >= 0)) {
                    muxer.start();
                    muxerStarted = true;
                }
                continue;
            }
            // Any other negative status is skipped and the loop polls again.
            if (index < 0) {
                continue;
            }
            ByteBuffer output = codec.getOutputBuffer(index);
            boolean config = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            // Codec-config buffers are not written because the track format added to the muxer
            // carries them, and samples arriving before the muxer starts are dropped.
            if (!config && muxerStarted && bufferInfo.size > 0) {
                output.position(bufferInfo.offset);
                output.limit(bufferInfo.offset + bufferInfo.size);
                if (audio) {
                    muxer.writeSampleData(audioTrack, output, bufferInfo);
                } else if (frameQueue != null) {
                    frameQueue.writeFrame(muxer, output, bufferInfo);
                } else {
                    muxer.writeSampleData(videoTrack, output, bufferInfo);
                }
            }
            codec.releaseOutputBuffer(index, false);
            // The end-of-stream buffer ends a blocking drain.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return;
            }
        }
    }

    /**
     * Releases the codecs, returns to idle and reports the same code through onError and then
     * onStopped; it returns false so callers can return its result directly.
     */
    final boolean fail(int code, Exception e) {
        CameraLogger.errorThrowable(TAG, e);
        releaseCodecs();
        recordState = 0;
        notifyError(code, String.valueOf(e.getMessage()));
        notifyStopped(code);
        return false;
    }

    final void notifyError(int code, String message) {
        ArrayList<EncoderListener> list = listeners;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onError(code, message);
        }
    }

    final void notifyStopped(int code) {
        ArrayList<EncoderListener> list = listeners;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onStopped(code);
        }
    }

    public interface EncoderListener {
        void onFirstFrameAvailable();

        /**
         * Called with recordedVideoUs and inputAudioUs while recording.
         */
        void onProgress(long progressUs, long durationUs);

        /** 0: finished; any other value is an error code. */
        void onStopped(int state);

        void onError(int error, String message);
    }

    /** Told when encoding output starts and when it should stop. */
    public interface EncoderStateListener {
        void onStart();

        void onStop();
    }

    public interface AudioStopCallback {
    }
}
