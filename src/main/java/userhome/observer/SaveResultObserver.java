/*
 * Reacts to the result of saving the edited profile. An empty or null message means success: a
 * toast confirms the save and the activity closes. Any other text is shown as an error toast and
 * the activity stays open.
 */
package userhome.observer;

import android.text.TextUtils;

import com.renvozo.youyanapp.ui.app.userhome.view.UserEditActivity;
import com.renvozo.yyym.R;

import app.common.util2.CommonUtils;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SaveResultObserver<T> implements Observer<T> {
    public final UserEditActivity activity;

    public SaveResultObserver(UserEditActivity userEditActivity) {
        this.activity = userEditActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        String message = (String) t;
        if (TextUtils.isEmpty(message)) {
            CommonUtils.showToast(CommonUtils.getLocalizedString(R.string.text_save_succeed));
            this.activity.finish();
            return;
        }
        // The isEmpty check has already returned for null, so this check always passes.
        Intrinsics.checkNotNullExpressionValue(message, "it");
        CommonUtils.showToast(message);
    }
}
