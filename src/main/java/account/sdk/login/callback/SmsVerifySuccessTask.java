/*
 * Runnable that SmsVerifyCallback posts to the UI thread on a meta code of 0 to invoke the result
 * callback with true.
 */
package account.sdk.login.callback;

import kotlin.jvm.functions.Function1;

public final class SmsVerifySuccessTask implements Runnable {
    public final Function1 callback;

    public SmsVerifySuccessTask(Function1 resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        this.callback.invoke(true);
    }
}
