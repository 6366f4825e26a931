/*
 * Shows one merchant and one product with its price, and on clicks opens web pages and logs a
 * tracking event. The constructor inflates and binds every child, and then one of the two
 * setGoodsInfo overloads fills them. Of the two overloads, the GoodsEntity one installs click
 * handlers: an OrgClickListener on the merchant area and an inline listener on the product area.
 * Both handlers read remarkId and skuOrderId through this view's getters at click time, so the ids
 * may be set before or after setGoodsInfo.
 */
package com.renvozo.rensarix.mainpage.ui.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.GoodsEntity;
import com.renvozo.rensarix.common.data.OrgProductData;
import com.renvozo.rensarix.common.data.Product;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;
import app.config.ApiUrls;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.common.PriceFormatter;
import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

public final class OrderGoodsView extends FrameLayout {
    public View orgContainer;
    public View goodsContainer;
    public ImageLoaderView merchantAvatar;
    public TextView merchantName;
    public ImageLoaderView goodsAvatar;
    public TextView priceTag;
    public TextView goodsName;
    public TextView goodsPrice;
    public View rightArrow;
    /**
     * Context saved by the constructor and used for the image requests.
     */
    public Context mContext;
    /**
     * Both ids default to empty strings, which is what tracking reports if no setter has run
     * before a click.
     */
    public String skuOrderId = "";
    public String remarkId = "";


    @NotNull
    public final String getSkuOrderId() {
        return this.skuOrderId;
    }

    /**
     * Plain setter. EvaluateDetailView forwards its own value here so the click listeners can read
     * it.
     */
    public final void setSkuOrderId(@NotNull String skuOrderId) {
        Intrinsics.checkParameterIsNotNull(skuOrderId, "<set-?>");
        this.skuOrderId = skuOrderId;
    }

    @NotNull
    public final String getRemarkId() {
        return this.remarkId;
    }

    public final void setRemarkId(@NotNull String remarkId) {
        Intrinsics.checkParameterIsNotNull(remarkId, "<set-?>");
        this.remarkId = remarkId;
    }

    /**
     * Uses the first entry of the product list. The arrow is hidden before the null check, so it
     * is hidden even when the first product is null and nothing else changes. This overload sets
     * no click listeners, so any installed earlier by the other overload stay in place.
     */
    public final void setGoodsInfo(@NotNull OrgProductData org) {
        Intrinsics.checkParameterIsNotNull(org, "org");
        Product product = org.getProduct_list().get(0);
        this.rightArrow.setVisibility(View.GONE);
        if (product != null) {
            // The merchant logo is requested through the factory while the product cover below
            // uses a directly constructed request; each loads into its own image view.
            ImageLoadRequest imageLoadRequest = ImageLoadFactory.createRequest(this.mContext);
            imageLoadRequest.url = org.getOrg_logo();
            imageLoadRequest.load(this.merchantAvatar);
            this.priceTag.setText(getResources().getString(StringIds.ymyy_price_tag));
            this.merchantName.setText(org.getOrg_name());
            ImageLoadRequest imageLoadRequest2 = new ImageLoadRequest(this.mContext);
            imageLoadRequest2.url = product.getCover_img();
            imageLoadRequest2.load(this.goodsAvatar);
            this.goodsName.setText(product.getSku_name());
            // The product's float price is written through the formatter with the same fixed
            // argument set the other overload uses.
            PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
            TextView priceView = this.goodsPrice;
            if (priceView != null) {
                PriceFormatter.setPriceWithPrefix(priceFormatter, priceView, product.getCurrent_price_float(), false, false, false, 0.0F, null, false, 232);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("goodsPrice");
            }
        }
    }

