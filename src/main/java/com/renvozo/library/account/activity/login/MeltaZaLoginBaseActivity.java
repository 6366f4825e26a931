/*
 * Shared base for the login screens: it routes third-party platform logins and their activity
 * results through the WebLoginHandler held in MeltaZaManager.config, and hides the soft keyboard
 * when a screen is destroyed.
 */
package com.renvozo.library.account.activity.login;

import android.content.Intent;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import app.account.core.MeltaZaManager;
import app.account.core.WebLoginHandler;
import app.net.SnsUtils;

import com.renvozo.library.account.activity.base.BaseAccountLoginRegisterActivity;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.open.AccountLogReport;

public class MeltaZaLoginBaseActivity extends BaseAccountLoginRegisterActivity {

    /**
     * The network is checked first, so offline users get a message and the handler is never
     * reached. With no handler configured, only a warning is logged and the user sees nothing.
     */
    public void loginWithPlatform(MeltaZaPlatform platformBean) {

        if (SdkHelper.isNetworkAvailable(this)) {
            WebLoginHandler webLoginHandler = MeltaZaManager.config.webHandler;
            if (webLoginHandler != null) {
                webLoginHandler.handleLogin(this, null, platformBean, 0);
            } else {
                AccountLogReport.report(AccountLogReport.Level.W, AccountLogReport.Sense.LOGIN,
                        AccountLogReport.Field.ERROR_INFO, "onPlatformLogin", "callBack was lost");
            }
        } else {
            showMessage(getResources().getString(StringIds.meltaza_error_network));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WebLoginHandler webLoginHandler = MeltaZaManager.config.webHandler;
        // Request code of the Google sign-in flow
        if (requestCode == 9001) {
            if (webLoginHandler != null) {
                MeltaZaPlatform platform = MeltaZaPlatform.GOOGLE;
            }
        } else if (webLoginHandler != null) {
            // Results other than 9001 are forwarded only while a handler is configured. Without
            // one, they are dropped.
            SnsUtils.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the view that has focus at destroy time, which may be null.
        SdkHelper.hideSoftInput(this, getCurrentFocus());
    }
}
