/*
 * EditText with a clear icon in the right compound drawable slot. The icon shows only while the
 * field has focus and holds text, and a touch released over it empties the field. Focus changes
 * and text changes both drive the icon through setDrawableVisible, and the focus listener keeps
 * the hasFocus field in step.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.res.DrawableRes;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    public Drawable clearDrawable;
    public boolean hasFocus;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearDrawable();
    }

    public ClearEditText(Context context, AttributeSet attrs, int id) {
        super(context, attrs, id);
        initClearDrawable();
    }

    public final void initClearDrawable() {
        // Index 2 is the right-hand drawable, so an icon given there in XML is used; otherwise the
        // built-in clear icon is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(DrawableRes.ymyy_ic_clear);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // before first use.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Starts hidden until the field has both focus and text.
        setDrawableVisible(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus && this.getText().length() > 0) {
            setDrawableVisible(true);
        } else {
            setDrawableVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon stays as onFocusChange left it, which is hidden.
        if (this.hasFocus) {
            setDrawableVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up of a touch counts, and only while the icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && this.getCompoundDrawables()[2] != null) {
            // The hit area runs from the icon's left edge to its right edge. For example, a
            // width of 600, total right padding of 80 and right padding of 20 give 520 to 580.
            int leftEdge = getWidth() - getTotalPaddingRight();
            int rightEdge = getWidth() - getPaddingRight();
            boolean dTouched = event.getX() > leftEdge && event.getX() < rightEdge;
            if (dTouched) {
                this.setText("");
            }
        }
        // The event still reaches the normal EditText handling, including after a clear.
        return super.onTouchEvent(event);
    }

    public void setDrawableVisible(boolean visible) {
        // Keeps the left, top and bottom drawables and only swaps the right slot.
        Drawable clearDrawable = visible ? this.clearDrawable : null;
        setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], clearDrawable, this.getCompoundDrawables()[3]);
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
