/*
 * Applies the SKU and quantity confirmed in the SKU dialog to the cart's selected goods. It copies
 * price, pre-price, late-price, SKU description, id, name, count and image from the chosen
 * CartSkuInfo onto the goods. It then asks the view model to recount prices, calls
 * showErrorDefault with an empty string, and saves the SKU change. Finally it redraws the whole
 * cart list. If no goods are selected, the call does nothing.
 */
package app.cart.sku.dialog;

import com.renvozo.rensarix.common.data.CartGoodsEntity;
import com.renvozo.rensarix.common.data.CartSkuInfo;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;
import com.renvozo.rensarix.mainpage.ui.cart.viewmodel.CartActivityViewModel;

import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SkuConfirmListener implements CartSkuDialog.SkuSelectListener {
    public final CartActivity activity;

    @Override
    public void onSkuSelected(CartSkuInfo skuInfo, int quantity) {
        Intrinsics.checkParameterIsNotNull(skuInfo, "skuInfo");
        CartActivity cartActivity = activity;
        CartGoodsEntity selectGoods = cartActivity.getSelectedGoods();
        if (selectGoods != null) {
            CartActivityViewModel viewModel = activity.getViewModel();
            // A missing view model throws NullPointerException before anything on the goods is
            // changed.
            if (viewModel == null) {
                throw null;
            }
            Intrinsics.checkParameterIsNotNull(selectGoods, "selectGoods");
            Intrinsics.checkParameterIsNotNull(skuInfo, "skuInfo");
            // The old SKU id and org id are read before setSkuId overwrites the id, so
            // updateGoodsSku receives the SKU the goods had before this change.
            String oldSkuId = selectGoods.getSkuId();
            String orgId = selectGoods.getOrgId();
            Double price = skuInfo.getPrice();
            // Price, pre-price, late-price, SKU string and image must each be non-null, and a null
            // one throws NullPointerException. Fields copied before it stay changed. For example,
            // a SKU priced 9.9 with no pre-price leaves the goods at 9.9 with its old SKU id, and
            // the view model is not called. SKU id and name are copied without a check.
            if (price != null) {
                selectGoods.setPrice(price);
                Double pre_price = skuInfo.getPre_price();
                if (pre_price != null) {
                    selectGoods.setPrePrice(pre_price);
                    Double late_price = skuInfo.getLate_price();
                    if (late_price != null) {
                        selectGoods.setLatePrice(late_price);
                        String skuStr = skuInfo.getSkuStr();
                        if (skuStr != null) {
                            selectGoods.setSkuDesc(skuStr);
                            selectGoods.setSkuId(skuInfo.getSkuId());
                            selectGoods.setSkuName(skuInfo.getSkuName());
                            selectGoods.setCount(quantity);
                            String image = skuInfo.getImage();
                            if (image != null) {
                                selectGoods.setSkuImage(image);
                                // The view model calls run only after every field is copied, so
                                // the price request and the SKU update both see the new SKU, count
                                // and image.
                                viewModel.requestCountPrice();
                                viewModel.showErrorDefault("");
                                viewModel.updateGoodsSku(oldSkuId, orgId, selectGoods);
                                // The adapter is notified after the goods are changed, so rows
                                // redraw from the updated data.
                                activity.getAdapter().notifyDataSetChanged();
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public SkuConfirmListener(CartActivity cartActivity) {
        this.activity = cartActivity;
    }
}
