/*
 * Mirrors the search box's focus into its ClearEditText state, and records a tracking event each
 * time the box gains focus.
 */
package app.city.select;

import android.view.View;

import com.renvozo.rensarix.core.widget.view.ClearEditText;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;

import app.common.util2.CommonUtils;
import app.ids.drawable.ViewIds;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final CitySelectActivity activity;

    public SearchFocusListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ((ClearEditText) activity.findViewCached(ViewIds.mSearchView)).setHasFocus(hasFocus);
        // Losing focus records nothing; only gaining it does.
        if (hasFocus) {
            CommonUtils.trackEvent("city_select_page_search_click");
        }
    }
}
