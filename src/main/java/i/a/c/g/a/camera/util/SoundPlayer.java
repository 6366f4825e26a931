/*
 * Lazily created static holder for the capture shutter sound. MediaSoundHelper loads sound id 0
 * and sets loaded; after that, playCaptureSound can play it.
 */
package i.a.c.g.a.camera.util;

import android.media.AudioManager;

import app.camera.input.engine.SoundProxy;

public class SoundPlayer {
    public static SoundPlayer INS;
    public volatile boolean loaded;
    public SoundProxy sound;
    public int soundId;
    public AudioManager audioManager;

    public static SoundPlayer getInstance() {
        if (INS == null) {
            synchronized (SoundPlayer.class) {
                if (INS == null) {
                    INS = new SoundPlayer();
                }
            }
        }
        return INS;
    }

    public synchronized void playCaptureSound() {
        if (CameraLogger.enabled) CameraLogger.debug("MediaActionSoundHelper", "playCaptureSound");
        try {
            // The fields are copied into locals so the null checks and the calls below use the
            // same references.
            AudioManager am = audioManager;
            SoundProxy sd = sound;
            if (loaded && am != null && sd != null) {

                // Plays only when the notification stream volume is above zero, so a muted
                // notification stream gives no shutter sound.
                if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                    sd.play(0);
                }
            }
        } catch (Exception e) {
            // Any exception is logged only when CameraLogger.enabled is set and never reaches the
            // caller.
            if (CameraLogger.enabled) {
                CameraLogger.errorWithThrowable("MediaActionSoundHelper", "ignore exception", e);
            }
        }
    }
}
