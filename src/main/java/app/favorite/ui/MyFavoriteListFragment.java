/*
 * Shows the user's favorite posts in a two-column staggered grid inside a pull-to-refresh layout,
 * backed by a MyFavoriteListViewModel. onViewCreated sets a fixed list type on the view model and
 * binds three observers to the view lifecycle. It then starts an automatic refresh and wires
 * pull-down to refresh and pull-up to loadMore through reload. Views are reached through
 * findCachedView, whose id-to-view map is cleared in onDestroyView so a recreated view never
 * receives views from the old hierarchy. The adapter and its items list are created with the
 * fragment and outlive any one view.
 */
package app.favorite.ui;

import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.card.adapter.TalentPostAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.mainpage.division.TopSpaceDecoration;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;

import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.MyFavoriteListViewModel;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

public final class MyFavoriteListFragment extends BaseFragment {
    /**
     * Map from view id to the View found for it; it stays null until findCachedView first runs.
     */
    public HashMap viewCache;
    /**
     * Created once per fragment, so it survives view recreation; each onViewCreated registers the
     * post card binder on it and attaches it to the list again.
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * The list handed to the adapter through setItems; it is the same instance for the fragment's
     * whole life.
     */
    public final Items items = new Items();

    /**
     * Requests the next page through loadMore, not a refresh. onViewCreated wires it as the refresh layout's
     * z(...) listener.
     */
    public static final void reload(MyFavoriteListFragment myFavoriteListFragment) {
        ((MyFavoriteListViewModel) myFavoriteListFragment.getViewModel()).loadMore();
    }

    /**
     * Returns the view with this id from the current view tree, searching once and caching the
     * result. It returns null while the fragment has no view. A null found by findViewById is
     * stored, but it reads back as a miss, so that id is searched again on the next call.
     */
    public View findCachedView(int viewId) {
        // The cache is created lazily, so onDestroyView and clearViewCache must allow for a null map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById;
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            findViewById = view2.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), findViewById);
        } else {
            findViewById = view;
        }
        return findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives view recreation and configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this).get(MyFavoriteListViewModel.class);
        return (BaseViewModel) viewModel;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache drops references to the destroyed view hierarchy; without it,
        // findCachedView would hand the old views to the next onViewCreated.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Starts the same view-model refresh that a pull-down triggers through the refresh listener
     * below.
     */
    @Override
    public void onRefreshStart() {
        ((MyFavoriteListViewModel) getViewModel()).refresh();
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.ymyy_fragment_my_favorite_list_post;
    }

    /**
     * The list type is set before the observers and the refresh are wired, so any request the view
     * model makes already uses it. Observers use getViewLifecycleOwner, so they detach with this
     * view and are added fresh with the next one.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((MyFavoriteListViewModel) getViewModel()).setListType("5");
        ((MyFavoriteListViewModel) getViewModel()).getStatusData().observe(getViewLifecycleOwner(), new FavoriteActivityStateObserver(this));
        ((MyFavoriteListViewModel) getViewModel()).getPostCardList().observe(getViewLifecycleOwner(), new FavoriteFeedObserver(this));
        ((MyFavoriteListViewModel) getViewModel()).getHasMoreData().observe(getViewLifecycleOwner(), new FavoriteActivityLoadObserver(this));
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).autoRefresh();
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                ((MyFavoriteListViewModel) MyFavoriteListFragment.this.getViewModel()).refresh();
            }
        });
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                MyFavoriteListFragment.reload(MyFavoriteListFragment.this);
            }
        });
        // TalentPostAdapter binds each CardHomeTalentPostEntity in items; no other item type gets
        // a binder here.
        FragmentActivity activity = requireActivity();
        this.adapter.register(CardHomeTalentPostEntity.class, new TalentPostAdapter(activity, null));
        // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items
        // between columns to close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).getRecyclerView().addItemDecoration(new TopSpaceDecoration(2));
        // The shared items list is set on the adapter before the adapter is attached to the
        // RecyclerView, so the first layout already uses it.
        this.adapter.setItems(this.items);
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).getRecyclerView().setAdapter(this.adapter);
    }

    /**
     * Does the same clearing as onDestroyView and tolerates a cache that was never created.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
