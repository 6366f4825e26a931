/*
 * Builds CUCC request parameters into a reused map. A null or empty token clears the map and
 * returns null, so callers must check for null. Otherwise the map gains external_token and
 * platform without being cleared first.
 */
package app.account.quicklogin;

import android.text.TextUtils;

import com.renvozo.library.account.open.MobileOperator;

import java.util.HashMap;
import java.util.Map;

/**
 * 中国联通token参数
 */
public class CuccTokenParams extends TokenParams {
    public Map<String, String> params = new HashMap<>();

    protected CuccTokenParams() {
        super(null);
    }

    public Map<String, String> buildParams() {
        String token = externalToken;
        if (TextUtils.isEmpty(token)) {
            params.clear();
            return null;
        }
        params.put("external_token", token);
        params.put("platform", MobileOperator.CUCC.getOperatorName());
        return params;
    }
}
