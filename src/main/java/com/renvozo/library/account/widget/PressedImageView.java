/*
 * Image view that drops to 60% opacity while pressed or disabled and returns to full opacity
 * otherwise. Alpha is worked out again on every drawable state change and on every setEnabled
 * call.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * PressedImageView, handle some view clicked and highlight logic
 *
 */
public final class PressedImageView extends ImageView {

    public PressedImageView(Context context) {
        this(context, null, 0);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getCurrentAlpha,calculate alpha value
     */
    private final float getCurrentAlpha() {
        // Full opacity only when enabled and not pressed; being pressed, disabled or both gives
        // 0.6.
        return isEnabled() && !isPressed() ? 1F : 0.6F;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Press changes arrive here as drawable state changes, so the dimming follows touch
        // without a touch listener.
        setAlpha(getCurrentAlpha());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(getCurrentAlpha());
    }
}
