/*
 * Forwards each help-info update to the main header view. Exceptions from finding the header or
 * applying the data are logged and not passed on to the caller.
 */
package app.mainpage.callback;

import com.renvozo.rensarix.common.data.MainGetHelpEntity;
import com.renvozo.rensarix.mainpage.ui.main.view.MainActivity;
import com.renvozo.rensarix.mainpage.ui.main.widget.MainHeaderView;

import app.ids.drawable.ViewIds;
import app.log.Logger;

import androidx.lifecycle.Observer;

public final class HelpInfoObserver<T> implements Observer {
    public final MainActivity activity;

    public HelpInfoObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // A null value is passed on unchanged to setHelpInfo.
        MainGetHelpEntity it = (MainGetHelpEntity) obj;
        try {
            ((MainHeaderView) this.activity.findViewCached(ViewIds.headerView)).setHelpInfo(it);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
