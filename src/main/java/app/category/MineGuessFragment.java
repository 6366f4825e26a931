/*
 * Shows a two-column grid of guessed items inside a refresh layout and connects it to the view
 * model's paging. onViewCreated first builds the adapter and grid through setupGuessList, then
 * observes the view model's status with MineRefreshObserver, and finally hands the adapter and
 * refresh layout to the paging manager. An exception anywhere in this setup is only logged, and
 * the steps after it are skipped. Views come from a lazily filled id-to-view cache that is emptied
 * when the view is destroyed.
 */
package app.category;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import card.listener.CardAdapter;

import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.paging.PagingManager;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.youyanapp.ui.main.viewmodel.MineGoodsViewModel;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 我的-猜你喜欢
 */
public final class MineGuessFragment extends BaseFragment {
    /**
     * Created by setupGuessList during onViewCreated and null before then. The paging step needs
     * it.
     */
    public CardAdapter guessAdapter;
    /**
     * Lazily created cache from view id to view. onDestroyView and clearFindViewByIdCache clear it so later
     * lookups search again.
     */
    public HashMap viewCache79;

    public MineGuessFragment() {
    }

    @Override
    public int getContentLayoutId() {
        return com.renvozo.yyym.R.layout.fragment_mine_guess_your_like;
    }

    @Override
    public void onDestroyView() {
        // The cache is emptied after super so that views from the destroyed tree are not handed
        // out once a new view exists.
        super.onDestroyView();
        HashMap cache = viewCache79;
        if (cache != null) {
            cache.clear();
        }

    }

    public View findCachedViewById(int id) {
        if (viewCache79 == null) {
            viewCache79 = new HashMap();
        }

        View view;
        View root;
        view = (View) viewCache79.get(id);
        if (view == null) {
            root = getView();
            // With no view, the result is null and nothing is cached, so a later call retries the
            // lookup.
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(id);

                // A null result is stored as well, yet the null check above reads it as a miss, so
                // the next call looks again.
                viewCache79.put(id, view);
            }
        }

        return view;
    }

    /**
     * 初期化
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        try {
            // Must run first because it creates guessAdapter, which the paging step below uses.
            setupGuessList(this);
            ((MineGoodsViewModel) getViewModel()).getStatusData().observe(getViewLifecycleOwner(),
                    new MineRefreshObserver<>(this));
            if (guessAdapter == null) {
                return;
            }
            PagingManager pagingManager = ((MineGoodsViewModel) this.getViewModel()).getPagingManager();
            CardAdapter adapter = guessAdapter;
            if (adapter != null) {
                // Gives the view model's paging manager both this adapter and the refresh layout
                // found through the cache.
                pagingManager.bindPaging(adapter, (YmyyRefreshLayout) findCachedViewById(ViewIds.mRefreshLayout));
            } else {
                Intrinsics.throwNpe();
            }

        } catch (Exception exception) {
            // Any failure above, including a missing view, is only logged, and the steps after the
            // failing one do not run.
            LogUtils.e(exception);
        }

    }

    /**
     * Creates the adapter, sets a two-span grid layout, attaches the adapter, turns off refresh,
     * enables collapse on the list and sets an ExposureListener for item exposure. It needs the
     * fragment's view to exist, because each view is found through the cache.
     */
    public static final void setupGuessList(MineGuessFragment fragment) {
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        fragment.guessAdapter = new CardAdapter(context, null, 2);

        RecyclerView recyclerView = ((YmyyRefreshLayout) fragment.findCachedViewById(ViewIds.mRefreshLayout)).getRecyclerView();
        FragmentActivity activity = fragment.getActivity();
        // A span count of 2 puts two cards in each row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        YmyyRefreshLayout refreshLayout = (YmyyRefreshLayout) fragment.findCachedViewById(ViewIds.mRefreshLayout);
        CardAdapter adapter = fragment.guessAdapter;
        if (adapter != null) {
            refreshLayout.setAdapter(adapter);
            ((YmyyRefreshLayout) fragment.findCachedViewById(ViewIds.mRefreshLayout)).setEnableRefresh(false);
            ((YmyyRefreshLayout) fragment.findCachedViewById(ViewIds.mRefreshLayout)).getRecyclerView().setCollapse(true);
            ((YmyyRefreshLayout) fragment.findCachedViewById(ViewIds.mRefreshLayout)).getRecyclerView().setOnItemExposureListener(new ExposureListener());
        } else {
            Intrinsics.throwNpe();
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this).get(MineGoodsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (BaseViewModel) ((MineGoodsViewModel) viewModel);
    }

    /**
     * Empties the view cache so that later lookups search the view tree again.
     */
    public void clearFindViewByIdCache() {
        HashMap cache = viewCache79;
        if (cache != null) {
            cache.clear();
        }

    }
}
