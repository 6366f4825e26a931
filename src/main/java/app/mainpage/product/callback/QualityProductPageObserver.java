/*
 * Appends each loaded page's list to the owner fragment's items and redraws the adapter. There is
 * no first-page reset here, and any exception is logged and swallowed.
 */
package app.mainpage.product.callback;

import app.log.Logger;

import com.renvozo.rensarix.common.data.goods.QualityProductListEntity;

import androidx.lifecycle.Observer;

public final class QualityProductPageObserver<T> implements Observer<Object> {
    public final QualityProductFragment owner;

    public QualityProductPageObserver(QualityProductFragment qualityProductFragment) {
        this.owner = qualityProductFragment;
    }

    @Override
    public void onChanged(Object o) {
        QualityProductListEntity qualityProductListEntity = (QualityProductListEntity) o;
        try {
            this.owner.getItems().addAll(qualityProductListEntity.getList());
            this.owner.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
