/*
 * Lists vouchers in one of two modes chosen by the int scene read from the "scene" extra. Scene 0
 * shows three tabbed lists (to use, used, expired) and a title-bar entry to unclaimed vouchers;
 * any other scene shows a single to-claim list with the tab strip hidden. onCreate styles the
 * title and status bars, builds the index-aligned pages and titles lists, binds them to the pager,
 * and asks the view model whether unclaimed vouchers exist. Main-thread EventBus handlers toggle
 * the title entry, reload every page on retry and repeat the unclaimed check on refresh.
 * Companion.start launches the screen with a given scene.
 */
package com.renvozo.rensarix.mainpage.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.log.Logger;
import com.renvozo.yyym.R;
import app.event2.RefreshEvent;
import app.event2.ResultEvent;
import app.event2.VoucherEvent;
import app.voucher.list.VoucherPagerAdapter;
import app.favorite.ui.VoucherListFragment;
import app.favorite.ui.VoucherTabSelectListener;
import app.favorite.ui.VoucherTitleObserver;
import app.favorite.ui.VoucherUnclaimedClickListener;
import app.common.util2.CommonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.blankj.utilcode.util.BarUtils;

@Route(path = "/list/voucher")
public final class VoucherActivity extends CommonBaseActivity {
    /**
     * The default is 0 when no "scene" extra arrives. onCreate treats any nonzero value as
     * to-claim mode, while getSpmPage tells 2 apart from the others.
     */
    public int scene;
    /**
     * Index i of pages pairs with index i of titles; both are filled once in onCreate before the
     * adapter is built.
     */
    public final List<VoucherListFragment> pages = new ArrayList();
    public final List<String> titles = new ArrayList();
    public HashMap viewCache37;
    /**
     * Single instance, because Companion's constructor is private.
     */
    public static final VoucherActivity.Companion Companion = new VoucherActivity.Companion();

    @Override
    public String getSpmPage() {
        String page;
        // Traced: scene 0 gives the coupon page, 2 gives the shopping-cart coupon list page, and 1
        // or any other value gives "".
        switch(this.scene) {
            case 0:
                page = "rensarix_couponpage";
                break;
            case 2:
                page = "rensarix_shoppingcartcouponlistpage";
                break;
            default:
                page = "";
                break;
        }

        return page;
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(VoucherViewModel.class);
        return (VoucherViewModel)viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_activity_voucher;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before any view setup and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        Intent intent = this.getIntent();
        // A null Intent or a missing extra leaves scene at 0, the three-tab mode.
        if (intent != null && intent.hasExtra("scene")) {
            this.scene = intent.getIntExtra("scene", 0);
        }

        // Scene 0 is titled "优惠券"; every other scene is titled "待领取".
        this.setTitleText(this.scene == 0 ? "优惠券" : "待领取");
        SimpleTitleBar titleBar = this.getTitleBar();
        if (titleBar != null) {
            // The right entry starts hidden (View.GONE); onEvent shows it once data arrives.
            TextView tvRight = titleBar.getTvRight();
            if (tvRight != null) {
                tvRight.setVisibility(View.GONE);
            }
        }

        SimpleTitleBar backgroundBar = this.getTitleBar();
        if (backgroundBar != null) {
            int backgroundColor = CommonUtils.getColor(R.color.ymyy_core_color_f7f7f8);
            backgroundBar.setBackgroundColor(backgroundColor);
        }

        // The status bar is first made transparent, then painted this light color to match the
        // title bar background set above.
        int statusBarColor = Color.parseColor("#f7f7f8");
        Window window = this.getWindow();
        BarUtils.transparentStatusBar(window);
        BarUtils.setStatusBarColor(window, statusBarColor, false);

        // keep the title bar below the status bar
        SimpleTitleBar marginBar = this.getTitleBar();
        // The margin is applied only when a title bar exists and its params are
        // RelativeLayout.LayoutParams; otherwise params is null and the bar stays where it is.
        ViewGroup.LayoutParams layoutParams = marginBar != null ? marginBar.getLayoutParams() : null;
        RelativeLayout.LayoutParams params = layoutParams instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams)layoutParams : null;
        int statusBarHeight = BarUtils.getStatusBarHeight();
        if (params != null) {
            params.setMargins(0, statusBarHeight, 0, 0);
        }

