/*
 * Shows a two-column staggered list of cards for the page type in the fragment's arguments and
 * loads it through UserRelationViewModel. onViewCreated first builds the list and then registers
 * the view model observers. RefreshStateObserver, LoadingObserver and ListObserver send results
 * back into the refresh layout and adapter, and LoadMoreListener asks for more data through
 * requestData. Exposure tracking waits for exposureReady, and views are looked up through an id
 * cache that is cleared when the view goes away.
 */
package userhome.observer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.card.adapter.CardAdapter;
import app.ids.ViewIds;
import app.common.util2.CommonUtils;

import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.youyanapp.ui.app.userhome.viewmodel.UserRelationViewModel;
import com.renvozo.yyym.R;

import androidx.lifecycle.ViewModelProviders;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UserRelationFragment extends BaseFragment {
    /**
     * Null until initRecyclerView sets it; ListObserver needs it set.
     */
    public CardAdapter adapter;
    /**
     * False until TabSelectListener first selects this page.
     */
    public boolean exposureReady;
    /**
     * Lazily created cache from id to view, cleared by onDestroyView and clearViewCache so views from an old
     * view tree are not returned.
     */
    public HashMap viewCache77;
    /**
     * Items exposed before exposureReady; TabSelectListener tracks them and clears the list.
     */
    public List<Object> pendingExposures = new ArrayList();

    /**
     * Needs an attached activity and a created refresh layout. A null activity ends in a throw,
     * which onViewCreated catches.
     */
    public static final void initRecyclerView(UserRelationFragment userRelationFragment) {
        FragmentActivity activity = userRelationFragment.getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            userRelationFragment.adapter = new CardAdapter(activity);
            // findCachedView returns null when the fragment has no view, and the call on it then
            // throws.
            RecyclerView recyclerView = ((YmyyRefreshLayout) userRelationFragment.findCachedView(ViewIds.mRefreshLayout)).getRecyclerView();
            // Two columns, scrolling vertically.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // With GAP_HANDLING_NONE the manager won't move items on its own to fill gaps between
            // columns.
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            CardAdapter cardAdapter = userRelationFragment.adapter;
            // Pull-to-refresh is turned off, so new data comes only from the load-more gesture and
            // the first request below.
            if (cardAdapter != null) {
                cardAdapter.displayMode = 2;
                ((YmyyRefreshLayout) userRelationFragment.findCachedView(ViewIds.mRefreshLayout)).setAdapter(cardAdapter);
                ((YmyyRefreshLayout) userRelationFragment.findCachedView(ViewIds.mRefreshLayout)).setEnableRefresh(false);
                ((YmyyRefreshLayout) userRelationFragment.findCachedView(ViewIds.mRefreshLayout)).setOnLoadMoreListener(new LoadMoreListener(userRelationFragment));
                ((YmyyRefreshLayout) userRelationFragment.findCachedView(ViewIds.mRefreshLayout)).getRecyclerView().setCollapse(true);
                ((YmyyRefreshLayout) userRelationFragment.findCachedView(ViewIds.mRefreshLayout)).getRecyclerView().setOnItemExposureListener(new ExposureListener(userRelationFragment));
                // Change animations are turned off by both casts; DefaultItemAnimator extends
                // SimpleItemAnimator, so the second cast also covers the first case.
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                if (!(itemAnimator instanceof DefaultItemAnimator)) {
                    itemAnimator = null;
                }
                DefaultItemAnimator mVar = (DefaultItemAnimator) itemAnimator;
                if (mVar != null) {
                    mVar.setSupportsChangeAnimations(false);
                }
                RecyclerView.ItemAnimator itemAnimator2 = recyclerView.getItemAnimator();
                if (!(itemAnimator2 instanceof SimpleItemAnimator)) {
                    itemAnimator2 = null;
                }
                SimpleItemAnimator g0Var = (SimpleItemAnimator) itemAnimator2;
                if (g0Var != null) {
                    g0Var.setSupportsChangeAnimations(false);
                }
                // A change duration of 0 makes item updates redraw at once without a crossfade.
                RecyclerView.ItemAnimator itemAnimator3 = recyclerView.getItemAnimator();
                if (itemAnimator3 != null) {
                    itemAnimator3.setChangeDuration(0L);
                }
                // The scroll listener shares the grid's layout manager.
                recyclerView.addOnScrollListener(new ScrollLoadListener(staggeredGridLayoutManager));
                // The first request goes out only after the adapter and listeners exist, and
                // before onViewCreated registers the view model observers.
                userRelationFragment.requestData();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * The fragment is the lifecycle owner, so LiveData sends values only while the fragment is at
     * least started.
     */
    public static final void observeViewModel(UserRelationFragment userRelationFragment) {
        ((UserRelationViewModel) userRelationFragment.getViewModel()).getStatusData().observe(userRelationFragment, new RefreshStateObserver<>(userRelationFragment));
        ((UserRelationViewModel) userRelationFragment.getViewModel()).isFinished().observe(userRelationFragment, new LoadingObserver<>(userRelationFragment));
        ((UserRelationViewModel) userRelationFragment.getViewModel()).getDataList().observe(userRelationFragment, new ListObserver<>(userRelationFragment));
    }

    /**
     * Static entry point that LoadMoreListener uses to reach requestData.
     */
    public static final void refreshData(UserRelationFragment userRelationFragment) {
        userRelationFragment.requestData();
    }

    /**
     * A miss looks the id up in the current view and stores the result; if findViewById gives
     * null, the stored null counts as a miss next time and the lookup runs again.
     */
    public View findCachedView(int viewId) {
        View view;
        // When the view is null nothing is cached and null is returned, so callers that cast and use the
        // result need a created view.
        if (this.viewCache77 == null) {
            this.viewCache77 = new HashMap();
        }
        HashMap hashMap = this.viewCache77;
        View view2 = (View) hashMap.get(Integer.valueOf(viewId));
        if (view2 == null) {
            View view3 = getView();
            if (view3 != null) {
                view = view3.findViewById(viewId);
                hashMap.put(Integer.valueOf(viewId), view);
                return view;
            }
            return null;
        }
        return view2;
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // comes back while the fragment lives.
        ViewModel viewModel = ViewModelProviders.of(this).get(UserRelationViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (UserRelationViewModel) viewModel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache77;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getContentLayoutId() {
        // The layout that BaseFragment inflates for this fragment.
        return R.layout.fragment_user_like;
    }

    @Override // com.renvozo.rensarix.core.ui.BaseFragment
    public void onRefreshStart() {
        requestData();
    }

    /**
     * Missing arguments, or any page type other than 11 or 12, make no request.
     */
    public final void requestData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // page type 11 loads liked items, 12 loads issued items
            int i = bundle.getInt("INTENT_KEY_PAGE_TYPE");
            if (i == 11) {
                UserRelationViewModel viewModel = (UserRelationViewModel) getViewModel();
                // A null view model ends in a NullPointerException.
                if (viewModel == null) {
                    throw null;
                }
                viewModel.launchLike();
            } else if (i == 12) {
                UserRelationViewModel viewModel = (UserRelationViewModel) getViewModel();
                if (viewModel == null) {
                    throw null;
                }
                viewModel.launchIssue();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Both steps share one try, so if the list setup throws, for example without an activity,
        // the observers are not registered and the error is only logged.
        try {
            initRecyclerView(this);
            observeViewModel(this);
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e(e);
        }
    }

    public void clearViewCache() {
        // Same clearing as in onDestroyView, so stale views are not served after the view is rebuilt.
        HashMap hashMap = this.viewCache77;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
