/*
 * Passes each profile update the LiveData emits to bindUserInfo of the edit activity it was built
 * with.
 */
package userhome.observer;

import com.renvozo.youyanapp.ui.app.userhome.view.UserEditActivity;
import com.renvozo.youyanapp.ui.data.UserUpdateEntity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class UserUpdateObserver<T> implements Observer<T> {
    public final UserEditActivity activity;

    public UserUpdateObserver(UserEditActivity userEditActivity) {
        this.activity = userEditActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        UserUpdateEntity userUpdateEntity = (UserUpdateEntity) t;
        UserEditActivity userEditActivity = this.activity;
        // A null value throws a NullPointerException here, before the activity is bound.
        Intrinsics.checkNotNullExpressionValue(userUpdateEntity, "it");
        userEditActivity.bindUserInfo(userUpdateEntity);
    }
}
