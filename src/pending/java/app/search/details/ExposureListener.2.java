package app.search.details;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
    @Override
    public void onItemExposed(Object data, int position) {
        // Only AnalyticsEntity items are tracked. With no exposure data, both event and param are
        // passed on as null.
        if (data instanceof AnalyticsEntity) {
            AnalyticsEntity analyticsEntity = (AnalyticsEntity) data;
            String str = null;
            EventEntity eventEntity = analyticsEntity.getExpo();
            String str2 = eventEntity != null ? eventEntity.getEvent() : null;

            EventEntity eventEntity2 = analyticsEntity.getExpo();

            if (eventEntity2 != null) {
                str = eventEntity2.getParam();
            }
            CommonUtils.trackEventParams(str2, str);
        }
    }
}
