package app.category;

import app.common.util2.CommonUtils;
import app.ids.ViewIds;
import com.renvozo.rensarix.common.data.RedNumberEntity;
import com.renvozo.youyanapp.ui.main.item.MineHeaderView;
import com.renvozo.youyanapp.ui.main.view.MineFragment;
import i.g.a.a.e;
import g1.p.y;
import i1.r.b.o;

/**
 * Shows red-dot counts in the header.
 */
public final class MineRedNumObserver<T> implements y {
    public final MineFragment fragment;

    @Override
    public final void a(Object t) {
        RedNumberEntity redNumberEntity = (RedNumberEntity) t;
        try {
                // Tracked before the header update, so the event is recorded on every emission
                // even if the update throws.
                CommonUtils.trackEvent("c_meitu_self_p_access");
                MineHeaderView mineHeaderView = (MineHeaderView) fragment.findCachedView(ViewIds.headerView);
                o.b(redNumberEntity,"it");
                mineHeaderView.setRedNumInfo(redNumberEntity);
        } catch (Exception exception) {
                e.c(exception);
        }

    }

 public MineRedNumObserver(MineFragment mineFragment){

    fragment=mineFragment ;

}
    }
