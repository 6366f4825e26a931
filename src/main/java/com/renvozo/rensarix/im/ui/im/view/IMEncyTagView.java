package com.renvozo.rensarix.im.ui.im.view;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** In a chat message row, an encyclopedia card's tag (project type, effect, cost): one short line of small text. */
public class IMEncyTagView extends AppCompatTextView {

    public IMEncyTagView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        setSingleLine(true);
        int horizontal = Math.round(6 * getResources().getDisplayMetrics().density);
        int vertical = Math.round(2 * getResources().getDisplayMetrics().density);
        setPadding(horizontal, vertical, horizontal, vertical);
    }
}
