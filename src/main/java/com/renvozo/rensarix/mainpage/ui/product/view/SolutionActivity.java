/*
 * Shows the list page for custom solutions, driven by SolutionViewModel: a four-tab header, a
 * banner, and a CardFragment placed in the refresh layout container. onCreate builds or restores
 * the fragment, subscribes observers to the view model's status, finished, selection and banner
 * LiveData, wires click and refresh listeners, then starts an automatic refresh 100 ms later.
 * loadData fetches the filter options if they are missing, reloads the cards with the current
 * filter submit data, and requests banner data. A header tab tap goes to onTabSelected, which
 * fills a BottomPopup from createFilterPopup according to which of the four titles was tapped.
 */
package com.renvozo.rensarix.mainpage.ui.product.view;

import kotlin.collections.MapsKt;

import kotlin.collections.CollectionsKt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.OperationEntity;
import com.renvozo.rensarix.common.data.PartAndEffectEntity;
import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.common.data.SortRuleEntity;
import com.renvozo.rensarix.common.data.card.CardTabEntity;
import com.renvozo.rensarix.common.ui.card.view.CardFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.banner.BannerView;
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.mainpage.ui.product.item.SolutionHeaderView;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.load.state.RefreshType;
import app.recycler.grouped.SectionSpanSizeLookup;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.ui.common.BottomPopup;
import app.item.adapter.OperationExpandAdapter;
import app.item.adapter.PartAdapter;
import app.item.adapter.PartAndEffectExpandAdapter;
import app.item.adapter.SortRuleViewBinder;
import app.mainpage.product.callback.BannerVisibilityObserver;
import app.mainpage.product.callback.ConfirmEffectClickListener;
import app.mainpage.product.callback.ConfirmOperationClickListener;
import app.mainpage.product.callback.EffectSelectCallback;
import app.mainpage.product.callback.OperationSelectCallback;
import app.mainpage.product.callback.PartSelectCallback;
import app.mainpage.product.callback.ResetEffectClickListener;
import app.mainpage.product.callback.ResetOperationClickListener;
import app.mainpage.product.callback.ResetPartClickListener;
import app.mainpage.product.callback.SolutionBackClickListener;
import app.mainpage.product.callback.SolutionBannerClickListener;
import app.mainpage.product.callback.SolutionBannerImpressionListener;
import app.mainpage.product.callback.SolutionLoadStateObserver;
import app.mainpage.product.callback.SolutionRefreshCompleteObserver;
import app.mainpage.product.callback.SolutionRefreshListener;
import app.mainpage.product.callback.SolutionResetClickListener;
import app.mainpage.product.callback.SolutionResultListener;
import app.mainpage.product.callback.SolutionSelectObserver;
import app.mainpage.product.callback.SortRuleSelectListener;
import app.common.util2.CommonUtils;


import kotlin.collections.CollectionsKt;
import com.blankj.utilcode.util.SizeUtils;
import app.load.state.LoadState;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * 定制方案列表页
 */
@Route(path = "/list/solution")
public final class SolutionActivity extends CommonBaseActivity {
    /**
     * Starts as "" and is overwritten by the injector and, when the intent has the extra, by
     * onCreate; onCreate reports it as the page source in the access event.
     */
    @Autowired
    public String origin = "";
    /**
     * Assigned in onCreate, either restored or newly created; loadData throws if it is still null,
     * so loadData may only run after onCreate.
     */
    public CardFragment cardFragment;
    /**
     * Order matters: onTabSelected matches the tapped title by index 0 to 3, and the header
     * indices it marks as selected for tabs 1 to 3 are the same indices.
     */
    public final List<String> tabTitles = CollectionsKt.listOf(new String[]{"综合排序", "部位", "功效", "筛选"});

    /**
     * 重新加载数据
     */
    public static final void retryLoad(SolutionActivity activity, boolean flag) {
        // The flag argument is not read; every retry runs the full loadData sequence.
        activity.loadData();
    }

