package com.renvozo.youyanapp.ui.search.view;

import android.view.View;

import f.h.a.a.m;

public final class SpClearClickListener implements View.OnClickListener {

    /**
     * Holds no state, so one shared INSTANCE serves every view.
     */
    public static final SpClearClickListener INSTANCE = new SpClearClickListener();

    @Override
    public final void onClick(View it) {
        m.d("yyym_sp").a();
    }
}
