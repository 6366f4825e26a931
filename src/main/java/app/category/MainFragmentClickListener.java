/*
 * Maps one action number per header view to a click outcome, and holds the fragment that starts
 * the activities and asks for permission.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.managers.LocationPermissionManager;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

/**
 * Handles the home header clicks of MainFragment: 0 opens city select, 1 opens search, 2 (the
 * location permission banner) asks for the location permission again.
 */
public final class MainFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final MainFragment owner;

    public MainFragmentClickListener(int action, MainFragment owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Both screens are opened from the fragment's own activity and then a tracking event is
        // sent; the permission branch sends none.
        if (action == 0) {
            owner.startActivity(new Intent(owner.requireActivity(), CitySelectActivity.class));
            CommonUtils.trackEvent("yy_homepage_city_select_click");
        } else if (action == 1) {
            owner.startActivity(new Intent(owner.requireActivity(), SearchActivity.class));
            CommonUtils.trackEvent("yy_homepage_search_click");
        } else {
            owner.showLocationPermissionDialog(LocationPermissionManager.AskType.ALWAYS);
        }
    }
}
