package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The main button of the account screens: dimmed and not clickable until its input is complete. */
public class AccountCustomButton extends AppCompatButton implements UpdatableUI {
    public AccountCustomButton(Context context) {
        this(context, null);
    }

    public AccountCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonEnabled(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    /** The input is complete (or not): the button follows. */
    @Override
    public void onResult(boolean ready) {
        setButtonEnabled(ready);
    }

    public void setEnableState(boolean enabled) {
        setButtonEnabled(enabled);
    }
}
