/*
 * Plays camera action sounds through one of two backends picked once by SDK level: the platform
 * MediaActionSound on Android O and later, or a LogInterceptor holding a SoundPool on older
 * releases. Only the field for the chosen backend is assigned, and load and play repeat the same
 * SDK check to pick it. On the older path each sound index is loaded into the SoundPool at most
 * once, and its pool id is cached in soundIds, where -1 marks a slot not yet loaded.
 */
package app.camera.input.engine;

import android.media.MediaActionSound;
import android.media.SoundPool;
import android.os.Build;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 媒体动作声音
 */
public class SoundProxy {
    /**
     * Assigned only on API 26 (O) and later, otherwise left null.
     */
    public MediaActionSound actionSound;
    /**
     * Assigned only below API 26, otherwise left null.
     */
    public LogInterceptor compatSound;

    public SoundProxy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MediaActionSoundProxy", "init MediaActionSound");
            }
            this.actionSound = new MediaActionSound();
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MediaActionSoundProxy", "init MediaActionSoundCompat");
            }
            this.compatSound = new LogInterceptor();
        }
    }

    public void load(int sound) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            this.actionSound.load(sound);
        } else {
            LogInterceptor compat = this.compatSound;
            // Both load and play hold the compat object's monitor, so the check-then-load of a
            // soundIds slot can't interleave between them.
            synchronized (compat) {
                SoundPool pool = compat.soundPool;
                // With no SoundPool the call does nothing; the index is not even validated.
                if (pool != null) {
                    // Valid indexes are 0 to SOUND_FILES.length - 1; anything else throws instead
                    // of indexing past the table.
                    if (sound < 0 || sound >= LogInterceptor.SOUND_FILES.length) {
                        throw new RuntimeException("Unknown sound requested: " + sound);
                    }
                    int[] ids = compat.soundIds;
                    // Loading only a -1 slot makes repeated load calls for the same sound cheap
                    // no-ops.
                    if (ids[sound] == -1) {
                        ids[sound] = pool.load(LogInterceptor.SOUND_FILES[sound], 1);
                    }
                }
            }
        }
    }

    public void play(int sound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.actionSound.play(sound);
        } else {
            LogInterceptor compat = this.compatSound;
            synchronized (compat) {
                SoundPool pool = compat.soundPool;
                if (pool != null) {
                    if (sound < 0 || sound >= LogInterceptor.SOUND_FILES.length) {
                        throw new RuntimeException("Unknown sound requested: " + sound);
                    }
                    int[] ids = compat.soundIds;
                    if (ids[sound] == -1) {
                        // not loaded yet: load it and remember the id as the one to play
                        int id = compat.pendingPlayId = pool.load(LogInterceptor.SOUND_FILES[sound], 1);
                        compat.soundIds[sound] = id;
                    } else {
                        // Full left and right volume, priority 0, no loop, normal playback rate.
                        pool.play(ids[sound], 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                }
            }
        }
    }
}
