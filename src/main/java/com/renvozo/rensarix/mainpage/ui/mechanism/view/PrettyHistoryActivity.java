/*
 * Shows a pull-to-refresh, pageable list of pretty-history entries and opens a photo viewer when
 * an entry's photos are tapped. In onCreate the activity registers a PrettyHistoryListViewBinder
 * for PrettyHistoryListEntity rows, gives the refresh layout's RecyclerView a vertical layout, and
 * attaches the adapter. It also sets refresh and load-more listeners and observes the view model's
 * list through PrettyHistoryObserver. The static refresh and loadMore helpers change the view
 * model's page index before asking it to reload or load more.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvozo.rensarix.common.data.PrettyHistoryListEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.data.ProductDetailEntity;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.PrettyHistoryViewModel;

import com.renvozo.yyym.R;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.main.sdk.mainpage.ui.mechanism.binder.PrettyHistoryListViewBinder;
import app.main.sdk.mainpage.ui.mechanism.view.PrettyHistoryLoadMoreListener;
import app.main.sdk.mainpage.ui.mechanism.view.PrettyHistoryObserver;
import app.main.sdk.mainpage.ui.mechanism.view.PrettyHistoryRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class PrettyHistoryActivity extends BaseActivity implements BaseItemMultiClickListener {
    public HashMap _$_findViewCache;
    /**
     * One adapter and one Items list live as long as the activity; onCreate hands this list to the
     * adapter before the adapter is attached to the layout.
     */
    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    public final Items items = new Items();

    /**
     * Looks each view up by id once and reuses it; the map is created on first use. A null result
     * from findViewById is stored too, but because get then returns null, the next call simply
     * searches again.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_activity_pretty_history;
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders scopes the model to this activity, so the same PrettyHistoryViewModel
        // instance is returned across configuration changes. The double cast requires it to be a
        // BaseViewModel.
        ViewModel viewModel = ViewModelProviders.of(this).get(PrettyHistoryViewModel.class);
        return (PrettyHistoryViewModel) ((BaseViewModel) viewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = this.getResources().getString(R.string.ymyy_text_pretty_history);
        this.setTitleText(title);
        // The activity is passed twice to the binder, once as a context and once as the click
        // listener, so row clicks come back to onBaseItemMultiClick.
        this.multiTypeAdapter.register(PrettyHistoryListEntity.class, new PrettyHistoryListViewBinder(this, this));
        // false means items are not laid out in reverse.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((YmyyRefreshLayout) this._$_findCachedViewById(R.id.mRvPretty)).getRecyclerView().setLayoutManager(layoutManager);
        // The items list is set on the adapter before the adapter is attached to the refresh
        // layout below.
        this.multiTypeAdapter.setItems(this.items);
        ((YmyyRefreshLayout) this._$_findCachedViewById(R.id.mRvPretty)).autoRefresh(1000, 250, 2.0F, false);
        ((YmyyRefreshLayout) this._$_findCachedViewById(R.id.mRvPretty)).setOnRefreshListener(new PrettyHistoryRefreshListener(this));
        ((YmyyRefreshLayout) this._$_findCachedViewById(R.id.mRvPretty)).setOnLoadMoreListener(new PrettyHistoryLoadMoreListener(this));
        ((YmyyRefreshLayout) this._$_findCachedViewById(R.id.mRvPretty)).setAdapter(this.multiTypeAdapter);
        ((PrettyHistoryViewModel) this.getViewModel()).getPrettyDataList().observe(this, new PrettyHistoryObserver<>(this));
    }

    @Override
    public void onBaseItemMultiClick(int type, int position, Object data) {
        // Only click type 1103 is handled; every other type is ignored.
        if (type == 1103) {
            if (data == null) {
                return;
            }

            // The data must be an ArrayList, or this cast throws ClassCastException. Its elements
            // are sent as strings, so the binder is expected to pass image strings.
            ArrayList photoList = (ArrayList) data;
            // The product sent to the viewer is built from fixed literal values, so every click
            // sends the same product whatever row was tapped.
            ProductDetailEntity pro = new ProductDetailEntity("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1606819315775&di=de0d91c9964eff7cf434b2db0c77ce86&imgtype=0&src=http%3A%2F%2Fa3.att.hudong.com%2F55%2F22%2F20300000929429130630222900050.jpg", "牙齿矫正 迎新钜惠来袭，星辰隐形矫正，青禾隐形矫正", (double) 18900, 109, "11");
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putStringArrayListExtra("KEY_PHOTO_LIST", photoList);
            // The clicked position becomes the starting index in the photo list. For example,
            // position 2 opens the viewer on the third photo.
            intent.putExtra("KEY_CURRENT_INDEX_OF_LIST", position);
            intent.putExtra("KEY_PAGE_TYPE", 2);
            intent.putExtra("KEY_PRODUCT_MESSAGE", pro);
            this.startActivity(intent);
        }
    }

    /**
     * Static and taking the activity as an argument, so code holding only an activity reference
     * can trigger paging.
     */
    public static final void loadMore(PrettyHistoryActivity activity) {
        PrettyHistoryViewModel pr = (PrettyHistoryViewModel) activity.getViewModel();
        // Advances the stored page index by one before requesting more, for example from 3 to 4.
        // Nothing here caps how far it can go.
        pr.setPageIndex(pr.getPageIndex() + 1);
        pr.loadMorePrettyPic();
    }

    public static final void refresh(PrettyHistoryActivity activity) {
        PrettyHistoryViewModel pr = (PrettyHistoryViewModel) activity.getViewModel();
        // Resets paging to the first page before reloading, so a later loadMore continues from
        // page 2.
        pr.setPageIndex(1);
        pr.refreshPrettyPic();
    }
}
