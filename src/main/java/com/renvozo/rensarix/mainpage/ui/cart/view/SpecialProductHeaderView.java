/*
 * Shows a cart header for a special product, with a logo, a price and a tip line that holds the
 * SKU string. The constructor inflates the layout into itself over the shared background and keeps
 * the three children, which setData fills from one CartSkuInfo.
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

public final class SpecialProductHeaderView extends ConstraintLayout {
    public ImageLoaderView logoView;
    public TextView tipView;
    public TextView priceView;

    public SpecialProductHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundResource(DrawableIds.ymyy_bg_cart_org);
        View.inflate(context, LayoutIds.ymyy_view_special_product_header, this);
        View found = this.findViewById(ViewIds.iv_logo);
        this.logoView = (ImageLoaderView) found;
        found = this.findViewById(ViewIds.tv_tip);
        this.tipView = (TextView) found;
        found = this.findViewById(ViewIds.tv_price);
        this.priceView = (TextView) found;
    }

    /**
     * The entity is read without a null check, so callers must pass a non-null one. The image
     * request starts before any text is set.
     */
    public final void setData(CartSkuInfo entity) {
        ImageLoadRequest request = ImageLoadFactory.createRequest(this.getContext());
        request.url = entity.getImage();
        request.load(this.logoView);
        Double price = entity.getPrice();
        // When the price is null the earlier price text stays, which matters when the header is
        // rebound to another entity.
        if (price != null) {
            PriceFormatter.setPrice(PriceFormatter.INSTANCE, this.priceView, price, false, true, false,
                    0.0f, null, 116);
        }

        this.tipView.setText(entity.getSkuStr());
    }
}
