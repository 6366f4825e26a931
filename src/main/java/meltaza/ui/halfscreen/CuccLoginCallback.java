/*
 * Handles a CUCC one-tap token result for QuickBindDialogFragment, resetting QuickLoginFactory
 * first either way. Success passes the external token and the params built from it to the host's
 * startQuickBind under the CUCC operator name; failure hides the loading indicator and counts the
 * attempt.
 */
package meltaza.ui.halfscreen;

import android.widget.Toast;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.open.MobileOperator;

import account.sdk.res.StringIds;
import app.account.quicklogin.CuccTokenParams;
import app.account.quicklogin.QuickLoginCallback;
import app.account.quicklogin.QuickLoginFactory;
import app.account.quicklogin.TokenParams;

/**
 * 联通一键绑定回调
 */
public final class CuccLoginCallback implements QuickLoginCallback {

    public final QuickBindDialogFragment host;
    public final BaseMeltaZaActivity activity;

    public CuccLoginCallback(QuickBindDialogFragment host, BaseMeltaZaActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onSuccess(MobileOperator operator, TokenParams params) {
        // The cast expects this callback to receive CuccTokenParams; any other TokenParams type
        // throws ClassCastException.
        CuccTokenParams result = (CuccTokenParams) params;
        QuickLoginFactory.resetAll();
        QuickBindDialogFragment host = this.host;
        String operatorName = MobileOperator.CUCC.getOperatorName();
        String accessCode = result.externalToken;
        host.startQuickBind(operatorName, accessCode, result.buildParams());
    }

    @Override
    public void onFailure(MobileOperator operator) {
        QuickLoginFactory.resetAll();
        activity.hideLoading();
        QuickBindDialogFragment host = this.host;
        host.pendingCode++;
        // pendingCode is the host's counter, shared with the CMCC and CTCC callbacks: failures 1
        // and 2 show a toast, failure 3 and later show the fail dialog.
        if (host.pendingCode > 2) {
            host.showFailDialog();
        } else {
            host.showToast(host.requireContext().getString(StringIds.meltaza_quick_bind_fail), Toast.LENGTH_SHORT);
        }
    }
}
