/*
 * Shows one category feed as a two-column staggered card grid. onCreate copies the site_id and
 * tab_id arguments into this fragment's CategoryDetailsViewModel. onViewCreated then builds four
 * card binders, registers each one for its entity class in a single MultiTypeAdapter, and hands
 * that adapter and the refresh layout to the view model's paging manager. findCachedView keeps
 * view lookups by id, and onDestroyView clears that cache so a recreated view never gets
 * references from the old one.
 */
package app.search.details;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.card.adapter.AdvertItemBinder;
import app.card.adapter.DiaryCardAdapter;
import app.card.adapter.HomeProductBinder;
import app.card.adapter.TalentPostAdapter;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import androidx.lifecycle.ViewModelProviders;

import com.renvozo.rensarix.common.data.card.CardHomeAdvertEntity;
import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity;
import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.search.model.CategoryDetailsViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CategoryFeedFragment extends BaseFragment {

    /**
     * The binders are created in onViewCreated, so they are null until the view exists.
     */
    public DiaryCardAdapter diaryBinder;
    public HomeProductBinder productBinder;

    public TalentPostAdapter talentPostBinder;

    public AdvertItemBinder thirdAdvertBinder;
    /**
     * One adapter serves every card type. It lives as long as the fragment, not its view, and
     * onViewCreated registers the binders on it.
     */
    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

    /**
     * Created lazily and maps a view id to the view found under getView(). A miss is stored as
     * null but is not sticky, because a null hit falls through to findViewById again.
     */
    public HashMap viewCache;

    /**
     * Returns null when the fragment has no view, for example before the view is created or after
     * onDestroyView, and caches nothing in that case.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            // String.valueOf on a missing key gives the text "null", not a null reference, so the
            // view model always receives a non-null string.
            String siteId = String.valueOf(bundle2.getString("site_id"));
            String tabId = String.valueOf(bundle2.getString("tab_id"));
            // If the view model is null, throw null ends onCreate with a NullPointerException
            // before either value is set.
            CategoryDetailsViewModel guideViewModel = (CategoryDetailsViewModel) getViewModel();
            if (guideViewModel == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(siteId, "site_id");
            Intrinsics.checkNotNullParameter(tabId, "tab_id");
            // site_id goes to setKeyword and tab_id goes to setSortOrder. TabsObserver fills
            // site_id with the tab's own id and tab_id with the page's default site id.
            guideViewModel.setKeyword(siteId);
            guideViewModel.setSortOrder(tabId);
        }
    }

    @NotNull
    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so each feed page
        // keeps its own CategoryDetailsViewModel across configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this).get(CategoryDetailsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (BaseViewModel) viewModel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. Clearing them makes findCachedView
        // look each id up again under the next view.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onRefreshStart() {
        // Pull-to-refresh acts on the same adapter that onViewCreated binds to the paging manager.
        this.multiTypeAdapter.refresh();
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.ymyy_fragment_category_feed_card;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // requireActivity() throws if the fragment is detached. onViewCreated runs while the
        // fragment is attached, so each binder gets the hosting activity.
        this.thirdAdvertBinder = new AdvertItemBinder(activity);
        FragmentActivity activity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
        this.diaryBinder = new DiaryCardAdapter(activity2, null);
        FragmentActivity activity3 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity3, "requireActivity()");
        this.productBinder = new HomeProductBinder(activity3);
        FragmentActivity activity4 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity4, "requireActivity()");
        this.talentPostBinder = new TalentPostAdapter(activity4, null);
        AdvertItemBinder advertBinder = this.thirdAdvertBinder;
        if (advertBinder == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Each entity class is mapped to its binder, so the adapter chooses a card layout from the
        // runtime class of each item.
        this.multiTypeAdapter.register(CardHomeAdvertEntity.class, advertBinder);
        DiaryCardAdapter diaryAdapter = this.diaryBinder;
        if (diaryAdapter == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.multiTypeAdapter.register(CardHomeDiaryEntity.class, diaryAdapter);
        HomeProductBinder homeProductBinder = this.productBinder;
        if (homeProductBinder == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.multiTypeAdapter.register(CardHomeProductEntity.class, homeProductBinder);
        TalentPostAdapter talentPostAdapter = this.talentPostBinder;
        if (talentPostAdapter == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.multiTypeAdapter.register(CardHomeTalentPostEntity.class, talentPostAdapter);
        // Two spans with orientation 1 (StaggeredGridLayoutManager.VERTICAL) lay the cards out in
        // two vertical columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        // Gap strategy 0 is GAP_HANDLING_NONE, so the layout does not move items between columns
        // to close gaps while scrolling.
        staggeredGridLayoutManager.setGapStrategy(0);
        ((YmyyRefreshLayout) findCachedView(ViewIds.feedListView)).getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
        ((YmyyRefreshLayout) findCachedView(ViewIds.feedListView)).setAdapter(this.multiTypeAdapter);
        ((YmyyRefreshLayout) findCachedView(ViewIds.feedListView)).getRecyclerView().setOnItemExposureListener(new ExposureListener());
        ((CategoryDetailsViewModel) getViewModel()).getPagingManager().bindPaging(this.multiTypeAdapter, (YmyyRefreshLayout) findCachedView(ViewIds.feedListView));
    }

    /**
     * Drops the cached views without touching the view hierarchy, so the next findCachedView call
     * for each id searches getView() again.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
