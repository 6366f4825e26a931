/*
 * Holds the state one payment launch shares with its callback: the activity, the order id, the
 * default EventBus, and the IWXAPI assigned on success.
 */
package app.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

public class WxPayRequest {

    public IWXAPI wxApi;
    public EventBus eventBus;
    public Activity activity;
    public String orderId;

    public WxPayRequest(Activity activity, String orderId) {
        this.eventBus = EventBus.getDefault();
        this.activity = activity;
        this.orderId = orderId;
    }
}
