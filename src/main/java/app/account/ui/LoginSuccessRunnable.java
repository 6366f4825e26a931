package app.account.ui;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.protocol.MeltaZaJsFunBindPhone;
import com.renvozo.webview.core.CommonWebView;

import app.account.core.MeltaZaManager;
import account.event.AccountLiveEvent;
import app.account.params.FinishableActivity;

/**
 * The phone is bound: as BindPhoneRunnable for an associated phone, the bind is posted and the
 * screen finished with the bound phone as its result (the change-phone command reads phone_cc and
 * phone), and an open account web page hears the bound phone.
 */
public final class LoginSuccessRunnable implements Runnable {
    public final int phoneCc;
    public final String phone;
    public final BaseMeltaZaActivity activity;

    public LoginSuccessRunnable(int phoneCc, String phone, BaseMeltaZaActivity activity) {
        this.phoneCc = phoneCc;
        this.phone = phone;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setResult(Activity.RESULT_OK, new Intent().setData(activity.getIntent().getData())
                .putExtra("phone_cc", phoneCc).putExtra("phone", phone));
        FinishableActivity finishableActivity = new FinishableActivity(activity, 1, true);
        MeltaZaManager.loginHelper.setValue(new AccountLiveEvent(2, finishableActivity));
        org.greenrobot.eventbus.EventBus.getDefault().post(finishableActivity);
        finishableActivity.finishActivity();
        final CommonWebView webView = BindPhoneHelper.webView;
        if (webView != null) {
            final String script = MeltaZaJsFunBindPhone.buildPhoneScript(phoneCc, phone);
            webView.post(() -> webView.loadUrl(script));
        }
    }
}
