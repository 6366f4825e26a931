/*
 * Runs one Alipay payment with the content the server returned, then turns Alipay's resultStatus
 * into a PayResultEvent on the context's EventBus. It reports the launch and the raw status and
 * memo before mapping, then calls PayBaseDialog.postDismissEvent() after the event is posted.
 */
package app.pay.wxpay;

import com.alipay.sdk.app.PayTask;
import com.renvozo.pay.event.PayResultEvent;

import java.util.Map;

import app.common.util.CommonUtils;
import app.pay.channel.PayBaseDialog;

public class AlipayPayTask implements Runnable {

    public final AlipayPayContext context;
    public final String payContent;

    public AlipayPayTask(AlipayPayContext context, String payContent){
        this.context = context;
        this.payContent = payContent;
    }

    @Override
    public void run() {
        CommonUtils.reportThirdPay(0, "alipay");
        PayTask alipay = new PayTask(context.activity);
        Map<String, String> result = alipay.payV2(payContent, true);
        AlipayPayContext.PayResult payResult = new AlipayPayContext.PayResult(result);
        String resultStatus = payResult.resultStatus;
        CommonUtils.reportAlipayResult(resultStatus, payResult.memo);
        int code = -1;
        // Switching on a null String throws NullPointerException, so a missing status becomes ""
        // and falls to the default, giving code -1.
        switch (resultStatus == null ? "" : resultStatus){
            case "9000":code = 0;break;
            case "8000":code = 1;break;
            case "6001":code = 2;break;
            case "4000":code = 3;break;
            case "6002":code = 4;break;
            default:code = -1;break;
        }

        // Each local code picks one event; for example, "6001" maps to 2 and posts 22 with a
        // cancel message. "4000" and any unknown status both post 21 and differ only in their
        // text.
        switch (code) {
            case 0:
                context.eventBus.post(new PayResultEvent(20, "alipay success: " + payResult.toString()));
                break;
            case 1:
                context.eventBus.post(new PayResultEvent(24, "alipay handling: " + payResult.toString()));
                break;
            case 2:
                context.eventBus.post(new PayResultEvent(22, "alipay pay cancel: " + payResult.toString()));
                break;
            case 3:
                context.eventBus.post(new PayResultEvent(21, "alipay pay fail: " + payResult.toString()));
                break;
            case 4:
                // This is the only branch that passes a third argument, 23, next to the 21 that
                // the other failure branches also post.
                context.eventBus.post(new PayResultEvent(21, "alipay connect error: " + payResult.toString(), 23));
                break;
            default:
                context.eventBus.post(new PayResultEvent(21, "alipay default error: " + payResult.toString()));
                break;
        }
        PayBaseDialog.postDismissEvent();
    }
}
