/*
 * Wraps a BindPhoneHelper.SuccessCallback. A failure goes straight to the wrapped callback. A
 * success does not reach it directly: it starts BindPhoneHelper.requestUnbindPhone with the stored
 * activity and hands that request the wrapped callback.
 */
package app.account.ui;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public final class ActivityCallbackProxy implements BindPhoneHelper.SuccessCallback {
    public final BaseMeltaZaActivity activity;
    public final BindPhoneHelper.SuccessCallback callback;

    public ActivityCallbackProxy(BaseMeltaZaActivity activity, BindPhoneHelper.SuccessCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        this.callback.onFailure();
    }

    @Override
    public void onSuccess() {
        BindPhoneHelper.requestUnbindPhone(this.activity, this.callback);
    }
}
