/*
 * Error listener that reports every MediaPlayer error as unhandled; returning false lets the
 * player go on to call its completion listener.
 */
package rensarix.skin.dialog;

import android.media.MediaPlayer;

/**
 * @description : 错误监听
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public static final MediaErrorListener INSTANCE = new MediaErrorListener();

    public MediaErrorListener() {
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
