/*
 * Runs on the main thread after a cancel or timeout and reports an error to the recorder's
 * AudioProcessor via notifyError, unless that processor is released.
 */
package app.audio2;

import app.media.hardware.recorder.AudioProcessor;
import app.media.hardware.recorder.ProcessorHolder;

public class CancelTask implements Runnable {

    public final AudioRecorder recorder;

    public CancelTask(final AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {

        final AudioProcessor processor = ((ProcessorHolder) recorder.callback).processor;
        if (!processor.released) {
            AudioProcessor.notifyError(processor);
        }
    }

}
