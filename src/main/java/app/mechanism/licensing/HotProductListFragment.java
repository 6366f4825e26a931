/*
 * Shows a two-column, paged grid of hot products in a refresh layout, backed by
 * HotProductListViewModel. onCreate copies the tab, organization and doctor ids from the arguments
 * into the view model and subscribes observers. onViewCreated registers one binder per product
 * card type, wires pull-to-refresh and load-more, and starts a refresh. Refreshing sets the view
 * model's currentPage to 1, while loading more increments it first. The shared items list is what
 * the adapter displays, and taps on cards route to the card's url.
 */
package app.mechanism.licensing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;
import com.renvozo.rensarix.common.data.card.CardVerticalProductEntity;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.HotProductListViewModel;
import androidx.lifecycle.ViewModelProviders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.R;
import app.card.adapter.HomeProductBinder;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.mainpage.cards.HotProductAdapter;
import app.common.util2.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

public final class HotProductListFragment extends BaseFragment implements BaseItemMultiClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the view model keeps whatever ids it already had.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ((HotProductListViewModel) getViewModel()).tabId = String.valueOf(arguments.getString("tab_id"));
            HotProductListViewModel orgViewModel = (HotProductListViewModel) getViewModel();
            // A missing org_id becomes "null" with length 4, so it still passes the check below
            // and clears docId.
            String orgId = String.valueOf(arguments.getString("org_id"));
            // An organization id replaces any doctor id
            if (orgId.length() > 0) {
                orgViewModel.docId = "";
            }
            orgViewModel.orgId = orgId;
            HotProductListViewModel docViewModel = (HotProductListViewModel) getViewModel();
            // doc_id is applied last, so the doctor id wins when both are given. For example,
            // org_id "5" with doc_id "9" ends as orgId "" and docId "9". Missing both ends as
            // orgId "" and docId "null".
            String docId = String.valueOf(arguments.getString("doc_id"));
            // A doctor id replaces any organization id
            if (docId.length() > 0) {
                docViewModel.orgId = "";
            }
            docViewModel.docId = docId;
            TextUtils.isEmpty(((HotProductListViewModel) getViewModel()).docId);
        }

        ((HotProductListViewModel) getViewModel()).getStatusData().observe(this, new HotProductRefreshObserver<>(this));
        ((HotProductListViewModel) getViewModel()).getCurrentPageEntityData().observe(this, new CardFeedObserver<>(this));
        ((HotProductListViewModel) getViewModel()).getHasMoreData().observe(this, new HotProductLoadObserver<>(this));
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders scopes the view model to this fragment, so the same instance survives
        // configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this).get(HotProductListViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (HotProductListViewModel) (BaseViewModel) viewModel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so clearing them makes findCachedView
        // look them up again in the next view.
        HashMap hashMap = this.viewCache58;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.ymyy_fragment_hot_product_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity requireActivity1 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity1, "requireActivity()");
        // The binders need the hosting activity, so they are built here, where requireActivity
        // throws if the fragment is detached. The product adapter also gets this fragment as its
        // multi-click listener.
        this.verticalProductBinder = new HotProductAdapter(requireActivity1, this);
        FragmentActivity requireActivity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
        this.homeProductBinder = new HomeProductBinder(requireActivity2);
        MultiTypeAdapter multiTypeAdapter2 = this.multiTypeAdapter;
        HotProductAdapter verticalProductBinder1 = this.verticalProductBinder;
        // Both binders were just assigned, so the throwing branches below are reached only if one
        // of them is null.
        if (verticalProductBinder1 != null) {
            // Each item class is drawn by its own binder: CardVerticalProductEntity by the product
            // adapter and CardHomeProductEntity by the home product binder.
            multiTypeAdapter2.register(CardVerticalProductEntity.class, verticalProductBinder1);
            MultiTypeAdapter multiTypeAdapter = this.multiTypeAdapter;
            HomeProductBinder homeProductBinder1 = this.homeProductBinder;
            if (homeProductBinder1 != null) {
                multiTypeAdapter.register(CardHomeProductEntity.class, homeProductBinder1);
                FragmentActivity activity = getActivity();
                // Two items per row.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
                ((YmyyRefreshLayout) findCachedView(R.id.mRvHotProduct)).getRecyclerView().setLayoutManager(layoutManager);
                // The adapter shares the fragment's items list, so changes made to items appear
                // once the adapter is notified.
                this.multiTypeAdapter.setItems(this.items);
                ((YmyyRefreshLayout) findCachedView(R.id.mRvHotProduct)).autoRefresh();
                ((YmyyRefreshLayout) findCachedView(R.id.mRvHotProduct)).setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                    @Override
                    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Pull-to-refresh restarts at page 1 through refreshProductList.
                        HotProductListFragment.pullRefresh(HotProductListFragment.this);
                    }
                });
                ((YmyyRefreshLayout) findCachedView(R.id.mRvHotProduct)).setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                    @Override
                    public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Load-more advances currentPage before requesting the next page.
                        HotProductListFragment.loadMore(HotProductListFragment.this);
                    }
                });
                ((YmyyRefreshLayout) findCachedView(R.id.mRvHotProduct)).setAdapter(this.multiTypeAdapter);
                return;
            }
            // Reached only when homeProductBinder is null.
            Intrinsics.throwNpe();
            throw null;
        }
        // Reached only when verticalProductBinder is null.
        Intrinsics.throwUninitializedPropertyAccessException("mItemViewBinder");
        throw null;
    }

    @Override
    public void onRefreshStart() {
        // Handled the same as a pull-to-refresh: the page is reset to 1 and the list is reloaded.
        refreshProductList();
    }

    @Override
    public void onFragmentVisible() {
        // Skipped while there is no view, because findCachedView then returns null.
        if ((YmyyRefreshLayout) findCachedView(R.id.mRvHotProduct) != null) {
            SmartRefreshLayout layout = (YmyyRefreshLayout) findCachedView(R.id.mRvHotProduct);
            // Refreshes after 100 ms with the layout's own rebound duration and drag rate.
            layout.autoRefresh(100);
            // Exceptions while scrolling back to the first item are caught and logged instead of
            // propagating.
            try {
                RecyclerView.LayoutManager layoutManager = ((YmyyRefreshLayout) findCachedView(R.id.mRvHotProduct)).getRecyclerView().getLayoutManager();
                if (layoutManager != null) {
                    // Moving back to the first item puts the top of the list in view for the
                    // refreshed first page.
                    layoutManager.scrollToPosition(0);
                }
            } catch (Exception e) {
                com.blankj.utilcode.util.LogUtils.e(e);
            }
        }
    }

    /**
     * Static entry point used by the refresh listener; it does the same as calling
     * refreshProductList on the fragment.
     */
    public static final void pullRefresh(HotProductListFragment hotProductListFragment) {
        hotProductListFragment.refreshProductList();
    }

    /**
     * Increments currentPage before the request, so the first load-more after a refresh asks for
     * page 2.
     */
    public static final void loadMore(HotProductListFragment hotProductListFragment) {
        HotProductListViewModel viewModel = (HotProductListViewModel) hotProductListFragment.getViewModel();
        viewModel.currentPage++;
        viewModel.loadMoreHotProductList();
    }

    public final void refreshProductList() {
        HotProductListViewModel viewModel = (HotProductListViewModel) getViewModel();
        // The page is reset to 1 before the request, so the view model fetches the first page.
        viewModel.currentPage = 1;
        viewModel.refreshHotProductList();
    }

    @Override
    public void onBaseItemMultiClick(int clickType, int position, Object payload) {
        // Only click type 1100 is handled, and other types are ignored. position indexes items
        // directly, so it must be a valid index into the current list.
        if (clickType == 1100) {
            Object item = this.items.get(position);
            // Both card types follow the same steps: log the item, route only when its url is
            // non-empty, then track the click even if nothing was routed.
            if (item instanceof CardVerticalProductEntity) {
                com.blankj.utilcode.util.LogUtils.i(item.toString());
                CardVerticalProductEntity cardVerticalProductEntity = (CardVerticalProductEntity) item;
                if (!TextUtils.isEmpty(cardVerticalProductEntity.getUrl())) {
                    PageRouter pageRouter = PageRouter.INSTANCE;
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    PageRouter.INSTANCE.routeToPage(requireContext, cardVerticalProductEntity.getUrl());
                }
                cardVerticalProductEntity.trackClickEvent();
            } else if (item instanceof CardHomeProductEntity) {
                com.blankj.utilcode.util.LogUtils.i(item.toString());
                CardHomeProductEntity cardHomeProductEntity = (CardHomeProductEntity) item;
                if (!TextUtils.isEmpty(cardHomeProductEntity.getUrl())) {
                    PageRouter pageRouter2 = PageRouter.INSTANCE;
                    Context requireContext2 = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    PageRouter.INSTANCE.routeToPage(requireContext2, cardHomeProductEntity.getUrl());
                }
                cardHomeProductEntity.trackClickEvent();
            }
        }
    }

    /**
     * Lives as long as the fragment; the binders are registered on it in each onViewCreated.
     */
    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * Item list shared with multiTypeAdapter and shown in the grid.
     */
    public final Items items = new Items();
    /**
     * Created lazily by findCachedView and cleared whenever the view is destroyed.
     */
    public HashMap viewCache58;
    /**
     * Set in onViewCreated and null before that.
     */
    public HotProductAdapter verticalProductBinder;
    public HomeProductBinder homeProductBinder;

    /**
     * Clears the same cache as onDestroyView, but without calling the superclass.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache58;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A cached non-null view is returned directly; otherwise the id is looked up in the current
     * view and stored. When the fragment has no view yet, null is returned and nothing is cached.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache58 == null) {
            this.viewCache58 = new HashMap<>();
        }
        View view = (View) this.viewCache58.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(viewId);
        // A null lookup result is stored too, but it counts as a miss on the next call and is
        // looked up again.
        this.viewCache58.put(Integer.valueOf(viewId), view);
        return view;
    }
}
