/*
 * Handles a tap on one payment-channel row of PayChannelDialog by mapping the row's channel string
 * to a PayPlatform, announcing the choice, then starting the matching parameter request for the
 * dialog's order. The dialog's paying flag is the shared state: onClick sets it and leaves the
 * reset to the dialog, so a second tap during a payment is dropped. payByChannel picks one of six
 * paths from platform and mode. Each path first confirms that the platform SDK class can be
 * loaded, and for WECHAT also that the app is installed and new enough. Only then does it report
 * the request start and post the network request, with a callback that carries the order context
 * and the start time.
 */
package app.pay.channel;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.pay.IAPConstans;
import com.renvozo.pay.event.PayChannelEvent;
import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.pay.event.PaySDKEvent;
import com.renvozo.pay.network.request.PayParamsRequest;
import com.renvozo.pay.network.request.PaySubscribeParamsRequest;

import app.common.util.CommonUtils;
import app.util.WxApiHelper;
import app.pay.wxpay.AlipayPayCallback;
import app.pay.wxpay.AlipayPayContext;
import app.pay.wxpay.AlipaySignCallback;
import app.pay.wxpay.AlipaySignContext;
import app.pay.wxpay.AlipaySubscribeCallback;
import app.pay.wxpay.AlipaySubscribeContext;
import app.pay.wxpay.WxPayCallback;
import app.pay.wxpay.WxPayCallback2;
import app.pay.wxpay.WxPayContext;
import app.pay.wxpay.WxPayRequest;
import app.pay.wxpay.WxSubscribeCallback;
import app.pay.wxpay.WxSubscribeContext;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * One instance is created per rendered channel row, so the channel string is fixed for the
 * listener's lifetime while payment state lives in the shared dialog.
 */
public class ChannelClickListener implements View.OnClickListener {

    /**
     * Source of the order id, pay mode, activity and paying flag, all read at click time rather
     * than at construction.
     */
    public final PayChannelDialog dialog;
    /**
     * Key from the dialog's channelIcons map, either "alipay" or "weixin" as rendered by
     * PayChannelDialog.
     */
    public final String channel;

    public ChannelClickListener(PayChannelDialog dialog, String channel) {
        this.dialog = dialog;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // Drops repeat taps on any row while a payment is in progress; PayChannelDialog clears the
        // flag 500 ms after a PayResultEvent whose type is not 12.
        if (dialog.paying) {
            return;
        }
        // Set before any event or request is sent, so a tap arriving while this click's work runs
        // is already rejected.
        dialog.paying = true;
        // Any channel string other than "weixin" ends as ALI, because ALI is both the initial
        // value and the "alipay" result.
        IAPConstans.PayPlatform payPlatform = IAPConstans.PayPlatform.ALI;
        if ("alipay".equals(channel)) {
            payPlatform = IAPConstans.PayPlatform.ALI;
        } else if ("weixin".equals(channel)) {
            payPlatform = IAPConstans.PayPlatform.WECHAT;
        }
        // Listeners learn the chosen platform before the request starts, and the event goes out
        // even if a later SDK check fails.
        postPayChannelEvent(payPlatform, dialog.payMode);
        // requireActivity throws IllegalStateException if the dialog is no longer attached, which
        // stops the click after the channel event but before any request.
        payByChannel(dialog.requireActivity(), dialog.orderId, payPlatform, dialog.payMode);
    }

    /**
     * Sends the selection two ways: as a PayChannelEvent on the default EventBus, and as the
     * tracking event "mtpay_select_channel" with the platform name and the mode code as strings.
     */
    private static void postPayChannelEvent(IAPConstans.PayPlatform payChannel, IAPConstans.PayMode payMode) {
        PayChannelEvent payChannelEvent = new PayChannelEvent(payChannel, payMode);
        EventBus.getDefault().post(payChannelEvent);

        String channelPlatform = CommonUtils.platformName(payChannel);
        HashMap<String, String> eventParams = new HashMap<>(8);
        eventParams.put("channel", channelPlatform);
        // Concatenating with "" turns the mode code into a String, since the map holds only String
        // values.
        eventParams.put("type", CommonUtils.payModeCode(payMode) + "");
        CommonUtils.trackEvent("mtpay_select_channel", eventParams);
    }

