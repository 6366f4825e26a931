/*
 * Measures the card width after the first layout and pushes it into CardAdapter. It records the
 * width in itemWidth, stamps it on every item and rebinds all items.
 */
package app.card.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

public final class WidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CardAdapter adapter;
    public final CardViewHolder holder;

    public WidthLayoutListener(CardAdapter cardAdapter, CardViewHolder cardViewHolder) {
        this.adapter = cardAdapter;
        this.holder = cardViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        View view = this.holder.itemView;
        // Global layout fires on every layout pass, so removing itself first makes this run once
        // per registration.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CardAdapter cardAdapter = this.adapter;
        View itemView = this.holder.itemView;
        // If the view still measures 0, itemWidth stays 0, and the next bind of position 0
        // registers another listener.
        cardAdapter.itemWidth = itemView.getWidth();
        CardAdapter owner = this.adapter;
        int size = owner.items.size();
        for (int i = 0; i < size; i++) {
            owner.items.get(i).setRealItemWidth(owner.itemWidth);
        }
        // A full rebind lets onBindViewHolder see the new width on every item and set each one's
        // animation flag.
        this.adapter.notifyDataSetChanged();
    }
}
