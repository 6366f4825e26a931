/*
 * Starts Alipay's OpenAuthTask with BizType.Deduct, passing the server's sign content under
 * "sign_params" and the static AlipaySignContext.signCallback, then calls
 * PayBaseDialog.postDismissEvent().
 */
package app.pay.wxpay;

import com.alipay.sdk.app.OpenAuthTask;

import java.util.HashMap;
import java.util.Map;

import app.common.util.CommonUtils;
import app.pay.channel.PayBaseDialog;

public class AlipaySignTask implements Runnable {

    public final AlipaySignContext context;
    public final String signParams;

    public AlipaySignTask(AlipaySignContext context, String signParams) {
        this.context = context;
        this.signParams = signParams;
    }

    @Override
    public void run() {
        CommonUtils.reportThirdPay(2, "alipay");
        OpenAuthTask task = new OpenAuthTask(context.activity);
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("sign_params", signParams);

        // No result is read here. The outcome reaches signCallback, which posts its events without
        // this task's context.
        task.execute(
                "mtpay_alipaysdk"
                , OpenAuthTask.BizType.Deduct, bizParams
                , AlipaySignContext.signCallback, true);
        PayBaseDialog.postDismissEvent();
    }
}
