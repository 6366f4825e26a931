package app.userinfo;

import com.renvozo.rensarix.im.api.YmyyIMApiProxy;

import app.im.dispatch.AccountInfo;
import i.g.a.a.e;

/**
 * Credentials come from the IM API proxy and are read again on every call.
 */
public final class ApiUserInfo implements AccountInfo {

    @Override
    public String getUserName() {
        e.a("getUserScreenName-->" + YmyyIMApiProxy.instance.getUserScreenName());
        return YmyyIMApiProxy.instance.getUserScreenName();
    }

    @Override
    public String getClientId() {

        e.a("getUserId-->" + YmyyIMApiProxy.instance.getUserId());
        return YmyyIMApiProxy.instance.getUserId();
    }

    @Override
    public String getPassword() {
        // Only the label is logged, so the access token stays out of the log.
        e.a("getAccessToken-->");
        return YmyyIMApiProxy.instance.getAccessToken();
    }
}
