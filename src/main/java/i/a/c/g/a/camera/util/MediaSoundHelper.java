/*
 * Named task that loads a SoundPlayer's capture sound. When the player has a sound proxy, it loads
 * id 0 and sets loaded, which playCaptureSound needs before it will play.
 */
package i.a.c.g.a.camera.util;

import app.camera.thread.NamedTask;

public class MediaSoundHelper extends NamedTask {
    public final SoundPlayer soundPlayer;

    public MediaSoundHelper(SoundPlayer soundPlayer, String name) {
        super(name);
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void execute() {
        try {
            if (soundPlayer.sound != null) {
                soundPlayer.sound.load(0);
                // loaded is set only after load returns without throwing, so a failed load leaves
                // playback off.
                soundPlayer.loaded = true;
            }
            if (CameraLogger.enabled) CameraLogger.debug("MediaActionSoundHelper", "loadCaptureSound loaded");
        } catch (Exception e) {
            // The exception is logged only when CameraLogger.enabled is set and is never passed on
            // to the runner.
            if (CameraLogger.enabled) {
                CameraLogger.errorWithThrowable("MediaActionSoundHelper", "ignore load exception", e);
            }
        }
    }
}
