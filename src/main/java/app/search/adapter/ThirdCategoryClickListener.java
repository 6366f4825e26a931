/*
 * Handles a tap on a third-level category title. A tap on the row that is already selected does
 * nothing. Otherwise the adapter's selected position moves to this row, and the bound LevelData is
 * sent to the adapter's clickListener with the view-binder click id.
 */
package app.search.adapter;

import android.view.View;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.mainpage.ui.search.entity.LevelData;

public final class ThirdCategoryClickListener implements View.OnClickListener {
    public final ThirdCategoryAdapter adapter;
    public final ThirdCategoryAdapter.ThirdCategoryHolder holder;
    public final LevelData item;

    public ThirdCategoryClickListener(ThirdCategoryAdapter adapter, ThirdCategoryAdapter.ThirdCategoryHolder holder, LevelData LevelItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = LevelItem;
    }

    @Override
    public final void onClick(View view) {
        // A holder at NO_POSITION (-1) never equals a selection of 0 or more, so it falls through.
        // setSelectedPosition then ignores -1, but the callback below still fires.
        if (adapter.selectedPosition == holder.getAdapterPosition()) {
            return;
        }

        adapter.setSelectedPosition(holder.getAdapterPosition());

        if (adapter.clickListener != null) {
            adapter.clickListener.itemClicked(ViewIds.id_category_third_item_view_binder_click, item);
        }
    }
}
