package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renvozo.yyym.R;

/** A text that switches to its highlight colour when it becomes actionable (e.g. "resend code"). */
public class AccountHighLightTextView extends AppCompatTextView {
    public int highLightColor;

    public AccountHighLightTextView(Context context) {
        this(context, null);
    }

    public AccountHighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highLightColor = getResources().getColor(R.color.color3F66FF);
    }
}
