/*
 * Handles the result of a configuration refresh request. A 200 response whose meta code is 0 is
 * saved and then applied. Applying it sets the SdkHelper collect flag while logged in, sets the
 * login page's bottom icons, and clears stored history users when login history is off. Every
 * outcome, error or success, ends by calling QuickLoginUtil.preGetPhone with 0.
 */
package app.account.ui;

import android.content.Context;

import com.renvozo.library.account.bean.MeltaZaConfigBean;
import com.renvozo.library.account.util.MeltaZaLog;

import app.account.core.MeltaZaManager;
import app.account.policy.AccountPolicyConfig;
import app.sdk.helper.SdkHelper;
import account.login.util.LoginPlatformIconConfig;
import account.login.util.QuickLoginUtil;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.util.List;
import java.util.Map;

public final class ConfigRefreshCallback extends StringDownloadCallback {

    public final Context context;

    public ConfigRefreshCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError2(HttpRequest request, Exception exception) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug(exception.toString());
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            exception.printStackTrace();
            MeltaZaLog.info("refreshConfiguration fail ");
        }
        QuickLoginUtil.preGetPhone(context, 0);
    }

    @Override
    public void onResponse2(int code, Map<String, List<String>> headers, String response) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("refreshConfiguration complete => " + response);
        }
        // Non-200 responses skip parsing and only reach the preGetPhone call at the end.
        if (code == 200) {
            try {
                try {
                    MeltaZaConfigBean meltaZaConfigBean = JsonUtils.fromJson(response, MeltaZaConfigBean.class);
                    // A null bean, a null meta or a non-zero meta code leaves the saved
                    // configuration unchanged.
                    if (meltaZaConfigBean != null && meltaZaConfigBean.getMeta() != null && meltaZaConfigBean.getMeta().getCode() == 0) {
                        AccountPolicyConfig.saveConfig(meltaZaConfigBean);
                        // resourceFlag changes only while logged in: an allow_collect of 1 sets it
                        // true, and any other value sets it false.
                        if (MeltaZaManager.isLoggedIn()) {
                            if (meltaZaConfigBean.getResponse().getAllow_collect() == 1) {
                                SdkHelper.resourceFlag = true;
                            } else {
                                SdkHelper.resourceFlag = false;
                            }
                        }
                        if (meltaZaConfigBean.getResponse().getPage_bottom_icon_config() != null) {
                            LoginPlatformIconConfig.setIconInfo(meltaZaConfigBean.getResponse().getPage_bottom_icon_config());
                        }
                        // An open_login_history of 0 clears the stored history users, and any
                        // other value keeps them.
                        if (meltaZaConfigBean.getResponse().open_login_history == 0) {
                            AccountStore.clearHistoryUsers();
                        }
                    }
                } catch (Exception exception) {
                    // Any Exception thrown while parsing or applying is only logged, and control
                    // still reaches the preGetPhone call at the end.
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.error(exception.toString());
                    }
                }
            } catch (Throwable throwable) {
                // A Throwable that escapes the inner catch still triggers preGetPhone before it is
                // rethrown. On that path the final call is not reached, so preGetPhone still runs
                // once.
                QuickLoginUtil.preGetPhone(context, 0);
                throw throwable;
            }
        }
        QuickLoginUtil.preGetPhone(context, 0);
    }
}
