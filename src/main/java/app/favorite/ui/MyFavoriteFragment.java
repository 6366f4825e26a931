/*
 * Shows one favorites tab as a paged list of cards. The tab id read from the fragment's arguments
 * becomes the list type of a MyFavoriteListViewModel. onViewCreated connects three observers (load
 * state, card pages and the more-data flag) to that view model, sets up the refresh layout so that
 * pull-to-refresh calls refresh and load-more calls loadMore, and creates the CardAdapter last.
 * Views are looked up through findCachedView, whose map from id to view is emptied when the view
 * is destroyed.
 */
package app.favorite.ui;

import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.MyFavoriteListViewModel;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.card.adapter.CardAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import androidx.lifecycle.ViewModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MyFavoriteFragment extends BaseFragment implements BaseItemMultiClickListener, YmyyExploreRecyclerView.OnItemExposureListener {
    /**
     * Read by the card-list observer through getAdapter2 on every delivered page.
     */
    public CardAdapter mAdapter;
    /**
     * Comes from the "tab_id" argument and is handed to the view model as its list type; it is
     * null when no arguments were set.
     */
    public String tabId;
    /**
     * Created on the first lookup, keyed by view id, and cleared in onDestroyView and
     * clearViewCache.
     */
    public HashMap viewCache;

    /**
     * mAdapter is assigned only near the end of onViewCreated. Calling this before then reaches the throw
     * below.
     */
    public static final CardAdapter getAdapter2(MyFavoriteFragment myFavoriteFragment) {
        CardAdapter cardAdapter = myFavoriteFragment.mAdapter;
        if (cardAdapter != null) {
            return cardAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    /**
     * Called by the load-more listener to ask the view model for the next page.
     */
    public static final void loadNextPage(MyFavoriteFragment myFavoriteFragment) {
        ((MyFavoriteListViewModel) myFavoriteFragment.getViewModel()).loadMore();
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        // On a miss, the current root view is searched and the result is cached. A null result is
        // cached too, but the next lookup reads that null back as a miss and searches again.
        if (view == null) {
            View view2 = getView();
            // Before the view exists or after it is destroyed there is no root view, so the lookup
            // returns null and caches nothing.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        // With no bundle, tabId stays null, and so does listType in onViewCreated.
        this.tabId = bundle2 != null ? bundle2.getString("tab_id") : null;
    }

    @Override
    public BaseViewModel createViewModel() {
        // The provider is scoped to this fragment, so later calls get the same
        // MyFavoriteListViewModel instance.
        ViewModel viewModel = ViewModelProviders.of(this).get(MyFavoriteListViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (MyFavoriteListViewModel) (BaseViewModel) viewModel;
    }

    @Override
    public void onDestroyView() {
        // The cached views belong to the destroyed hierarchy; clearing the map keeps a recreated
        // view from being served stale entries.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.ymyy_fragment_my_favorite_list;
    }

    /**
     * Card clicks are ignored in this fragment.
     */
    @Override
    public void onBaseItemMultiClick(int i, int i2, Object obj) {
    }

    /**
     * Exposure callbacks are registered at the end of onViewCreated, but they are not acted on
     * here.
     */
    @Override // com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView.OnItemExposureListener
    public void onItemExposed(Object obj, int i) {
    }

    /**
     * This goes through the same view model refresh as pull-to-refresh.
     */
    @Override
    public void onRefreshStart() {
        ((MyFavoriteListViewModel) getViewModel()).refresh();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The view model receives this tab's id before autoRefresh below can start a load, and the
        // observers are attached to the view's lifecycle so they stop with the view.
        Intrinsics.checkNotNullParameter(view, "view");
        ((MyFavoriteListViewModel) getViewModel()).setListType(this.tabId);
        ((MyFavoriteListViewModel) getViewModel()).getStatusData().observe(getViewLifecycleOwner(), new FavoriteStateObserver<>(this));
        ((MyFavoriteListViewModel) getViewModel()).getCardList().observe(getViewLifecycleOwner(), new FavoriteListObserver<>(this));
        ((MyFavoriteListViewModel) getViewModel()).getHasMoreData().observe(getViewLifecycleOwner(), new FavoriteLoadCompleteObserver<>(this));
        // getActivity may return null here, while requireActivity below throws instead when the
        // fragment is detached.
        FragmentActivity activity = getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).getRecyclerView().setLayoutManager(linearLayoutManager);
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).autoRefresh();
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).setOnRefreshListener(new OnRefreshListener() {
            // Pull-to-refresh reloads from the first page through the view model.
            @Override
            public final void onRefresh(RefreshLayout refreshLayout) {
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                ((MyFavoriteListViewModel) MyFavoriteFragment.this.getViewModel()).refresh();
            }
        });
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).setOnLoadMoreListener(new OnLoadMoreListener() {
            // Load-more asks the view model for the next page through loadNextPage.
            @Override
            public final void onLoadMore(RefreshLayout refreshLayout) {
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                MyFavoriteFragment.loadNextPage(MyFavoriteFragment.this);
            }
        });
        FragmentActivity w1 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(w1, "requireActivity()");
        // The adapter is created only after the observers are attached; getAdapter2 throws if the
        // card-list observer fires before this assignment.
        this.mAdapter = new CardAdapter(w1);
        // The adapter is installed, and the list reports item exposure to this fragment.
        YmyyRefreshLayout ymyyRefreshLayout = (YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite);
        CardAdapter cardAdapter = this.mAdapter;
        if (cardAdapter != null) {
            ymyyRefreshLayout.setAdapter(cardAdapter);
            ((YmyyRefreshLayout) findCachedView(ViewIds.mRvMyFavorite)).getRecyclerView().setOnItemExposureListener(this);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
