/*
 * Bottom tab bar built as a horizontal RadioGroup. setModelList turns a list of NavItem entries
 * into equal-width radio buttons whose ids are their list positions, checks the first one and
 * installs a check listener. On each check change the listener asks the ItemClickInterceptor
 * whether to accept the new position. If accepted, the selected colour moves to that button; if
 * refused, the previous index is checked again. Without an interceptor, check changes leave
 * currentIndex and the colours untouched.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.res.ColorRes;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationCustomView extends RadioGroup {
    /**
     * A button's list index equals its id, so the listener can look it up by checkedId.
     */
    public List<RadioButton> buttons = new ArrayList<>();
    /**
     * Changes only when the interceptor accepts a check; it is the index restored when a check is
     * refused.
     */
    public int currentIndex = 0;
    public int normalTextColor;
    public int solidTextColor;
    public int itemWidth;
    public Context context;
    public ItemClickInterceptor onItemClickListener;

    public BottomNavigationCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // bar height: 48pt converted to pixels with the horizontal dpi
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48.0f * Utils.getApp().getResources().getDisplayMetrics().xdpi / 72.0f + 0.5));
        setLayoutParams(param);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        normalTextColor = context.getResources().getColor(ColorRes.ymyy_core_color_2c2e47);
        solidTextColor = context.getResources().getColor(ColorRes.ymyy_core_color_ff5289);
    }

    public interface ItemClickInterceptor {
        boolean onIntercept(int position);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setModelList(List<NavItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Each button gets an equal share of the screen width: 1080 px over 4 items gives 270 px,
        // and integer division drops any remainder. The earlier return for an empty list keeps the
        // divisor above zero.
        itemWidth = ScreenUtils.getScreenWidth() / list.size();
        // Old buttons are removed first, so calling this again replaces the tabs instead of adding
        // to them.
        removeAllViews();
        buttons.clear();
        for (int i = 0; i < list.size(); i++) {
            NavItem navItem = list.get(i);
            RadioButton button = null;
            if (navItem != null) {
                button = new RadioButton(context);
                // The id equals the position, which the check listener uses as an index into
                // buttons.
                button.setId(i);
                button.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                button.setButtonDrawable(null);
                button.setGravity(Gravity.CENTER);
                button.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(navItem.iconRes), null, null);
                button.setBackgroundColor(Color.parseColor("#00000000"));
                button.setText(navItem.text);
                // The first tab starts checked and in the selected colour.
                button.setTextColor(i == 0 ? solidTextColor : normalTextColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
                button.setVisibility(VISIBLE);
                if (i == 0) {
                    button.setChecked(true);
                }
            }
            buttons.add(button);
            addView(buttons.get(i));
        }
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (onItemClickListener != null) {
                    if (onItemClickListener.onIntercept(checkedId)) {
                        // Accepted: record the index, colour the chosen button and set every other
                        // button back to the normal colour.
                        currentIndex = checkedId;
                        buttons.get(checkedId).setTextColor(solidTextColor);
                        for (int i = 0; i < buttons.size(); i++) {
                            if (currentIndex != i) {
                                buttons.get(i).setTextColor(normalTextColor);
                            }
                        }
                    } else {
                        // Refused: check the previous index again. The RadioGroup reports this
                        // check to the same listener, which asks the interceptor again with the
                        // old position.
                        check(currentIndex);
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickInterceptor onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class NavItem {
        public String text;
        public int iconRes;
    }

    /**
     * Read by later check changes and by buttons built afterwards; it does not recolour existing
     * buttons.
     */
    public void setSolidTextColor(int solidTextColor) {
        this.solidTextColor = solidTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }
}
