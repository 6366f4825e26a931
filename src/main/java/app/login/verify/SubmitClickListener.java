/*
 * Handles taps on the remaining-time text, which doubles as the resend button. Outside a countdown
 * and outside the fast-click window, it clears the entered code and logs an event. If the phone
 * number is valid and login is allowed, it then requests a new SMS code with a fresh callback
 * stored on the activity.
 */
package app.login.verify;

import android.view.View;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.screen.verify.MeltaZaLoginSmsVerifyDialogActivity;
import com.renvozo.library.account.common.enums.SceneType;

import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginSmsUtil;
import account.sdk.login.callback.StatisticsUtil;
import app.sdk.helper.SdkHelper;

public class SubmitClickListener implements View.OnClickListener {
    public final VerifyPhoneController host;

    public SubmitClickListener(VerifyPhoneController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // While countingDown is true the text shows seconds left, so taps are ignored; only
        // showResendButton sets it false.
        if (!host.countingDown) {
            if (BaseMeltaZaActivity.isFastClickInterval(1000L)) {
                return;
            }
            // The code is cleared before the validity checks, so a tap that then fails validation
            // still empties the field.
            host.verifyCode.clearCode();

            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "2", "C4A2L2S3");
            if (SdkHelper.checkPhoneValid(
                    host.activity,
                    ((MeltaZaLoginSmsVerifyDialogActivity) host.host).phoneCc,
                    ((MeltaZaLoginSmsVerifyDialogActivity) host.host).phoneNum)
                    && MeltaZaLoginUtil.checkAllowed(host.activity, true)) {
                MeltaZaLoginSmsVerifyDialogActivity dialogActivity = (MeltaZaLoginSmsVerifyDialogActivity) host.host;
                MeltaZaLoginSmsVerifyDialogActivity.SmsVerifyCallback callback = new MeltaZaLoginSmsVerifyDialogActivity.SmsVerifyCallback(dialogActivity);
                // The callback is stored on the activity before the request, so the activity can
                // reach the callback for this send.
                dialogActivity.smsCallback = callback;
                LoginSmsUtil.sendSmsCode(dialogActivity, SceneType.HALF_SCREEN, dialogActivity.phoneCc, dialogActivity.phoneNum, null, "", null, callback);
            }
        }
    }
}
