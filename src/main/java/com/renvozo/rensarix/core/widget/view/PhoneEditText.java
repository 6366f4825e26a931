/*
 * Every text change, typed or set from code, is checked against an optional listener. When one is
 * set, the listener gets the text with plain spaces removed and a flag that is true only when that
 * text is exactly 11 characters, all digits. The watcher is added once in the constructor chain.
 * The listener can be set or replaced at any time, and changes made while it is null are never
 * reported later.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number input: every edit is reported as the number without spaces, and whether it is a
 * full 11-digit mobile number.
 */
public class PhoneEditText extends AppCompatEditText {

    public interface OnPhoneChangeListener {
        void onPhoneChange(String phone, boolean isValid);
    }

    private OnPhoneChangeListener listener;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        // XML-inflated fields get the platform's editTextStyle as their default style, so they
        // look like a plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Only the space character is removed. For example "123 4567 8901" becomes
                    // "12345678901" (length 11, valid), while dashes or a leading "+" stay and
                    // keep the flag false.
                    String phone = s.toString().replace(" ", "");
                    listener.onPhoneChange(phone, phone.length() == 11 && android.text.TextUtils.isDigitsOnly(phone));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnPhoneEditTextChangeListener(OnPhoneChangeListener listener) {
        this.listener = listener;
    }
}
