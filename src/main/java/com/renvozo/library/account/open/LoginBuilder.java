/*
 * Collects the settings for opening a login screen: a fixed UI mode, a default scene, an event
 * callback, a prefilled phone and platform login data. The setters return this so calls can be
 * chained. The class is Serializable, but the callback and phone fields are transient. A copy
 * restored from serialized form therefore has both set to null, and they must be supplied again.
 */
package com.renvozo.library.account.open;

import app.account.core.LoginEventCallback;

import com.renvozo.library.account.bean.MeltaZaLoginDataBean;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;

import java.io.Serializable;

/**
 * 登录界面构建对象
 */
public class LoginBuilder implements Serializable {
    /**
     * 登录回调事件
     */
    public transient LoginEventCallback mCallBack;
    /**
     * 登录UI界面
     */
    public final UI ui;
    /**
     * 登录默认场景
     */
    public DefaultLoginScene loginScene = DefaultLoginScene.ALL;

    /**
     * 预填手机号信息
     */
    public transient MeltaZaPhoneExtra phone;

    /**
     * 平台登录场景参数
     */
    public MeltaZaLoginDataBean extraLoginData;

    /**
     * A null argument falls back to UI.FULL_SCREEN, so ui is never null, and because it is final
     * it cannot change after construction.
     */
    public LoginBuilder(UI ui) {
        if (ui == null) {
            this.ui = UI.FULL_SCREEN;
        } else {
            this.ui = ui;
        }
    }

    /**
     * Same as passing UI.FULL_SCREEN or null to the other constructor.
     */
    public LoginBuilder() {
        this.ui = UI.FULL_SCREEN;
    }

    /**
     * 获取登录回调事件
     *
     * @return 登录回调事件
     */
    public LoginEventCallback getCallBack() {
        return mCallBack;
    }

    /**
     * 设置登录回调事件
     *
     * @param loginCallBack 登录回调事件
     */
    public LoginBuilder setLoginCallBack(LoginEventCallback loginCallBack) {
        this.mCallBack = loginCallBack;
        return this;
    }

    public UI getUi() {
        return ui;
    }

    /**
     * 获取登录默认场景
     *
     * @return 登录默认场景
     */
    public DefaultLoginScene getLoginScene() {
        return loginScene;
    }

    /**
     * 设置登录默认场景
     *
     * @return this
     */
    public LoginBuilder setDefaultScene(DefaultLoginScene defaultLoginScene) {
        // The value is stored as given, null included, and replaces the ALL default.
        this.loginScene = defaultLoginScene;
        return this;
    }

    /**
     * 获取预填手机号信息
     *
     * @return 手机号信息
     */
    public MeltaZaPhoneExtra getPhone() {
        return phone;
    }

    /**
     * 设置预填手机号信息
     *
     * @return this
     */
    public LoginBuilder setArgument(MeltaZaPhoneExtra phone) {
        this.phone = phone;
        return this;
    }

    /**
     * 获取平台登录场景参数
     *
     * @return 平台登录场景参数
     */
    public MeltaZaLoginDataBean getExtraLoginData() {
        return extraLoginData;
    }

    /**
     * 设置平台登录场景参数
     *
     * @return this
     */
    @Deprecated
    public LoginBuilder setExtraLoginData(MeltaZaLoginDataBean extraLoginData) {
        this.extraLoginData = extraLoginData;
        return this;
    }

}
