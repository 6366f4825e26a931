/*
 * Keeps the view pager in step with the tab bar. When a tab is selected, its Integer tag is used
 * as the page index and the pager scrolls there with animation. Unselect and reselect events only
 * log the tag.
 */
package app.search.details;

import com.google.android.material.tabs.TabLayout;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity;

import app.ids.drawable.ViewIds;
import app.log.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分类详情页tab切换监听。
 *
 */
public final class CategoryTabListener implements TabLayout.OnTabSelectedListener {

    public final CategoryDetailsActivity activity;

    public CategoryTabListener(@NotNull CategoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        Logger.log("onTabSelected = " + (tab != null ? tab.getTag() : null));
        Object tag = tab != null ? tab.getTag() : null;
        // TabsObserver sets each tag to the tab count at the moment the tab is added (0, 1, 2,
        // ...), which matches the fragment order in the pager. A null tab or a missing or
        // non-Integer tag changes nothing.
        if (tag instanceof Integer) {
            ScrollViewPager tabViewPager = (ScrollViewPager) activity.findViewCached(ViewIds.mViewPager);
            int adapterPosition = ((Number) tag).intValue();
            // smoothScroll is true, so the pager animates to the page. For example, selecting the
            // third tab (tag 2) scrolls to page 2.
            tabViewPager.setCurrentItem(adapterPosition, true);
        }
    }

    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        Logger.log("onTabUnselected = " + (tab != null ? tab.getTag() : null));
    }

    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {
        Logger.log("onTabReselected = " + (tab != null ? tab.getTag() : null));
    }
}
