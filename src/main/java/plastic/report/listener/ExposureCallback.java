/*
 * Forwards each item exposure from the explore list to the item's own tracking call, only for card
 * entities; other item types and the position argument are ignored.
 */
package plastic.report.listener;

import com.renvozo.rensarix.common.data.card.CardCommonEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

public final class ExposureCallback implements YmyyExploreRecyclerView.OnItemExposureListener {

    @Override // com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView.OnItemExposureListener
    public void onItemExposed(Object obj, int i) {
        if (obj instanceof CardCommonEntity) {
            ((CardCommonEntity) obj).trackExpoEvent();
        }
    }
}
