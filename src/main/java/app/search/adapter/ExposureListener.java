/*
 * Reports item exposures from a YmyyExploreRecyclerView. When an exposed item is an
 * AnalyticsEntity, it sends the expo event name and params to CommonUtils.trackEvent, each null
 * when there is no expo entry. Other items are ignored. CardTypeAdapter attaches a new instance on
 * every bind.
 */
package app.search.adapter;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

import java.util.Map;

public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
    public ExposureListener() {
    }

    @Override
    public void onItemExposed(Object item, int position) {
        if (item instanceof AnalyticsEntity) {
            AnalyticsEntity entity = (AnalyticsEntity) item;

            String mBundleClickEvent = null;
            Map<String, String> mBundleClickExtra = null;

            EventEntity expo = entity.getExpo();
            if (expo != null) {
                mBundleClickEvent = expo.getEvent();
            }

            EventEntity expo2 = entity.getExpo();
            if (expo2 != null) {
                mBundleClickExtra = expo2.getParam();
            }

            CommonUtils.trackEvent(mBundleClickEvent, mBundleClickExtra);
        }
    }
}
