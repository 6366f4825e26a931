package app.card.adapter;

import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardProductEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

public final class ProductCardClickListener implements View.OnClickListener {
    public final ProductCardAdapter host;
    public final CardProductEntity product;

    public ProductCardClickListener(ProductCardAdapter host, CardProductEntity product) {
        this.host = host;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        String url = product.getUrl();
        // A null or empty URL does nothing. Otherwise the page is routed first, then the click
        // event is tracked if one is present.
        if (url != null && url.length() != 0) {
            PageRouter.routeToPageDefault(PageRouter.INSTANCE, host.context, product.getUrl(), null, 0, 12);

            AnalyticsEntity dataReport = product.getAnalytics();
            if (dataReport != null) {
                EventEntity eventEntity = dataReport.getClick();
                if (eventEntity != null) {
                    CommonUtils.trackEventParams(eventEntity.getEvent(), eventEntity.getParam());
                }
            }

        }
    }
}
