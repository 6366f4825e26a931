/*
 * Sets a view's alpha from its enabled and pressed state. The view is held through a
 * WeakReference, so once it is collected each call does nothing. lockAlpha pins an alpha and stops
 * applyPressedState from changing it until resetAlpha unlocks and restores full opacity.
 * applyEnabledState does not check the lock.
 */
package app.ui.dialog.alpha;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewAlphaHelper implements AlphaAware {

    public WeakReference<View> viewRef;

    /**
     * 执行透明度相关的设置
     */
    public boolean alphaApplied = true;

    /**
     * 在禁用状态下是否设置透明度
     */
    public boolean dimWhenDisabled = true;

    /**
     * 透明度是否被锁定
     */
    public boolean alphaLocked = false;

    /**
     * enable状态下的透明度
     */
    public float enabledAlpha = 1f;

    /**
     * 在selected状态下的透明度
     */
    public float selectedAlpha = 0.6f;

    /**
     * 禁用状态下的透明度
     */
    public float disabledAlpha = 0.6f;

    public ViewAlphaHelper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * 重置透明度（不锁定）
     */
    public void resetAlpha() {
        alphaLocked = false;

        View view = viewRef.get();
        if (view != null) {
            view.setAlpha(1f);
        }

        alphaApplied = true;
    }

    /**
     * With dimWhenDisabled off, the enabled alpha is used for both states. The enabled flag is
     * copied onto the held view only when v is a different view and the held view's state differs.
     */
    public void applyEnabledState(View v, boolean enabled) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        float alpha;
        if (dimWhenDisabled) {
            if (enabled == true) {
                alpha = enabledAlpha;
            } else {
                alpha = disabledAlpha;
            }
        } else {
            alpha = enabledAlpha;
        }

        if (v != view && view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
        view.setAlpha(alpha);
    }

    /**
     * 应用按下状态相关的透明度
     */
    public void applyPressedState(View v,boolean pressed) {
        View view = viewRef.get();
        if (view == null)
            return;

        if (alphaLocked) {
            return;
        }

        // Checks v, not the held view, so one view can drive another's alpha. When alphaApplied is
        // false, the enabled case is skipped. With the defaults, pressed gives 0.6 and released
        // gives 1.0.
        if (v.isEnabled()) { // enabled
            if (alphaApplied) {
                float alpha = pressed ? selectedAlpha : enabledAlpha;
                view.setAlpha(alpha);
            }
        } else { // disabled
            if (dimWhenDisabled) {
                view.setAlpha(disabledAlpha);
            }
        }
    }

    /**
     * 锁定透明度
     */
    public void lockAlpha(float lockedAlpha) {
        alphaLocked = true;

        View view = viewRef.get();
        if (view != null) {
            view.setAlpha(lockedAlpha);
        }

        alphaApplied = false;
    }
}
