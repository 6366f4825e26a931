/*
 * Builds a four-tab encyclopedia list screen. onCreate creates one EncyclopediasFragment per entry
 * of two parallel arrays (titles and pageTypes), feeds them to a titled pager adapter, links the
 * sliding tab strip to the pager, and attaches tab and page listeners that receive the same
 * arrays. It also reports an access event for the first tab and marks index 0 as selected in
 * pageSelectedMap. Views are looked up through findViewCached, which stores each result in a
 * lazily created map.
 */
package com.renvozo.rensarix.mainpage.ui.encyclopedias.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.mainpage.ui.encyclopedias.viewmodel.EncyclopediasViewModel;

import encyclopedia.detail.EncyclopediasFragment;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import com.blankj.utilcode.util.BarUtils;

import encyclopedia.detail.ListBackClickListener;
import encyclopedia.detail.AggregateTabClickListener;
import encyclopedia.detail.AggregatePageChangeListener;
import app.mainpage.pager.TitledFragmentAdapter;
import app.ids.drawable.ViewIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ColorRes;
import app.common.util2.CommonUtils;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@Route(path = "/baike/list")
public final class EncyclopediasActivity extends CommonBaseActivity {
    /**
     * This is taken in the constructor and later given to the pager adapter, which uses it to host
     * the fragments.
     */
    public final FragmentManager fragmentManager;
    /**
     * Maps a tab index to whether it has been selected; onCreate puts 0 here because the first
     * page is shown on open.
     */
    public HashMap<Integer, Boolean> pageSelectedMap;
    public HashMap viewCache;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public EncyclopediasActivity() {
        FragmentManager manager = getSupportFragmentManager();
        this.fragmentManager = manager;
        this.pageSelectedMap = new HashMap<>();
    }

    @Override
    public BaseViewModel createViewModel() {
        // Asks the activity-scoped provider for the view model, so the existing instance is
        // returned across configuration changes instead of a new one.
        BaseViewModel viewModel = ViewModelProviders.of(this).get(EncyclopediasViewModel.class);
        return (EncyclopediasViewModel) viewModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BarUtils.setStatusBarColor(this, getResources().getColor(ColorRes.ymyy_core_color_ffffff));
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(LayoutIds.ymyy_activity_encyclopedias);
        ((ImageView) findViewCached(ViewIds.mIvBack)).setOnClickListener(new ListBackClickListener(this));
        // The arrays are indexed in parallel, so tab i gets pageType i+1 (for example, tab 2 gets
        // type 3), and both are given to the fragments, the adapter and the listeners.
        final String[] titles = {"", "", "", ""};
        final Integer[] pageTypes = {1, 2, 3, 4};
        // Clearing first makes the list hold only the fragments created in this call.
        this.fragments.clear();
        int index = 0;
        int length = titles.length;
        while (index < length) {
            int nextIndex = index + 1;
            Fragment fragment = new EncyclopediasFragment();
            Bundle arguments = new Bundle();
            // Each fragment reads its pageType and pageTitle from these argument keys.
            arguments.putInt("pageType", pageTypes[index].intValue());
            arguments.putString("pageTitle", titles[index]);
            fragment.setArguments(arguments);
            this.fragments.add(fragment);
            index = nextIndex;
        }
        ScrollViewPager scrollViewPager = (ScrollViewPager) findViewCached(ViewIds.mViewPager);
        // The adapter receives its own list built from a copy of the titles array, not the array
        // itself.
        scrollViewPager.setAdapter(new TitledFragmentAdapter(this.fragmentManager, this.fragments, CollectionsKt.listOf(Arrays.copyOf(titles, titles.length))));
        ((SlidingTabLayout) findViewCached(ViewIds.mTablayout)).setViewPager((ScrollViewPager) findViewCached(ViewIds.mViewPager));
        ((SlidingTabLayout) findViewCached(ViewIds.mTablayout)).setOnTabSelectListener(new AggregateTabClickListener(titles, pageTypes));
        ((ScrollViewPager) findViewCached(ViewIds.mViewPager)).setOnPageChangeListener(new AggregatePageChangeListener(this, titles, pageTypes));
        HashMap<String, String> hashMap = new HashMap<>();
        // The access event describes the first tab, the one the pager shows when the screen opens.
        hashMap.put("", titles[0]);
        hashMap.put("", String.valueOf(pageTypes[0].intValue()));
        CommonUtils.reportEvent("baike_aggregate_page_access", hashMap);
        this.pageSelectedMap.put(0, Boolean.TRUE);
    }

    @Override
    public View findViewCached(int id) {
        // The map is created on first use rather than in the constructor.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null from findViewById is stored as well, but it still reads back as null, so that id
        // is looked up again on the next call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public String getSpmPage() {
        return "rensarix_baikefirstpage";
    }
}
