/*
 * Holds the account module's runtime settings and session state in public, mutable fields, seeded
 * from a Builder that requires a client id and a device message. ExpiredTokenListener handles
 * failure codes. When a user is logged in, it caches the last successful login JSON. Otherwise it
 * forwards the code to its own callback.
 */
package app.account.core;

import android.text.TextUtils;

import com.renvozo.library.account.bean.MeltaZaAgreementBean;
import com.renvozo.library.account.open.DeviceMessage;
import com.renvozo.library.account.open.HistoryTokenMessage;
import com.renvozo.library.account.open.PublishStatus;
import com.renvozo.library.account.util.MeltaZaLog;

import app.account.ui.AccountStore;
import app.account.ui.AccountUiConfig;
import app.account.ui.LoginUiConfig;

import app.webview.callback.ViewCallback;

import app.webview.manager.CacheManager;

/**
 * 配置信息
 */
public class AccountConfig {
    public final DeviceMessage deviceMessage;

    public HistoryTokenMessage historyToken;

    public MeltaZaAgreementBean agreementBean;

    public String clientId;

    public boolean debugEnabled;

    public boolean supportsCookie;

    public AccountUiConfig linkedAccount;

    public boolean refreshing;

    public String sessionToken;

    public String accessToken;

    /**
     * Defaults to RELEASE, but the constructor replaces it with the builder's value, which also
     * defaults to RELEASE.
     */
    public PublishStatus publishStatus = PublishStatus.RELEASE;

    public boolean loggedIn;

    public LoginUiController webTokenConfig;

    /** The login screens' settings that the host sets after installing this config. */
    public LoginUiConfig uiConfig;

    /**
     * Copies the builder's values. The history token, linked account, session token and access
     * token start null, refreshing and loggedIn start false, and uiConfig is not set here, so all
     * of these must be assigned afterwards.
     */
    public AccountConfig(Builder builder) {
        deviceMessage = builder.deviceMessage;
        historyToken = null;
        agreementBean = builder.agreementBean;
        clientId = builder.clientId;
        debugEnabled = builder.debugEnabled;
        supportsCookie = builder.supportsCookie;
        linkedAccount = null;
        refreshing = false;
        sessionToken = null;
        accessToken = null;
        publishStatus = builder.publishStatus;
        loggedIn = false;
        webTokenConfig = builder.webTokenConfig;
    }


    /**
     * Its optional settings are public fields, assigned directly before the builder is passed to
     * the AccountConfig constructor.
     */
    public static class Builder {
        public final String clientId;
        public boolean debugEnabled;
        public DeviceMessage deviceMessage;
        public MeltaZaAgreementBean agreementBean;
        public boolean supportsCookie;
        public PublishStatus publishStatus = PublishStatus.RELEASE;
        public LoginUiController webTokenConfig;

        public Builder(String clientId, DeviceMessage deviceMessage) {
            this.clientId = clientId;
            this.deviceMessage = deviceMessage;
        }
    }

    public static class ExpiredTokenListener implements ViewCallback {
        /**
         * Receives the error code only when no user is logged in; when it is null, that failure is
         * dropped.
         */
        public ViewCallback onUpdated;

        @Override
        public void onFailure(int errorCode) {
            // In the logged-in branch the error code is ignored and onUpdated is never called. The
            // login JSON is read only when an access token exists, and it is cached only when
            // non-empty.
            if (MeltaZaManager.isLoggedIn()) {
                String token = null;
                if (!TextUtils.isEmpty(MeltaZaManager.getAccessToken())) {
                    token = AccountStore.getLastLoginSuccessJson();
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.printFullLog(token);
                    }
                }
                if (!TextUtils.isEmpty(token)) {
                    CacheManager.getInstance().cache(token);
                }
            } else if (onUpdated != null) {
                onUpdated.onFailure(errorCode);
            }
        }
    }
}
