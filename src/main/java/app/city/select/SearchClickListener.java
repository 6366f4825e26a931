/*
 * Tap listener on the search box that only records a tracking event; one shared stateless instance
 * serves every use.
 */
package app.city.select;

import android.view.View;

import app.common.util2.CommonUtils;

public final class SearchClickListener implements View.OnClickListener {
    public static final SearchClickListener instance = new SearchClickListener();

    @Override
    public final void onClick(View v) {
        CommonUtils.trackEvent("city_select_page_search_click");
    }
}
