/*
 * RecyclerView holder that wraps one YmyyCardView and caches the view's Context at construction,
 * so click handlers such as CardClickListener can route with it.
 */
package app.card.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.ui.card.items.YmyyCardView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final YmyyCardView cardView;

    public final Context context;

    public CardViewHolder(YmyyCardView cardView) {
        super(cardView);
        this.cardView = cardView;
        Context context = cardView.getContext();
        this.context = context;
    }
}
