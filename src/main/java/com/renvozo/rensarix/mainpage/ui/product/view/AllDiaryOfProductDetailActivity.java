/*
 * Shows a two-column grid of diaries for the key held in the view model's requestKey, together
 * with a row of filter tabs. onCreate resolves the key and the selected tab from intent extras or
 * routed fields into DiaryAllListViewModel. It registers binders for tabs, diaries and divider
 * lines on one MultiTypeAdapter, attaches refresh and load-more listeners, observes the view
 * model's LiveData, and then calls requireDiaryTab. A tab click stores the chosen tab id and
 * reloads, and a diary click opens the diary page in a web view. Exposures and clicks are tracked
 * by diary id.
 */
package com.renvozo.rensarix.mainpage.ui.product.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.AllDiaryListEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.DiaryAllListViewModel;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import app.common.util2.CommonUtils;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;
import app.config.ApiUrls;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import common.tab.entity.CutOffLineEntity;
import common.tab.entity.TabViewEntity;
import app.item.adapter.DiaryAdapter;
import app.item.adapter.DividerAdapter;
import app.item.adapter.FlowLayoutBinder;
import app.mainpage.product.callback.AllDiaryDataObserver;
import app.mainpage.product.callback.AllDiaryListObserver;
import app.mainpage.product.callback.AllDiaryLoadMoreListener;
import app.mainpage.product.callback.AllDiaryLoadStateObserver;
import app.mainpage.product.callback.AllDiaryPageObserver;
import app.mainpage.product.callback.AllDiaryRefreshListener;
import app.mainpage.product.callback.AllDiaryRefreshObserver;
import app.mainpage.product.callback.AllDiarySpanSizeLookup;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.EmptyList;

