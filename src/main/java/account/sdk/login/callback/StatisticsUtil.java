/*
 * Builds and sends statistics events to the statistics endpoint, each as a request built from
 * common client parameters and the current access token, with no callback. The public entry points
 * differ in the extra fields they add: a value, a type and third condition, pre-login details, or
 * a page derived from a login type. Each one reads its page on the calling thread and does the
 * network work on ThreadPools.executor. Each also logs the final parameters through logStatistics
 * when debug logging is on. pageNameForType and getSourceFrom supply the page and source_from
 * values they share.
 */
package account.sdk.login.callback;

import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.MeltaZaLog;

import app.account.core.MeltaZaManager;
import app.account.flow.ActivityStack;
import app.account.params2.CommonParams;
import app.account.policy.AccountPolicyConfig;
import app.account.ui.ThreadPools;
import app.http2.HttpManager;
import app.http2.HttpRequest;

import java.util.HashMap;

public class StatisticsUtil {
    /**
     * Send time of the last init request in epoch milliseconds, written by InitRequestTask; -1
     * until one has been sent.
     */
    public static long lastInitTimeMillis = -1;

    /**
     * Prints only six fixed keys; any that are absent from the map print as null.
     */
    public static void logStatistics(HashMap hashMap) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            Log.i("MTAccountStatistic", "category:" + hashMap.get("category") + ",cation:" + hashMap.get("action") + ",label:" + hashMap.get("label") + ",value:" + hashMap.get("value") + ",source_from:" + hashMap.get("source_from") + ",page:" + hashMap.get("page"));
        }
    }

    /**
     * Any exception while reading the top page yields "", which makes callers leave the page
     * parameter out.
     */
    public static String getCurrentPage() {
        try {
            return pageNameForType(ActivityStack.topPage());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Passes null type and third condition, so neither key is sent.
     */
    public static void sendEvent(SceneType sceneType, String category, String action, String label) {
        sendEventWithType(sceneType, category, action, label, null, null);
    }

    public static void sendEventWithValue(final SceneType sceneType, final String category, final String action, final String label, final String value) {
        // The page is captured now, on the calling thread, so the event records the page at call
        // time rather than when the executor runs the task.
        final String currentPage = getCurrentPage();
        try {
            ThreadPools.executor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpRequest httpRequest = new HttpRequest();
                    String accessToken = MeltaZaManager.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        httpRequest.addHeader("Access-Token", accessToken);
                    }
                    httpRequest.setUrl(MeltaZaManager.getApiHost() + "/statistics/event.json");
                    HashMap<String, String> buildCommonParams = CommonParams.buildCommonParams(MeltaZaManager.getClientId());
                    buildCommonParams.put("category", category);
                    buildCommonParams.put("action", action);
                    buildCommonParams.put("label", label);
                    if (!TextUtils.isEmpty(value)) {
                        buildCommonParams.put("value", value);
                    }
                    SceneType type = sceneType;
                    // HALF_SCREEN gets the plan-dependent source from getSourceFrom and
                    // AD_HALF_SCREEN sends its own type. Every other scene sends no source_from.
                    if (type == SceneType.HALF_SCREEN) {
                        buildCommonParams.put("source_from", StatisticsUtil.getSourceFrom());
                    } else if (type == SceneType.AD_HALF_SCREEN) {
                        buildCommonParams.put("source_from", SceneType.AD_HALF_SCREEN.getType());
                    }
                    if (!TextUtils.isEmpty(currentPage)) {
                        buildCommonParams.put("page", currentPage);
                    }
                    CommonParams.removeImei(httpRequest, buildCommonParams);
                    StatisticsUtil.logStatistics(buildCommonParams);
                    CommonParams.addHeaders(httpRequest, false, accessToken, buildCommonParams, false);
                    HttpManager httpManager = CommonParams.getInstance();
                    httpManager.bindCallback(httpRequest, null);
                    httpManager.enqueueRequest(httpRequest, null, httpManager.client);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendEventWithValue without a value, plus optional type and thirdCondition keys that
     * are added only when non-empty.
     */
    public static void sendEventWithType(final SceneType sceneType, final String category, final String action, final String label, final String type, final String thirdCondition) {
        final String currentPage = getCurrentPage();
        try {
            ThreadPools.executor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpRequest httpRequest = new HttpRequest();
                    String accessToken = MeltaZaManager.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        httpRequest.addHeader("Access-Token", accessToken);
                    }
                    httpRequest.setUrl(MeltaZaManager.getApiHost() + "/statistics/event.json");
                    HashMap<String, String> buildCommonParams = CommonParams.buildCommonParams(MeltaZaManager.getClientId());
                    buildCommonParams.put("category", category);
                    buildCommonParams.put("action", action);
                    buildCommonParams.put("label", label);
                    SceneType currentSceneType = sceneType;
                    if (currentSceneType == SceneType.HALF_SCREEN) {
                        buildCommonParams.put("source_from", StatisticsUtil.getSourceFrom());
                    } else if (currentSceneType == SceneType.AD_HALF_SCREEN) {
                        buildCommonParams.put("source_from", SceneType.AD_HALF_SCREEN.getType());
                    }
                    if (!TextUtils.isEmpty(currentPage)) {
                        buildCommonParams.put("page", currentPage);
                    }
                    if (!TextUtils.isEmpty(type)) {
                        buildCommonParams.put("type", type);
                    }
                    if (!TextUtils.isEmpty(thirdCondition)) {
                        buildCommonParams.put("thirdCondition", thirdCondition);
                    }
                    CommonParams.removeImei(httpRequest, buildCommonParams);
                    StatisticsUtil.logStatistics(buildCommonParams);
                    CommonParams.addHeaders(httpRequest, false, accessToken, buildCommonParams, false);
                    HttpManager httpManager = CommonParams.getInstance();
                    httpManager.bindCallback(httpRequest, null);
                    httpManager.enqueueRequest(httpRequest, null, httpManager.client);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: from 1 with code 0 sends pre_login_from=network and no pre_login_failed. From 5
     * with code 3 sends no pre_login_from and pre_login_failed=3. Events go out as category "10",
     * action "3" with a full-screen scene.
     */
    public static void requestStatisticsPreLogin(String label, int from, int code, String value, int network) {
        String fromName;
        if (from == 0) {
            fromName = "init";
        } else if (from == 2) {
            fromName = "logout";
        } else if (from == 1) {
            fromName = "network";
        } else {
            fromName = "";
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("MTAccountStatistic requestStaticsPreLogin label = " + label + ", from = " + fromName + ", code= " + code);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(fromName)) {
            map.put("pre_login_from", fromName);
        }
        // A code of 0 means no failure, so pre_login_failed is sent only for non-zero codes.
        if (code != 0) {
            map.put("pre_login_failed", String.valueOf(code));
        }
        map.put("value", value);
        map.put("network", String.valueOf(network));
        SceneType sceneType = SceneType.FULL_SCREEN;
        String currentPage = getCurrentPage();
        try {
            // StatisticsEventTask adds source_from only for HALF_SCREEN, which the full-screen
            // scene here never matches.
            ThreadPools.executor.execute(new StatisticsEventTask("10", "3", label, map, sceneType, currentPage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a page view as category "0", action "1", with the page taken from loginType instead
     * of the activity stack.
     */
    public static void requestStatisticPage(final String label, int loginType, final SceneType sceneType) {
        // Computed before queuing. A loginType with no name, such as 11, gives "" and the page key
        // is omitted.
        final String pageNameForType = pageNameForType(loginType);
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("MTAccountStatistic requestStatisticPage label = " + label + ", page = " + pageNameForType + ", sceneType = " + sceneType);
        }
        try {
            ThreadPools.executor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpRequest httpRequest = new HttpRequest();
                    String accessToken = MeltaZaManager.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        httpRequest.addHeader("Access-Token", accessToken);
                    }
                    httpRequest.setUrl(MeltaZaManager.getApiHost() + "/statistics/event.json");
                    HashMap<String, String> buildCommonParams = CommonParams.buildCommonParams(MeltaZaManager.getClientId());
                    buildCommonParams.put("label", label);
                    buildCommonParams.put("category", "0");
                    buildCommonParams.put("action", "1");
                    SceneType currentSceneType = sceneType;
                    if (currentSceneType == SceneType.HALF_SCREEN) {
                        buildCommonParams.put("source_from", StatisticsUtil.getSourceFrom());
                    } else if (currentSceneType == SceneType.AD_HALF_SCREEN) {
                        buildCommonParams.put("source_from", SceneType.AD_HALF_SCREEN.getType());
                    }
                    if (!TextUtils.isEmpty(pageNameForType)) {
                        buildCommonParams.put("page", pageNameForType);
                    }
                    CommonParams.removeImei(httpRequest, buildCommonParams);
                    StatisticsUtil.logStatistics(buildCommonParams);
                    CommonParams.addHeaders(httpRequest, false, accessToken, buildCommonParams, false);
                    HttpManager httpManager = CommonParams.getInstance();
                    httpManager.bindCallback(httpRequest, null);
                    httpManager.enqueueRequest(httpRequest, null, httpManager.client);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a login page type to its statistics name: 14 is "recent", 0 to 10 have the names below,
     * and any other value, such as 11 or -1, returns "".
     */
    public static String pageNameForType(int type) {
        if (type != 14) {
            switch (type) {
                case 0:
                    return "sso";
                case 1:
                    return "history";
                case 2:
                    return "platform";
                case 3:
                    return "quick";
                case 4:
                    return "sms";
                case 5:
                    return "password";
                case 6:
                    return "phone_register";
                case 7:
                    return "email";
                case 8:
                    return "email_register";
                case 9:
                    return "ad_sms";
                case 10:
                    return "ad_quick";
            }
        } else {
            return "recent";
        }
        return "";
    }

    /**
     * The source tag for half-screen events depends on whether AccountPolicyConfig reports the
     * mainland login plan.
     */
    public static String getSourceFrom() {
        if (AccountPolicyConfig.isMainlandLoginPlan()) {
            return "mta_native_pop_ups";
        }
        return "phone_pop_ups";
    }
}
