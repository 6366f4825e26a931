/*
 * Groups the per-platform parameter objects, one for WeChat Pay and one for Alipay; either stays
 * null until it is set.
 */
package com.renvozo.pay.network.bean;

public class PaymentParamsInfo {
    public WxpayParamsInfo weixin;
    public AlipayParamsInfo alipay;

    public AlipayParamsInfo getAlipay() {
        return alipay;
    }

    public WxpayParamsInfo getWeixin() {
        return weixin;
    }

    public void setAlipay(AlipayParamsInfo alipay) {
        this.alipay = alipay;
    }

    public void setWeixin(WxpayParamsInfo weixin) {
        this.weixin = weixin;
    }
}
