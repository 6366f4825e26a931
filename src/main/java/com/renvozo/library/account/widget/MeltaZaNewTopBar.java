/*
 * Builds a title bar in code: a back icon at the start, a title centred over the whole bar, and a
 * right-hand text action at the end that stays hidden until it is given text. The first title can
 * come from the layout's account_barTitle attribute. Callers replace the title with setTitle and
 * the right action with setRightTitle, and attach click listeners to the back icon and the right
 * title. The bar is never shorter than the top bar height dimension.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.yyym.R;

import sdk.app.base.account.MeltaZaTopBarAttrs;

/** Title bar of the account screens: a back button on the left, a title and a right-hand action. */
public class MeltaZaNewTopBar extends FrameLayout {
    public final ImageView backView;
    public final TextView titleView;
    public final TextView rightTitleView;

    public MeltaZaNewTopBar(Context context) {
        this(context, null);
    }

    public MeltaZaNewTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same height sizes the back cell, the right title's height and padding, and the bar's
        // minimum height.
        int height = getResources().getDimensionPixelSize(R.dimen.meltaza_top_bar_height);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.meltaza_mtrl_back_sel);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        addView(backView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // CENTER gravity centres the title across the full bar width, not the space between the
        // back icon and the right title.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // the title a layout gives (app:account_barTitle), as MeltaZaTopBar reads it
        TypedArray typedArray = context.obtainStyledAttributes(attrs, MeltaZaTopBarAttrs.MeltaZaTopBar);
        // getText gives null when the layout sets no title, and TextView shows null as empty text.
        titleView.setText(typedArray.getText(MeltaZaTopBarAttrs.MeltaZaTopBar_account_barTitle));
        // The TypedArray must be recycled once read and not used afterwards.
        typedArray.recycle();
        rightTitleView = new TextView(context);
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTitleView.setPadding(height / 3, 0, height / 3, 0);
        rightTitleView.setGravity(Gravity.CENTER);
        rightTitleView.setVisibility(GONE);
        addView(rightTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
        // Keeps the bar one bar height tall even if a caller hides backView, the only child that
        // would otherwise set its height.
        setMinimumHeight(height);
    }

    public void setTitle(CharSequence title) {
        // Unlike MeltaZaMDTopBarView.setTitle, null is passed on here and clears the title.
        titleView.setText(title);
    }

    public void setRightTitle(CharSequence title) {
        rightTitleView.setText(title);
        // Visibility follows the text: null or "" hides the action, and "Save" shows it, so
        // callers need no separate visibility call.
        rightTitleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnRightTitleClickListener(View.OnClickListener listener) {
        rightTitleView.setOnClickListener(listener);
    }
}
