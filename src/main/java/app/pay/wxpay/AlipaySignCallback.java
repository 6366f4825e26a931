/*
 * Receives the answer to the request for Alipay signing parameters. Each stage posts a
 * PayResultEvent on the context's EventBus, and each outcome is reported with the time elapsed
 * since startTime. On success the returned content becomes the sign parameters of an
 * AlipaySignTask on a new thread. The signing outcome then arrives through the static
 * AlipaySignContext.signCallback, not through this class.
 */
package app.pay.wxpay;

import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.pay.network.ApiException;
import com.renvozo.pay.network.bean.AlipayParamsInfo;
import com.renvozo.pay.network.bean.PaymentParamsInfo;

import app.common.util.CommonUtils;
import app.pay.net.DefaultApiCallback;

/**
 * 加载支付宝签约的参数
 */
public class AlipaySignCallback extends DefaultApiCallback<PaymentParamsInfo> {

    public final AlipaySignContext context;
    public final long startTime;

    public AlipaySignCallback(AlipaySignContext context, long startTime) {
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void onApiError(ApiException error) {
        //通知返回错误：error.code
        //通知返回错误：error.msg
        context.eventBus.post(new PayResultEvent(10, error.getMessage(), error.code));
        // The report gets the ApiException's code and msg fields, while the event gets
        // getMessage() and code.
        CommonUtils.reportOrderRequestEnd(context.orderId, System.currentTimeMillis() - startTime, false, error.code, error.msg);
    }

    @Override
    public void onFailure(Throwable throwable) {
        //请求失败
        context.eventBus.post(new PayResultEvent(10, throwable.getMessage()));
        CommonUtils.reportOrderRequestEnd(context.orderId, System.currentTimeMillis() - startTime, false, 10, throwable.getMessage());
    }

    @Override
    public void onStart() {
        //请求开始
        context.eventBus.post(new PayResultEvent(12, "开始获取支付宝支付订阅参数"));
    }

    @Override
    public void onSuccess(PaymentParamsInfo result) {
        //请求成功
        AlipayParamsInfo info = result.getAlipay();
        // A missing Alipay section posts and reports code 10 with the same message, and returns
        // before any task is created.
        if (info == null){
            context.eventBus.post(new PayResultEvent(10,"订单参数为空"));
            CommonUtils.reportOrderRequestEnd(context.orderId,System.currentTimeMillis() - startTime,false,10,"订单参数为空");
            return;
        }

        try {
            String payment = info.getAlipay_content();
            //得到支付宝支付参数
            context.eventBus.post(new PayResultEvent(11));
            CommonUtils.reportOrderRequestEnd(context.orderId,System.currentTimeMillis() - startTime, true, 0, null);
            //调用支付宝
            Runnable runnable = new AlipaySignTask(context, payment);
            // Event 11 and the success report go out before the task's thread starts.
            new Thread(runnable).start();
        } catch (Exception e) {
            e.printStackTrace();
            //处理参数时出现异常
            context.eventBus.post(new PayResultEvent(10));
        }
    }

}
