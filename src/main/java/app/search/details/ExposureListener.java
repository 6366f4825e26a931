/*
 * Reports card exposures from the feed list. When an item that is an AnalyticsEntity becomes
 * visible, its expo event name and parameters are sent to CommonUtils.trackEventParams. Items of
 * other types, and analytics items without expo data, are ignored.
 */
package app.search.details;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * 卡片流曝光事件监听。
 */
public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {

    public ExposureListener() {
    }

    @Override
    public void onItemExposed(@Nullable Object item, int position) {
        if (item instanceof AnalyticsEntity) {
            AnalyticsEntity eventItem = (AnalyticsEntity) item;
            // Without expo data there is nothing to track, so nothing is sent.
            if (eventItem.getExpo() == null) {
                return;
            }
            EventEntity expo = eventItem.getExpo();
            if (expo == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String event = expo.getEvent();
            EventEntity paramExpo = eventItem.getExpo();
            if (paramExpo == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            CommonUtils.trackEventParams(event, paramExpo.getParam());
        }
    }
}
