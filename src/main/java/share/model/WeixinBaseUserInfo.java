package share.model;

/**
 * Base of the user records that the platforms parse from a sign-in (WeChat, Weibo, QQ).
 */
public class WeixinBaseUserInfo {
}