    /**
     * 初始化ViewModel
     */
    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so each getViewModel()
        // cast to SolutionViewModel in this class refers to the same instance.
        return (BaseViewModel) ViewModelProviders.of(this)
            .get(SolutionViewModel.class);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * 获取布局文件Id
     */
    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_solution;
    }

    /**
     * @return  筛选抽屉
     */
    public final BottomPopup createFilterPopup() {
        // Each tab tap builds a fresh popup through this method, so every filter popup shows the
        // top line and shares the same dismiss handling.
        BottomPopup filterPopup = new BottomPopup(this);
        filterPopup.topLine.setVisibility(View.VISIBLE);
        // On any dismissal, confirmed or not, the current selection is reset with initState and
        // the selection LiveData is handed to CommonUtils.refreshLiveData; a null selection skips
        // only the reset.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                SolutionSelectEntity selectEntity =
                    ((SolutionViewModel)getViewModel()).getSelectInfo()
                    .getValue();
                if (selectEntity != null) {
                    selectEntity.initState();
                }
                CommonUtils.refreshLiveData(((SolutionViewModel)getViewModel()).getSelectInfo());
            }
        });
        return filterPopup;
    }
    /**
     * 加载数据
     */
    public final void loadData() {
        // Called from onRefresh and retryLoad; the three steps below are independent requests to
        // the same view model.
        SolutionViewModel solutionViewModel = (SolutionViewModel)getViewModel();

        SolutionSelectEntity selectInfo = solutionViewModel.getSelectInfo()
            .getValue();
        // A null sort_rule list is the sign that filter options have not yet loaded, so they are
        // requested; once loaded, a first-page RefreshState with an empty string is posted to the
        // status LiveData instead.
        if (selectInfo == null || selectInfo.getSort_rule() == null) {
            solutionViewModel.requestSelectInfo();
        } else {
            ((SolutionViewModel)getViewModel()).getStatusData().setValue(new LoadState.RefreshState("", RefreshType.FirstPage.instance, false));
        }

        /**
         * 刷新卡片列表
         */
        CardFragment fragment = this.cardFragment;
        // Mirrors an uninitialized-property check: a call before onCreate has assigned the
        // fragment throws UninitializedPropertyAccessException instead of reaching reloadData.
        if (this.cardFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardFragment");
            throw null;
        }
        SolutionSelectEntity currentSelect = ((SolutionViewModel)this.getViewModel()).getSelectInfo().getValue();
        Map<String, String> submitData;
        // With no selection yet or no submit data, an empty map is sent, so the very first load
        // before the options arrive asks for cards with no filters applied.
        if (currentSelect == null || (submitData = currentSelect.getSubmitData()) == null) {
            submitData = MapsKt.emptyMap();
        }
        CardFragment.Companion.reloadData(fragment, false, submitData);
        /**
         * 获取顶部Banner数据
         */
        SolutionViewModel bannerViewModel = (SolutionViewModel)this.getViewModel();
        // Banner data is requested on every load; the BannerVisibilityObserver registered in
        // onCreate receives the result through getBannerData.
        bannerViewModel.getBannerInfo();

    }

    /**
     * 返回事件埋点
     */
    @Override
    public void onBackPressed() {
        // The return event is tracked only after super.onBackPressed() has started closing the
        // page.
        super.onBackPressed();
        CommonUtils.trackEvent("all_project_list_page_return_click");
    }

    /**
     * 创建View
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before any views are looked up, and the header gets tabTitles so its
        // tabs line up with the indices that onTabSelected compares.
        this.setTitleText("定制方案");

        ((SolutionHeaderView)this.findViewCached(ViewIds.mHeaderView)).setDataList(this.tabTitles);
        ((BannerView)this.findViewCached(ViewIds.bannerView)).setLifecycleOwner(this);
        // Configuration for the card list; it is used only when no existing CardFragment is found
        // in the container.
        CardTabEntity cardTabEntity = new CardTabEntity("3", "", 1, "", false, false, "没有找到合适的方案哦~", new java.util.LinkedHashMap<>(), "", "定制方案");

        // A card fragment restored into the refresh layout container is reused; otherwise a new
        // one is created and added into that container.
        androidx.fragment.app.Fragment restored = this.getSupportFragmentManager().findFragmentById(ViewIds.mRefreshLayout);
        if (restored instanceof CardFragment) {
            cardFragment = (CardFragment) restored;
        } else {
            cardFragment = CardFragment.Companion.newInstance(cardTabEntity, "");

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            int contentViewId = ViewIds.mRefreshLayout;
            // The fragment is added with no transition into the refresh layout container, which is
            // the id the restore lookup above searches.
            if (this.cardFragment != null) {
                fragmentTransaction.add(contentViewId, this.cardFragment);
                fragmentTransaction.commit();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cardFragment");
                throw null;
            }
        }

        // Re-reads the origin only when the intent has the extra; a present but null value is
        // stored as "".
        if (this.getIntent() != null && this.getIntent()
            .hasExtra("origin")) {
            Intent intent = this.getIntent();
            String origin;
            if (intent != null && (origin = intent.getStringExtra("origin")) != null) {

            } else {
                origin = "";
            }

            this.origin = origin;
        }

        ((SolutionViewModel)getViewModel()).getStatusData().observe(this, new SolutionLoadStateObserver<>(this));
        ((SolutionViewModel)this.getViewModel()).isFinished().observe(this, new SolutionRefreshCompleteObserver<>(this));
        ((SolutionViewModel)this.getViewModel()).getSelectInfo().observe(this, new SolutionSelectObserver<>(this));
        ((SolutionViewModel)this.getViewModel()).getBannerData().observe(this, new BannerVisibilityObserver<>(this));
        ((SolutionHeaderView)this.findViewCached(ViewIds.mHeaderView)).setItemListener(new SolutionResultListener(this));
        ((SmartRefreshLayout)this.findViewCached(ViewIds.mRefreshLayout)).setOnRefreshListener(new SolutionRefreshListener(this));
        // The back click listener is attached only when both the title bar and its back layout
        // exist.
        SimpleTitleBar titleBar = this.getTitleBar();
        if (titleBar != null) {
            LinearLayout backLayout = titleBar.getBackLayout();
            if (backLayout != null) {
                backLayout.setOnClickListener(new SolutionBackClickListener(this));
            }
        }

        ((BannerView)this.findViewCached(ViewIds.bannerView)).setOnItemClickListener(new SolutionBannerClickListener(this));
        ((BannerView)this.findViewCached(ViewIds.bannerView)).setOnChangeListener(new SolutionBannerImpressionListener(this));
        (new Handler()).postDelayed(new Runnable() {
            // Runs about 100 ms after onCreate through a Handler on the calling thread's looper;
            // autoRefresh on the refresh layout starts the first refresh, so the initial load goes
            // through the refresh listener and not a direct loadData call.
            @Override
            public final void run() {
                ((SmartRefreshLayout)SolutionActivity.this.findViewCached(ViewIds.mRefreshLayout)).autoRefresh();
            }
        }, 100L);
        String pageOrigin = this.origin;

        // Access event carrying the origin under the key 页面来源; origin is taken after onCreate's
        // own read of the intent.
        CommonUtils.trackEventParams("all_project_list_page_access", MapsKt.mapOf(new Pair<>("页面来源", pageOrigin)));
    }

    @Override
    public View findViewCached(int resId) {
        // The map is created lazily on the first lookup, so viewCache30 stays null until some view
        // is requested.
        if (this.viewCache30 == null) {
            this.viewCache30 = new HashMap<>();
        }

        View view = (View)this.viewCache30.get(resId);
        // A resId is looked up with findViewById once and the result stored; a null result is
        // stored too but still fails this check, so that id is looked up again on every call.
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache30.put(resId, view);
        }

        return view;
    }

    /**
     * Header的Tab点击监听
     */
    public static final void onTabSelected(SolutionActivity activity, String tabTitle) {
        ((AppBarLayout)activity.findViewCached(ViewIds.mAppBarLayout)).setExpanded(false, false);
        // The app bar is collapsed without animation first so the popup opens below the header;
        // nothing else happens until the filter options, marked by a non-null sort_rule, have
        // loaded.
        SolutionSelectEntity selectInfo = ((SolutionViewModel)activity.getViewModel()).getSelectInfo()
            .getValue();
        List sortRuleList = selectInfo != null ? selectInfo.getSort_rule() : null;
        if (sortRuleList != null) {
            // The selection is reset before the tab is tracked and its popup is built, so each
            // popup starts from the state initState restores.
            selectInfo.initState();
            CommonUtils.trackEventParams("all_project_list_page_tab_click", MapsKt.mapOf(new Pair<>("tab内容", tabTitle)));
            // Tab 0 (sort): a one-column vertical list of SortRuleEntity rows with the popup
            // buttons hidden; picking a rule is handled by SortRuleSelectListener, which gets the
            // adapter and the popup. An empty rule list opens nothing.
            if (Intrinsics.areEqual(tabTitle, activity.tabTitles.get(0))) {
                boolean isEmpty = false;
                List ruleItems = selectInfo.getSort_rule();
                if (ruleItems != null && !ruleItems.isEmpty()) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if (!isEmpty) {
                    MultiTypeAdapter sortRuleAdapter = new MultiTypeAdapter();
                    final BottomPopup popup = activity.createFilterPopup();

                    popup.buttonContainer.setVisibility(View.GONE);
                    SortRuleViewBinder sortRuleViewBinder = new SortRuleViewBinder();
                    sortRuleAdapter.register(SortRuleEntity.class, sortRuleViewBinder);
                    sortRuleAdapter.setItems(ruleItems);
                    popup.recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));

                    popup.recyclerView.setAdapter(sortRuleAdapter);
                    sortRuleViewBinder.ruleCallback = new SortRuleSelectListener(activity, sortRuleAdapter, popup);
                    popup.show((SolutionHeaderView) activity.findViewCached(ViewIds.mHeaderView));
                }
            } else if (Intrinsics.areEqual(tabTitle, activity.tabTitles.get(1))) {
                boolean isEmpty = false;
                List<PartAndEffectEntity> partList = selectInfo.getPart_and_effect();
                if (partList != null && !partList.isEmpty()) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if (!isEmpty) {
                    MultiTypeAdapter adapter = new MultiTypeAdapter();
                    // Tab 1 (part): PartAndEffectEntity items in a four-column grid padded 5 dp
                    // left and right and 14 dp top and bottom; the left button goes to
                    // ResetPartClickListener and the right one to SolutionResetClickListener.
                    PartAdapter adapter0 = new PartAdapter();
                    adapter.register(PartAndEffectEntity.class, adapter0);
                    adapter.setItems(partList);
                    final BottomPopup filterPopup = activity.createFilterPopup();


                    filterPopup.recyclerView
                        .setPadding(SizeUtils.dp2px(5),
                            SizeUtils.dp2px(14),
                            SizeUtils.dp2px(5),
                            SizeUtils.dp2px(14));

                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
                    filterPopup.recyclerView.setLayoutManager(gridLayoutManager);
                    filterPopup.recyclerView.setAdapter(adapter);

                    adapter0.listener = new PartSelectCallback(activity, adapter);
                    filterPopup.leftClickListener = new ResetPartClickListener(activity, tabTitle, selectInfo, adapter);
                    filterPopup.rightClickListener = new SolutionResetClickListener(activity, tabTitle, selectInfo);
                    // Marks header index 1 as selected, the same index as this title in tabTitles.
                    SolutionHeaderView.setItemSelected$default((SolutionHeaderView)activity.findViewCached(ViewIds.mHeaderView), 1, false, 2);
                    filterPopup.show((SolutionHeaderView)activity.findViewCached(ViewIds.mHeaderView));
                }
            } else if (Intrinsics.areEqual(tabTitle, activity.tabTitles.get(2))) {
                boolean isEmpty = false;

                List partAndEffect = selectInfo.getPart_and_effect();
                if (partAndEffect != null && !partAndEffect.isEmpty()) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if (!isEmpty) {
                    // Tab 2 (effect) shows the parts already selected; when none are selected it
                    // falls back to a copy of the whole part_and_effect list, and with no
                    // part_and_effect data it opens nothing.
                    List list = selectInfo.getSelectedParts();
                    if (list == null || list.isEmpty()) {
                        list = CollectionsKt.toList(partAndEffect);
                    }

                    final PartAndEffectExpandAdapter partAndEffectExpandAdapter = new PartAndEffectExpandAdapter(list.size());
                    partAndEffectExpandAdapter.items = list;
                    partAndEffectExpandAdapter.notifyDataSetChanged();

                    final BottomPopup effectPopup = activity.createFilterPopup();
                    effectPopup.recyclerView.setPadding(SizeUtils.dp2px(5),
                        SizeUtils.dp2px(14),
                        SizeUtils.dp2px(5),
                        SizeUtils.dp2px(14));

                    GridLayoutManager filterLayoutManager = new GridLayoutManager(activity, 4);
                    // Column spans in the four-column grid come from SectionSpanSizeLookup built
                    // over this adapter and layout manager, so items do not all take one column.
                    filterLayoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(partAndEffectExpandAdapter, filterLayoutManager));
                    effectPopup.recyclerView.setLayoutManager(filterLayoutManager);
                    effectPopup.recyclerView.setAdapter(partAndEffectExpandAdapter);
                    // Selection changes go to EffectSelectCallback; reset and confirm get the tab
                    // title and the shared selection object, which they act on in place.
                    partAndEffectExpandAdapter.selectionListener = new EffectSelectCallback(activity, partAndEffectExpandAdapter);
                    effectPopup.leftClickListener = new ResetEffectClickListener(activity, tabTitle, selectInfo, partAndEffectExpandAdapter);
                    effectPopup.rightClickListener = new ConfirmEffectClickListener(activity, tabTitle, selectInfo);
                    // Marks header index 2 as selected before showing the effect popup anchored on
                    // the header.
                    SolutionHeaderView.setItemSelected$default((SolutionHeaderView)activity.findViewCached(ViewIds.mHeaderView), 2, false, 2);
                    effectPopup.show((SolutionHeaderView)activity.findViewCached(ViewIds.mHeaderView));
                }
            } else if (Intrinsics.areEqual(tabTitle, activity.tabTitles.get(3))) {
                boolean isEmpty = false;
                // Tab 3 (filter) uses the operation list; an empty or null list opens no popup.
                List<OperationEntity> operation = selectInfo.getOperation();
                if (operation != null && !operation.isEmpty()) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if (!isEmpty) {
                    OperationExpandAdapter operationExpandAdapter = new OperationExpandAdapter(operation.size());
                    operationExpandAdapter.items = operation;
                    operationExpandAdapter.notifyDataSetChanged();

                    final BottomPopup filterPopup = activity.createFilterPopup();
                    filterPopup.recyclerView
                        .setPadding(SizeUtils.dp2px(5),
                            SizeUtils.dp2px(14),
                            SizeUtils.dp2px(5),
                            SizeUtils.dp2px(14));

                    GridLayoutManager operationLayoutManager = new GridLayoutManager(activity, 4);
                    operationLayoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(operationExpandAdapter, operationLayoutManager));
                    filterPopup.recyclerView.setLayoutManager(operationLayoutManager);
                    filterPopup.recyclerView.setAdapter(operationExpandAdapter);
                    // Same layout as the effect popup, but with the operation adapter and the
                    // operation-specific select, reset and confirm listeners.
                    operationExpandAdapter.selectionListener = new OperationSelectCallback(activity, operationExpandAdapter);
                    filterPopup.leftClickListener = new ResetOperationClickListener(activity, tabTitle, selectInfo, operationExpandAdapter);
                    filterPopup.rightClickListener = new ConfirmOperationClickListener(activity, tabTitle, selectInfo);
                    // Marks header index 3 as selected, matching the last entry of tabTitles.
                    SolutionHeaderView.setItemSelected$default((SolutionHeaderView)activity.findViewCached(ViewIds.mHeaderView), 3, false, 2);
                    filterPopup.show((SolutionHeaderView)activity.findViewCached(ViewIds.mHeaderView));
                }
            }
        }
    }

    @Override
    public String getSpmPage() {
        // Fixed page identifier returned by getSpmPage.
        return "rensarix_projectlistpage";
    }

    /**
     * Backing map for findViewCached, keyed by view id; it is null until the first lookup and is
     * filled one id at a time.
     */
    public HashMap viewCache30;
}
