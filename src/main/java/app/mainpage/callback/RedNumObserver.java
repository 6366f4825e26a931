/*
 * Passes each red-number update to the main header view. Any exception from the view lookup or
 * from setRedNumInfo is logged so it does not reach the caller.
 */
package app.mainpage.callback;

import com.renvozo.rensarix.common.data.RedNumberEntity;
import com.renvozo.rensarix.mainpage.ui.main.view.MainActivity;
import com.renvozo.rensarix.mainpage.ui.main.widget.MainHeaderView;

import app.ids.drawable.ViewIds;
import app.log.Logger;

import androidx.lifecycle.Observer;

public final class RedNumObserver<T> implements Observer {
    public final MainActivity activity;

    public RedNumObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast lets a null value through unchanged to setRedNumInfo.
        RedNumberEntity it = (RedNumberEntity) obj;
        try {
            ((MainHeaderView) this.activity.findViewCached(ViewIds.headerView)).setRedNumInfo(it);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
