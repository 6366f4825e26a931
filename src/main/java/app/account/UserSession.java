/*
 * Answers session queries by asking the bridge installed on AppManager for login state, account id
 * and token. A missing bridge or a null reply becomes false or an empty string. It also keeps the
 * current account entity in a static field that setAccount replaces, and instance is the shared
 * object these calls go through.
 */
package app.account;

import androidx.annotation.NonNull;

import com.renvozo.rensarix.common.data.AccountEntity;

import app.core.AppManager;


/**
 * 会话管理
 */
public final class UserSession {

    public static final UserSession instance = new UserSession();

    /**
     * Starts as a fresh entity separate from emptyAccount rather than null, and setAccount
     * overwrites it.
     */
    public static AccountEntity account = new AccountEntity();

    /** The account posted when no user detail could be had; it carries no login state of its own. */
    public static final AccountEntity emptyAccount = new AccountEntity();

    public final boolean isLogin() {
        AppManager.MainBridge bridge = AppManager.bridge;
        if (bridge != null) {
            return bridge.isLoggedIn();
        }
        return false;
    }

    @NonNull
    public final String getAccountId() {
        String s;
        AppManager.MainBridge bridge = AppManager.bridge;
        if (bridge != null) {
            s = bridge.getAccountId();
            if (s != null) {
                return s;
            }
        }
        return "";
    }

    @NonNull
    public final String getToken() {
        String s;
        AppManager.MainBridge bridge = AppManager.bridge;
        if (bridge != null) {
            s = bridge.getToken();
            if (s != null) {
                return s;
            }
        }
        return "";
    }

    public final void setAccount(@NonNull AccountEntity value) {
        account = value;
    }
}
