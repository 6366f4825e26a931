/*
 * Reacts to the user-home pager. Each page selection logs a tab-click event that carries the tab's
 * title. When the selected page is a UserRelationFragment that isn't exposure-ready yet, it marks
 * the fragment ready and tracks the exposures queued so far. The two scroll callbacks do nothing.
 */
package userhome.observer;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.util2.CommonUtils;

import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.youyanapp.ui.app.userhome.view.UserHomeActivity;

public final class TabSelectListener implements ViewPager.OnPageChangeListener {
    public final UserHomeActivity activity;

    public TabSelectListener(UserHomeActivity userHomeActivity) {
        this.activity = userHomeActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        // tabTitles and fragments must both have an entry for every page index, or get throws
        // IndexOutOfBoundsException.
        CommonUtils.trackEventWithParam("c_meitu_y_more_guess_tab_click", "tab类型", this.activity.tabTitles.get(i));
        Fragment fragment = this.activity.fragments.get(i);
        if (fragment instanceof UserRelationFragment) {
            UserRelationFragment userRelationFragment = (UserRelationFragment) fragment;
            if (!userRelationFragment.exposureReady) {
                // Set before the flush; from then on ExposureListener tracks items directly, so
                // later selections of the same tab skip this block.
                userRelationFragment.exposureReady = true;
                for (Object obj : userRelationFragment.pendingExposures) {
                    if (obj instanceof CardEntity) {
                        ((CardEntity) obj).trackExpoEvent();
                    }
                }
                // Cleared so the queued items are not tracked a second time.
                userRelationFragment.pendingExposures.clear();
            }
        }
    }
}
