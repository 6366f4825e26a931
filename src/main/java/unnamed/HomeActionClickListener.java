/*
 * Handles four home-screen actions, with host cast to HomeFragment on each click. Code 0 opens
 * search, code 1 goes back in the hosting activity, code 2 opens MainActivity for a logged-in user
 * or starts login, and code 3 opens city selection. Codes 0 and 3 also send a tracking event once
 * the activity has started. Other codes throw a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;
import com.renvozo.rensarix.mainpage.ui.main.view.MainActivity;
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

import app.common.util2.CommonUtils;
import app.index.screen.HomeFragment;
import app.core.AppManager;
import kotlin.jvm.internal.Intrinsics;

public final class HomeActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public HomeActionClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        throw null;
                    }
                    // The intent's context comes from requireActivity(), which throws when the
                    // fragment is detached, while the start goes through getHostActivity(), which
                    // is checked for null separately below.
                    Intent intent = new Intent(((HomeFragment) this.host).requireActivity(), CitySelectActivity.class);
                    Activity activity = ((HomeFragment) this.host).getHostActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    activity.startActivity(intent);
                    CommonUtils.trackEvent("yy_homepage_city_select_click");
                    return;
                }
                AppManager.MainBridge bridge = AppManager.bridge;
                // A missing bridge counts as logged out; with no bridge the login launch is
                // skipped too, so the click does nothing.
                if (bridge != null ? bridge.isLoggedIn() : false) {
                    Fragment fragment = (HomeFragment) this.host;
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                    Intrinsics.checkParameterIsNotNull(activity, "context");
                    fragment.startActivity(new Intent(activity, MainActivity.class));
                } else {
                    AppManager.MainBridge bridge2 = AppManager.bridge;
                    if (bridge2 != null) {
                        bridge2.launchLogin(2, 14);
                    }
                }
                return;
            }
            ((HomeFragment) this.host).requireActivity().onBackPressed();
            return;
        }
        Intent intent = new Intent(((HomeFragment) this.host).getHostActivity(), SearchActivity.class);
        // A null host activity throws.
        Activity activity = ((HomeFragment) this.host).getHostActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        activity.startActivity(intent);
        // Tracking happens only after startActivity returns, so a failed null check above skips
        // the event.
        CommonUtils.trackEvent("yy_homepage_search_click");
    }
}
