package account.login.util;

import android.app.Activity;

import app.common.library.helper.toast.ToastUtil;

/**
 * Shows a toast built from the activity's application context, so the toast does not hold a
 * reference to the activity.
 */
public final class ShowToastTask implements Runnable {

    public final Activity activity;
    public final String message;

    public ShowToastTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.showSafely(activity.getApplicationContext(), message);
    }

}
