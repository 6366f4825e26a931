package account.sdk.login.callback;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import i1.r.a.p;

/**
 * Rechecks isFinishing when it runs, because the activity may finish after posting. It then
 * reports failure as (false, null).
 */
public final class ErrorResultRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;
    public final p resultCallback;

    public ErrorResultRunnable(BaseMeltaZaActivity activity, String msg, p callback) {
        this.activity = activity;
        this.message = msg;
        this.resultCallback = callback;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.showMessage(message);
        if (resultCallback != null) {
            resultCallback.invoke(false, null);
        }
    }
}
