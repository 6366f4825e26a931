/*
 * Single-line text chip used for keyword and history entries, styled entirely in code. It has 12dp
 * of padding at each side, is at least 56dp wide and 25dp tall, and ends over-long text with an
 * ellipsis.
 */
package com.renvozo.rensarix.mainpage.ui.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import android.util.TypedValue;
import android.view.Gravity;
import androidx.appcompat.widget.AppCompatTextView;

import app.module.main.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public final class SearchItemView extends AppCompatTextView {
    public final void initView(Context context) {
        setBackgroundResource(R.drawable.ymyy_bg_f7f7f8_4dp);
        setTextColor(getResources().getColor(R.color.ymyy_core_color_2c2e47));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 4.0F);
        setSingleLine();
        // Centres the text both ways.
        setGravity(Gravity.CENTER);
        setPadding(SizeUtils.dp2px(12.0F), 0, SizeUtils.dp2px(12.0F), 0);
        // Short terms still get a chip at least 56dp wide, and the side padding counts toward that
        // width.
        setMinWidth(SizeUtils.dp2px(56.0F));
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setMinHeight(SizeUtils.dp2px(25.0F));
    }

    /**
     * Both constructors run initView, so chips built in code and chips inflated from XML look the
     * same.
     */
    public SearchItemView(Context context) {
        super(context);
        this.initView(context);
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }
}
