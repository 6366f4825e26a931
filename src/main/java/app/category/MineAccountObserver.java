/*
 * Observes account changes and refreshes the Mine header view's login state, merchant flag and
 * account details. Any exception during the update is logged rather than propagated, including
 * requireView failing when the fragment has no view.
 */
package app.category;

import app.account.UserSession;
import app.account.core.MeltaZaManager;
import app.ids.ViewIds;
import com.renvozo.rensarix.common.data.AccountEntity;
import com.renvozo.youyanapp.ui.main.item.MineHeaderView;
import com.renvozo.youyanapp.ui.main.view.MineFragment;
import com.blankj.utilcode.util.LogUtils;
import androidx.lifecycle.Observer;

public final class MineAccountObserver<T> implements Observer {
    public final MineFragment fragment;

    @Override
    public final void onChanged(Object t) {
        AccountEntity accountEntity = (AccountEntity) t;
        try {
                MineHeaderView mineHeaderView = (MineHeaderView) fragment.requireView().findViewById(ViewIds.headerView);
                // The shared empty-account sentinel yields null, which defers to the login manager
                // below. Otherwise a non-null account counts as logged in and a null account as
                // logged out.
                Boolean isLogin = accountEntity == UserSession.emptyAccount ? null : accountEntity != null;
                // falls back to the account state when no login flag is given
                if (isLogin != null) {
                        mineHeaderView.updateLoginState(isLogin);
                } else {
                        mineHeaderView.updateLoginState(MeltaZaManager.isLoggedIn());
                }
                // A null account clears the merchant flag and skips updateAccountInfo. The empty
                // sentinel is not null, so it takes the else branch and is passed to
                // updateAccountInfo. user_type 2 marks a merchant; for example, user_type 1 gives
                // setMerchantState(false).
                if (accountEntity == null) {
                        ((MineHeaderView) fragment.requireView().findViewById(ViewIds.headerView)).setMerchantState(false);
                } else {
                        ((MineHeaderView) fragment.requireView().findViewById(ViewIds.headerView)).setMerchantState(accountEntity.getUser_type() == 2);
                        ((MineHeaderView) fragment.requireView().findViewById(ViewIds.headerView)).updateAccountInfo(accountEntity);
                }
        } catch (Exception exception) {
                LogUtils.e(exception);
        }

    }

 public MineAccountObserver(MineFragment mineFragment){

    fragment=mineFragment ;

}
    }
