package userhome.observer;

import com.renvozo.youyanapp.ui.app.userhome.view.UserEditActivity;
import com.renvozo.youyanapp.ui.data.UserUpdateEntity;

import g1.p.y;

import i1.r.b.Intrinsics;

/**
 * Pushes each updated user entity into the edit screen through bindUserInfo.
 */
public final class UserUpdateObserver<T> implements y<T> {
    public final UserEditActivity activity;

    public UserUpdateObserver(UserEditActivity userEditActivity) {
        this.activity = userEditActivity;
    }

    @Override // g1.p.y
    public final void a(T t) {
        UserUpdateEntity userUpdateEntity = (UserUpdateEntity) t;
        UserEditActivity userEditActivity = this.activity;
        Intrinsics.b(userUpdateEntity, "it");
        UserEditActivity.bindUserInfo(userEditActivity, userUpdateEntity);
    }
}
