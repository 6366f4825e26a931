/*
 * Receives the SSO account list query. On HTTP 200 with meta code 0, it sorts the returned token
 * list by the natural order of DataBean and hands it to LoginSsoUtil.updateSsoAccounts, which
 * rebuilds the shared account state. Network errors are printed only when debug logging is on.
 */
package account.login.util;

import com.renvozo.library.account.bean.MeltaZaLoginSsoCheckBean;
import com.renvozo.library.account.util.MeltaZaLog;

import app.account.ui.JsonUtils;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 查询 sso 账号列表请求的回调，成功时更新可用的账号列表
 */
public final class LoginSsoCheckCallback extends StringDownloadCallback {

    @Override
    public void onError2(HttpRequest request, Exception e) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headerFields, String response) {
        if (statusCode == 200) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("LoginSso requestLoginSso:onResponse");
            }
            // Every exception is caught, not only JSON syntax errors. A failure before
            // updateSsoAccounts leaves the saved accounts as they were.
            try {
                MeltaZaLoginSsoCheckBean checkBean = JsonUtils.fromJson(response, MeltaZaLoginSsoCheckBean.class);
                if (checkBean != null) {
                    MeltaZaLoginSsoCheckBean.MetaBean metaBean = checkBean.getMeta();
                    if (metaBean != null && metaBean.getCode() == 0) {
                        List<MeltaZaLoginSsoCheckBean.DataBean> data = checkBean.getResponse().getAccess_token_list();
                        // A null list is passed on unsorted, and updateSsoAccounts treats it like
                        // an empty one by clearing the saved token, uid and accounts.
                        if (data != null) {
                            Collections.sort(data);
                        }
                        LoginSsoUtil.updateSsoAccounts(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
