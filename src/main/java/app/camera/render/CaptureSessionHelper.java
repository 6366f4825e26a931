/*
 * Builds the recording parts for a session: a tracker, an AudioProcessor with no callback, and a
 * HardwareVideoRecorder with recording and callback off. Only when isAALive is true does the
 * factory get to supply the builder, with a default used if it returns null. createAudioTempo is
 * called last and its result is dropped.
 */
package app.camera.render;

import app.media.hardware.recorder.AudioProcessor;
import app.media.hardware.recorder.CameraRecorderBase;
import app.media.hardware.recorder.HardwareVideoRecorder;
import i.a.c.g.a.v.i.holder.CameraHolder;

public class CaptureSessionHelper {
    public CameraHolder config;

    public CameraHubUtils stateTracker;
    public CameraRecorderBase engine;
    public AudioProcessor engineOptions;


    public CaptureSessionHelper(CameraHolder cfg, RecorderFactory factory, boolean isAALive) {
        config = cfg;
        stateTracker = new CameraHubUtils();

        AudioProcessor.Builder audioBuilder = new AudioProcessor.Builder();
        audioBuilder.audioCallback = null;
        engineOptions = new AudioProcessor(audioBuilder, null);

        int engineType;
        if (isAALive) {
            engineType = 1;
        } else {
            engineType = 0;
        }

        CameraRecorderBase.Builder builder;
        if (engineType != 0) {
            builder = factory.createVideoRecorder();
        } else {
            builder = null;
        }

        if (builder == null) {
            builder = new HardwareVideoRecorder.Builder();
        }

        builder.recorderEnabled = false;
        builder.recorderCallback = null;

        // A factory builder that is not a HardwareVideoRecorder.Builder throws ClassCastException
        // here.
        HardwareVideoRecorder.Builder hardwareBuilder = (HardwareVideoRecorder.Builder) builder;
        HardwareVideoRecorder recorder = new HardwareVideoRecorder(hardwareBuilder);
        engine = recorder;
        recorder.audioProcessor = engineOptions;

        factory.createAudioTempo();
    }
}
