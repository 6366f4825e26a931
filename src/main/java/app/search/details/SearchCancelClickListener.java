/*
 * Handles the cancel click by emptying the search box and the activity's keyword field, then logs
 * a cancel event.
 */
package app.search.details;

import android.view.View;
import android.widget.EditText;

import app.ids.drawable.ViewIds;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

public final class SearchCancelClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchCancelClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        ((EditText) activity.findViewCached(ViewIds.mEtSearch)).setText("");
        // The keyword field is kept separately from the box text, so it has to be reset as well.
        activity.keyword = "";
        CommonUtils.trackEvent("search_page_cancel_click");

    }
}
