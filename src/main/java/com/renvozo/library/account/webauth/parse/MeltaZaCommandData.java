package com.renvozo.library.account.webauth.parse;

import android.text.TextUtils;

import app.account.jsaction.CallbackEventAction;
import app.account.jsaction.JsAction;
import app.account.jsaction.LoginConnectAction;

/**
 * The commands that reach the account module by the "com.renvozo.account" broadcast: the data's
 * "scheme" names the command, and each command has one action that handles the data.
 */
public enum MeltaZaCommandData {
    /** A web page's login hands its token on (the page's source_url must be allowed). */
    WEB_OPEN_LOGIN("openlogin", LoginConnectAction.class),
    LOGIN_CONNECTED("loginconnected", LoginConnectAction.class),
    CALLBACK_EVENT("callbackevent", CallbackEventAction.class);

    public final String scheme;
    public final Class<? extends JsAction> actionClass;

    MeltaZaCommandData(String scheme, Class<? extends JsAction> actionClass) {
        this.scheme = scheme;
        this.actionClass = actionClass;
    }

    /** The command of a scheme, or null when the scheme names none. */
    public static MeltaZaCommandData setScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        for (MeltaZaCommandData command : values()) {
            if (command.scheme.equalsIgnoreCase(scheme)) {
                return command;
            }
        }
        return null;
    }

    public JsAction getSchemeProcessor() {
        try {
            return actionClass.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
