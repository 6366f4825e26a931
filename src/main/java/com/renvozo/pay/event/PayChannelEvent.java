/*
 * Event that pairs a payment platform with a payment mode; both are set once in the constructor
 * and exposed as public fields and through getters.
 */
package com.renvozo.pay.event;

import com.renvozo.pay.IAPConstans;

public class PayChannelEvent {
    public IAPConstans.PayPlatform platform;
    public IAPConstans.PayMode payMode;

    public PayChannelEvent(IAPConstans.PayPlatform payPlatform, IAPConstans.PayMode payMode) {
        platform = payPlatform;
        this.payMode = payMode;
    }

    public IAPConstans.PayMode getPayMode() {
        return payMode;
    }

    public IAPConstans.PayPlatform getPlatform() {
        return platform;
    }
}
