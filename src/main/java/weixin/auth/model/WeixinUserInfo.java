package weixin.auth.model;

import share.model.WeixinBaseUserInfo;

/**
 * 用户信息
 *
 */
public class WeixinUserInfo extends WeixinBaseUserInfo {
}
