/*
 * Turns list-item exposures into analytics events, choosing by the item's runtime type: a card
 * entity tracks itself, a quality scheme sends an aggregation-card impression with its slot and
 * scheme name, and any other item is ignored. Exceptions are logged instead of thrown.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.card.CardCommonEntity;
import com.renvozo.rensarix.common.data.goods.QualitySchemeEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

import app.common.util2.CommonUtils;
import com.blankj.utilcode.util.LogUtils;

import kotlin.Pair;

public final class CardExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {

    @Override
    public void onItemExposed(Object item, int position) {
        try {
            if(item instanceof CardCommonEntity){
                ((CardCommonEntity)item).trackExpoEvent();
            }else if(item instanceof QualitySchemeEntity){

                // The slot is position - 1, so an item at adapter position 3 is reported as slot
                // "2".
                CommonUtils.trackEventParams("yy_yx_channel_first_p_aggregation_card_impression", kotlin.collections.MapsKt.mapOf(new Pair("坑位", String.valueOf(position - 1)),
                        new Pair("项目名", ((QualitySchemeEntity)item).getScheme_name())));
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
