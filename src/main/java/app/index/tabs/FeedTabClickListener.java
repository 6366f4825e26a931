/*
 * Turns a tap on a feed tab into a multi-click callback on the binder's listener. The callback
 * gets click type 1240, the holder's current adapter position and the tapped entity.
 */
package app.index.tabs;

import android.view.View;

import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class FeedTabClickListener implements View.OnClickListener {
    public final IndexTabBinder adapter;
    public final IndexTabBinder.TabViewHolder holder;
    public final IndexFeedTabEntity entity;

    public FeedTabClickListener(IndexTabBinder adapter, IndexTabBinder.TabViewHolder holder, IndexFeedTabEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        final BaseItemMultiClickListener listener = adapter.listener;
        // Nothing happens if no listener has been set on the binder.
        if (listener != null) {
            // The position is read at click time, so it follows any moves made since the cell was
            // bound.
            listener.onBaseItemMultiClick(1240, holder.getAdapterPosition(), entity);
        }
    }
}
