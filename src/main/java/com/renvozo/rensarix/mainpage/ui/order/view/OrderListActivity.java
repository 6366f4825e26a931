/*
 * Shows orders on four swipeable tabs, each an OrderListFragment whose pageType argument equals
 * its tab index, 0 to 3. The starting tab comes from mPos, which route injection sets first and a
 * "pos" extra then overrides. onNewIntent moves to a new tab when the running activity is reached
 * again. createIntent builds the intent that carries pos.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;

import app.ids.drawable.ColorRes;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.mainpage.pager.TitledFragmentAdapter;
import app.order.listener.OrderListBackClickListener;
import app.order.listener.OrderListFragment;
import app.order.listener.OrderTabPageListener;
import i.a.a.a.a.viewmodel.QualityViewModel;
import app.common.util2.CommonUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import com.blankj.utilcode.util.BarUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@Route(path = "/order/list")
public final class OrderListActivity extends CommonBaseActivity {
    public HashMap cachedViews;
    @Autowired
    public int mPos;
    /**
     * Taken once in the constructor and handed to the pager adapter.
     */
    public final FragmentManager fragmentManager;
    /**
     * Cleared in onCreate before the four pages are added, so it holds exactly four fragments.
     */
    public final ArrayList<Fragment> fragments;

    public OrderListActivity() {
        this.fragmentManager = this.getSupportFragmentManager();
        this.fragments = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a route link's query gives mPos (its injector is in the tree; nothing called it)
        ARouter.getInstance().inject(this);
        // White status bar with the light-mode setting, for dark icons on the white background.
        BarUtils.setStatusBarColor(this, this.getResources().getColor(ColorRes.ymyy_core_color_ffffff));
        BarUtils.setStatusBarLightMode(this, true);
        this.setContentView(LayoutIds.ymyy_activity_order_list);
        CommonUtils.trackEvent("order_list_access");
        // The "pos" extra wins over the injected mPos; for example createIntent(ctx, 2) gives mPos
        // 2 and the third tab. Without it mPos keeps the injected value, 0 by default.
        if (this.getIntent().hasExtra("pos")) {
            this.mPos = this.getIntent().getIntExtra("pos", 0);
        }

        ((ImageView) this.findViewCached(ViewIds.mIvBack)).setOnClickListener(new OrderListBackClickListener(this));
        // Four empty titles and four page types; index i gets pageType i, so titles and fragments
        // line up one to one.
        String[] titles = new String[]{"", "", "", ""};
        Integer[] pageTypes = new Integer[]{0, 1, 2, 3};
        this.fragments.clear();

        for (int i = 0; i < pageTypes.length; ++i) {
            int pageType = pageTypes[i];
            Fragment fragment = new OrderListFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("pageType", pageType);
            fragment.setArguments(arguments);
            this.fragments.add(fragment);
        }

        ViewPager viewPager = (ScrollViewPager) this.findViewCached(ViewIds.mViewPager);
        TitledFragmentAdapter pagerAdapter = new TitledFragmentAdapter(this.fragmentManager, this.fragments, CollectionsKt.listOf(Arrays.copyOf(titles, titles.length)));
        viewPager.setAdapter(pagerAdapter);
        ((SlidingTabLayout) this.findViewCached(ViewIds.mTablayout)).setViewPager((ScrollViewPager) this.findViewCached(ViewIds.mViewPager));
        SlidingTabLayout tabLayout = (SlidingTabLayout) this.findViewCached(ViewIds.mTablayout);
        // The tab layout was bound to the pager just above, so setCurrentTab also moves the pager
        // to tab mPos.
        tabLayout.setCurrentTab(this.mPos);
        ((ScrollViewPager) this.findViewCached(ViewIds.mViewPager)).setOnPageChangeListener(new OrderTabPageListener(titles));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Unlike onCreate there is no hasExtra check: a new intent without "pos" resets mPos
            // to 0 and selects the first tab. getIntent() still returns the original intent
            // because setIntent is not called.
            this.mPos = intent.getIntExtra("pos", 0);
            SlidingTabLayout tabLayout = (SlidingTabLayout) this.findViewCached(ViewIds.mTablayout);
            tabLayout.setCurrentTab(this.mPos);
        }

    }

    @Override
    public String getSpmPage() {
        return "rensarix_orderlistpage";
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(QualityViewModel.class);
        return (QualityViewModel) viewModel;
    }

    /**
     * Only builds the intent; the caller starts it, and the list reads pos as the tab index.
     */
    public static final Intent createIntent(Context context, int pos) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("pos", pos);
        return intent;
    }

    /**
     * The first lookup per id stores findViewById's result, a null result is retried next time,
     * and entries stay for the activity's life.
     */
    @Override
    public View findViewCached(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }
}
