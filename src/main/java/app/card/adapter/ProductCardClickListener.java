/*
 * Opens a product card's URL through PageRouter with the binder's context, then reports the
 * product's click analytics event and parameters if present. A product with a null or empty URL
 * does nothing on click.
 */
package app.card.adapter;

import app.common.ui.card.adapter.ProductCardBinder;
import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardProductEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

public final class ProductCardClickListener implements View.OnClickListener {
    public final ProductCardBinder host;
    public final CardProductEntity product;

    public ProductCardClickListener(ProductCardBinder host, CardProductEntity product) {
        this.host = host;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        String url = product.getUrl();
        if (url != null && url.length() != 0) {
            PageRouter.INSTANCE.routeToPage(host.context, product.getUrl());

            AnalyticsEntity dataReport = product.getAnalytics();
            // Tracking is optional and runs only after navigation was requested, never on its own.
            if (dataReport != null) {
                EventEntity eventEntity = dataReport.getClick();
                if (eventEntity != null) {
                    CommonUtils.trackEventParams(eventEntity.getEvent(), eventEntity.getParam());
                }
            }

        }
    }
}
