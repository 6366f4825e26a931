/*
 * Shows third-level category entries (LevelData) in a three-column grid. When there are more than
 * six entries and the user has not expanded the list, it shows only five plus an "open" label;
 * when expanded, it shows every entry plus a "hide" label. Both item binders report clicks back
 * through itemClicked. A click on an entry records the chosen tab id under currentTabId and is
 * forwarded to itemClickListener. A click on "open" or "hide" updates selectedIds and rebuilds the
 * list. updateItems reads levelDataList, currentTabId and selectedIds, which are public fields set
 * from outside; views are looked up through the same id cache pattern as the card fragment.
 */
package app.search.details;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;
import app.load.state.LoadViewModel;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import androidx.lifecycle.ViewModelProviders;
import app.search.adapter.CategoryThirdAdapter;
import app.search.adapter.ThirdCategoryAdapter;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.mainpage.ui.search.entity.LevelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple [Fragment] subclass.
 */
public final class CategoryThirdFragment extends BaseFragment implements ItemClickListener {
    /**
     * Maps a view id to its View. The map is created lazily and emptied when the view is
     * destroyed.
     */
    public HashMap viewCache;

    /**
     * Returns null when no view exists yet. Otherwise it caches each findViewById result by id.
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
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public int getContentLayoutId() {
        return app.ids.drawable.LayoutIds.ymyy_fragment_category_third;
    }

    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    public final Items items = new Items();
    /**
     * levelAdapter draws the LevelData entries and tagAdapter draws the String open/hide labels.
     * Both receive this fragment as their click listener.
     */
    public ThirdCategoryAdapter levelAdapter;
    /**
     * The complete list of entries. updateItems copies either all of it or only its first five
     * entries into items.
     */
    public List<LevelData> levelDataList = new ArrayList();
    public CategoryThirdAdapter tagAdapter;
    public ItemClickListener itemClickListener;
    /**
     * Holds the tab ids whose lists the user has expanded. While it is null, expansion is not
     * remembered.
     */
    public List<String> selectedIds;

    /**
     * Adds currentTabId to selectedIds when isSelected is true and removes it otherwise. Nothing
     * happens when selectedIds is null.
     */
    public final void updateSelection(boolean isSelected) {
        if (isSelected) {
            if (selectedIds != null) {
                selectedIds.add(currentTabId);
            }

        } else {
            if (selectedIds != null) {
                selectedIds.remove(currentTabId);
            }

        }
    }

    /**
     * Rebuilds items and redraws the grid. For example, with 9 entries, a collapsed list shows
     * subList(0, 5) (entries 0 to 4) plus the "open" label, which is 6 cells. An expanded list
     * shows all 9 plus the "hide" label, which is 10 cells. With 6 or fewer entries, the collapsed
     * view shows them all with no label.
     */
    public final void updateItems(boolean isAllList) {
        items.clear();
        if (isAllList) {
            items.addAll(levelDataList);
            items.add(CommonUtils.getLocalizedString(app.ids.drawable.StringIds.ymyy_text_hide_category_third));
        } else if (selectedIds != null && selectedIds.contains(currentTabId)) {
            updateItems(true);
            return;
        } else if (levelDataList.size() <= 6) {
            items.addAll(levelDataList);
        } else {
            items.addAll(levelDataList.subList(0, 5));
            items.add(CommonUtils.getLocalizedString(app.ids.drawable.StringIds.ymyy_text_open_category_third));
        }
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(int viewType, Object data) {
        // A click on an entry stores its tab id, as a string, under currentTabId (replacing any
        // earlier choice for that tab), redraws the list, and then passes the click on to the
        // outer listener.
        if (viewType == app.ids.drawable.ViewIds.id_category_third_item_view_binder_click) {
            if (data instanceof LevelData) {
                selectedMap.put(currentTabId, String.valueOf(((LevelData) data).getTab_id()));
            }
            multiTypeAdapter.notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.itemClicked(viewType, data);
            }
        } else if (viewType == app.ids.drawable.ViewIds.id_category_third_open_item_view_binder_click) {
            // "Open" remembers the expansion for this tab before rebuilding, so later collapsed
            // rebuilds stay expanded.
            updateSelection(true);
            updateItems(true);
        } else if (viewType == app.ids.drawable.ViewIds.id_category_third_hide_item_view_binder_click) {
            updateSelection(false);
            updateItems(false);
        }
    }

    /**
     * Maps currentTabId to the tab id of the entry clicked last on that tab.
     */
    public final HashMap<String, String> selectedMap = new HashMap();
    public String currentTabId = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        multiTypeAdapter.setItems(items);
        Context context = getContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        Context levelContext = requireContext();
        levelAdapter = new ThirdCategoryAdapter(levelContext, this);
        Context tagContext = requireContext();
        tagAdapter = new CategoryThirdAdapter(tagContext, this);
        MultiTypeAdapter multiTypeAdapter = this.multiTypeAdapter;
        // Items are bound by class: LevelData goes to levelAdapter and String goes to tagAdapter.
        // This is why updateItems can mix entries and labels in one list.
        multiTypeAdapter.register(LevelData.class, levelAdapter);
        multiTypeAdapter.register(String.class, tagAdapter);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.secondListView);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
