/*
 * Builds CTCC request parameters from the token and an optional gateway auth value. Each call
 * returns a new map, so results are independent. gw_auth is added only when non-null, while
 * platform and external_token are always put, even when the token is null.
 */
package app.account.quicklogin;

import com.renvozo.library.account.open.MobileOperator;

import java.util.HashMap;
import java.util.Map;

/**
 * 中国电信token参数
 */
public class CtccTokenParams extends TokenParams {

    public final String gwAuth;

    public CtccTokenParams(String token, String gwAuth) {
        super(token);
        this.gwAuth = gwAuth;
    }

    public Map<String, String> buildParams() {
        String token = externalToken;
        HashMap<String, String> params = new HashMap<>();
        if (gwAuth != null) {
            params.put("gw_auth", gwAuth);
        }
        params.put("platform", MobileOperator.CTCC.getOperatorName());
        params.put("external_token", token);
        return params;
    }
}
