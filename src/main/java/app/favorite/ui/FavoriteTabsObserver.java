/*
 * Builds the favorites screen's tabs each time a tab list is delivered. For each TabEntity it adds
 * the tab's title to the activity's titles and a matching fragment to its fragments. Tab id "5"
 * gets a MyFavoriteListFragment, and every other id gets a MyFavoriteFragment that carries the id
 * as an argument. It then installs a new pager adapter over those two lists, attaches the tab
 * strip to the pager, and tracks a page-access event.
 */
package app.favorite.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.data.tab.TabEntity;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.mainpage.ui.user.view.MyFavoriteActivity;

import app.common.util2.CommonUtils;
import app.ids.drawable.ViewIds;
import app.mainpage.pager.TitledFragmentAdapter;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FavoriteTabsObserver<T> implements Observer<List<? extends TabEntity>> {
    public final MyFavoriteActivity activity;

    public FavoriteTabsObserver(MyFavoriteActivity myFavoriteActivity) {
        this.activity = myFavoriteActivity;
    }

    @Override
    public final void onChanged(List<? extends TabEntity> list) {
        MyFavoriteActivity myFavoriteActivity = this.activity;
        Iterable iterable = list;
        // A null list fails here, before the old tabs are cleared.
        Intrinsics.checkNotNullExpressionValue(iterable, "result");
        // Both lists are cleared and refilled together so that titles and fragments stay
        // index-aligned for the pager adapter.
        myFavoriteActivity.titles.clear();
        myFavoriteActivity.fragments.clear();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            TabEntity tabEntity = (TabEntity) it.next();
            myFavoriteActivity.titles.add(tabEntity.getTab_name());
            String tab_id = tabEntity.getTab_id();
            // The id "5" tab gets a MyFavoriteListFragment with no arguments. Every other tab gets
            // a MyFavoriteFragment whose "tab_id" argument is read in its onCreate.
            if (Intrinsics.areEqual(tab_id, "5")) {
                myFavoriteActivity.fragments.add(new MyFavoriteListFragment());
            } else {
                ArrayList<Fragment> arrayList = myFavoriteActivity.fragments;
                Intrinsics.checkNotNullParameter(tab_id, "tabId");
                MyFavoriteFragment myFavoriteFragment = new MyFavoriteFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tab_id", tab_id);
                myFavoriteFragment.setArguments(bundle);
                arrayList.add(myFavoriteFragment);
            }
        }
        // A new adapter is built over the refilled lists on every delivery, and the tab strip is
        // attached again so it shows the new titles.
        ScrollViewPager scrollViewPager = (ScrollViewPager) myFavoriteActivity.findViewCached(ViewIds.mViewPager);
        Intrinsics.checkNotNullExpressionValue(scrollViewPager, "mViewPager");
        scrollViewPager.setAdapter(new TitledFragmentAdapter(myFavoriteActivity.getSupportFragmentManager(), myFavoriteActivity.fragments, myFavoriteActivity.titles));
        ((SlidingTabLayout) myFavoriteActivity.findViewCached(ViewIds.mTabLayout)).setViewPager((ScrollViewPager) myFavoriteActivity.findViewCached(ViewIds.mViewPager));
        // This access event fires on every delivery of a tab list, not only on the first.
        CommonUtils.trackEvent("my_collect_page_access");
    }
}
