package app.account.core;

import android.text.TextUtils;

import app.account.ui.DeviceInfoUtils;
import app.sdk.helper.SdkHelper;

import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;

/**
 * Configuration holder for the account-sdk facade: client credentials,
 * environment flag and optional plug-ins.
 */
public class MeltaZaConfig {

    // ----- feature flags -----
    public boolean isWebLoginEnabled = true;
    public boolean debugMode;
    // binding a phone may associate it with another account
    public boolean bindPhoneAllowAssoc;
    // 1 = pre-release, 2 = beta, anything else = online
    public int environment = 0;

    // ----- decoded credentials -----
    public String cachedClientId;
    public String cachedClientSecret;

    public ArrayList<String> extraValues;

    // ----- optional plug-ins -----
    public WebLoginHandler webHandler;
    public AccountLogReport logReporter;

    // ----- platforms -----
    public MeltaZaPlatform[] platforms;

    // ----- lifecycle listener -----
    public LoginStateListener lifecycleListener;

    public AccountConfig customConfig;

    // ----- login and bind options -----
    /** Operator one-click login offered (the SDK's default; MeltaZaInitializer turns it off). */
    public boolean quickLoginEnabled = true;
    /** The account dialogs shown in landscape. */
    public boolean landscape;

    /**
     * Returns the client id of the custom config if set, else the decoded
     * manifest meta-data value, cached after the first read.
     */
    public String getClientId() {
        // The custom config's sessionToken takes priority and is never cached. Removing
        // customConfig makes the manifest value apply again.
        if (customConfig != null && !TextUtils.isEmpty(customConfig.sessionToken)) {
            return customConfig.sessionToken;
        }
        // The cache is guarded only by null, so a decoded empty string stays cached. The secret
        // below is decoded again while it is empty.
        if (cachedClientId == null) {
            String encoded = DeviceInfoUtils.getMetaData(
                    BaseApplication.getApplication(), "ACCOUNT_CLIENT_ID");
            cachedClientId = SdkHelper.mtEncode(encoded, false);
        }
        return cachedClientId;
    }

    /**
     * Returns the client secret of the custom config if set, else the decoded
     * manifest meta-data value, cached after the first read.
     */
    public String getClientSecret() {
        if (customConfig != null && !TextUtils.isEmpty(customConfig.accessToken)) {
            return customConfig.accessToken;
        }
        // Unlike the client id, an empty cached secret is decoded again on every call.
        if (TextUtils.isEmpty(cachedClientSecret)) {
            String encoded = DeviceInfoUtils.getMetaData(
                    BaseApplication.getApplication(), "ACCOUNT_CLIENT_SECRET");
            cachedClientSecret = SdkHelper.mtEncode(encoded, false);
        }
        return cachedClientSecret;
    }
}
