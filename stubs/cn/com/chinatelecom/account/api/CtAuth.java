/*
 * Stand-in for China Telecom's one-click login SDK (no registry serves it): the pre-login that
 * fetches the masked number and its access code from the operator's gateway. There is no operator
 * gateway here, so every pre-login answers a failure result with no data.
 */
package cn.com.chinatelecom.account.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class CtAuth {
    /** The failure result of this stand-in: the operator's gateway could not be reached. */
    public static final int RESULT_NO_GATEWAY = -8001;

    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", RESULT_NO_GATEWAY);
            result.put("msg", "operator gateway not reachable");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(result.toString());
    }
}
