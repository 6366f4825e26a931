package com.renvozo.rensarix.mainpage.ui.search.view;

import android.view.View;
import android.widget.EditText;

import com.renvozo.yyym.R;

/** The clear icon empties the search box; the text watcher then shows the history again. */
public final class ClearInputClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public ClearInputClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyword = "";
        ((EditText) activity.findViewCached(R.id.mEtSearch)).setText("");
    }
}
