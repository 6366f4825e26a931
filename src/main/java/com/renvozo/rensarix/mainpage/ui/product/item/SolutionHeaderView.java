/*
 * Lays out a row of equal-width text tabs from a list of strings, each with a small arrow drawable
 * to the right of its text. The constructor loads a red and a gray arrow and gives them bounds.
 * setDataList rebuilds the tabs, all starting gray in the normal color, and setItemSelected
 * restyles one tab by its index in textViews. Clicks go to a SolutionHeaderClickListener built
 * with the tab's text, and itemListener is kept for callers to read and set.
 */
package com.renvozo.rensarix.mainpage.ui.product.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util2.CommonUtils;
import app.ids.drawable.ColorRes;
import app.ids.drawable.DrawableIds;
import app.callback.ResultCallback;
import app.item.adapter.SolutionHeaderClickListener;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class SolutionHeaderView extends LinearLayout {
    public SolutionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable drawable;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Field initializers have already run, so itemParams exists here. With width 0 and weight
        // 1, every tab frame that shares it gets an equal slice of the row.
        itemParams.weight = 1f;
        drawable = getResources().getDrawable(DrawableIds.ymyy_ic_arrow_down_red);
        Intrinsics.checkNotNullExpressionValue(drawable,
            "resources.getDrawable(R.\u2026e.ymyy_ic_arrow_down_red)");
        this.redArrow = drawable;
        drawable = getResources().getDrawable(DrawableIds.ymyy_ic_arrow_down_gray);
        Intrinsics.checkNotNullExpressionValue(drawable,
            "resources.getDrawable(R.\u2026.ymyy_ic_arrow_down_gray)");
        this.grayArrow = drawable;

        Drawable drawable1 = redArrow;
        if (drawable1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("redArrow");
            throw null;
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so each arrow is sized
        // here, once, to its intrinsic width and height.
        int intrinsicWidth = drawable1.getIntrinsicWidth();
        Drawable drawable2 = redArrow;
        if (drawable2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("redArrow");
            throw null;
        }
        drawable1.setBounds(0, 0, intrinsicWidth, drawable2.getIntrinsicHeight());
        Drawable drawable3 = grayArrow;
        if (drawable3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grayArrow");
            throw null;
        }
        int intrinsicWidth2 = drawable3.getIntrinsicWidth();
        Drawable drawable4 = grayArrow;
        if (drawable4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grayArrow");
            throw null;
        }
        drawable3.setBounds(0, 0, intrinsicWidth2, drawable4.getIntrinsicHeight());
    }

    public ResultCallback<String> itemListener;
    public List<String> dataList = EmptyList.INSTANCE;
    public final List<TextView> textViews = new ArrayList();
    /**
     * One params object is shared by every tab frame, so a change to it affects all tabs at their
     * next layout.
     */
    public final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
    public final int normalTextColor = Color.parseColor("#767686");
    public final int selectedTextColor = CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ff5289);
    /**
     * SizeUtils turns 3 dp into pixels for the gap between a tab's text and its arrow.
     */
    public final int compoundPadding = SizeUtils.dp2px(3f);
    public Drawable redArrow;
    public Drawable grayArrow;

    // Default-argument bridge: bit 2 of the mask means arrowFlip defaults to true
    public static void setItemSelected$default(SolutionHeaderView view, int position, boolean arrowFlip, int mask) {
        view.setItemSelected(position, (mask & 2) != 0 ? true : arrowFlip);
    }

    /**
     * True paints the tab in selectedTextColor with the red arrow; false paints it in
     * normalTextColor with the gray one. Only the tab at position changes, and a position outside
     * textViews makes get throw IndexOutOfBoundsException.
     */
    public final void setItemSelected(int position, boolean arrowFlip) {
        textViews.get(position).setTextColor(arrowFlip ? selectedTextColor : normalTextColor);

        Drawable arrow = arrowFlip ? redArrow : grayArrow;
        if (arrow == null) {
            Intrinsics.throwUninitializedPropertyAccessException(arrowFlip ? "redArrow" : "grayArrow");
            throw null;
        }
        textViews.get(position).setCompoundDrawables(null, null, arrow, null);
    }

    public final List<String> getDataList() {
        return dataList;
    }

    public final ResultCallback<String> getItemListener() {
        return itemListener;
    }

    public final void setDataList(List<String> value) {
        List<String> list;
        Intrinsics.checkNotNullParameter(value, "value");
        list = value;
        this.dataList = list;
        // An empty list replaces dataList but returns before removeAllViews, so the tabs from the
        // previous list stay on screen.
        if (list.isEmpty()) {
            return;
        }

        removeAllViews();
        // textViews is cleared together with the child views, so each index in it matches its
        // item's index in dataList, which setItemSelected relies on.
        textViews.clear();

        for (String item : value) {
            // Each TextView sits centered in its own weighted FrameLayout, so the text stays
            // centered while the frame takes an equal slot.
            FrameLayout layout = new FrameLayout(getContext());
            layout.setLayoutParams(itemParams);
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            textView.setTextColor(normalTextColor);
            textView.setText(item);
            textView.setCompoundDrawablePadding(compoundPadding);
            // All tabs share one gray Drawable instance, whose bounds were fixed in the
            // constructor.
            Drawable gray = grayArrow;
            if (gray == null) {
                Intrinsics.throwUninitializedPropertyAccessException("grayArrow");
                throw null;
            } else {
                textView.setCompoundDrawables(null, null, gray, null);
                textView.setOnClickListener(new SolutionHeaderClickListener(this, item));
                layout.addView(textView);
                addView(layout);
                textViews.add(textView);
            }
        }
    }

    public final void setItemListener(ResultCallback<String> itemListener) {
        this.itemListener = itemListener;
    }

}
