/*
 * Product item type that differs from its base only by returning its own layout resource from
 * getLayoutId.
 */
package app.card.adapter;

import app.ui.base.LayoutRes;

public final class QualityProductAllType extends ProductTypeItem {
    @Override
    public int getLayoutId() {
        return LayoutRes.ymyy_item_quality_product_all_type;
    }
}
