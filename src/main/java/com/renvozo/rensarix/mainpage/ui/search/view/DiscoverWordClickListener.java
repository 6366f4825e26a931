package com.renvozo.rensarix.mainpage.ui.search.view;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.search.entity.KeyWordEntity;

import app.common.util2.CommonUtils;

/** A discover word searches for itself, as a picked suggestion does (click type 1200). */
public final class DiscoverWordClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final KeyWordEntity keyWord;

    public DiscoverWordClickListener(SearchActivity activity, KeyWordEntity keyWord) {
        this.activity = activity;
        this.keyWord = keyWord;
    }

    @Override
    public void onClick(View v) {
        activity.onBaseItemMultiClick(1200, 0, keyWord.getKeyword());
        CommonUtils.trackEventWithParam("search_page_discover_click", "搜索词内容", keyWord.getKeyword());
    }
}
