package com.renvozo.pay;

/**
 * 支付平台
 */
public enum IAPConstans$PayPlatform {
    /** 1.支付宝*/
    ALI,
    /** 2.微信*/
    WECHAT
}
