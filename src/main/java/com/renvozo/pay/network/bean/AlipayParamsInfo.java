/*
 * Holds a single Alipay content string with a plain getter and setter.
 */
package com.renvozo.pay.network.bean;

public class AlipayParamsInfo {
    public String alipay_content;

    public String getAlipay_content() {
        return alipay_content;
    }

    public void setAlipay_content(String alipay_content) {
        this.alipay_content = alipay_content;
    }
}
