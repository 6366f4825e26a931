/*
 * Completes a quick-login attempt for MobileOperator.CUCC. A token result resets QuickLoginFactory
 * and hands the CUCC operator name, the external token and the built params to
 * AccountQuickBindActivity.startPhoneBind. A failure hides the loading view, bumps the activity's
 * retry counter, and chooses between a toast and the fail dialog.
 */
package app.login.bind;

import android.widget.Toast;

import com.renvozo.library.account.activity.bind.AccountQuickBindActivity;
import com.renvozo.library.account.open.MobileOperator;

import account.sdk.res.StringIds;
import app.account.quicklogin.CuccTokenParams;
import app.account.quicklogin.QuickLoginCallback;
import app.account.quicklogin.QuickLoginFactory;
import app.account.quicklogin.TokenParams;

import kotlin.jvm.internal.Intrinsics;

public final class CuccBindCallback implements QuickLoginCallback {
    public final AccountQuickBindActivity activity;

    public CuccBindCallback(AccountQuickBindActivity activity) {
        this.activity = activity;
    }

    @Override // app.account.quicklogin.QuickLoginCallback
    public void onSuccess(MobileOperator mobileOperator, TokenParams token) {
        Intrinsics.checkNotNullParameter(token, "result");
        // Only a CuccTokenParams is accepted here; a result of another TokenParams type makes the
        // cast throw.
        CuccTokenParams cuccTokenFetchResult = (CuccTokenParams) token;
        QuickLoginFactory.resetAll();
        AccountQuickBindActivity activity = this.activity;
        String operatorName = MobileOperator.CUCC.getOperatorName();
        Intrinsics.checkNotNullExpressionValue(operatorName, "MobileOperator.CUCC.operatorName");
        String accessCode = cuccTokenFetchResult.externalToken;
        Intrinsics.checkNotNullExpressionValue(accessCode, "result.accessCode");
        AccountQuickBindActivity.startPhoneBind(activity, operatorName, accessCode, cuccTokenFetchResult.buildParams());
    }

    @Override // app.account.quicklogin.QuickLoginCallback
    public void onFailure(MobileOperator mobileOperator) {
        this.activity.hideLoading();
        // Incrementing first means the value compared below already includes this failure. For
        // example, a counter at 2 becomes 3 and leads to showFailDialog.
        this.activity.bindRequestCode++;
        QuickLoginFactory.resetAll();
        AccountQuickBindActivity activity = this.activity;
        // Counts of 1 and 2 show meltaza_quick_bind_fail as a short toast instead.
        if (activity.bindRequestCode > 2) {
            AccountQuickBindActivity.showFailDialog(activity);
        } else {
            activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_quick_bind_fail), Toast.LENGTH_SHORT);
        }
    }
}
