/*
 * Builds CMCC request parameters: the external token and the operator's platform name. The map is
 * a single field that buildParams clears and refills on each call, so a map returned earlier
 * changes along with it.
 */
package app.account.quicklogin;

import com.renvozo.library.account.open.MobileOperator;

import java.util.HashMap;
import java.util.Map;

/**
 * 中国移动token参数
 */
public class CmccTokenParams extends TokenParams {

    public Map<String, String> params = new HashMap<>();

    protected CmccTokenParams() {
        super(null);
    }

    public Map<String, String> buildParams() {
        String token = externalToken;
        params.clear();
        params.put("external_token", token);
        params.put("platform", MobileOperator.CMCC.getOperatorName());
        return params;
    }
}
