/*
 * Runs on the UI thread after the registration check fails at the network level, and shows the
 * generic request-error toast.
 */
package account.phone.bind;

import android.widget.Toast;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import account.sdk.res.StringIds;

public final class RegisterErrorTask implements Runnable {
    public final PhoneRegisteredCallback callback;

    public RegisterErrorTask(PhoneRegisteredCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        BaseMeltaZaActivity activity = callback.requester.activity;
        // When the activity is finishing, nothing is done, not even hiding the loading indicator.
        if (!activity.isFinishing()) {
            activity.hideLoading();
            activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_login_request_error), Toast.LENGTH_SHORT);
        }
    }

}
