/*
 * Forwards each observed red-number value to the Mine header view, after first logging a
 * page-access tracking event.
 */
package app.category;

import app.common.util2.CommonUtils;
import app.ids.ViewIds;
import com.renvozo.rensarix.common.data.RedNumberEntity;
import com.renvozo.youyanapp.ui.main.item.MineHeaderView;
import com.renvozo.youyanapp.ui.main.view.MineFragment;
import com.blankj.utilcode.util.LogUtils;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class MineRedNumObserver<T> implements Observer {
    public final MineFragment fragment;

    @Override
    public final void onChanged(Object t) {
        RedNumberEntity redNumberEntity = (RedNumberEntity) t;
        try {
                // The tracking event fires on every emission, even when the value is null or the
                // header update then fails.
                CommonUtils.trackEvent("c_meitu_self_p_access");
                MineHeaderView mineHeaderView = (MineHeaderView) fragment.requireView().findViewById(ViewIds.headerView);
                // A null value throws here; the catch logs it and setRedNumInfo is skipped.
                Intrinsics.checkNotNullExpressionValue(redNumberEntity,"it");
                mineHeaderView.setRedNumInfo(redNumberEntity);
        } catch (Exception exception) {
                LogUtils.e(exception);
        }

    }

 public MineRedNumObserver(MineFragment mineFragment){

    fragment=mineFragment ;

}
    }
