/*
 * Runnable for the UI thread that shows an error message on a running activity, then reports
 * failure to an optional callback as false with null data.
 */
package account.sdk.login.callback;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorResultRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;
    public final Function2<? super Boolean, ?, Unit> resultCallback;

    public ErrorResultRunnable(BaseMeltaZaActivity activity, String msg, Function2<? super Boolean, ?, Unit> callback) {
        this.activity = activity;
        this.message = msg;
        this.resultCallback = callback;
    }

    @Override
    public final void run() {
        // If the activity finished after this was posted, neither the message nor the callback
        // fires, so the caller gets no result.
        if (activity.isFinishing()) {
            return;
        }
        activity.showMessage(message);
        if (resultCallback != null) {
            resultCallback.invoke(false, null);
        }
    }
}
