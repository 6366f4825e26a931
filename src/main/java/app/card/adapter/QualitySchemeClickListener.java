/*
 * Opens a quality scheme's top jump URL from the holder's item view context and then sends one of
 * two tracking events. The event map always carries the scheme name. When the holder's adapter has
 * a second tab, the map also gets the first and second tab names and the category-list event is
 * sent; otherwise the aggregation-card event is sent.
 */
package app.card.adapter;

import android.content.Context;
import android.view.View;

import com.renvozo.rensarix.common.data.goods.QualitySchemeEntity;
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity;

import i.a.a.c.router.PageRouter;
import app.common.util2.CommonUtils;
import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.Pair;

public final class QualitySchemeClickListener implements View.OnClickListener {
    /**
     * Source of the jump URL. The scheme name for tracking comes from the separate scheme field.
     */
    public final QualitySchemeEntity entity;
    public final SimpleSchemeBinder.ViewHolder holder;
    public final QualitySchemeEntity scheme;

    public QualitySchemeClickListener(QualitySchemeEntity qualitySchemeEntity, SimpleSchemeBinder.ViewHolder viewHolder, QualitySchemeEntity scheme) {
        this.entity = qualitySchemeEntity;
        this.holder = viewHolder;
        this.scheme = scheme;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PageRouter pageRouter = PageRouter.INSTANCE;
        QualitySchemeEntity qualitySchemeEntity = this.entity;
        View itemView = this.holder.itemView;
        Context context = itemView.getContext();
        pageRouter.routeToPage(context, qualitySchemeEntity.getJump_url_top());
        Pair[] pairs = {new Pair("项目名", this.scheme.getScheme_name())};
        // The map is insertion-ordered and sized for the single initial entry; the two tab entries
        // added later simply grow it.
        HashMap map = new LinkedHashMap(MapsKt.mapCapacity(1));
        MapsKt.putAll(map, pairs);
        if (this.holder.adapter.hasSecondTab) {
            SimpleTabEntity simpleTabEntity = this.holder.adapter.firstTab;
            String secondTabName = "";
            String firstTabName;
            // A missing first tab or a null tab name becomes an empty string, so the key is always
            // present with a non-null value.
            if (simpleTabEntity == null || (firstTabName = simpleTabEntity.getTab_name()) == null) {
                firstTabName = "";
            }
            map.put("一级分类内容", firstTabName);
            // The second tab gets the same treatment: empty string when the tab or its name is
            // null.
            SimpleTabEntity secondTab = this.holder.adapter.secondTab;
            if (secondTab != null) {
                String tab_name = secondTab.getTab_name();
                if (tab_name != null) {
                    secondTabName = tab_name;
                }
            }
            map.put("二级分类内容", secondTabName);
            CommonUtils.trackEvent("yy_yx_channel_first_p_category_list_project_click", map);
            // Returning here ensures exactly one of the two events is sent per tap.
            return;
        }
        CommonUtils.trackEvent("yy_yx_channel_first_p_aggregation_card_project_click", map);
    }
}
