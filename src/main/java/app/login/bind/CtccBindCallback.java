/*
 * Handles the quick-login result for MobileOperator.CTCC in the same way as the other operators.
 * Success clears the factory state and starts the phone bind with that operator's name, its token
 * and its parameters. Failure stops the loading indicator and records the attempt on the activity,
 * which decides between a short toast and the fail dialog.
 */
package app.login.bind;

import android.widget.Toast;

import com.renvozo.library.account.activity.bind.AccountQuickBindActivity;
import com.renvozo.library.account.open.MobileOperator;

import account.sdk.res.StringIds;
import app.account.quicklogin.CtccTokenParams;
import app.account.quicklogin.QuickLoginCallback;
import app.account.quicklogin.QuickLoginFactory;
import app.account.quicklogin.TokenParams;

import kotlin.jvm.internal.Intrinsics;

public final class CtccBindCallback implements QuickLoginCallback {
    public final AccountQuickBindActivity activity;

    public CtccBindCallback(AccountQuickBindActivity activity) {
        this.activity = activity;
    }

    @Override // app.account.quicklogin.QuickLoginCallback
    public void onSuccess(MobileOperator mobileOperator, TokenParams token) {
        Intrinsics.checkNotNullParameter(token, "result");
        // The cast throws ClassCastException unless the delivered result is a CtccTokenParams.
        CtccTokenParams ctccTokenFetchResult = (CtccTokenParams) token;
        QuickLoginFactory.resetAll();
        AccountQuickBindActivity activity = this.activity;
        String operatorName = MobileOperator.CTCC.getOperatorName();
        Intrinsics.checkNotNullExpressionValue(operatorName, "MobileOperator.CTCC.operatorName");
        String accessCode = ctccTokenFetchResult.externalToken;
        Intrinsics.checkNotNullExpressionValue(accessCode, "result.accessCode");
        AccountQuickBindActivity.startPhoneBind(activity, operatorName, accessCode, ctccTokenFetchResult.buildParams());
    }

    @Override // app.account.quicklogin.QuickLoginCallback
    public void onFailure(MobileOperator mobileOperator) {
        this.activity.hideLoading();
        // bindRequestCode lives on the activity, so failures from any operator callback on the
        // same activity add to one shared count.
        this.activity.bindRequestCode++;
        QuickLoginFactory.resetAll();
        AccountQuickBindActivity activity = this.activity;
        // With the strict greater-than, a count of 2 still toasts; only a count of 3 or more shows
        // the dialog.
        if (activity.bindRequestCode > 2) {
            AccountQuickBindActivity.showFailDialog(activity);
        } else {
            activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_quick_bind_fail), Toast.LENGTH_SHORT);
        }
    }
}
