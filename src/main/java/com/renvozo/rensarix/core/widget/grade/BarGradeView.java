/*
 * Lays out a horizontal row with a title label followed by five thin bars, built once in
 * setupViews from both constructors. All bars share one LayoutParams and one background drawable
 * instance and are kept in itemViews in left-to-right order. highlightItemBg is loaded alongside
 * the normal background, but setupViews gives every bar the normal one.
 */
package com.renvozo.rensarix.core.widget.grade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.core.res.DimenRes;
import app.res.DrawableRes;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的进度条评分；
 */
public final class BarGradeView extends LinearLayout {

    /**
     * Bars in the order added after titleView, so a bar's child index is its list index plus 1.
     */
    public final List<View> itemViews;
    /**
     * Fixed at 5 by both constructors.
     */
    public final int itemCount;
    public LinearLayout.LayoutParams itemLayoutParam;
    public Drawable normalItemBg;
    public Drawable highlightItemBg;

    /**
     * 2 dp, used both as the bar width and as the gap after each bar, so five bars take 5 x (2 +
     * 2) = 20 dp.
     */
    public final int itemWidth = SizeUtils.dp2px(2.0F);
    public final int titleColor = Color.parseColor("#2c2e47");
    public TextView titleView;

    public BarGradeView(Context context) {
        super(context);
        this.itemViews = new ArrayList<>();
        this.itemCount = 5;
        this.setupViews();
    }

    public BarGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemViews = new ArrayList<>();
        this.itemCount = 5;
        this.setupViews();
    }

    public final void setupViews() {
        this.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, (int) this.getResources().getDimension(DimenRes.dp_8));
        this.itemLayoutParam = layoutParams;
        // Set after the field is assigned, but on the same object, so every bar gets the end
        // margin.
        layoutParams.setMarginEnd(this.itemWidth);
        this.normalItemBg = this.getResources().getDrawable(DrawableRes.ymyy_bg_e6e6e9_radius1);
        this.highlightItemBg = this.getResources().getDrawable(DrawableRes.ymyy_bg_ffbad0_radius1);
        this.titleView = new TextView(this.getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMarginEnd(SizeUtils.dp2px(8));
        this.titleView.setLayoutParams(titleParams);
        this.titleView.setTextColor(this.titleColor);
        this.titleView.setText("名称");
        // Pixels, because getDimension already returns pixels.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenRes.dp_11));
        this.addView(this.titleView);

        for (int i = 0; i < this.itemCount; ++i) {
            View itemView = new View(this.getContext());
            // All bars share this one LayoutParams instance and the same background drawable, so
            // changing either one affects every bar.
            itemView.setLayoutParams(this.itemLayoutParam);
            itemView.setBackground(this.normalItemBg);
            this.itemViews.add(itemView);
            this.addView(itemView);
        }

    }


}
