/*
 * Handles the device-password check response. A valid payload switches silent login on and, if it
 * carries a device login password, stores that password through AccountStore; any other parsed
 * result, including a null bean, switches silent login off. Non-200 responses and transport errors
 * change nothing, so the previous policy stays in force. Failures are swallowed and printed only
 * when debug logging is on.
 */
package account.sdk.login.callback;

import android.text.TextUtils;

import app.account.policy.AccountPolicyConfig;
import app.account.ui.AccountStore;
import app.account.ui.JsonUtils;
import app.http2.HttpRequest;
import com.renvozo.library.account.bean.MeltaZaCheckDevicePwdBean;
import com.renvozo.library.account.bean.MeltaZaDevicePasswordBean;
import com.renvozo.library.account.util.MeltaZaLog;

import downloader.file.StringDownloadCallback;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public final class DevicePasswordCheckCallback extends StringDownloadCallback {

    @Override
    public void onError2(HttpRequest request, Exception e) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("checkDevicePassword failed " + e);
        }
    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headers, String response) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            // 响应中含设备登录密码，不输出响应内容
            MeltaZaLog.debug("checkDevicePassword response code: " + statusCode);
        }
        // Non-200 returns before parsing, leaving both the silent-login flag and any stored
        // password as they were.
        if (statusCode != HttpURLConnection.HTTP_OK) {
            return;
        }

        try {
            MeltaZaCheckDevicePwdBean meta = JsonUtils.fromJson(response, MeltaZaCheckDevicePwdBean.class);
            // Silent login depends only on isValid(); a valid response with an empty password
            // still enables it and keeps whatever password was stored before.
            if (meta != null && meta.getResponse() != null && meta.getResponse().isValid()) {
                // 开启静默登录策略
                AccountPolicyConfig.setSilentLogin(true);
                if (!TextUtils.isEmpty(meta.getResponse().getDevice_login_pwd())) {
                    // 保存设备码
                    MeltaZaDevicePasswordBean bean = new MeltaZaDevicePasswordBean();
                    bean.setDevicePassword(meta.getResponse().getDevice_login_pwd());
                    AccountStore.keepDevicePassword(bean);
                }
            } else {
                // 关闭静默登录策略
                AccountPolicyConfig.setSilentLogin(false);
            }
        } catch (Throwable e) {
            // Because Throwable is caught, a malformed body leaves the policy unchanged rather
            // than switching it off.
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                e.printStackTrace();
            }
        }
    }
}
