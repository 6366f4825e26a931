/*
 * Receives the outcome of a quick-login token request for MobileOperator.CMCC on the quick-bind
 * screen. On success it resets QuickLoginFactory and passes the operator name, token and built
 * params to startPhoneBind. On failure it hides loading, counts the attempt in the activity's
 * bindRequestCode, and shows either a toast or, after repeated failures, the fail dialog.
 */
package app.login.bind;

import android.widget.Toast;

import com.renvozo.library.account.activity.bind.AccountQuickBindActivity;
import com.renvozo.library.account.open.MobileOperator;

import account.sdk.res.StringIds;
import app.account.quicklogin.CmccTokenParams;
import app.account.quicklogin.QuickLoginCallback;
import app.account.quicklogin.QuickLoginFactory;
import app.account.quicklogin.TokenParams;

import kotlin.jvm.internal.Intrinsics;

public final class CmccBindCallback implements QuickLoginCallback {
    public final AccountQuickBindActivity activity;

    public CmccBindCallback(AccountQuickBindActivity activity) {
        this.activity = activity;
    }

    @Override // app.account.quicklogin.QuickLoginCallback
    public void onSuccess(MobileOperator mobileOperator, TokenParams token) {
        Intrinsics.checkNotNullParameter(token, "result");
        // The cast expects the factory to deliver a CmccTokenParams to this callback; any other
        // TokenParams subtype throws ClassCastException.
        CmccTokenParams tk = (CmccTokenParams) token;
        QuickLoginFactory.resetAll();
        AccountQuickBindActivity activity = this.activity;
        String operatorName = MobileOperator.CMCC.getOperatorName();
        Intrinsics.checkNotNullExpressionValue(operatorName, "MobileOperator.CMCC.operatorName");
        String accessCode = tk.externalToken;
        Intrinsics.checkNotNullExpressionValue(accessCode, "result.accessCode");
        AccountQuickBindActivity.startPhoneBind(activity, operatorName, accessCode, tk.buildParams());
    }

    @Override // app.account.quicklogin.QuickLoginCallback
    public void onFailure(MobileOperator mobileOperator) {
        this.activity.hideLoading();
        // The count rises before the check. Starting from 0, failures one and two reach 1 and 2
        // and show the toast, and the third reaches 3 and opens the fail dialog.
        this.activity.bindRequestCode++;
        QuickLoginFactory.resetAll();
        AccountQuickBindActivity activity = this.activity;
        if (activity.bindRequestCode > 2) {
            AccountQuickBindActivity.showFailDialog(activity);
        } else {
            activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_quick_bind_fail), Toast.LENGTH_SHORT);
        }
    }
}
