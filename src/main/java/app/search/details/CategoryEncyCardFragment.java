/*
 * Shows CardCategoryDetailsEncyEntity cards in a list that scrolls horizontally. In onViewCreated,
 * the fragment hands its own items list to a MultiTypeAdapter, registers a CategoryCardEncyAdapter
 * for the entity class, and attaches the adapter to the cached card list view. findCachedView
 * memoizes findViewById results in viewCache. Both onDestroyView and clearViewCache empty that
 * cache, so views from a destroyed hierarchy are not handed out later.
 */
package app.search.details;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.load.state.LoadViewModel;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.search.adapter.CategoryCardEncyAdapter;

import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.mainpage.ui.search.entity.CardCategoryDetailsEncyEntity;

import java.util.HashMap;

/**
 * A simple [Fragment] subclass.
 */
public final class CategoryEncyCardFragment extends BaseFragment {
    /**
     * Maps a view id, boxed as an Integer, to its View. The map is created lazily on the first
     * lookup.
     */
    public HashMap viewCache;

    /**
     * Returns null while getView() is null, which happens before the view exists or after it is
     * destroyed, and caches nothing in that case. A null found by findViewById is stored, but
     * because get then returns null, the next call looks the view up again.
     */
    public View findCachedView(int paramInt) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cacheView = (View) viewCache.get(paramInt);
        if (cacheView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            cacheView = view.findViewById(paramInt);
            viewCache.put(paramInt, cacheView);
        }
        return cacheView;
    }

    @Override
    public BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(LoadViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being destroyed, so the cache must be emptied.
        // Otherwise a recreated view would receive the old instances.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public int getContentLayoutId() {
        return app.ids.drawable.LayoutIds.ymyy_fragment_category_ency_card;
    }

    /**
     * items is the backing list passed to the adapter in onViewCreated. Changes to items reach the
     * screen only after multiTypeAdapter is notified.
     */
    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    public final Items items = new Items();
    public CategoryCardEncyAdapter cardAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        multiTypeAdapter.setItems(items);
        Context context = requireContext();
        cardAdapter = new CategoryCardEncyAdapter(context);
        // The cards scroll sideways, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        MultiTypeAdapter multiTypeAdapter = this.multiTypeAdapter;
        multiTypeAdapter.register(CardCategoryDetailsEncyEntity.class, cardAdapter);
        // By the time onViewCreated runs, getView() already returns the new view, so this lookup
        // finds the list inside the freshly inflated layout.
        YmyyExploreRecyclerView ymyyExploreRecyclerView = (YmyyExploreRecyclerView) findCachedView(ViewIds.cardListView);
        ymyyExploreRecyclerView.setLayoutManager(linearLayoutManager);
        ymyyExploreRecyclerView.setAdapter(multiTypeAdapter);
    }

    /**
     * Empties the cache the same way onDestroyView does, but without going through the lifecycle.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
