/*
 * Forwards the exposure of list items to their own tracking: only CardCommonEntity items log an
 * event, and items of any other type are ignored.
 */
package i.a.a.a.a.plastic.item;

import com.renvozo.rensarix.common.data.card.CardCommonEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
    @Override
    public void onItemExposed(Object obj, int i) {
        if (obj instanceof CardCommonEntity) {
            ((CardCommonEntity) obj).trackExpoEvent();
        }
    }
}
