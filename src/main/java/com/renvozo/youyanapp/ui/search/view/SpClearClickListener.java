/*
 * Click listener, shared through its single INSTANCE, that empties every entry in the
 * SharedPreferences file named yyym_sp when clicked.
 */
package com.renvozo.youyanapp.ui.search.view;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;

public final class SpClearClickListener implements View.OnClickListener {

    public static final SpClearClickListener INSTANCE = new SpClearClickListener();

    @Override
    public final void onClick(View it) {
        SPUtils.getInstance("yyym_sp").clear();
    }
}
