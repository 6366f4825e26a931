/*
 * Plays one spoken prompt at a time through a single MediaPlayer kept in static fields. play()
 * decides whether a prompt may start, then resets the player, loads the clip URI from
 * AudioUriResolver and prepares it synchronously. After that it attaches PreparedListener and
 * CompletionListener, which flip the static prepared and playing flags and stamp
 * lastCompletedTime. Any exception during setup goes to release(), which frees the player and
 * clears both flags, so the next play() builds a new one.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.renvozo.youyanvirtualmirror.data.detect.skin.AudioTipsEnum;

import com.blankj.utilcode.util.LogUtils;

/**
 *
 * 	语音提示
 */
public final class AudioTipsPlayer {

    /**
     * Shared instance through which the listeners call release().
     */
    public static final AudioTipsPlayer INSTANCE = new AudioTipsPlayer();
    public static MediaPlayer player;
    public static boolean prepared;
    public static boolean playing;
    public static AudioTipsEnum tipsType;
    /**
     * Starts at class load time, so for the first second after loading a repeat of the same tip is
     * still held back by the 1000 ms gate in play().
     */
    public static long lastCompletedTime = System.currentTimeMillis();

    public final void play(Context context, AudioTipsEnum tips) {
        AudioTipsEnum current = tipsType;
        // && binds tighter than ||, so a different or first tip always passes, even over one in
        // progress. The same tip passes only when the player is neither playing nor prepared and
        // 1000 ms have passed since the last completion. Example: a completion at 5000 ms and a
        // call at 5600 ms gives 600, so it is skipped; a call at 6100 ms plays.
        if ((current == null || current != tips) || !playing && !prepared && System.currentTimeMillis() - lastCompletedTime >= 1000L) {
            // Set before setup, so it keeps the new tip even when setup fails below.
            tipsType = tips;
            if (player == null) {
                player = new MediaPlayer();
            }

            Uri uri;
            try {
                MediaPlayer mediaPlayer;
                if (player != null) {
                    // A playing player is stopped, and the player is always reset to idle before
                    // it takes a new data source.
                    if (player.isPlaying()) {
                        mediaPlayer = player;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                        }
                    }

                    mediaPlayer = player;
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }

                    uri = AudioUriResolver.resolveUri(context, tips);
                    mediaPlayer = player;
                    if (mediaPlayer == null) {
                        throw new NullPointerException();
                    }
                    mediaPlayer.setDataSource(context, uri);

                    mediaPlayer = player;
                    if (mediaPlayer == null) {
                        throw new NullPointerException();
                    }
                    // prepare() blocks until the clip is ready; prepared is set only after it
                    // succeeds and is read later by PreparedListener.
                    mediaPlayer.prepare();

                    prepared = true;
                    mediaPlayer = player;
                    if (mediaPlayer == null) {
                        throw new NullPointerException();
                    }
                    mediaPlayer.setOnPreparedListener(PreparedListener.INSTANCE);

                    mediaPlayer = player;
                    if (mediaPlayer == null) {
                        throw new NullPointerException();
                    }
                    mediaPlayer.setOnCompletionListener(CompletionListener.INSTANCE);

                    return;
                }
                // a missing player ends in release() below
                throw new NullPointerException();
            } catch (Exception e) {
                // Any failure frees the player, so a half-configured MediaPlayer is never reused.
                release();
                return;
            }

        }

    }

    /**
     * Stops and frees the shared player. A failing stop() is only logged, so release() and the
     * flag reset still run.
     */
    public final void release() {
        try {
            if (player != null) {
                MediaPlayer mediaPlayer = player;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        LogUtils.e(e);
                    }
                }

                mediaPlayer = player;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }

                // Clearing the reference makes the next play() create a fresh MediaPlayer.
                player = null;
                playing = false;
                prepared = false;
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
