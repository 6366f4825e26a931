/*
 * A text view whose alpha follows its enabled and pressed state through a ViewAlphaHelper that is
 * created on first use. setEnabled and setPressed call the View implementation first, then pass
 * the new state to the helper. The four setters write the helper's flags and alpha values
 * directly. Only setChangeAlphaWhenDisable re-applies state at once. getService hands the same
 * helper to callers that ask for AlphaAware.
 */
package com.renvozo.library.medical.common.widget.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.cache.service.ServiceLocator;
import app.ui.dialog.alpha.AlphaAware;
import app.ui.dialog.alpha.ViewAlphaHelper;

/**
 * 按下或禁用时可改变透明度的TextView
 * <p>
 * 在代码中设置透明度的方法：
 * <ol>
 * <li>{@link #setChangeAlphaWhenPress(boolean) setChangeAlphaWhenPress}：是否要在按下时改变透明度</li>
 * <li>{@link #setChangeAlphaWhenDisable(boolean) setChangeAlphaWhenDisable}：是否要在禁用时改变透明度</li>
 * <li>{@link #setPressedAlpha(float) setPressedAlpha}：按下时的透明度</li>
 * <li>{@link #setDisabledAlpha(float) setDisabledAlpha}：禁用时的透明度</li>
 * </ol>
 * <p>
 * 支持在setEnabled()、setPressed()时自动改变透明度。
 * </p>
 */
public class QMUIAlphaTextView extends AppCompatTextView implements ServiceLocator {

    /**
     * Null until getAlphaViewHelper runs. Every method here reaches the helper through that
     * getter.
     */
    public ViewAlphaHelper alphaViewHelper;

    public QMUIAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIAlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The reference may return null, and then nothing is re-applied. Otherwise the view's
        // current enabled state is pushed through the helper so the new flag shows at once.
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
        // This only stores the flag, which the helper reads on the next setPressed call.
        helper.alphaApplied = changeAlphaWhenPress;
    }

    /**
     * 设置禁用时的透明度
     *
     * @param alpha 禁用时的透明度
     */
    public void setDisabledAlpha(float alpha) {
        ViewAlphaHelper helper = getAlphaViewHelper();
        // The value is stored without being applied. A view that is already disabled keeps its old
        // alpha until the next setEnabled call.
        helper.disabledAlpha = alpha;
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

    /**
     * 设置按下时的透明度
     *
     * @param alpha 按下时的透明度
     */
    public void setPressedAlpha(float alpha) {
        ViewAlphaHelper helper = getAlphaViewHelper();
        // The pressed alpha is kept in the helper's selectedAlpha field. It is used from the next
        // setPressed call on.
        helper.selectedAlpha = alpha;
    }
}
