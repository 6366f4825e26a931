package app.account.params2;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import app.account.ui.CaptchaSubmitListener;
import app.sdk.helper.SdkHelper;

/**
 * The account errors that the SDK answers itself (a captcha to enter before the request is sent
 * again); true when the error was taken, so the caller shows no message of its own.
 */
public final class AccountErrorHandler {

    public static boolean handleAccountError(int code, String msg, android.app.Activity activity, CaptchaSubmitListener listener) {
        return SdkHelper.handleErrorCode((BaseMeltaZaActivity) activity, code, msg, null, listener);
    }
}
