/*
 * Keeps the account login configuration in the "initConfig" and "PlatformSupport" shared
 * preferences and mirrors parts of it in static fields. saveConfig is the writer: it copies a
 * server config response into both preference files and refreshes policyBeans, policyCheck and the
 * carrier flags. resolveBindUIMode, isHistoryLoginOpen and isMainlandLoginPlan read preferences on
 * every call, while getPolicyBeans parses its preference once and caches the result.
 * loadPlatformSupport restores the carrier flags from preferences, and the silent-login switch
 * lives only in memory.
 */
package app.account.policy;

import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.renvozo.library.account.bean.AccountPolicyBean;
import com.renvozo.library.account.bean.MeltaZaAgreementBean;
import com.renvozo.library.account.bean.MeltaZaConfigBean;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.util.MeltaZaLog;

import app.account.core.MeltaZaManager;
import app.common.util.CommonUtils;
import app.net.SnsUtils;

public class AccountPolicyConfig {

    public static AccountPolicyBean[] policyBeans;
    public static boolean policyCheck = false;
    public static boolean silentLogin = false;

    /**
     * A stored need_phone of 1 forces CANCEL_AND_BIND over any argument; otherwise a non-null
     * argument wins, then 2 gives IGNORE_AND_BIND and every other value CANCEL_AND_BIND. Example:
     * need_phone 2 with a null argument yields IGNORE_AND_BIND.
     */
    public static BindUIMode resolveBindUIMode(BindUIMode bindUIMode) {
        final int dispatcherMode = CommonUtils.getIntPref("initConfig", "need_phone");
        if (dispatcherMode == 1) {
            return BindUIMode.CANCEL_AND_BIND;
        } else if (bindUIMode != null) {
            return bindUIMode;
        } else if (dispatcherMode == 2) {
            return BindUIMode.IGNORE_AND_BIND;
        } else {
            return BindUIMode.CANCEL_AND_BIND;
        }
    }

