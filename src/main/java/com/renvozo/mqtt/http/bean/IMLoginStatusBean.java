/*
 * Carries a login-state flag, read and set through isLoginStatus and setLoginStatus.
 */
package com.renvozo.mqtt.http.bean;

/**
 * <pre>
 * desc   ：IM登录状态
 * </pre>
 */
public class IMLoginStatusBean extends IMBaseBean {
    public boolean loginstatus;

    public boolean isLoginStatus() {
        return loginstatus;
    }

    public void setLoginStatus(boolean loginstatus) {
        this.loginstatus = loginstatus;
    }
}
