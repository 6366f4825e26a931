package com.renvozo.rensarix.mainpage.ui.search.view;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;

public final class ClearHistoryClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every click on the history title.
     */
    public static final ClearHistoryClickListener INSTANCE = new ClearHistoryClickListener();

    @Override
    public final void onClick(View it) {
        // Clears everything stored under "yyym_sp", including the saved search history.
        SPUtils.getInstance("yyym_sp").clear();
    }
}