        // Only scene 0 gets the to-claim entry's text, icon and click listener. In other scenes it
        // stays hidden unless onEvent makes it visible.
        if (this.scene == 0) {
            SimpleTitleBar entranceBar = this.getTitleBar();
            if (entranceBar != null) {
                TextView tvRight = entranceBar.getTvRight();
                if (tvRight != null) {
                    tvRight.setText("待领取");
                    // Pixels, matching the pixel value that getDimension returns.
                    tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.getDimension(R.dimen.dp_10));
                    tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ymyy_icvoucher_tobe_gain_entrance, 0, 0);
                    tvRight.setOnClickListener(new VoucherUnclaimedClickListener(this));
                }
            }
        }

        SlidingTabLayout tabLayout = (SlidingTabLayout)this.findViewCached(R.id.mTabLayout);
        // With a single page in non-zero scenes the tab strip would have one tab, so it is hidden.
        tabLayout.setVisibility(this.scene != 0 ? View.GONE : View.VISIBLE);
        int scene = this.scene;
        if (scene == 0) {
            // The first argument is the list type and follows the title order below: 1 pairs with
            // "待使用", 2 with "已使用" and 3 with "已过期".
            this.pages.add(VoucherListFragment.Companion.newInstance$default(VoucherListFragment.Companion, 1, scene, null, null, 12));
            this.pages.add(VoucherListFragment.Companion.newInstance$default(VoucherListFragment.Companion, 2, this.scene, null, null, 12));
            this.pages.add(VoucherListFragment.Companion.newInstance$default(VoucherListFragment.Companion, 3, this.scene, null, null, 12));
            this.titles.add("待使用");
            this.titles.add("已使用");
            this.titles.add("已过期");
        } else {
            // The single page uses list type 0 and is titled "待领取".
            this.pages.add(VoucherListFragment.Companion.newInstance$default(VoucherListFragment.Companion, 0, scene, null, null, 12));
            this.titles.add("待领取");
        }

        ScrollViewPager viewPager = (ScrollViewPager)this.findViewCached(R.id.mViewPager);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        List<VoucherListFragment> pageList = this.pages;
        List<String> titleList = this.titles;
        viewPager.setAdapter(new VoucherPagerAdapter(fragmentManager, pageList, titleList));
        viewPager = (ScrollViewPager)this.findViewCached(R.id.mViewPager);
        // A limit of 3 keeps every page of the at-most-three-page pager alive while switching
        // tabs. The tab layout is bound next, after the adapter exists, because it builds its tabs
        // from the pager's adapter.
        viewPager.setOffscreenPageLimit(3);
        ((SlidingTabLayout)this.findViewCached(R.id.mTabLayout)).setViewPager((ScrollViewPager)this.findViewCached(R.id.mViewPager));
        ((VoucherViewModel)this.getViewModel()).getHasTobeGainedVoucher().observe(this, new VoucherTitleObserver<>(this));
        ((SlidingTabLayout)this.findViewCached(R.id.mTabLayout)).setOnTabSelectListener(new VoucherTabSelectListener(this));
        VoucherViewModel model = (VoucherViewModel)this.getViewModel();
        // Requested after the observer is attached; the result reaches VoucherTitleObserver.
        model.requestHasTobeGainedVoucher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception from unregistering is logged, so destruction finishes even if
        // unregistering fails.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public final void onEvent(VoucherEvent event) {
        // Only a non-refresh event with state 0 changes the entry: hasData shows it and no data
        // hides it. A null state, any other state and refresh events leave it unchanged.
        Integer state = event.state;
        if (state != null && state.intValue() == 0 && !event.isRefresh) {
            if (event.hasData) {
                SimpleTitleBar titleBar = this.getTitleBar();
                if (titleBar != null) {
                    TextView tvRight = titleBar.getTvRight();
                    if (tvRight != null) {
                        tvRight.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                SimpleTitleBar titleBar = this.getTitleBar();
                if (titleBar != null) {
                    TextView tvRight = titleBar.getTvRight();
                    if (tvRight != null) {
                        tvRight.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public final void onRetryClickEvent(ResultEvent event) {
        // A retry reloads every page, not only the visible one.
        for (VoucherListFragment page : this.pages) {
            page.reloadVouchers();
        }

    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public final void onEvent(RefreshEvent event) {
        // A refresh repeats only the unclaimed-voucher check; the lists themselves are not
        // reloaded here.
        VoucherViewModel model = (VoucherViewModel)this.getViewModel();
        model.requestHasTobeGainedVoucher();
    }

    /**
     * Static accessor that returns the given activity's title bar.
     */
    public static final SimpleTitleBar getTitleBar(VoucherActivity activity) {
        return activity.getTitleBar();
    }

    @Override
    public View findViewCached(int id) {
        // Lazily created cache keyed by view id; a null lookup is stored and searched again on the
        // next call.
        if (this.viewCache37 == null) {
            this.viewCache37 = new HashMap();
        }

        View view = (View)this.viewCache37.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache37.put(id, view);
        }

        return view;
    }

    /** The companion's start as a static, as Kotlin callers (MineHeaderView) call it. */
    public static void start(Context context, int scene) {
        // Forwards to the single Companion instance.
        Companion.start(context, scene);
    }

    public static final class Companion {
        public final void start(Context context, int scene) {
            Intent intent = new Intent(context, VoucherActivity.class);
            // Stored under "scene", the key onCreate reads to choose the mode.
            intent.putExtra("scene", scene);
            context.startActivity(intent);
        }

        /**
         * Private, so Companion can be created only from within VoucherActivity.
         */
        private Companion() {
        }
    }
}
