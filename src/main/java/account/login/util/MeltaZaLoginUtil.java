package account.login.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

import account.sdk.res.StringIds;

/**
 * What the login screens share: the number and e-mail being typed (kept while the user moves
 * between the login screens), the network check that guards each request, the captcha encoding
 * the account server takes, and the dispatch pages that the server's answers point at.
 */
public final class MeltaZaLoginUtil {
    /** Area code and number typed on the half-screen and fragment logins. */
    public static String AREACODE;
    public static String PHONE;
    /** Area code and number typed on the full-screen password login (the screen shows "+" and the code; mainland at first). */
    public static String areaCode = "86";
    public static String phone;
    public static String savedEmail;
    /** 0: full-screen login screens, 1: half-screen ones (their loading dialog sits near the bottom). */
    public static int loginUiType;

    private static final String DISPATCH_PAGE = "/index.html#/client/dispatch?action=";

    private MeltaZaLoginUtil() {
    }

    /** True when a network is connected; otherwise false, with a toast if asked. */
    public static boolean checkNetwork(Activity activity, boolean showToast) {
        if (activity == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        if (showToast) {
            Toast.makeText(activity, activity.getString(StringIds.meltaza_error_network), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /** The same network check, as the login, SSO and bind requests call it. */
    public static boolean checkAgreement(Activity activity, boolean showToast) {
        return checkNetwork(activity, showToast);
    }

    public static boolean canLogin(Activity activity, boolean showToast) {
        return checkNetwork(activity, showToast);
    }

    public static boolean checkAllowed(Activity activity, boolean showToast) {
        return checkNetwork(activity, showToast);
    }

    public static boolean checkLoginEnabled(Activity activity, boolean showToast) {
        return checkNetwork(activity, showToast);
    }

    public static boolean isLoginAllowed(Activity activity, boolean showToast) {
        return checkNetwork(activity, showToast);
    }

    public static boolean checkSso(Activity activity, boolean showToast) {
        return checkNetwork(activity, showToast);
    }

    /** The captcha as the account server takes it: Base64 of its UTF-8 text, no line breaks. */
    public static String encodeCaptcha(String captcha) {
        if (captcha == null) {
            return null;
        }
        return Base64.encodeToString(captcha.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encryptCaptcha(String captcha) {
        return encodeCaptcha(captcha);
    }

    public static String encryptText(String text) {
        return encodeCaptcha(text);
    }

    public static String encode(String text) {
        return encodeCaptcha(text);
    }

    /** The appeal page for a locked phone account (the caller appends "&sid="). */
    public static String formatPhone(String phoneCc, String phoneNum) {
        return DISPATCH_PAGE + "appeal&phone_cc=" + Uri.encode(phoneCc) + "&phone=" + Uri.encode(phoneNum);
    }

    public static String buildPhoneAccountId(String phoneCc, String phoneNum) {
        return formatPhone(phoneCc, phoneNum);
    }

    public static String buildPhoneKey(String phoneCc, String phoneNum) {
        return formatPhone(phoneCc, phoneNum);
    }

    /** The appeal page for a locked account found by a number and its bind token. */
    public static String buildPhoneParams(String phoneNum, String bindToken) {
        return DISPATCH_PAGE + "appeal&phone=" + Uri.encode(phoneNum) + "&bind_token=" + Uri.encode(bindToken);
    }

    /** The appeal page for a locked e-mail account. */
    public static String formatAccount(String account) {
        return DISPATCH_PAGE + "appeal&account=" + Uri.encode(account);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
