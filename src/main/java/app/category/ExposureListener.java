/*
 * Forwards item-exposure callbacks from the explore list to card entities, so each exposed card
 * records its own exposure event.
 */
package app.category;

import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

/**
 * 曝光
 */
public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {

    @Override
    public void onItemExposed(Object obj, int i) {
        // Items that are not cards are skipped silently.
        if (obj instanceof CardEntity) {
                ((CardEntity) obj).trackExpoEvent();
        }

    }
    }
