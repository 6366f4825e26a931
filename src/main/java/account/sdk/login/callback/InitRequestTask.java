/*
 * Sends a request to the init endpoint for the current client and does not wait for a result. It
 * uses the access token of the connect bean stored for that client. It does nothing unless
 * TokenStore reports that bean as valid, and it stamps StatisticsUtil.lastInitTimeMillis before
 * building the request.
 */
package account.sdk.login.callback;

import android.text.TextUtils;

import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;

import app.account.core.MeltaZaManager;
import app.account.params2.CommonParams;
import app.account.ui.TokenStore;
import app.http2.HttpManager;
import app.http2.HttpRequest;

import java.util.HashMap;

public final class InitRequestTask implements Runnable {
    @Override
    public void run() {
        String clientId = MeltaZaManager.getClientId();
        MeltaZaLoginConnectBean connectBean = TokenStore.loadConnectBean(clientId);
        if (!TokenStore.isValid(connectBean)) {
            return;
        }
        // The time is recorded before the request is enqueued, whether or not it later succeeds.
        StatisticsUtil.lastInitTimeMillis = System.currentTimeMillis();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(MeltaZaManager.getApiHost() + "/init.json");
        if (!TextUtils.isEmpty(connectBean.getAccess_token())) {
            httpRequest.addHeader("Access-Token", connectBean.getAccess_token());
        }
        HashMap<String, String> buildCommonParams = CommonParams.buildCommonParams(clientId);
        String str = null;
        if (!TextUtils.isEmpty(str)) {
            buildCommonParams.put("host_client_id", str);
            buildCommonParams.put("module_client_id", str);
        }
        CommonParams.removeImei(httpRequest, buildCommonParams);
        CommonParams.addHeaders(httpRequest, true, connectBean.getAccess_token(), buildCommonParams, false);
        HttpManager httpManager = CommonParams.getInstance();
        // Both bind and enqueue get a null callback, so the response is never read.
        httpManager.bindCallback(httpRequest, null);
        httpManager.enqueueRequest(httpRequest, null, httpManager.client);
    }
}
