/*
 * Handles a tap on an encyclopedia card bound by CategoryCardEncyAdapter. When the entity has a
 * non-empty url, it records a click event that carries the card id and then routes to that url
 * using the adapter's context. Otherwise the tap does nothing.
 */
package app.search.adapter;

import android.text.TextUtils;
import android.view.View;

import i.a.a.c.router.PageRouter;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.mainpage.ui.search.entity.CardCategoryDetailsEncyEntity;

public final class BaikeClickListener implements View.OnClickListener {
    public final CategoryCardEncyAdapter adapter;
    public final CardCategoryDetailsEncyEntity entity;

    public BaikeClickListener(CategoryCardEncyAdapter adapter, CardCategoryDetailsEncyEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(entity.getUrl())) {
            CommonUtils.trackEventWithParam("yy_category_channel_page_baike_click", "百科ID", entity.getCard_id());

            PageRouter.INSTANCE.routeToPage(adapter.context, entity.getUrl());
        }
    }
}
