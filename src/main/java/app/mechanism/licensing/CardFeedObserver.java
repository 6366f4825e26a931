/*
 * Merges each page of a card feed into the HotProductListFragment's items list and updates its
 * adapter. A page numbered 1 first empties the list. CardRegistry.addFeedCards then appends the
 * cards built from the entity, and the adapter is told what changed.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.core.widget.multitype.Items;

import card.factory.CardRegistry;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class CardFeedObserver<T> implements Observer {
   public final HotProductListFragment fragment;

   public CardFeedObserver(HotProductListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Object value) {
      CardFeedEntity entity = (CardFeedEntity)value;
      if (entity.getCur_page() == 1) {
         this.fragment.items.clear();
      }

      CardRegistry registry = CardRegistry.INSTANCE;
      Items items = this.fragment.items;
      Intrinsics.checkNotNullExpressionValue(entity, "it");
      // The size is taken after any clear and before the append, so it marks where the new cards
      // begin: with 10 items and a page 2 that adds 5 cards, the insert range is (10, 5).
      int oldSize = items.size();
      registry.addFeedCards(items, entity);
      // Page 1 redraws everything; later pages send one range insert notification for the added cards.
      if (entity.getCur_page() == 1) {
         this.fragment.multiTypeAdapter.notifyDataSetChanged();
      } else {
         HotProductListFragment listFragment = this.fragment;
         listFragment.multiTypeAdapter.notifyItemRangeInserted(oldSize, listFragment.items.size() - oldSize);
      }

   }
}
