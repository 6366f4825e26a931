package com.renvozo.rensarix.mainpage.ui.search.view;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

@Keep
public class IndicatorLineUtil {


    public static void setIndicator(TabLayout tabs, int leftDip) {
        // The tab strip is a private field of TabLayout, so it is read via reflection.
        Class<?> tabLayout = TabLayout.class;
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout ll_tab = null;
        try {
            if (tabStrip != null) {
                tabStrip.setAccessible(true);
                ll_tab = (LinearLayout) tabStrip.get(tabs);
            } else {
                ll_tab = (LinearLayout) tabs.getChildAt(0);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts leftDip to whole pixels using the system display metrics; for example, 10 dp at
        // density 3.0 gives 30 px.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, and the converted
            // value becomes each tab's side margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = left;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
