/*
 * Forwards a tap on a section's more view from CardTypeAdapter to the adapter's itemClickListener,
 * translating the section type into a click id. The holder's position is read at tap time, and the
 * item argument is always 0.
 */
package app.search.adapter;

import android.view.View;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.mainpage.ui.search.entity.CardTypeEntity;

public final class CardTypeClickListener implements View.OnClickListener {
    public final CardTypeAdapter adapter;
    public final CardTypeAdapter.CommonListViewHolder holder;
    public final CardTypeEntity entity;

    public CardTypeClickListener(CardTypeAdapter adapter, CardTypeAdapter.CommonListViewHolder holder, CardTypeEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        int mSearchCardType;
        BaseItemMultiClickListener callback;

        // Nothing is sent when no outer listener was given or the holder no longer has an adapter
        // position, which shows up as a negative value.
        if (adapter.itemClickListener == null || holder.getAdapterPosition() < 0) {
            return;
        }

        mSearchCardType = entity.getType();

        // Types 1, 2, 3 and 5 map to ids 1210, 1211, 1212 and 1215; type 101 and any other type
        // send nothing.
        switch (mSearchCardType) {
            case 1:
                callback = adapter.itemClickListener;
                callback.onBaseItemMultiClick(1210, holder.getAdapterPosition(), 0);
                break;
            case 2:
                callback = adapter.itemClickListener;
                callback.onBaseItemMultiClick(1211, holder.getAdapterPosition(), 0);
                break;
            case 3:
                callback = adapter.itemClickListener;
                callback.onBaseItemMultiClick(1212, holder.getAdapterPosition(), 0);
                break;
            case 5:
                callback = adapter.itemClickListener;
                callback.onBaseItemMultiClick(1215, holder.getAdapterPosition(), 0);
                break;
        }
    }
}