    /**
     * Dispatches on platform, then mode. PAY_SUBSCRIBE and SUBSCRIBE use
     * PaySubscribeParamsRequest, and every other mode falls into the plain PAY path with
     * PayParamsRequest, including a null payMode from missing dialog arguments. A platform other
     * than ALI or WECHAT does nothing.
     */
    private static void payByChannel(FragmentActivity activity, String orderId, IAPConstans.PayPlatform payPlatform, IAPConstans.PayMode payMode) {
        CommonUtils.requireNotEmpty(payPlatform, "PayPlatform must not be null!");
        CommonUtils.requireNotEmpty(orderId, "orderId must not be null!");
        if (payPlatform == IAPConstans.PayPlatform.ALI) {
            if (payMode == IAPConstans.PayMode.PAY_SUBSCRIBE) {
                AlipaySubscribeContext subscribeContext = new AlipaySubscribeContext(activity, orderId);
                boolean sdkAvailable = true;
                try {
                    // Class.forName fails with ClassNotFoundException when the SDK is absent from
                    // the runtime classpath; the catch turns that into sdkAvailable false instead
                    // of a crash.
                    Class.forName("com.alipay.sdk.app.PayTask");
                } catch (Exception e) {
                    e.printStackTrace();
                    sdkAvailable = false;
                }
                if (!sdkAvailable) {
                    // With no SDK, no network request is made; the PaySDKEvent with code 1537 and
                    // process-exception code 5 are the only output.
                    EventBus.getDefault().post(new PaySDKEvent(1537, -1, ""));
                    CommonUtils.reportProcessException(5);
                } else {
                    // The request start is reported and the clock read just before posting, and
                    // startTime goes into the callback together with the context.
                    CommonUtils.reportOrderRequestStart(subscribeContext.orderId, IAPConstans.PayPlatform.ALI, IAPConstans.PayMode.PAY_SUBSCRIBE);
                    long startTime = System.currentTimeMillis();
                    new PaySubscribeParamsRequest(subscribeContext.orderId, "alipay")
                            .postPaySubscribeParams(subscribeContext.activity, new AlipaySubscribeCallback(subscribeContext, startTime));
                }
            } else if (payMode == IAPConstans.PayMode.SUBSCRIBE) {
                AlipaySignContext signContext = new AlipaySignContext(activity, orderId);
                boolean sdkAvailable = true;
                try {
                    // The SUBSCRIBE path probes OpenAuthTask rather than PayTask, so it needs a
                    // different SDK class than the other two ALI paths.
                    Class.forName("com.alipay.sdk.app.OpenAuthTask");
                } catch (Exception e) {
                    e.printStackTrace();
                    sdkAvailable = false;
                }
                if (!sdkAvailable) {
                    EventBus.getDefault().post(new PaySDKEvent(1537, -1, ""));
                    CommonUtils.reportProcessException(5);
                } else {
                    CommonUtils.reportOrderRequestStart(signContext.orderId, IAPConstans.PayPlatform.ALI, IAPConstans.PayMode.SUBSCRIBE);
                    long startTime = System.currentTimeMillis();
                    // Same subscribe-params request as PAY_SUBSCRIBE; only the callback differs,
                    // AlipaySignCallback instead of AlipaySubscribeCallback.
                    new PaySubscribeParamsRequest(signContext.orderId, "alipay")
                            .postPaySubscribeParams(signContext.activity, new AlipaySignCallback(signContext, startTime));
                }
            } else {
                AlipayPayContext payContext = new AlipayPayContext(activity, orderId);
                boolean sdkAvailable = true;
                try {
                    Class.forName("com.alipay.sdk.app.PayTask");
                } catch (Exception e) {
                    e.printStackTrace();
                    sdkAvailable = false;
                }
                if (!sdkAvailable) {
                    EventBus.getDefault().post(new PaySDKEvent(1537, -1, ""));
                    CommonUtils.reportProcessException(5);
                } else {
                    CommonUtils.reportOrderRequestStart(payContext.orderId, IAPConstans.PayPlatform.ALI, IAPConstans.PayMode.PAY);
                    long startTime = System.currentTimeMillis();
                    // One-time payment uses PayParamsRequest.postPayParams rather than the
                    // subscribe request.
                    new PayParamsRequest(payContext.orderId, "alipay")
                            .postPayParams(payContext.activity, new AlipayPayCallback(payContext, startTime));
                }
            }
        } else if (payPlatform == IAPConstans.PayPlatform.WECHAT) {
            if (payMode == IAPConstans.PayMode.PAY_SUBSCRIBE) {
                WxSubscribeContext subscribeContext = new WxSubscribeContext(activity, orderId);
                // Starts false and is set only after forName returns, which gives the same outcome
                // as the true-then-false pattern of the ALI paths.
                boolean sdkAvailable = false;
                try {
                    Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                    sdkAvailable = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!sdkAvailable) {
                    // WECHAT failures use PaySDKEvent code 1538 and process-exception code 2,
                    // distinct from the ALI values.
                    EventBus.getDefault().post(new PaySDKEvent(1538, -1, ""));
                    CommonUtils.reportProcessException(2);
                } else if (!(subscribeContext.wxApi = WxApiHelper.createWxApi(subscribeContext.activity)).isWXAppInstalled()) {
                    EventBus.getDefault().post(new PayResultEvent(40));
                    CommonUtils.reportProcessException(3);
                } else if (WxApiHelper.isWxVersionTooLow(subscribeContext.wxApi)) {
                    EventBus.getDefault().post(new PayResultEvent(41));
                    CommonUtils.reportProcessException(4);
                } else {
                    CommonUtils.reportOrderRequestStart(subscribeContext.orderId, IAPConstans.PayPlatform.WECHAT, IAPConstans.PayMode.PAY_SUBSCRIBE);
                    long startTime = System.currentTimeMillis();
                    new PaySubscribeParamsRequest(subscribeContext.orderId, "weixin")
                            .postPaySubscribeParams(subscribeContext.activity, new WxSubscribeCallback(subscribeContext, startTime));
                }
            } else if (payMode == IAPConstans.PayMode.SUBSCRIBE) {
                // SUBSCRIBE builds a WxPayRequest as its context and pairs it with WxPayCallback2,
                // over the same subscribe-params request used for PAY_SUBSCRIBE.
                WxPayRequest signContext = new WxPayRequest(activity, orderId);
                boolean sdkAvailable = false;
                try {
                    Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                    sdkAvailable = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!sdkAvailable) {
                    EventBus.getDefault().post(new PaySDKEvent(1538, -1, ""));
                    CommonUtils.reportProcessException(2);
                } else if (!(signContext.wxApi = WxApiHelper.createWxApi(signContext.activity)).isWXAppInstalled()) {
                    EventBus.getDefault().post(new PayResultEvent(40));
                    CommonUtils.reportProcessException(3);
                } else if (WxApiHelper.isWxVersionTooLow(signContext.wxApi)) {
                    EventBus.getDefault().post(new PayResultEvent(41));
                    CommonUtils.reportProcessException(4);
                } else {
                    CommonUtils.reportOrderRequestStart(signContext.orderId, IAPConstans.PayPlatform.WECHAT, IAPConstans.PayMode.SUBSCRIBE);
                    long startTime = System.currentTimeMillis();
                    new PaySubscribeParamsRequest(signContext.orderId, "weixin")
                            .postPaySubscribeParams(signContext.activity, new WxPayCallback2(signContext, startTime));
                }
            } else {
                WxPayContext payContext = new WxPayContext(activity, orderId);
                boolean sdkAvailable = false;
                try {
                    Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                    sdkAvailable = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!sdkAvailable) {
                    EventBus.getDefault().post(new PaySDKEvent(1538, -1, ""));
                    CommonUtils.reportProcessException(2);
                } else if (!(payContext.wxApi = WxApiHelper.createWxApi(payContext.activity)).isWXAppInstalled()) {
                    EventBus.getDefault().post(new PayResultEvent(40));
                    CommonUtils.reportProcessException(3);
                } else if (WxApiHelper.isWxVersionTooLow(payContext.wxApi)) {
                    EventBus.getDefault().post(new PayResultEvent(41));
                    CommonUtils.reportProcessException(4);
                } else {
                    CommonUtils.reportOrderRequestStart(payContext.orderId, IAPConstans.PayPlatform.WECHAT, IAPConstans.PayMode.PAY);
                    long startTime = System.currentTimeMillis();
                    // WECHAT one-time payment mirrors the ALI PAY path, with the "weixin" channel
                    // string and WxPayCallback.
                    new PayParamsRequest(payContext.orderId, "weixin")
                            .postPayParams(payContext.activity, new WxPayCallback(payContext, startTime));
                }
            }
        }
    }
}
