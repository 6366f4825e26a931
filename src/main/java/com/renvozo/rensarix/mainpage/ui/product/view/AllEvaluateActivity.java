/*
 * Sets up the evaluation list in onCreate. It reads the spu, sku and tag extras into
 * EvaluateListViewModel and registers a tag row binder and an evaluation row binder on one adapter
 * bound to items. It then attaches the refresh and load-more listeners and four observers, and
 * asks only for the tags. The listener classes are handed this activity and reach it through the
 * two static helpers. Row clicks from both binders come back to onBaseItemMultiClick, where a tag
 * click changes the view model's tab and reloads. findViewCached keeps each view it finds in
 * viewMap, a map from view id to view created on first use.
 */
package com.renvozo.rensarix.mainpage.ui.product.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.EvaluateListEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.PhotoViewActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateDetailActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.EvaluateListViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.util2.CommonUtils;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;
import app.item.adapter.EvaluateListBinder;
import app.item.adapter.FlowLayoutBinder;
import app.mainpage.product.callback.AllEvaluateListObserver;
import app.mainpage.product.callback.AllEvaluateLoadMoreListener;
import app.mainpage.product.callback.AllEvaluateLoadStateObserver;
import app.mainpage.product.callback.AllEvaluatePageObserver;
import app.mainpage.product.callback.AllEvaluateRefreshListener;
import app.mainpage.product.callback.AllEvaluateRefreshObserver;
import common.tab.entity.TabViewEntity;

/**
 * Lists every evaluation of one SPU/SKU under a row of filter tags; started by the web page route
 * "pro_eval_list" with the extras KEY_SPU_ID, KEY_SKU_ID and KEY_TAG_ID (-1: the first tag).
 * The tags come first; their observer then loads the selected tag's first page.
 */
public final class AllEvaluateActivity extends CommonBaseActivity implements BaseItemMultiClickListener {

    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    public final Items items = new Items();
    public FlowLayoutBinder tabViewBinder;
    public TabViewEntity tabEntity = new TabViewEntity(null, 1);
    public HashMap viewMap;

    @Override
    public int getLayoutId() {
        return app.R.layout.ymyy_activity_all_evaluate;
    }

    @Override
    public BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(EvaluateListViewModel.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleText(getString(StringIds.ymyy_text_all_evaluate));
        EvaluateListViewModel model = (EvaluateListViewModel) getViewModel();
        String spuId = getIntent().getStringExtra("KEY_SPU_ID");
        String skuId = getIntent().getStringExtra("KEY_SKU_ID");
        // Missing extras become empty strings, so the view model's ids are never null.
        model.setSpuId(spuId == null ? "" : spuId);
        model.setProductId(skuId == null ? "" : skuId);
        // Stays -1 when the extra is missing.
        model.setCurrentTabId(getIntent().getIntExtra("KEY_TAG_ID", -1));

        // The binder is built after the tab id is set, so it receives the id from the intent, or
        // -1.
        this.tabViewBinder = new FlowLayoutBinder(this, this, model.getCurrentTabId());
        this.adapter.register(TabViewEntity.class, this.tabViewBinder);
        this.adapter.register(EvaluateListEntity.class, new EvaluateListBinder(this, this));
        this.adapter.setItems(this.items);
        YmyyRefreshLayout list = (YmyyRefreshLayout) findViewCached(ViewIds.mRvEvaluate);
        list.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        list.setOnRefreshListener(new AllEvaluateRefreshListener(this));
        list.setOnLoadMoreListener(new AllEvaluateLoadMoreListener(this));
        list.setAdapter(this.adapter);

        model.getStatusData().observe(this, new AllEvaluateLoadStateObserver<>(this));
        model.getTabsEntity().observe(this, new AllEvaluateListObserver<>(this));
        model.getEvaluateDataEntity().observe(this, new AllEvaluatePageObserver<>(this));
        model.getHasMoreData().observe(this, new AllEvaluateRefreshObserver<>(this));
        // Only the tags are requested here.
        model.requireEvaluateTab();
    }

    @Override
    public View findViewCached(int id) {
        if (viewMap == null) {
            viewMap = new HashMap();
        }
        // A lookup that found nothing stores null. The next call for that id searches the layout
        // again instead of returning a cached miss.
        View view = (View) viewMap.get(id);
        if (view == null) {
            view = findViewById(id);
            viewMap.put(id, view);
        }
        return view;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the evaluations only, not the tags.
        reloadEvaluates();
    }

    /** Reloads the selected tag's evaluations from page 1. */
    public final void reloadEvaluates() {
        ((EvaluateListViewModel) getViewModel()).refreshEvaluateData(true);
    }

    /**
     * A static entry point for the refresh listener class, which holds the activity.
     */
    public static final void refreshEvaluates(AllEvaluateActivity activity) {
        activity.reloadEvaluates();
    }

    /** The view model steps the page back itself when the request fails. */
    public static final void loadMoreEvaluates(AllEvaluateActivity activity) {
        EvaluateListViewModel model = (EvaluateListViewModel) activity.getViewModel();
        // The page index is raised before the request, so the request fetches the next page, for
        // example page 2 after page 1.
        model.setPageIndex(model.getPageIndex() + 1);
        model.loadMoreEvaluateData();
    }

    /**
     * 1108: an evaluation opens its detail; 1109: one of its pictures opens the photo viewer on
     * all of them; 1110: a tag shows its evaluations.
     */
    @Override
    public void onBaseItemMultiClick(int type, int position, Object data) {
        EvaluateListViewModel model = (EvaluateListViewModel) getViewModel();
        if (type == 1108 && data instanceof EvaluateListEntity) {
            // The tab id goes as a string, and the remark id comes from the clicked row.
            OrderEvaluateDetailActivity.openCommentDetail(this, model.getSpuId(), model.getProductId(),
                    String.valueOf(model.getCurrentTabId()), ((EvaluateListEntity) data).getRemark_id());
        } else if (type == 1109 && data instanceof ArrayList) {
            // The click position and the whole picture list go to the photo viewer.
            PhotoViewActivity.Launcher.start(this, position, (ArrayList<String>) data, true);
        } else if (type == 1110 && data instanceof Integer) {
            // The new tab is stored before the reload so that the reload fetches that tab's
            // evaluations. The tag list itself is not requested again.
            model.setCurrentTabId((Integer) data);
            reloadEvaluates();
        }
    }
}
