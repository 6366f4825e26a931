/*
 * Carries the default EventBus, activity and order id for one WeChat subscription payment. wxApi
 * is null until the subscribe callback's onSuccess sets it.
 */
package app.pay.wxpay;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxSubscribeContext {
    public EventBus eventBus;

    public IWXAPI wxApi;
    public String orderId;
    public Activity activity;

    public WxSubscribeContext(Activity activity, String orderId){
        this.eventBus = EventBus.getDefault();
        this.activity = activity;
        this.orderId = orderId;
    }
}
