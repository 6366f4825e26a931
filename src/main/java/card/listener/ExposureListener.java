/*
 * Fires the exposure tracking event for each card entity the list shows and ignores items that are
 * not CardCommonEntity.
 */
package card.listener;

import com.renvozo.rensarix.common.data.card.CardCommonEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
    @Override
    public void onItemExposed(Object item, int position) {
        if (item instanceof CardCommonEntity) {
            ((CardCommonEntity)item).trackExpoEvent();
        }

    }
}
