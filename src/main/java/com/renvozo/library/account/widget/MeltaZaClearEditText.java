/*
 * Keeps the end compound drawable in step with the text. A text watcher adds the clear icon when
 * there is text and removes it when the field is empty, and a release over the icon's strip
 * empties the field.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvozo.yyym.R;

/** An input with a clear icon at its end that shows while it holds text and empties it on tap. */
public class MeltaZaClearEditText extends AppCompatEditText {
    private final Drawable clearDrawable;

    public MeltaZaClearEditText(Context context) {
        this(context, null);
    }

    public MeltaZaClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.meltaza_login_clear_ic);
        // The icon is sized to the text: 1.2 times the text size, so 40 px text gives a 48 px
        // square.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = getText() != null && getText().length() > 0 && isEnabled();
        // The other three compound drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        // The hit area runs from the icon's left edge to the view's right edge. For example, a
        // width of 600, right padding of 30 and an icon of 48 accept any release at x of 522 or
        // more.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            // Emptying the text fires the watcher, which removes the icon; returning true keeps
            // the release from reaching the normal handler.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
