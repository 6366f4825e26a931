/*
 * Reacts to account changes by telling the main header whether the account is a merchant one. A
 * null account leaves the header untouched, and any exception from the view lookup or update is
 * logged rather than thrown.
 */
package app.mainpage.callback;

import com.renvozo.rensarix.common.data.AccountEntity;
import com.renvozo.rensarix.mainpage.ui.main.view.MainActivity;
import com.renvozo.rensarix.mainpage.ui.main.widget.MainHeaderView;

import app.ids.drawable.ViewIds;
import app.log.Logger;

import androidx.lifecycle.Observer;

public final class AccountObserver<T> implements Observer {
    public final MainActivity activity;

    public AccountObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        AccountEntity accountEntity = (AccountEntity) obj;
        // A null entity yields a null type, which skips the header update below.
        Integer userType = accountEntity != null ? Integer.valueOf(accountEntity.getUser_type()) : null;
        if (userType != null) {
            try {
                // user type 2 marks a merchant account
                ((MainHeaderView) this.activity.findViewCached(ViewIds.headerView)).setIsMerchant(accountEntity.getUser_type() == 2);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
