package app.common.ui.card.adapter;

import app.main.shared.res.R;

/** Quality product card of the "all products" list (card_type 18): the same views in its own layout. */
public final class QualityAllProductType extends QualityProductBinder {
    @Override
    public int getLayoutId() {
        return R.layout.ymyy_item_quality_product_all_type;
    }
}
