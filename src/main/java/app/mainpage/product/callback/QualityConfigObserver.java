/*
 * Passes each new quality product config from the observed LiveData to the main fragment's
 * bindConfig, logging any exception raised while binding instead of throwing it.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.goods.QualityProductConfigEntity;

public final class QualityConfigObserver<T> implements androidx.lifecycle.Observer<Object> {
    public final QualityMainFragment fragment;

    public QualityConfigObserver(QualityMainFragment qualityMainFragment) {
        this.fragment = qualityMainFragment;
    }

    @Override
    public void onChanged(Object o1) {
        QualityProductConfigEntity qualityProductConfigEntity = (QualityProductConfigEntity) o1;
        try {
            QualityMainFragment qualityMainFragment = this.fragment;
            // A null config fails this check and is logged like a binding error, so bindConfig is
            // never called with null.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(qualityProductConfigEntity, "it");
            QualityMainFragment.bindConfig(qualityMainFragment, qualityProductConfigEntity);
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e(e);
        }
    }
}
