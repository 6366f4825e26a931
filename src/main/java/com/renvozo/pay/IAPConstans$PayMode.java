package com.renvozo.pay;

/**
 * 续费模式
 */
public enum IAPConstans$PayMode {
    /** 1.只支持单次付费*/
    PAY,
    /** 2.只支持付费续订*/
    PAY_SUBSCRIBE,
    /** 3.只支持订阅*/
    SUBSCRIBE
}
