/*
 * Lists the login screen scenes, each with a fixed string tag that is exposed through the public
 * type field and getType.
 */
package com.renvozo.library.account.common.enums;

/**
 * 登录场景
 */
public enum SceneType {

    /**
     * 半屏模式
     */
    HALF_SCREEN("pop_ups"),
    /**
     * 横屏模式
     */
    HORIZON_SCREEN("horizon"),
    /**
     * 全屏模式：默认
     */
    FULL_SCREEN("default"),
    /**
     * 广告场景半屏
     */
    AD_HALF_SCREEN("ad_pop_ups"),
    ;

    public String type;

    SceneType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
