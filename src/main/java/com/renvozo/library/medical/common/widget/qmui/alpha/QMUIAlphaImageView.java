/*
 * An image view whose alpha follows its enabled and pressed state through a ViewAlphaHelper that
 * is created on first use. setEnabled and setPressed call the View implementation first, then pass
 * the new state to the helper. The two setters change the helper's flags directly. getService
 * hands the same helper to callers that ask for AlphaAware.
 */
package com.renvozo.library.medical.common.widget.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.cache.service.ServiceLocator;
import app.ui.dialog.alpha.AlphaAware;
import app.ui.dialog.alpha.ViewAlphaHelper;

/**
 * @apiNote 可改变透明度的ImageView(与setEnabled()和setPressed()有关)
 */
public class QMUIAlphaImageView extends AppCompatImageView implements ServiceLocator {

    /**
     * Null until getAlphaViewHelper runs. Every method here goes through that getter, so each of
     * them creates the helper on demand.
     */
    public ViewAlphaHelper alphaViewHelper;

    public QMUIAlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIAlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Object getService(Class cls) {
        if (cls == AlphaAware.class) {
            return getAlphaViewHelper();
        }

        return null;
    }

    public ViewAlphaHelper getAlphaViewHelper() {
        if (alphaViewHelper == null) {
            alphaViewHelper = new ViewAlphaHelper(this);
        }
        return alphaViewHelper;
    }

    /**
     * 设置禁用的时候是否改变透明度
     *
     * @param changeAlphaWhenDisable 是否改变透明度
     */
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        ViewAlphaHelper helper = getAlphaViewHelper();
        helper.dimWhenDisabled = changeAlphaWhenDisable;
        // The helper's view reference can return null, so this step is skipped when it does.
        // Otherwise the current enabled state is re-applied at once, so the new flag shows without
        // another setEnabled call.
        View view = helper.viewRef.get();
        if (view != null) {
            helper.applyEnabledState(view, view.isEnabled());
        }
    }

    /**
     * 设置按下时是否需要改变透明度
     *
     * @param changeAlphaWhenPress 是否改变透明度
     */
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        ViewAlphaHelper helper = getAlphaViewHelper();
        // Only the flag is stored. Nothing is re-applied here, so the change shows on the next
        // setPressed call.
        helper.alphaApplied = changeAlphaWhenPress;
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ViewAlphaHelper helper = getAlphaViewHelper();
        helper.applyEnabledState(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        ViewAlphaHelper helper = getAlphaViewHelper();
        helper.applyPressedState(this, pressed);
    }
}
