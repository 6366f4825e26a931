/*
 * Applies each loaded favorites feed page to a MyFavoriteListFragment's shared items list and its
 * adapter. It shows the list view, clears the items for page 1, and lets CardRegistry add the
 * feed's cards. It then notifies the adapter either with a full redraw or with only the inserted
 * range.
 */
package app.favorite.ui;

import android.view.View;
import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import card.factory.CardRegistry;
import app.ids.drawable.ViewIds;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteFeedObserver<T> implements Observer<CardFeedEntity> {
    public final MyFavoriteListFragment fragment;

    public FavoriteFeedObserver(MyFavoriteListFragment myFavoriteListFragment) {
        this.fragment = myFavoriteListFragment;
    }

    @Override
    public final void onChanged(CardFeedEntity cardFeedEntity) {
        CardFeedEntity cardFeedEntity2 = cardFeedEntity;
        ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRvMyFavorite)).getRecyclerView().setVisibility(View.VISIBLE);
        // Page 1 starts the list over, so cards from earlier loads are dropped before the new ones
        // go in.
        if (cardFeedEntity2.getCur_page() == 1) {
            this.fragment.items.clear();
        }
        CardRegistry cardRegistry = CardRegistry.INSTANCE;
        Items items = this.fragment.items;
        // Example: with 20 items held, a page 2 that adds 10 cards leads to
        // notifyItemRangeInserted(20, 10).
        int oldSize = items.size();
        Intrinsics.checkNotNullExpressionValue(cardFeedEntity2, "it");
        // The registry writes into the same items list that the adapter displays, so the size
        // change is visible right after this call.
        cardRegistry.addFeedCards(items, cardFeedEntity2);
        // Page 1 redraws all rows. Later pages keep the earlier items and report the range of
        // new cards, starting at the size read before they were added.
        if (cardFeedEntity2.getCur_page() == 1) {
            this.fragment.adapter.notifyDataSetChanged();
            return;
        }
        MyFavoriteListFragment myFavoriteListFragment = this.fragment;
        myFavoriteListFragment.adapter.notifyItemRangeInserted(oldSize, myFavoriteListFragment.items.size() - oldSize);
    }
}
