/*
 * Handles clicks on a scheme card. Mode 0 routes to the entity's top link and mode 1 to its bottom
 * link, both using the context of the view holder's item view. After routing, each mode sends an
 * analytics event carrying the scheme name taken from the source entity. In mode 0, the event name
 * and its parameters depend on whether the holder's outer binder has a second tab.
 */
package unnamed;

import kotlin.collections.MapsKt;

import android.content.Context;
import android.view.View;

import app.card.adapter.SchemeBinder;
import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;

import com.renvozo.rensarix.common.data.goods.QualitySchemeEntity;
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity;



import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import kotlin.Pair;

public final class SchemeCardClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Supplies the jump URLs, while sourceEntity supplies the tracked scheme name; both are cast
     * to QualitySchemeEntity on click, so any other type fails with a ClassCastException.
     */
    public final Object entity;
    public final Object viewHolder;
    public final Object sourceEntity;

    public SchemeCardClickListener(int mode, Object entity, Object viewHolder, Object sourceEntity) {
        this.mode = mode;
        this.entity = entity;
        this.viewHolder = viewHolder;
        this.sourceEntity = sourceEntity;
    }

    // Mode 1 opens the bottom "more" link, mode 0 opens the top project link.
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                PageRouter pageRouter = PageRouter.INSTANCE;
                View view2 = ((SchemeBinder.ViewHolder) this.viewHolder).itemView;
                Intrinsics.checkNotNullExpressionValue(view2, "itemView");
                Context context = view2.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                // routeToPage gets null and -1 as its last two arguments in both modes.
                pageRouter.routeToPage(context, ((QualitySchemeEntity) this.entity).getJump_url_bottom(), null, -1);
                CommonUtils.trackEventParams("yy_yx_channel_first_p_aggregation_card_more_click", MapsKt.mapOf(new Pair("项目名", ((QualitySchemeEntity) this.sourceEntity).getScheme_name())));
                return;
            }
            // Any mode other than 0 or 1 throws a NullPointerException here.
            throw null;
        }
        PageRouter pageRouter2 = PageRouter.INSTANCE;
        View view3 = ((SchemeBinder.ViewHolder) this.viewHolder).itemView;
        Intrinsics.checkNotNullExpressionValue(view3, "itemView");
        Context context2 = view3.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
        pageRouter2.routeToPage(context2, ((QualitySchemeEntity) this.entity).getJump_url_top(), null, -1);
        Pair[] pairArr = {new Pair("项目名", ((QualitySchemeEntity) this.sourceEntity).getScheme_name())};
        Intrinsics.checkNotNullParameter(pairArr, "pairs");
        // A mutable LinkedHashMap sized for one entry is built here, because the tab branch below
        // adds two more keys to it; mode 1 never adds keys, so it uses mapOf directly.
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(1));
        MapsKt.putAll(linkedHashMap, pairArr);
        // In category mode the selected first and second level tabs are tracked as well.
        if (((SchemeBinder.ViewHolder) this.viewHolder).outer.hasSecondTab) {
            SimpleTabEntity simpleTabEntity = ((SchemeBinder.ViewHolder) this.viewHolder).outer.firstTab;
            // str starts empty and doubles as the fallback for the second tab, so a missing tab or
            // tab name is sent as an empty string rather than null.
            String str = "";
            // If firstTab is null or has no name, the first-level value becomes the empty string.
            String tab_name = simpleTabEntity != null ? simpleTabEntity.getTab_name() : null;
            if (tab_name == null) {
                tab_name = str;
            }
            linkedHashMap.put("一级分类内容", tab_name);
            SimpleTabEntity simpleTabEntity2 = ((SchemeBinder.ViewHolder) this.viewHolder).outer.secondTab;
            if (simpleTabEntity2 != null) {
                String tab_name2 = simpleTabEntity2.getTab_name();
                if (tab_name2 != null) {
                    str = tab_name2;
                }
            }
            linkedHashMap.put("二级分类内容", str);
            // With a second tab, the map holds three entries (scheme name, first tab, second tab)
            // and goes under the category list event.
            CommonUtils.trackEventParams("yy_yx_channel_first_p_category_list_project_click", linkedHashMap);
            return;
        }
        // Without a second tab, only the scheme name is sent, under the aggregation card event.
        CommonUtils.trackEventParams("yy_yx_channel_first_p_aggregation_card_project_click", linkedHashMap);
    }
}
