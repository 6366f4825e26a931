package com.renvozo.pay;

public class IAPConstans {

    /**
     * 续费模式
     */
    public enum PayMode {
        /** 1.只支持单次付费*/
        PAY,
        /** 2.只支持付费续订*/
        PAY_SUBSCRIBE,
        /** 3.只支持订阅*/
        SUBSCRIBE
    }

    /**
     * 支付平台
     */
    public enum PayPlatform {
        /** 1.支付宝*/
        ALI,
        /** 2.微信*/
        WECHAT
    }
}
