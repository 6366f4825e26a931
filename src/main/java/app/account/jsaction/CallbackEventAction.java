/*
 * Reads the callbackEvent string from the web message and posts it as CallbackEventParams on the
 * default EventBus; a missing or empty value returns false.
 */
package app.account.jsaction;

import android.text.TextUtils;

import app.account.params.CallbackEventParams;

import org.json.JSONObject;

/**
 * 添加自定义事件的回调接口
 */
public class CallbackEventAction extends JsAction {
    @Override
    public boolean handle(JSONObject jsonObject) {
        //添加自定义事件的回调
        String event = jsonObject.optString("callbackEvent");
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new CallbackEventParams(event));
        return true;
    }
}
