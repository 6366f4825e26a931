/*
 * Click handler for one hot product row. It reports code 1100 and the row's current adapter
 * position to the adapter's item listener.
 */
package app.mainpage.cards;

import android.view.View;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class HotProductClickListener implements View.OnClickListener {
    public final HotProductAdapter adapter;
    public final HotProductAdapter.HotProductViewHolder holder;

    public HotProductClickListener(HotProductAdapter hotProductAdapter, HotProductAdapter.HotProductViewHolder hotProductViewHolder) {
        this.adapter = hotProductAdapter;
        this.holder = hotProductViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Taps are dropped when the listener is null or the holder has no current position (a
        // negative value such as RecyclerView.NO_POSITION).
        if (this.adapter.itemListener != null && this.holder.getAdapterPosition() >= 0) {
            BaseItemMultiClickListener listener = this.adapter.itemListener;
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onBaseItemMultiClick(1100, this.holder.getAdapterPosition(), 0);
        }
    }
}
