/*
 * Rebuilds the category details page's tab bar and view pager each time a new list of SiteList
 * tabs arrives. It first empties the activity's shared fragments, siteLists and tabs lists. An
 * empty list then hides both widgets. Otherwise one tab and one CategoryFeedFragment are created
 * for each entry with a non-empty name, which keeps the three lists index-aligned. The activity's
 * tab and page listeners are detached while new tabs are added and the adapter is replaced, and
 * are attached again afterwards.
 */
package app.search.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.mainpage.ui.search.entity.SiteList;
import com.renvozo.rensarix.mainpage.ui.search.model.CategoryDetailsViewModel;
import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity;

import app.ids.drawable.DimenRes;
import app.ids.drawable.ViewIds;
import app.mainpage.pager.FragmentTabAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabsObserver<T> implements Observer<List<SiteList>> {

    public final CategoryDetailsActivity activity;

    public TabsObserver(CategoryDetailsActivity categoryDetailsActivity) {
        this.activity = categoryDetailsActivity;
    }

    public final void onChanged(List<SiteList> it) {
        // A null list changes nothing. An empty list, by contrast, clears all tab state and hides
        // the pager and the tab bar.
        if (!(it == null)) {
            int index = 0;
            // The view model's site id is read once and becomes the tab_id argument of every feed
            // fragment built below.
            String defaultTabId = String.valueOf(((CategoryDetailsViewModel) this.activity.getViewModel()).getSiteId());
            List<Fragment> list = this.activity.fragments;
            if (list != null) {
                list.clear();
            }
            List<SiteList> list_site = this.activity.siteLists;
            if (list_site != null) {
                list_site.clear();
            }
            List<TabLayout.Tab> list_tab = this.activity.tabs;
            if (list_tab != null) {
                list_tab.clear();
            }
            // Hiding happens after the three lists are cleared, so an empty result leaves none of
            // the old fragments or tabs in them.
            if (it.isEmpty()) {
                ScrollViewPager tabViewPager = (ScrollViewPager) this.activity.findViewCached(ViewIds.mViewPager);
                Intrinsics.checkNotNullExpressionValue(tabViewPager, "mViewPager");
                tabViewPager.setVisibility(View.GONE);
                TabLayout tabLayout = (TabLayout) this.activity.findViewCached(ViewIds.mFeedTabLayout);
                Intrinsics.checkNotNullExpressionValue(tabLayout, "mFeedTabLayout");
                tabLayout.setVisibility(View.GONE);
                return;
            }
            ScrollViewPager tabViewPager2 = (ScrollViewPager) this.activity.findViewCached(ViewIds.mViewPager);
            Intrinsics.checkNotNullExpressionValue(tabViewPager2, "mViewPager");
            tabViewPager2.setVisibility(View.VISIBLE);
            TabLayout tabLayout2 = (TabLayout) this.activity.findViewCached(ViewIds.mFeedTabLayout);
            Intrinsics.checkNotNullExpressionValue(tabLayout2, "mFeedTabLayout");
            tabLayout2.setVisibility(View.VISIBLE);
            // With a single tab, the bar is hidden and the pager gets a top padding of dp_8
            // instead, so the one feed shows without a tab strip. The tab is still built below so
            // that the pager gets its fragment.
            if (it.size() == 1) {
                TabLayout tabLayout3 = (TabLayout) this.activity.findViewCached(ViewIds.mFeedTabLayout);
                Intrinsics.checkNotNullExpressionValue(tabLayout3, "mFeedTabLayout");
                tabLayout3.setVisibility(View.GONE);
                ScrollViewPager tabViewPager3 = (ScrollViewPager) this.activity.findViewCached(ViewIds.mViewPager);
                tabViewPager3.setPadding(0, this.activity.getResources().getDimensionPixelSize(DimenRes.dp_8), 0, 0);
            }
            TabLayout tabLayout4 = (TabLayout) this.activity.findViewCached(ViewIds.mFeedTabLayout);
            tabLayout4.removeAllTabs();
            // The tab listener is removed after the old tabs are gone and before new ones are
            // added, and the page listener is removed next. This way TabLayout's automatic
            // selection of the first added tab does not reach the activity's tab listener.
            if (this.activity.tabSelectedListener != null) {
                TabLayout tabLayout5 = (TabLayout) this.activity.findViewCached(ViewIds.mFeedTabLayout);
                TabLayout.OnTabSelectedListener onTabSelectedListener = this.activity.tabSelectedListener;
                if (onTabSelectedListener != null) {
                    tabLayout5.removeOnTabSelectedListener(onTabSelectedListener);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            ((ScrollViewPager) this.activity.findViewCached(ViewIds.mViewPager)).removeOnPageChangeListener(this.activity);
            int size = it.size();
            while (index < size) {
                SiteList tabItem = it.get(index);
                // Entries with a null or empty name are skipped entirely: no tab, no siteLists
                // entry and no fragment. For example, names [A, "", B] give tabs tagged 0 and 1
                // and two fragments.
                if (!TextUtils.isEmpty(tabItem.getTab_name())) {
                    List<SiteList> list3 = this.activity.siteLists;
                    if (list3 != null) {
                        list3.add(tabItem);
                    }
                    TabLayout.Tab tab = ((TabLayout) this.activity.findViewCached(ViewIds.mFeedTabLayout)).newTab();
                    Intrinsics.checkNotNullExpressionValue(tab, "mFeedTabLayout.newTab()");
                    tab.setText(tabItem.getTab_name());
                    // The tag holds the index among the tabs added so far. CategoryTabListener uses it as
                    // the pager position.
                    tab.setTag(Integer.valueOf(((TabLayout) this.activity.findViewCached(ViewIds.mFeedTabLayout)).getTabCount()));
                    ((TabLayout) this.activity.findViewCached(ViewIds.mFeedTabLayout)).addTab(tab);
                    List<TabLayout.Tab> list_tab22 = this.activity.tabs;
                    if (list_tab22 != null) {
                        list_tab22.add(tab);
                    }
                    // The entry's tab_id becomes the fragment's site_id, and the shared default id
                    // becomes its tab_id.
                    String siteId = String.valueOf(tabItem.getTab_id());
                    if (defaultTabId == null) {
                        defaultTabId = "";
                    }
                    Intrinsics.checkNotNullParameter(siteId, "site_id");
                    Intrinsics.checkNotNullParameter(defaultTabId, "tab_id");
                    // Every rebuild creates new fragment instances instead of reusing the previous
                    // ones.
                    Fragment fragment = new CategoryFeedFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("site_id", siteId);
                    bundle.putString("tab_id", defaultTabId);
                    fragment.setArguments(bundle);
                    List<Fragment> list_fragment = this.activity.fragments;
                    if (list_fragment != null) {
                        list_fragment.add(fragment);
                    }
                }
                index++;
            }
            // The adapter is built from the fragments list filled above in tab order, so page i
            // matches the tab tagged i.
            FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(this.activity.getSupportFragmentManager(), this.activity.fragments);
            ScrollViewPager tabViewPager4 = (ScrollViewPager) this.activity.findViewCached(ViewIds.mViewPager);
            Intrinsics.checkNotNullExpressionValue(tabViewPager4, "mViewPager");
            tabViewPager4.setAdapter(fragmentTabAdapter);
            ((ScrollViewPager) this.activity.findViewCached(ViewIds.mViewPager)).addOnPageChangeListener(this.activity);
            // The tab listener is attached again only after the pager has its new adapter, so any
            // later tab selection moves to a page the adapter holds.
            if (this.activity.tabSelectedListener != null) {
                TabLayout tabLayout6 = (TabLayout) this.activity.findViewCached(ViewIds.mFeedTabLayout);
                TabLayout.OnTabSelectedListener tab4 = this.activity.tabSelectedListener;
                if (tab4 != null) {
                    tabLayout6.addOnTabSelectedListener(tab4);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }
}
