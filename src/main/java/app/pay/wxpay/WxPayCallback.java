/*
 * Receives the server's WeChat Pay parameters, posts a PayResultEvent for each stage, and reports
 * the outcome and duration against the order. On success it copies the parameters into a PayReq
 * and creates a WeChat API object for the activity. It then registers the returned app id and
 * sends the request, so the payment continues in WeChat rather than here.
 */
package app.pay.wxpay;

import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.pay.network.ApiException;
import com.renvozo.pay.network.bean.PaymentParamsInfo;
import com.renvozo.pay.network.bean.WxpayParamsInfo;
import com.renvozo.pay.wxapi.MTPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.common.util.CommonUtils;
import app.pay.net.DefaultApiCallback;
import app.util.WxApiHelper;

/**
 * 加载微信参数成功
 * 发起微信支付
 */
public class WxPayCallback extends DefaultApiCallback<PaymentParamsInfo> {

    public final WxPayContext context;
    public final long startTime;
    
    public WxPayCallback(WxPayContext context, long startTime) {
        this.context = context;
        this.startTime = startTime;
    }
    
    @Override
    public void onApiError(ApiException error) {
        //通知返回错误：error.code
        //通知返回错误：error.msg
        context.eventBus.post(new PayResultEvent(10, error.getMessage(), error.code));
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
        context.eventBus.post(new PayResultEvent(12, "开始获取微信支付参数"));
    }

    @Override
    public void onSuccess(PaymentParamsInfo result) {
        //请求成功
        WxpayParamsInfo resultParams = result.getWeixin();
        // With no WeChat section, event 10 carries no message, while the report still gets
        // "订单参数为空".
        if (resultParams == null){
            //通知订单信息出错
            context.eventBus.post(new PayResultEvent(10));
            CommonUtils.reportOrderRequestEnd(context.orderId, System.currentTimeMillis() - startTime, false, 10, "订单参数为空");
            return;
        }
        // Event 11 and the success report go out before the request is built or sent.
        context.eventBus.post(new PayResultEvent(11));
        CommonUtils.reportOrderRequestEnd(context.orderId, System.currentTimeMillis() - startTime, true, 0, null);

        // The static appId is written before createWxApi, so any reader of WxApiHelper.appId from
        // now on sees this order's id. registerApp below uses the same value.
        WxApiHelper.appId = resultParams.getAppid();

        PayReq request = new PayReq();
        // Fields are copied one to one from the server's answer; the package value comes from
        // getPackageX.
        request.appId = resultParams.getAppid();
        request.partnerId = resultParams.getPartnerid();
        request.prepayId = resultParams.getPrepayid();
        request.nonceStr = resultParams.getNoncestr();
        request.timeStamp = resultParams.getTimestamp();
        request.packageValue = resultParams.getPackageX();
        request.sign = resultParams.getSign();
        // WeChat answers the pay module's entry, which turns the answer into a pay result.
        request.options = new PayReq.Options();
        request.options.callbackClassName = MTPayEntryActivity.class.getName();

        // The new API object replaces any earlier one on the context and is registered with the
        // app id before sendReq.
        context.wxApi = WxApiHelper.createWxApi(context.activity);
        context.wxApi.registerApp(WxApiHelper.appId);
        context.wxApi.sendReq(request);
        CommonUtils.reportThirdPay(0, "weixin");
    }

}