    /**
     * Fills the same children from a flat goods entity and installs both click handlers. The
     * arrow's visibility is left as it was.
     */
    public final void setGoodsInfo(@NotNull final GoodsEntity goods) {
        Intrinsics.checkParameterIsNotNull(goods, "goods");
        ImageLoadRequest imageLoadRequest = ImageLoadFactory.createRequest(this.mContext);
        imageLoadRequest.url = goods.getOrg_logo();
        imageLoadRequest.load(this.merchantAvatar);
        this.priceTag.setText(getResources().getString(StringIds.ymyy_price_tag));
        this.merchantName.setText(goods.getOrg_name());
        ImageLoadRequest imageLoadRequest2 = new ImageLoadRequest(this.mContext);
        imageLoadRequest2.url = goods.getProduct_img();
        imageLoadRequest2.load(this.goodsAvatar);
        this.goodsName.setText(goods.getProduct_name());
        PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
        TextView priceView = this.goodsPrice;
        if (priceView != null) {
            PriceFormatter.setPriceWithPrefix(priceFormatter, priceView, goods.getCurrent_price_float(), false, false, false, 0.0F, null, false, 232);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("goodsPrice");
        }
        // The org id is read once here and fixed in the listener, while the product ids below are
        // read from the entity on each click.
        final String orgId = goods.getOrg_id();
        this.orgContainer.setOnClickListener(new OrgClickListener(orgId, this, goods));
        // setOnClickListener replaces any earlier listener, so the entity from the latest call
        // decides where a click leads.
        this.goodsContainer.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                final String goodsId = goods.getSpu_id();
                final String skuId = goods.getSku_id();
                Context context = getContext();
                // With spu id 12 and sku id 34 the opened URL is appUrl followed by
                // /item?spu_id=12&sku_id=34. A null id becomes the text null through stringPlus.
                String url = Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(ApiUrls
                        .appUrl, "/item?spu_id="), goodsId), "&sku_id=");
                WebViewActivity.launch(context, Intrinsics.stringPlus(url, skuId));
                // Uses the same event name and id keys as OrgClickListener, so the two clicks
                // differ only in the value stored under the first key.
                Map<String, String> params = new HashMap();
                params.put("类型", "商品");
                params.put("评价ID", getRemarkId());
                params.put("SKU_订单ID", getSkuOrderId());
                CommonUtils.trackEventParams("comment_datail_page_click", params);
            }
        });
    }

    /**
     * Saves the context for image loading, inflates the goods layout into this view and binds
     * every child. Each Kotlin check throws if an id is missing from the layout.
     */
    public OrderGoodsView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        View.inflate(context, LayoutIds.ymyy_view_order_goods, this);
        View findViewById = findViewById(ViewIds.ll_order_goods_org_container);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.ll_order_goods_org_container)");
        this.orgContainer = findViewById;
        View findViewById2 = findViewById(ViewIds.rl_order_goods_goods_container);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.rl_order_goods_goods_container)");
        this.goodsContainer = findViewById2;
        View findViewById3 = findViewById(ViewIds.iv_order_goods_merchant_avatar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.iv_order_goods_merchant_avatar)");
        this.merchantAvatar = (ImageLoaderView) findViewById3;
        View findViewById4 = findViewById(ViewIds.tv_order_goods_merchant_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.tv_order_goods_merchant_name)");
        this.merchantName = (TextView) findViewById4;
        View findViewById5 = findViewById(ViewIds.iv_order_goods_goods_pic);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "findViewById(R.id.iv_order_goods_goods_pic)");
        this.goodsAvatar = (ImageLoaderView) findViewById5;
        View findViewById6 = findViewById(ViewIds.tv_evaluate_goods_price_tag);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "findViewById(R.id.tv_evaluate_goods_price_tag)");
        this.priceTag = (TextView) findViewById6;
        View findViewById7 = findViewById(ViewIds.tv_evaluate_goods_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "findViewById(R.id.tv_evaluate_goods_name)");
        this.goodsName = (TextView) findViewById7;
        View findViewById8 = findViewById(ViewIds.tv_evaluate_goods_price);
        Intrinsics.checkExpressionValueIsNotNull(findViewById8, "findViewById(R.id.tv_evaluate_goods_price)");
        this.goodsPrice = (TextView) findViewById8;
        View findViewById9 = findViewById(ViewIds.iv_order_goods_arrow_right);
        Intrinsics.checkExpressionValueIsNotNull(findViewById9, "findViewById(R.id.iv_order_goods_arrow_right)");
        this.rightArrow = findViewById9;
    }
}
