/*
 * Finishes the given activity after a phone bind. It first announces this through
 * MeltaZaManager.loginHelper and the default EventBus, using one shared FinishableActivity. Then,
 * if BindPhoneHelper holds a web view, it posts a script built from the login type, bind token and
 * request time to that view.
 */
package app.account.ui;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.protocol.MeltaZaJsFunBindPhone;
import com.renvozo.webview.core.CommonWebView;

import app.account.core.MeltaZaManager;
import account.event.AccountLiveEvent;
import app.account.params.FinishableActivity;

public final class BindPhoneRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final int loginType;
    public final String bindToken;
    public final long requestTime;

    public BindPhoneRunnable(BaseMeltaZaActivity activity, int loginType, String bindToken, long requestTime) {
        this.activity = activity;
        this.loginType = loginType;
        this.bindToken = bindToken;
        this.requestTime = requestTime;
    }

    @Override
    public void run() {
        // The same FinishableActivity is posted through loginHelper and passed to EventBus.post
        // before finishActivity runs.
        FinishableActivity finishableActivity = new FinishableActivity(activity, 1, true);
        MeltaZaManager.loginHelper.setValue(new AccountLiveEvent(2, finishableActivity));
        org.greenrobot.eventbus.EventBus.getDefault().post(finishableActivity);
        finishableActivity.finishActivity();
        // Report the bind result to the page in the web view, if one is open
        final CommonWebView webView = BindPhoneHelper.webView;
        // The static field is read once into a local, so the null check and the posted lambda use
        // the same view; loadUrl then runs on the UI thread through View.post.
        if (webView != null) {
            final String script = MeltaZaJsFunBindPhone.buildAssocPhoneScript(loginType, bindToken, requestTime);
            webView.post(() -> webView.loadUrl(script));
        }
    }
}
