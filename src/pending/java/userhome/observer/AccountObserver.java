package userhome.observer;

import com.renvozo.rensarix.common.data.AccountEntity;
import com.renvozo.youyanapp.ui.app.userhome.view.UserHomeActivity;

import g1.p.y;

import i1.r.b.Intrinsics;

/**
 * Renders each account entity on the user home screen through updateUserInfo.
 */
public final class AccountObserver<T> implements y<T> {
    public final UserHomeActivity activity;

    public AccountObserver(UserHomeActivity userHomeActivity) {
        this.activity = userHomeActivity;
    }

    @Override // g1.p.y
    public final void a(T t) {
        AccountEntity accountEntity = (AccountEntity) t;
        UserHomeActivity userHomeActivity = this.activity;
        Intrinsics.b(accountEntity, "it");
        UserHomeActivity.updateUserInfo(userHomeActivity, accountEntity);
    }
}
