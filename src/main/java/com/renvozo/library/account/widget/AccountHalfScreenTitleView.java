/*
 * Builds a horizontal title bar in code, with no layout file: an icon, a vertical pair of texts
 * and a text button. The subtitle and right button start hidden and appear only through
 * setSubTitle and setRightButton. setLeftIcon swaps the icon and records whether it means back,
 * while setOnCloseListener attaches the click for either meaning.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.yyym.R;

/**
 * Title of the half-screen login sheets: a close (or back) icon on the left, a title with an
 * optional subtitle, and an optional text button on the right (help, delete).
 */
public class AccountHalfScreenTitleView extends LinearLayout {
    public final ImageView closeView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView rightButton;
    /** True when the left icon goes back a step rather than closing the sheet. */
    public boolean leftIsBack;

    public AccountHalfScreenTitleView(Context context) {
        this(context, null);
    }

    public AccountHalfScreenTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The top bar height sets the icon's square size, the right button's height and, at a
        // third of it, the button's side padding.
        int size = getResources().getDimensionPixelSize(R.dimen.meltaza_top_bar_height);
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.meltaza_close);
        closeView.setScaleType(ImageView.ScaleType.CENTER);
        addView(closeView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        texts.addView(titleView);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subTitleView.setVisibility(GONE);
        texts.addView(subTitleView);
        // Zero width with weight 1 gives the texts all the space left over, pushing the right
        // button to the end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightButton.setPadding(size / 3, 0, size / 3, 0);
        rightButton.setVisibility(GONE);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        // Null or empty text hides the line, so the title is vertically centred alone.
        subTitleView.setVisibility(subTitle == null || subTitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    /**
     * Changes only the image; leftIsBack keeps its value, unlike setLeftIcon.
     */
    public void setBackImageResource(int resId) {
        closeView.setImageResource(resId);
    }

    public void setLeftIcon(int resId, boolean isBack) {
        closeView.setImageResource(resId);
        leftIsBack = isBack;
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        // Once shown, the button stays visible, since nothing here hides it again.
        rightButton.setVisibility(VISIBLE);
    }

    /**
     * Behaves exactly as setRightButton.
     */
    public void setActionButton(CharSequence text, View.OnClickListener listener) {
        setRightButton(text, listener);
    }
}
