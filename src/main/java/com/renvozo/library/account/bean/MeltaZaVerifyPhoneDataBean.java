/*
 * Gathers the data for binding or changing a phone number in one Serializable object that can be
 * passed in a Bundle. It holds the new number with its country code, the password and the captcha,
 * plus the current user's platform, account id, account name, an int from and a loginData string.
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field therefore makes earlier serialized copies unreadable.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * 用于手机号绑定和更换的 用户数据
 */
public class MeltaZaVerifyPhoneDataBean implements Serializable {

    /**
     * 国家区号
     */
    public String phoneCC;
    /**
     * 手机号
     */
    public String phoneNum;
    /**
     * 密码
     */
    public String pwd;
    /**
     * 验证码
     */
    public String captcha;
    /**
     * 当前登录的用户登录的平台
     */
    public String platform;
    /**
     * 当前登录的用户的ACCOUNT ID
     */
    public String accountId;

    /**
     * from has no defined values here and is 0 until set.
     */
    public int from;

    /**
     * 当前登录的用户的账户名称
     */
    public String accountName;

    public String loginData;

    public String getPhoneCC() {
        return phoneCC;
    }

    public void setPhoneCC(String phoneCC) {
        this.phoneCC = phoneCC;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getLoginData() {
        return loginData;
    }

    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }
}
