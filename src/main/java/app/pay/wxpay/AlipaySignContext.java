/*
 * Holds the default EventBus, activity and order id for one Alipay signing, and defines the
 * callback that OpenAuthTask calls with the signing outcome. The callback builds one text from the
 * result code, the memo and every bundle entry, and reports the code and memo. It then posts a
 * PayResultEvent, or a PaySDKEvent for 4001. For 9000 the event depends on a JSON response inside
 * the bundle, not on the code alone.
 */
package app.pay.wxpay;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.OpenAuthTask;
import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.pay.event.PaySDKEvent;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.CommonUtils;

public class AlipaySignContext {

    public EventBus eventBus;

    public Activity activity;
    public String orderId;

    public AlipaySignContext(Activity activity, String orderId){
        this.eventBus = EventBus.getDefault();
        this.activity = activity;
        this.orderId = orderId;
    }

    /**
     * Static and shared by every sign task. It holds no context, so it calls EventBus.getDefault() on each
     * post instead of using an eventBus field.
     */
    public static OpenAuthTask.Callback signCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            StringBuilder sb = new StringBuilder();
            sb.append(" resultCode: ");
            sb.append(resultCode);
            sb.append(" memo: ");
            sb.append(memo);
            // Example: code 9000, memo "ok" and one entry k=v give " resultCode: 9000 memo: ok
            // key: k value: v". That text becomes the message of whichever PayResultEvent is
            // posted.
            if (bundle != null && bundle.keySet() != null) {
                for (String key : bundle.keySet()) {
                    sb.append(" key: ");
                    sb.append(key);
                    sb.append(" value: ");
                    sb.append(bundle.get(key));
                }
            }
            String errorMsg = sb.toString();
            // resultCode is made a String so it goes through the same report call as payV2's
            // resultStatus.
            CommonUtils.reportAlipayResult(resultCode + "", memo);
            switch (resultCode) {
                case 9000: {
                    // 解析签约结果：code、msg、status 都符合才算成功，code、msg 为用户取消时算取消
                    String signResponse = null;
                    if (bundle != null) {
                        signResponse = bundle.getString("alipay_user_agreement_page_sign_response");
                    }
                    boolean isSuccess = false;
                    // JSONObject.getString throws JSONException when a key is missing. So a
                    // response that lacks code, msg or status, or is not valid JSON, leaves
                    // isSuccess false.
                    if (!TextUtils.isEmpty(signResponse)) {
                        try {
                            JSONObject json = new JSONObject(signResponse);
                            isSuccess = TextUtils.equals(json.getString("code"), "10000")
                                    && TextUtils.equals(json.getString("msg"), "Success")
                                    && TextUtils.equals(json.getString("status"), "NORMAL");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isSuccess) {
                        EventBus.getDefault().post(new PayResultEvent(20, errorMsg));
                    } else {
                        // The response is parsed a second time here. A null or empty response, or
                        // one whose values match neither test, ends as a failure that posts 21.
                        boolean isCancel = false;
                        if (!TextUtils.isEmpty(signResponse)) {
                            try {
                                JSONObject json = new JSONObject(signResponse);
                                isCancel = TextUtils.equals(json.getString("code"), "60001")
                                        && TextUtils.equals(json.getString("msg"), "user cancel");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (isCancel) {
                            EventBus.getDefault().post(new PayResultEvent(22, errorMsg));
                        } else {
                            //签约失败
                            EventBus.getDefault().post(new PayResultEvent(21, errorMsg));
                        }
                    }
                    break;
                }
                // 4001 posts a PaySDKEvent with an empty message instead of a PayResultEvent.
                case 4001:
                    EventBus.getDefault().post(new PaySDKEvent(1537, -1, ""));
                    break;
                // 4000 and 5000 are listed but share the default branch, so they post 21 exactly
                // as any unlisted code does.
                case 4000:
                case 5000:
                default:
                    EventBus.getDefault().post(new PayResultEvent(21, errorMsg));
                    break;
            }
        }
    };

}
