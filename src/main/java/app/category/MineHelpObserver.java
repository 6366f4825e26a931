/*
 * Passes each observed help-info value to the Mine header view, logging any failure instead of
 * throwing.
 */
package app.category;

import app.ids.ViewIds;
import com.renvozo.rensarix.common.data.MainGetHelpEntity;
import com.renvozo.youyanapp.ui.main.item.MineHeaderView;
import com.renvozo.youyanapp.ui.main.view.MineFragment;
import com.blankj.utilcode.util.LogUtils;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class MineHelpObserver<T> implements Observer {
    public final MineFragment fragment;

    @Override
    public final void onChanged(Object t) {
        MainGetHelpEntity mainGetHelpEntity = (MainGetHelpEntity) t;
        try {
                MineHeaderView mineHeaderView = (MineHeaderView) fragment.requireView().findViewById(ViewIds.headerView);
                // A null value makes this check throw a NullPointerException. The catch below only
                // logs it, so setHelpInfo is skipped for that emission.
                Intrinsics.checkNotNullExpressionValue(mainGetHelpEntity,"it");
                mineHeaderView.setHelpInfo(mainGetHelpEntity);
        } catch (Exception exception) {
                // Also catches requireView throwing when the fragment's view does not exist yet.
                LogUtils.e(exception);
        }

    }

 public MineHelpObserver(MineFragment mineFragment){

    fragment=mineFragment ;

}
    }
