/*
 * Handles a tap on one category cell. It routes to the entry's link using the adapter's context
 * and logs a click event named with the entry's tab name.
 */
package app.index.tabs;

import android.view.View;

import com.renvozo.rensarix.common.data.category.IndexCategoryEntity;

import app.common.util2.CommonUtils;

import i.a.a.c.router.PageRouter;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final IndexCategoryEntity entity;

    public CategoryClickListener(CategoryAdapter adapter, IndexCategoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // A null link is routed as an empty string.
        PageRouter.INSTANCE.routeToPage(adapter.mContext, entity.getLink() == null ? "" : entity.getLink());
        String title = entity.getTab_name();
        CommonUtils.trackEventParams("yy_homepage_category_click", MapsKt.mapOf(new Pair<>("品类名称", title)));
    }
}
