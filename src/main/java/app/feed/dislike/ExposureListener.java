/*
 * Reports an exposure event with its parameters for each exposed list item that is an
 * AnalyticsEntity carrying exposure data; other items are ignored.
 */
package app.feed.dislike;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

import app.common.util2.CommonUtils;

public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
    @Override
    public void onItemExposed(Object obj, int i) {
        if (obj instanceof AnalyticsEntity) {
            AnalyticsEntity analyticsEntity = (AnalyticsEntity) obj;
            if (analyticsEntity.getExpo() != null) {
                CommonUtils.trackEventParams(analyticsEntity.getExpo().getEvent(), analyticsEntity.getExpo().getParam());
            }
        }
    }
}
