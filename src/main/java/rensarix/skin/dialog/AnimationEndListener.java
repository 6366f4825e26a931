/*
 * Closes a rear-mirror tip dialog once an animation finishes: onAnimationEnd dismisses the dialog
 * passed in, while the start and repeat callbacks do nothing.
 */
package rensarix.skin.dialog;

import android.view.animation.Animation;

import com.renvozo.youyanvirtualmirror.ui.dialog.RearMirrorTipDialog;

public final class AnimationEndListener implements Animation.AnimationListener {

    /**
     * Held for the listener's lifetime; each end event dismisses this same dialog.
     */
    public final RearMirrorTipDialog dialog;

    public AnimationEndListener(RearMirrorTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismiss();
    }
}
