/*
 * Bridges scroll callbacks from the tab navigator to the menu fragment so that its selected-tab
 * state is recomputed. Scroll movement is debounced through the main-thread helper, and a
 * scroll-state change to 0 triggers an update at once.
 */
package app.medical.beauty.menu;

import com.renvozo.library.medical.common.magicindicator.buildins.commonnavigator.titles.CommonHorizontalScrollView;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyMenuFragment;

import app.library.medical.beauty.common.indicator.builtins.navigator.TabNavigator;
import app.device.util.MainThreadHelper;

public final class BeautyMenuNavigatorListener implements TabNavigator.TabNavigatorListener {
    public final MedicalBeautyMenuFragment fragment;

    public BeautyMenuNavigatorListener(MedicalBeautyMenuFragment medicalBeautyMenuFragment) {
        this.fragment = medicalBeautyMenuFragment;
    }

    /**
     * Debounce: each scroll event cancels the pending updateSelectedTabsRunnable and reposts it, so it runs
     * only after 50 ms without further scrolling.
     */
    @Override
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        Runnable runnable = this.fragment.updateSelectedTabsRunnable;
        // Removal is skipped when no main handler exists yet, but the delayed post below still
        // goes through the helper.
        if (MainThreadHelper.mainHandler != null) {
            MainThreadHelper.mainHandler.removeCallbacks(runnable);
        }
        MainThreadHelper.postDelayed(50L, this.fragment.updateSelectedTabsRunnable);
    }

    @Override
    public void onScrollStateChanged(int i, CommonHorizontalScrollView commonHorizontalScrollView) {
        // Only state 0 triggers an immediate update. Other states leave the work to the debounced
        // runnable.
        if (i == 0) {
            this.fragment.updateSelectedTabs();
        }
    }
}
