/*
 * Starts the tip dialog's video as soon as the player is prepared, so playback begins without a
 * separate start call; a null videoView throws.
 */
package rensarix.skin.dialog;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.renvozo.youyanvirtualmirror.ui.dialog.RearMirrorTipDialog;

/**
 * @description : 视频已准备，可以播放
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final RearMirrorTipDialog dialog;

    /**
     * Holds the dialog, not a view; its videoView is read when preparation finishes.
     */
    public VideoPreparedListener(RearMirrorTipDialog videoView) {
        this.dialog = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoView videoView = dialog.videoView;
        if (videoView != null) {
            videoView.start();
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("videoView");
            throw null;
        }
    }
}
