/*
 * Acts only on the last frame of an animation, when the animated fraction reaches 1. If the
 * "sp_mirror_course" preference is unset or false, it shows the tutorial dialog. Otherwise it
 * updates the take-photo tip on the skin detection fragment.
 */
package app.mirror.camera;

import com.blankj.utilcode.util.SPUtils;

import android.animation.ValueAnimator;

import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorDetectSkinFragment;

public final class SkinAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final MirrorDetectSkinFragment fragment;

    public SkinAnimatorListener(MirrorDetectSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 1) {
            if (!SPUtils.getInstance("ymyy_sp").getBoolean("sp_mirror_course", false)) {
                MirrorDetectSkinFragment.showTutorialDialogFor(fragment, false);
            } else {
                MirrorDetectSkinFragment.updateTakePhotoTip(fragment);
            }
        }
    }
}
