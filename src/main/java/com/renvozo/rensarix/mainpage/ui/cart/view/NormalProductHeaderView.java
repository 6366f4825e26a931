/*
 * Shows a cart header for a regular product, with a logo image, a price and an SKU detail line.
 * The constructor sets the background, inflates the layout into itself and keeps the three
 * children, which setData then fills from one CartSkuInfo.
 */
package com.renvozo.rensarix.mainpage.ui.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvozo.rensarix.common.data.CartSkuInfo;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.common.PriceFormatter;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;

public final class NormalProductHeaderView extends ConstraintLayout {
    public ImageLoaderView logoView;
    public TextView priceView;
    public TextView detailView;

    public NormalProductHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundResource(DrawableIds.ymyy_bg_cart_org);
        View.inflate(context, LayoutIds.ymyy_view_normal_product_header, this);
        View found = this.findViewById(ViewIds.iv_logo);
        this.logoView = (ImageLoaderView) found;
        found = this.findViewById(ViewIds.tv_price);
        this.priceView = (TextView) found;
        found = this.findViewById(ViewIds.tv_detail);
        this.detailView = (TextView) found;
    }

    /**
     * The entity must be non-null, because it is read without a check. Each call resets the image
     * and detail text.
     */
    public final void setData(CartSkuInfo entity) {
        Double price = entity.getPrice();
        // With a null price the price view is left as it was, so a reused header may still show
        // the previous product's price.
        if (price != null) {
            PriceFormatter.setPrice(PriceFormatter.INSTANCE, this.priceView, price, false, true, false,
                    0.0f, null, 116);
        }

        ImageLoadRequest request = ImageLoadFactory.createRequest(this.getContext());
        request.url = entity.getImage();
        request.load(this.logoView);
        this.detailView.setText(entity.getSkuStr());
    }
}
