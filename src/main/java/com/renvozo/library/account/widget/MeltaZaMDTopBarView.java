/*
 * Builds a fixed-height top bar entirely in code: the constructor creates four children and places
 * each in the FrameLayout by gravity alone, sizing them from the shared top bar height dimension.
 * The left icon and the title share the start edge, and the right icon and right title share the
 * end edge. Screens attach their own click listeners through the setters. A shared listener can
 * tell clicks apart by comparing the clicked view's id with the public id constants.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.yyym.R;

/**
 * Material-style top bar of the account screens on tablets and of the account web pages: a back
 * icon on the left, a title, a right icon and a right title. Clicks carry the view ids that the
 * screens compare with LEFT_MENU_ID, LEFT_MENU_SUB_ID and RIGHT_TITLE_ID.
 */
public class MeltaZaMDTopBarView extends FrameLayout {
    public static final int LEFT_MENU_ID = R.id.tvw_leftmenu;
    public static final int LEFT_MENU_SUB_ID = R.id.tvw_leftmenu_sub;
    public static final int RIGHT_TITLE_ID = R.id.tvw_right_title;

    /** Set while the right title offers the debug account switch of the web pages. */
    public static boolean sDebug = false;

    /**
     * The children are public so screens can restyle them or show them; rightView and
     * rightTitleView start GONE and no method here changes their visibility.
     */
    public final ImageView leftView;
    public final TextView titleView;
    public final ImageView rightView;
    public final TextView rightTitleView;

    public MeltaZaMDTopBarView(Context context) {
        this(context, null);
    }

    public MeltaZaMDTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One size drives the layout: with a 48px dimension the left and right icons get 48x48
        // cells, the title is offset 48px and the right title gets 16px of side padding.
        int height = getResources().getDimensionPixelSize(R.dimen.meltaza_top_bar_height);
        leftView = new ImageView(context);
        leftView.setId(LEFT_MENU_ID);
        leftView.setImageResource(R.drawable.meltaza_md_back_ic_a);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        // A square cell with CENTER scaling keeps the back icon at its own size, centred instead
        // of stretched.
        addView(leftView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setId(R.id.tvw_title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL);
        // Without this margin the title would draw under the left icon, since FrameLayout stacks
        // children that share a gravity.
        titleParams.leftMargin = height;
        addView(titleView, titleParams);
        rightView = new ImageView(context);
        rightView.setScaleType(ImageView.ScaleType.CENTER);
        // Unlike the other children, rightView is given no id, so only the listener set through
        // setOnRightClickListener tells its clicks apart.
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(height, height, Gravity.END | Gravity.CENTER_VERTICAL));
        rightTitleView = new TextView(context);
        rightTitleView.setId(RIGHT_TITLE_ID);
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A third of the bar height on each side widens the touch area; with MATCH_PARENT height
        // the right title spans the bar's full height.
        rightTitleView.setPadding(height / 3, 0, height / 3, 0);
        rightTitleView.setGravity(Gravity.CENTER);
        rightTitleView.setVisibility(GONE);
        addView(rightTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setTitle(CharSequence title) {
        // A null title is ignored and the current text stays; an empty string still clears it.
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setOnRightTitleClickListener(View.OnClickListener listener) {
        rightTitleView.setOnClickListener(listener);
    }
}
