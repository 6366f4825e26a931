/*
 * Fills the owner fragment's list from a mix-scheme response, then redraws the adapter. On page 1,
 * when the list already holds more than one item, it first calls refreshItems(false). When
 * scheme_mix_list is non-empty it appends the schemes and then the products. Any exception is
 * logged and swallowed, so the list keeps whatever was added before the failure.
 */
package app.mainpage.product.callback;

import app.log.Logger;

import com.renvozo.rensarix.common.data.goods.QualityMixSchemeEntity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityProductViewModel;

import androidx.lifecycle.Observer;

import java.util.Collection;

public final class QualityMixObserver<T> implements Observer<Object> {
    public final QualityProductFragment owner;

    public QualityMixObserver(QualityProductFragment qualityProductFragment) {
        this.owner = qualityProductFragment;
    }

    @Override
    public void onChanged(Object o) {
        QualityMixSchemeEntity qualityMixSchemeEntity = (QualityMixSchemeEntity) o;
        try {
            // The reset runs only for page 1 of the view model and only when the list holds two or
            // more items.
            if (((QualityProductViewModel) this.owner.getViewModel()).page == 1 && this.owner.getItems().size() > 1) {
                this.owner.refreshItems(false);
            }
            Collection scheme_mix_list = qualityMixSchemeEntity.getScheme_mix_list();
            // scheme_mix_list is used only as the gate; the appended collections come from
            // getSchemes and getProducts.
            if (scheme_mix_list != null && !scheme_mix_list.isEmpty()) {
                this.owner.getItems().addAll(qualityMixSchemeEntity.getSchemes());
                Collection products = qualityMixSchemeEntity.getProducts();
                // Products go after the schemes, so each scheme block is followed by its product
                // rows in list order.
                if (!products.isEmpty()) {
                    this.owner.getItems().addAll(products);
                }
            }
            this.owner.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