@Route(path = "/list/diary")
public final class AllDiaryOfProductDetailActivity extends CommonBaseActivity implements BaseItemMultiClickListener, YmyyExploreRecyclerView.OnItemExposureListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // a route link's query gives skuId and tagId (its injector is in the tree; nothing called it)
        ARouter.getInstance().inject(this);
        String skuId;
        // A KEY_SKU_ID extra wins over the routed skuId field; if that extra is present but null,
        // throwNpe stops onCreate. Without it, a null skuId field falls back to an empty key.
        if (getIntent().hasExtra("KEY_SKU_ID")) {
            DiaryAllListViewModel diaryAllListViewModel = (DiaryAllListViewModel) this.getViewModel();
            skuId = getIntent().getStringExtra("KEY_SKU_ID");
            if (skuId == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(skuId, "intent.getStringExtra(KEY_SKU_ID)!!");
            if (diaryAllListViewModel == null) {
                throw null;
            }

            Intrinsics.checkNotNullParameter(skuId, "sku_id");
            diaryAllListViewModel.requestKey = skuId;
        } else {
            DiaryAllListViewModel diaryAllListViewModel = (DiaryAllListViewModel) this.getViewModel();
            skuId = this.skuId != null ? this.skuId : "";
            if (diaryAllListViewModel == null) {
                throw null;
            }

            Intrinsics.checkNotNullParameter(skuId, "sku_id");
            diaryAllListViewModel.requestKey = skuId;
        }
        // skuId is reused here only to hold the page title string.
        skuId = getString(StringIds.ymyy_text_all_diary);
        Intrinsics.checkNotNullExpressionValue(skuId, "getString(R.string.ymyy_text_all_diary)");
        setTitleText(skuId);
        // Tab selection follows the same rule: KEY_TAG_ID if present, read with -1 as its default,
        // else the routed tagId, which also starts at -1.
        if (getIntent().hasExtra("KEY_TAG_ID")) {
            ((DiaryAllListViewModel) getViewModel()).selectedTabId = getIntent().getIntExtra("KEY_TAG_ID", -1);
        } else {
            ((DiaryAllListViewModel) getViewModel()).selectedTabId = tagId;
        }

        this.itemBinder = new DiaryAdapter(this, this);
        // selectedTabId is set above, before this binder is built, because the binder receives its
        // value at construction.
        this.tabViewBinder = new FlowLayoutBinder(this, this, ((DiaryAllListViewModel) getViewModel()).selectedTabId);

        this.adapter.register(TabViewEntity.class, this.tabViewBinder);
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        DiaryAdapter diaryAdapter;
        if (this.itemBinder != null) {
            diaryAdapter = this.itemBinder;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("itemBinder");
            throw null;
        }

        multiTypeAdapter.register(AllDiaryListEntity.class, diaryAdapter);
        this.adapter.register(CutOffLineEntity.class, new DividerAdapter());
        // Two spans per row; AllDiarySpanSizeLookup decides, for each position, how many of the
        // two spans an item takes.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new AllDiarySpanSizeLookup(this));
        ((YmyyRefreshLayout)this.findViewCached(ViewIds.mRvDiary)).getRecyclerView().setLayoutManager(manager);
        // On the next lines the refresh layout turns pull-to-refresh off yet still gets a refresh
        // listener, and the grid reports item exposures to onItemExposed.
        this.adapter.setItems(this.items);
        ((YmyyRefreshLayout)this.findViewCached(ViewIds.mRvDiary)).setEnableRefresh(false);
        ((YmyyRefreshLayout)this.findViewCached(ViewIds.mRvDiary)).setOnRefreshListener(new AllDiaryRefreshListener(this));
        ((YmyyRefreshLayout)this.findViewCached(ViewIds.mRvDiary)).setOnLoadMoreListener(new AllDiaryLoadMoreListener(this));
        ((YmyyRefreshLayout)this.findViewCached(ViewIds.mRvDiary)).setAdapter(this.adapter);
        ((YmyyRefreshLayout)this.findViewCached(ViewIds.mRvDiary)).getRecyclerView().setOnItemExposureListener(this);
        ((DiaryAllListViewModel) this.getViewModel()).getStatusData().observe(this, new AllDiaryLoadStateObserver<>(this));
        // The page-access event is tracked once per onCreate.
        CommonUtils.trackEvent("p_all_diary_access");
        ((DiaryAllListViewModel) this.getViewModel()).getTabs().observe(this, new AllDiaryListObserver<>(this));
        ((DiaryAllListViewModel) this.getViewModel()).getDiaryData().observe(this, new AllDiaryPageObserver<>(this));
        ((DiaryAllListViewModel) this.getViewModel()).getHasMoreData().observe(this, new AllDiaryRefreshObserver<>(this));
        ((DiaryAllListViewModel) this.getViewModel()).getCompensationDiaryData().observe(this, new AllDiaryDataObserver<>(this));
        DiaryAllListViewModel diaryAllListViewModel = (DiaryAllListViewModel) this.getViewModel();
        if (diaryAllListViewModel == null) {
            throw null;
        }
        // requireDiaryTab runs last, after every observer above is registered.
        diaryAllListViewModel.requireDiaryTab();
    }

    public HashMap viewMap;

    /**
     * Each id's view is looked up once and kept in viewMap. A null result is stored too, but get
     * returns null for it, so a missing view is searched for again on every call.
     */
    @Override
    public View findViewCached(int id) {
        if (viewMap == null) {
            viewMap = new HashMap();
        }

        View view = (View)viewMap.get(id);
        if (view == null) {
            view = findViewById(id);
            viewMap.put(id, view);
        }

        return view;
    }

    @Autowired
    public String skuId = "";

    @Autowired
    public int tagId = -1;

    @Override
    public void onRefresh() {
        this.reloadData();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_all_diary_of_product_detail;
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders scopes the model to this activity, so the same DiaryAllListViewModel
        // is returned again after a configuration change.
        ViewModel requiredViewModel = ViewModelProviders.of(this).get(DiaryAllListViewModel.class);
        Intrinsics.checkNotNullExpressionValue(requiredViewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (BaseViewModel)((DiaryAllListViewModel)requiredViewModel);
    }

    @Override
    public void onItemExposed(Object item, int position) {
        if (item instanceof AllDiaryListEntity) {
            CommonUtils.trackEventWithParam("p_all_diary_diary", "日记ID", ((AllDiaryListEntity)item).getDiary_id());
        }

    }

    /**
     * onRefresh, refreshDiary and a tab click each reach refreshDiaryData(true) through this
     * method.
     */
    public final void reloadData() {
        ((DiaryAllListViewModel) this.getViewModel()).refreshDiaryData(true);
    }

    @Override
    public void onBaseItemMultiClick(int type, int position, Object data) {
        // Type 1101 is a diary click that opens the diary page. Type 1110 is a tag click, where
        // data is used both as an index into tabEntity.entities and as the new selectedTabId.
        if (type == 1101 && data instanceof AllDiaryListEntity) {
            com.blankj.utilcode.util.LogUtils.i(data);
            CommonUtils.trackEventWithParam("p_all_diary_diary_click", "日记ID", ((AllDiaryListEntity)data).getDiary_id());
            // The diary id is turned into text and appended as the diary_id query value on the web
            // app's diary path.
            String diaryId = ((AllDiaryListEntity)data).getDiary_id().toString();
            Intrinsics.checkNotNullParameter(diaryId, "diary_id");
            WebViewActivity.Companion.launch(this, ((ApiUrls.appUrl + "/diary?diary_id=") + diaryId), new HashMap<>(), -1);
        } else if (type == 1110 && data instanceof Integer) {
            // Any tracking failure, such as an index outside tabEntity.entities, is caught so it
            // cannot stop the tab switch and reload below.
            try {
                CommonUtils.trackEventWithParam("p_all_diary_choose_click", "筛选项内容名称", this.tabEntity.entities.get(((Number)data).intValue()).title);
            } catch (Exception e) {
                com.blankj.utilcode.util.LogUtils.e(e);
            }

            ((DiaryAllListViewModel) this.getViewModel()).selectedTabId = ((Number)data).intValue();
            this.reloadData();
        }

    }

    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    public final Items items = new Items();
    public DiaryAdapter itemBinder;
    public FlowLayoutBinder tabViewBinder;
    public TabViewEntity tabEntity = new TabViewEntity(null, 1);
    /**
     * A divider entity whose text comes from a localized string resource; DividerAdapter,
     * registered for CutOffLineEntity, renders such entries.
     */
    public final CutOffLineEntity cutOffLine = new CutOffLineEntity(CommonUtils.getLocalizedString(StringIds.ymyy_product_cut_off_line));

    /**
     * A static entry point that triggers a full reload on the given activity.
     */
    public static final void refreshDiary(AllDiaryOfProductDetailActivity $this) {
        $this.reloadData();
    }

    /**
     * Loads more for the selected tab. The number of pages already loaded follows from the cached
     * list size, and an empty or missing list falls back to a fresh first-page load.
     */
    public static final void loadMoreDiary(AllDiaryOfProductDetailActivity $this) {
        DiaryAllListViewModel $this$apply = (DiaryAllListViewModel) $this.getViewModel();
        List dataList = $this$apply.diaryListMap.get($this$apply.selectedTabId);
        if (dataList == null) {
            dataList = (List)EmptyList.INSTANCE;
        }

        // Next page follows from the number of diaries already loaded for the selected tab
        $this$apply.page = dataList.size() / $this$apply.pageSize + 1;
        // Page 1 means fewer than pageSize diaries are cached for this tab, including none, so the
        // tab is reloaded from the start instead.
        if ($this$apply.page == 1) {
            $this$apply.refreshDiaryData(true);
        } else {
            // loadMoreDiaryData raises page itself before the request.
            $this$apply.page--;
            $this$apply.loadMoreDiaryData();
        }

    }
}