    /**
     * Parses the stored policy_config JSON array once and caches it; if parsing or the array cast
     * throws, the field stays null and the next call tries again.
     */
    public static AccountPolicyBean[] getPolicyBeans() {
        if (policyBeans == null) {
            // Uses the same lock as saveConfig, which also replaces policyBeans.
            synchronized (AccountPolicyBean.class) {
                if (policyBeans == null) {
                    SharedPreferences localSp = CommonUtils.getSharedPrefs("initConfig");
                    String spPolicyConfig = localSp.getString("policy_config", "");
                    try {
                        JsonParser parse = new JsonParser();
                        JsonArray policyConfig = parse.parse(spPolicyConfig).getAsJsonArray();
                        policyBeans = AccountPolicyBean.parse(policyConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // When nothing was parsed, the agreement bean's defaults are returned uncached, or null if
        // that bean is absent too.
        if (policyBeans == null) {
            MeltaZaAgreementBean agreementBean = SnsUtils.agreementBean;
            if (agreementBean != null) {
                return agreementBean.getDefaultAgreementPolicyBeans();
            }
        }
        return policyBeans;
    }

    /**
     * Carrier flags stay null until loadPlatformSupport or saveConfig assigns them.
     */
    public static volatile Boolean cmccSupported;

    public static volatile Boolean ctccSupported;

    public static volatile Boolean cuccSupported;

    /**
     * A missing carrier key counts as 0, so only a stored 1 marks a carrier as supported.
     */
    public static void loadPlatformSupport() {
        MeltaZaConfigBean.PlatformsInfo platformsInfo = new MeltaZaConfigBean.PlatformsInfo();
        platformsInfo.cmcc = CommonUtils.getIntPrefOrDefault("PlatformSupport", "cmcc", 0);
        platformsInfo.ctcc = CommonUtils.getIntPrefOrDefault("PlatformSupport", "ctcc", 0);
        platformsInfo.cucc = CommonUtils.getIntPrefOrDefault("PlatformSupport", "cucc", 0);

        platformsInfo.qq = CommonUtils.getIntPrefOrDefault("PlatformSupport", "qq", 1);
        platformsInfo.weixin = CommonUtils.getIntPrefOrDefault("PlatformSupport", "weixin", 1);
        platformsInfo.weibo = CommonUtils.getIntPrefOrDefault("PlatformSupport", "weibo", 1);
        platformsInfo.google = CommonUtils.getIntPrefOrDefault("PlatformSupport", "google", 1);
        platformsInfo.facebook = CommonUtils.getIntPrefOrDefault("PlatformSupport", "facebook", 1);

        cmccSupported = platformsInfo.cmcc == 1;
        ctccSupported = platformsInfo.ctcc == 1;
        cuccSupported = platformsInfo.cucc == 1;
        int getui2 = platformsInfo.getui;
    }

    /**
     * Needs history login open, the in-memory flag set and the mainland plan off.
     */
    public static boolean isSilentLoginEnabled() {
        return isHistoryLoginOpen() && silentLogin && !isMainlandLoginPlan();
    }

    public static boolean isHistoryLoginOpen() {
        SharedPreferences sharedPrefs = CommonUtils.getSharedPrefs("initConfig");
        return sharedPrefs.getBoolean("historyLoginOpen", true);
    }

    public static boolean isMainlandLoginPlan() {
        MeltaZaManager.isTestMode();
        int mainlandLoginPlan = CommonUtils.getIntPref("initConfig", "mainland_login_plan");
        return mainlandLoginPlan == 1;
    }

    public static void setSilentLogin(boolean silentLogin) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("setSilentLogin: " + silentLogin);
        }
        AccountPolicyConfig.silentLogin = silentLogin;
    }

    /**
     * Does nothing when the response is null; open_login_history and upload_phone_book are stored
     * as true only when equal to 1.
     */
    public static void saveConfig(MeltaZaConfigBean config) {
        if (config.getResponse() != null) {
            SharedPreferences sp = CommonUtils.getSharedPrefs("initConfig");
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("historyLoginOpen", config.getResponse().open_login_history == 1);
            editor.putInt("need_phone", config.getResponse().need_phone);
            editor.putInt("mainland_login_plan", config.getResponse().mainland_login_plan);
            editor.putBoolean("upload_phone_book", config.getResponse().upload_phone_book == 1);
            editor.putInt("upload_phone_book_second", config.getResponse().upload_phone_book_second);
            final MeltaZaConfigBean.Response response = config.getResponse();
            JsonArray policyConfig = response.policy_config;
            // Any nonzero policy_check enables the check, which is kept only in memory.
            policyCheck = response.policy_check != 0;
            // An absent or empty array leaves the stored string and cached beans unchanged.
            if (policyConfig != null && policyConfig.size() > 0) {
                synchronized (AccountPolicyBean.class) {
                    editor.putString("policy_config", policyConfig.toString());
                    policyBeans = AccountPolicyBean.parse(policyConfig);
                }
            }
            // Applied before the platform check, so these values persist even when no platform
            // info arrives.
            editor.apply();
            if (config.getResponse().getSupported_external_platforms() == null) {
                return;
            }
            // Updates the carrier flags and stores all eight values for loadPlatformSupport.
            MeltaZaConfigBean.PlatformsInfo platformsInfo = config.getResponse().getSupported_external_platforms();
            AccountPolicyConfig.cmccSupported = platformsInfo.cmcc == 1;
            AccountPolicyConfig.ctccSupported = platformsInfo.ctcc == 1;
            AccountPolicyConfig.cuccSupported = platformsInfo.cucc == 1;
            SharedPreferences preferences = CommonUtils.getSharedPrefs("PlatformSupport");
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putInt("cmcc", platformsInfo.cmcc);
            editor1.putInt("ctcc", platformsInfo.ctcc);
            editor1.putInt("cucc", platformsInfo.cucc);
            editor1.putInt("qq", platformsInfo.qq);
            editor1.putInt("weixin", platformsInfo.weixin);
            editor1.putInt("weibo", platformsInfo.weibo);
            editor1.putInt("google", platformsInfo.google);
            editor1.putInt("facebook", platformsInfo.facebook);
            editor1.apply();
        }
    }

}
