/*
 * Passes each account value the LiveData emits to UserHomeActivity.updateUserInfo for the activity
 * it was built with.
 */
package userhome.observer;

import com.renvozo.rensarix.common.data.AccountEntity;
import com.renvozo.youyanapp.ui.app.userhome.view.UserHomeActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class AccountObserver<T> implements Observer<T> {
    public final UserHomeActivity activity;

    public AccountObserver(UserHomeActivity userHomeActivity) {
        this.activity = userHomeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        AccountEntity accountEntity = (AccountEntity) t;
        UserHomeActivity userHomeActivity = this.activity;
        // A null value throws a NullPointerException here, before the activity is updated.
        Intrinsics.checkNotNullExpressionValue(accountEntity, "it");
        UserHomeActivity.updateUserInfo(userHomeActivity, accountEntity);
    }
}
