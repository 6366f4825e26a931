package com.renvozo.library.account.protocol;

import android.text.TextUtils;

import account.jsaction.BackAction;
import account.jsaction.CloseAction;
import account.jsaction.ExitAction;
import account.jsaction.LogoutAction;
import account.jsaction.OpenLoginAction;
import account.jsaction.UnbindAction;
import account.jsaction.UriAction;
import account.jsaction.WebViewTransAction;

/**
 * The commands that the account web pages send by loading a command url: the url's host names
 * the command (lower case, as the web view's own "localstorageget" command), and each command has
 * one action that handles it.
 */
public enum MeltaZaCommandProtocol {
    BACK("back", BackAction.class),
    CLOSE("close", CloseAction.class),
    OPEN_LOGIN("openlogin", OpenLoginAction.class),
    LOGIN_AUTH("loginauth", MeltaZaJsFunLoginAuth.class),
    OPEN_ALI_CERT("openalicert", MeltaZaJsFunOpenAliCert.class),
    SELECT_COUNTRY_CODES("selectcountrycodes", MeltaZaJsFunSelectCountryCodes.class),
    SELECT_DATE("selectdate", MeltaZaJsFunSelectDate.class),
    WEBVIEW_TITLE("webviewtitle", MeltaZaJsFunWebViewTitle.class),
    SAFETY_VERIFIED("safetyverified", MeltaZaJsSafetyVerified.class),
    SAFETY_VERIFY_SUBMITTED("safetyverifiysubmited", MeltaZaJsSafetyVerifiySubmited.class),
    THIRD_AUTH_FAILED("thirdauthfaild", MeltaZaJsThirdAuthFaild.class),
    EXIT("exit", ExitAction.class),
    LOGOUT("logout", LogoutAction.class),
    UNBIND("unbind", UnbindAction.class),
    WEBVIEW_TRANS("webviewtrans", WebViewTransAction.class),
    LOGIN("login", MeltaZaJsFunLogin.class),
    LOGIN_CONNECTED("loginconnected", MeltaZaJsFunLoginConnected.class),
    REFRESH_TOKEN("refreshtoken", MeltaZaJsFunRefreshToken.class),
    BIND_PHONE("bindphone", MeltaZaJsFunBindPhone.class),
    CHANGE_PHONE("changephone", MeltaZaJsFunChangePhone.class),
    GET_REGISTER_RESPONSE("getregisterresponse", MeltaZaJsFunGetRegisterResponse.class),
    LOCALSTORAGE_SET("localstorageset", MeltaZaJsFunLocalstorageset.class),
    OPEN_WEBVIEW("openwebview", MeltaZaJsFunOpenWebView.class),
    SELECT_REGION("selectregion", MeltaZaJsFunSelectRegion.class),
    SELECT_ADDRESS("accountselectaddress", MeltaZaJsFunSelectRegion.class),
    ACCOUNT_SWITCH("accountswitch", MeltaZaJsFunAccountSwitch.class),
    THIRD_PARTY_ACCOUNT_UNBIND("thirdpartyaccountunbind", MeltaZaThirdPartyAccountUnbind.class);

    public final String host;
    public final Class<? extends UriAction> actionClass;
    private UriAction processor;

    MeltaZaCommandProtocol(String host, Class<? extends UriAction> actionClass) {
        this.host = host;
        this.actionClass = actionClass;
    }

    /** The command of a url's host, or null when the host names none. */
    public static MeltaZaCommandProtocol setHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        for (MeltaZaCommandProtocol protocol : values()) {
            if (protocol.host.equalsIgnoreCase(host)) {
                return protocol;
            }
        }
        return null;
    }

    /** One action per command, kept until clearCallBack, so a result can reach the action that asked. */
    public synchronized UriAction getSchemeProcessor() {
        if (processor == null) {
            try {
                processor = actionClass.newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return processor;
    }

    /** Drops the actions (and the page they report to) when the page closes. */
    public static void clearCallBack() {
        for (MeltaZaCommandProtocol protocol : values()) {
            synchronized (protocol) {
                protocol.processor = null;
            }
        }
    }
}
