/*
 * Loops the tip video: each time playback completes, the dialog's videoView is started again, and
 * a null videoView throws instead of being skipped.
 */
package rensarix.skin.dialog;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.renvozo.youyanvirtualmirror.ui.dialog.RearMirrorTipDialog;

/**
 * @description : 视频播放完成自动循环
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final RearMirrorTipDialog dialog;

    /**
     * The parameter is the dialog itself, whose videoView field is read on each completion.
     */
    public VideoCompletionListener(RearMirrorTipDialog videoView) {
        this.dialog = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoView videoView = dialog.videoView;
        if (videoView != null) {
            videoView.start();
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("videoView");
            throw null;
        }
    }
}
