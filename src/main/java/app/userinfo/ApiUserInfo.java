/*
 * Implements AccountInfo by reading values from the API proxy's shared instance on every call, so
 * nothing is cached here. The project id is returned as the user name, the user id as the client
 * id and the access token as the password. The first two are logged with their values; the token
 * getter logs only a marker.
 */
package app.userinfo;

import com.renvozo.rensarix.im.api.YmyyIMApiProxy;

import app.im.dispatch.AccountInfo;
import com.blankj.utilcode.util.LogUtils;

public final class ApiUserInfo implements AccountInfo {

    @Override
    public String getUserName() {
        LogUtils.d("getUserScreenName-->" + YmyyIMApiProxy.instance.getProjectId());
        return YmyyIMApiProxy.instance.getProjectId();
    }

    @Override
    public String getClientId() {

        LogUtils.d("getUserId-->" + YmyyIMApiProxy.instance.getUserId());
        return YmyyIMApiProxy.instance.getUserId();
    }

    @Override
    public String getPassword() {
        LogUtils.d("getAccessToken-->");
        return YmyyIMApiProxy.instance.getAccessToken();
    }
}
