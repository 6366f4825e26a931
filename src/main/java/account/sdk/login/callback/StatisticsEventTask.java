/*
 * Runnable that sends one statistics event, built from the common client parameters plus category,
 * action, label, optional extra pairs, source and page. It enqueues the request with no callback,
 * so the result is never observed. StatisticsUtil.requestStatisticsPreLogin creates it and runs it
 * on ThreadPools.executor.
 */
package account.sdk.login.callback;

import android.text.TextUtils;

import com.renvozo.library.account.common.enums.SceneType;

import app.account.core.MeltaZaManager;
import app.account.params2.CommonParams;
import app.http2.HttpManager;
import app.http2.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsEventTask implements Runnable {
    public final String category;
    public final String action;
    public final String label;
    /**
     * Raw map of extra parameters, which may be null. It is merged after category, action and
     * label, so an extra with one of those keys replaces it.
     */
    public final Map extras;
    public final SceneType sceneType;
    public final String page;

    public StatisticsEventTask(String category, String action, String label, Map extras, SceneType sceneType, String page) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.extras = extras;
        this.sceneType = sceneType;
        this.page = page;
    }

    @Override
    public void run() {
        HttpRequest httpRequest = new HttpRequest();
        String accessToken = MeltaZaManager.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            httpRequest.addHeader("Access-Token", accessToken);
        }
        httpRequest.setUrl(MeltaZaManager.getApiHost() + "/statistics/event.json");
        HashMap<String, String> buildCommonParams = CommonParams.buildCommonParams(MeltaZaManager.getClientId());
        buildCommonParams.put("category", this.category);
        buildCommonParams.put("action", this.action);
        buildCommonParams.put("label", this.label);
        if (this.extras != null) {
            buildCommonParams.putAll(this.extras);
        }
        // Only HALF_SCREEN adds source_from here; AD_HALF_SCREEN and other scenes send none.
        if (this.sceneType == SceneType.HALF_SCREEN) {
            buildCommonParams.put("source_from", StatisticsUtil.getSourceFrom());
        }
        if (!TextUtils.isEmpty(this.page)) {
            buildCommonParams.put("page", this.page);
        }
        CommonParams.removeImei(httpRequest, buildCommonParams);
        // The logged map is the final parameter set, taken after removeImei and just as it is
        // handed to addHeaders.
        StatisticsUtil.logStatistics(buildCommonParams);
        CommonParams.addHeaders(httpRequest, false, accessToken, buildCommonParams, false);
        HttpManager httpManager = CommonParams.getInstance();
        httpManager.bindCallback(httpRequest, null);
        httpManager.enqueueRequest(httpRequest, null, httpManager.client);
    }
}
