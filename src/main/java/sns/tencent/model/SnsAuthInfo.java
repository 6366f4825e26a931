/*
 * Adds an access token and openId to the inherited user-info fields.
 */
package sns.tencent.model;

import share.model.WeixinBaseUserInfo;

public class SnsAuthInfo extends WeixinBaseUserInfo {
    public String accessToken;
    public String openId;
}
