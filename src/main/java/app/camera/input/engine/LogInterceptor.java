package app.camera.input.engine;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The media action sounds (shutter, focus, record start/stop) on a SoundPool, for systems before
 * API 26 where SoundProxy cannot use MediaActionSound. A sound is loaded on first use; a play
 * asked for before its load completes is played when the load completes.
 */
public class LogInterceptor {
    public static final String[] SOUND_FILES = {
            "/system/media/audio/ui/camera_click.ogg",
            "/system/media/audio/ui/camera_focus.ogg",
            "/system/media/audio/ui/VideoRecord.ogg",
            "/system/media/audio/ui/VideoStop.ogg"};

    public SoundPool soundPool;
    public final int[] soundIds = new int[SOUND_FILES.length];
    public int pendingPlayId = -1;

    @SuppressWarnings("deprecation")
    public LogInterceptor() {
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                synchronized (LogInterceptor.this) {
                    if (pendingPlayId == sampleId) {
                        if (status == 0) {
                            pool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
                        }
                        pendingPlayId = -1;
                    }
                }
            }
        });
        for (int i = 0; i < soundIds.length; i++) {
            soundIds[i] = -1;
        }
    }
}
