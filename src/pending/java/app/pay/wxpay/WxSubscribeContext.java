package app.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * State for one WeChat subscription. wxApi stays null until the parameter request succeeds.
 */
public class WxSubscribeContext {
    public o1.b.a.c eventBus;

    public IWXAPI wxApi;
    public String orderId;
    public Activity activity;

    public WxSubscribeContext(Activity activity, String orderId){
        this.eventBus = o1.b.a.c.c();
        this.activity = activity;
        this.orderId = orderId;
    }
}
