/*
 * Carries what one Alipay payment needs from the callback to the task: the default EventBus, the
 * activity Alipay opens from, and the order id used in reports. PayResult turns the map returned
 * by payV2 into three string fields.
 */
package app.pay.wxpay;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

public class AlipayPayContext {

    public EventBus eventBus;

    public Activity activity;
    public String orderId;

    public AlipayPayContext(Activity activity, String orderId){
        this.eventBus = EventBus.getDefault();
        this.activity = activity;
        this.orderId = orderId;
    }

    public static class PayResult {

        public String resultStatus;
        public String result;
        public String memo;

        /**
         * Keys other than resultStatus, result and memo are ignored. A null map, or a missing key,
         * leaves the matching field null.
         */
        public PayResult(Map<String, String> rawResult) {

            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }
    }
}
