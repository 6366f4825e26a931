/*
 * Generates a silent audio track in real time for an AudioProcessor on a worker task. It sizes a
 * zeroed buffer from the platform's minimum record buffer and works out how long that buffer
 * plays. While the processor is recording, it dispatches one buffer per full buffer duration of
 * wall-clock time and sleeps out the remainder. Timing and pause state live on the processor,
 * shared with its pause and onStopRecord. Observer notifications go to the processor's handler
 * only when notifyEnabled is set.
 */
package app.media.hardware.recorder;

import android.media.AudioRecord;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;

public class EmptyTrackRecordThread extends NamedTask {
    public final AudioProcessor processor;

    public EmptyTrackRecordThread(AudioProcessor processor, String name) {
        super(name);
        this.processor = processor;
    }

    @Override
    public void execute() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTAudioProcessor", "EmptyTrackRecord run." + this);
        }
        try {
            // A negative error result from getMinBufferSize makes the array allocation throw,
            // which lands in the catch block and posts an error.
            int bufferSize = AudioRecord.getMinBufferSize(44100, processor.channelConfig,
                    processor.audioFormat);
            processor.buffer = new byte[bufferSize];
            // Assumes two bytes per sample and one channel at 44100 Hz: a 3528-byte buffer gives
            // 3528 * 1000000 / 2 / 44100 = 40000 us.
            processor.bufferDurationUs = bufferSize * 1000000L / 2L / 44100 / 1;
            if (processor.notifyEnabled) {
                processor.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AudioProcessor.notifyStart(processor);
                    }
                });
            }

            while (processor.recording) {
                synchronized (processor.monitor) {
                    if (processor.paused) {
                        processor.monitor.wait();
                        // Waking from a pause restarts the timeline, so time spent paused does not
                        // produce a burst of catch-up buffers.
                        processor.frameTimeUs = 0L;
                        processor.startTime = -1L;
                    }
                }
                long delta;
                if (processor.startTime < 0) {
                    processor.startTime = System.currentTimeMillis();
                    processor.frameTimeUs = 0L;
                    delta = 0L;
                } else {
                    delta = (System.currentTimeMillis() - processor.startTime) * 1000L;
                }

                // With 40000 us buffers, startTime 130 ms ago and frameTimeUs 80000, delta is
                // 50000. One buffer is sent, frameTimeUs becomes 120000, and the remaining 10000
                // us leaves a 30 ms sleep.
                delta -= processor.frameTimeUs;
                while (delta >= processor.bufferDurationUs) {
                    if (processor.notifyEnabled) {
                        processor.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                processor.dispatchData(processor.buffer, processor.buffer.length,
                                        processor.buffer.length);
                            }
                        });
                    }
                    delta -= processor.bufferDurationUs;
                    processor.frameTimeUs += processor.bufferDurationUs;
                }

                long sleepUs = processor.bufferDurationUs - delta;
                try {
                    Thread.sleep(sleepUs / 1000L);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed and the loop continues; only recording
                    // going false ends it.
                    e.printStackTrace();
                }
            }

            // Resetting the timeline lets a later run start again from zero.
            processor.frameTimeUs = 0L;
            processor.startTime = -1L;
            if (processor.notifyEnabled) {
                processor.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AudioProcessor.notifyStop(processor);
                    }
                });
            }

        } catch (Exception e) {
            // Any exception, including an interrupted wait, ends generation and posts an error
            // instead of a stop notification.
            CameraLogger.errorThrowable("MTAudioProcessor", e);

            if (processor.notifyEnabled) {
                processor.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AudioProcessor.notifyError(processor);
                    }
                });
            }
        }

        if (CameraLogger.enabled) {
            CameraLogger.debug("MTAudioProcessor", "EmptyTrackRecord exit." + this);
        }
    }
}
