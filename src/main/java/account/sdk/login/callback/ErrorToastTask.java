/*
 * Runnable, posted with runOnUiThread by the SMS-code sender, that shows an error message on an
 * activity and then reports failure by invoking the optional callback with false.
 */
package account.sdk.login.callback;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import kotlin.jvm.functions.Function1;

public final class ErrorToastTask implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;
    public final Function1 callback;

    public ErrorToastTask(BaseMeltaZaActivity baseMeltaZaActivity, String message, Function1 resultCallback) {
        this.activity = baseMeltaZaActivity;
        this.message = message;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        // A finishing activity skips both the message and the callback.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.showMessage(this.message);
        if (this.callback != null) {
            this.callback.invoke(false);
        }
    }
}
