/*
 * Forwards each exposed RecyclerView item to its own exposure tracking if it is a
 * CardCommonEntity.
 */
package app.card.adapter;

import com.renvozo.rensarix.common.data.card.CardCommonEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
    @Override // com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView.OnItemExposureListener
    public void onItemExposed(Object item, int position) {
        // Items of any other type are ignored without error.
        if (item instanceof CardCommonEntity) {
            ((CardCommonEntity) item).trackExpoEvent();
        }
    }
}
