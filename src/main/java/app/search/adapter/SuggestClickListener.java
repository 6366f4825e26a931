/*
 * Handles a click on one suggestion row and is created by SuggestAdapter on each bind. It forwards
 * the row's keyword to the adapter's multi-click listener, with the fixed code 1200 and the row's
 * current adapter position.
 */
package app.search.adapter;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.search.entity.SuggestEntity;

public final class SuggestClickListener implements View.OnClickListener {
    public final SuggestAdapter adapter;
    public final SuggestAdapter.SuggestHolder holder;
    public final SuggestEntity entity;

    public SuggestClickListener(SuggestAdapter adapter, SuggestAdapter.SuggestHolder holder, SuggestEntity suggestItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = suggestItem;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition = holder.getAdapterPosition();
        // A negative position such as RecyclerView.NO_POSITION (-1) means the holder is no longer
        // bound to a live item, so the click is dropped.
        if (adapterPosition >= 0) {
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onBaseItemMultiClick(1200, holder.getAdapterPosition(), entity.getKeyword());
            }
        }
    }
}
