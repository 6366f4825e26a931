/*
 * Handles the fetch of payment parameters for one WxPayRequest: each stage is posted on the
 * owner's EventBus, and each outcome is reported with the elapsed time since startTime. On success
 * it stores the app id in the static WxApiHelper.appId, gives the owner a new IWXAPI for its
 * activity, and sends a business web view request that carries pre_entrustweb_id.
 */
package app.pay.wxpay;

import org.greenrobot.eventbus.EventBus;
import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.pay.network.ApiException;
import com.renvozo.pay.network.bean.PaymentParamsInfo;
import com.renvozo.pay.network.bean.WxpayParamsInfo;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;

import java.util.HashMap;

import app.common.util.CommonUtils;
import app.pay.net.DefaultApiCallback;
import app.util.WxApiHelper;

/**
 * 微信免密支付启动前，请求下游获取启动参数回调处理
 *
 * 回调处理内部逻辑：
 * 1）拉起微信业务网页
 * 2）上报埋点统计
 * 3）EventBus事件回调
 *
 */
public class WxPayCallback2 extends DefaultApiCallback<PaymentParamsInfo> {

    public final WxPayRequest owner;
    public final long startTime;

    public WxPayCallback2(WxPayRequest request, long l) {
        this.owner = request;
        this.startTime = l;
    }

    @Override
    public void onApiError(ApiException e) {
        this.owner.eventBus.post(new PayResultEvent(10, e.getMessage(), e.code));
        // Elapsed time is the current time minus startTime in milliseconds, so startTime must come
        // from System.currentTimeMillis; a fetch started at 1000 that fails at 1450 reports 450.
        CommonUtils.reportOrderRequestEnd(this.owner.orderId, System.currentTimeMillis() - this.startTime, false, e.code, e.msg);
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.owner.eventBus.post(new PayResultEvent(10, throwable.getMessage()));
        // No API code exists here, so the report uses 10 as its code along with the throwable's
        // message.
        CommonUtils.reportOrderRequestEnd(this.owner.orderId, System.currentTimeMillis() - this.startTime, false, 10, throwable.getMessage());
    }

    @Override
    public void onSuccess(PaymentParamsInfo paramsInfo) {

        WxPayRequest request = this.owner;
        WxpayParamsInfo info = paramsInfo.getWeixin();
        long start = this.startTime;

        // A response without weixin parameters counts as a failed fetch: a failure event and
        // report are made, and no request is sent.
        if (info == null) {
            request.eventBus.post(new PayResultEvent(10));
            CommonUtils.reportOrderRequestEnd(request.orderId, System.currentTimeMillis() - start, false, 10, "订单参数为空");
            return;
        }

        request.eventBus.post(new PayResultEvent(11));
        CommonUtils.reportOrderRequestEnd(request.orderId, System.currentTimeMillis() - start, true, 0, null);

        // registerApp below reads this static, so it is assigned first; it also stays set for any
        // later reader.
        WxApiHelper.appId = info.getAppid();

        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;

        HashMap<String, String> queryInfo = new HashMap<String, String>();
        queryInfo.put("pre_entrustweb_id", info.getPre_entrustweb_id());
        req.queryInfo = queryInfo;

        request.wxApi = WxApiHelper.createWxApi(request.activity);
        request.wxApi.registerApp(WxApiHelper.appId);
        request.wxApi.sendReq(req);

        CommonUtils.reportThirdPay(2, "weixin");
    }

    @Override
    public void onStart() {
        this.owner.eventBus.post(new PayResultEvent(12, "开始获取微信支付订阅参数"));
    }
}
