/*
 * Carries third-party login or social binding data between steps: the platform channel, the access
 * token or authorization code, and whether to log in once phone binding finishes. Implementing
 * Serializable lets it travel through Java serialization.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * 社交绑定与第三方登录信息数据集合
 *
 */
public class MeltaZaBindDataBean implements Serializable {
    /**
     * 第三方渠道
     */
    public String platform;
    /**
     * 第三方登录的登录信息，accessToken 或者 授权代码
     */
    public String loginData;
    /**
     * 绑定手机结束后是否需要直接登录
     */
    public boolean loginOnFinish;

    /**
     * 获取第三方登录的渠道类型
     *
     * @return 第三方登录的渠道类型
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * 设置第三方登录的渠道
     *
     * @param platform 渠道
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLoginData() {
        return loginData;
    }

    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }

    /**
     * loginOnFinish is false until set.
     */
    public void setLoginOnFinish(boolean loginOnFinish) {
        this.loginOnFinish = loginOnFinish;
    }

    public boolean isLoginOnFinish() {
        return loginOnFinish;
    }

}
