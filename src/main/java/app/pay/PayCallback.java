/*
 * Receives the result of a request for payment channel information. On success it packs the order,
 * the channel info, the uri flag and the pay mode into arguments for a channel dialog, shows it on
 * the activity, and reports the elapsed time as a successful step. An API error or a thrown
 * failure instead notifies a pay result with code 21, with the error's message and code, or code
 * 102 for a throwable.
 */
package app.pay;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.common.util.CommonUtils;
import app.pay.channel.PayChannelDialog;
import app.pay.net.DefaultApiCallback;

import com.renvozo.pay.IAPConstans;
import com.renvozo.pay.network.ApiException;
import com.renvozo.pay.network.bean.PayChannelInfo;

public final class PayCallback extends DefaultApiCallback {
    public final String orderInfo;
    public final boolean useUri;
    public final IAPConstans.PayMode payMode;
    public final FragmentActivity activity;
    public final long startTime;

    public PayCallback(String orderInfo, boolean useUri, IAPConstans.PayMode payMode, FragmentActivity activity, long startTime) {
        this.orderInfo = orderInfo;
        this.useUri = useUri;
        this.payMode = payMode;
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Object bean) {
        // The response must be a PayChannelInfo, or this cast throws ClassCastException.
        PayChannelInfo info = (PayChannelInfo) bean;
        PayChannelDialog dialog = new PayChannelDialog();
        Bundle bundle = new Bundle();
        bundle.putString("order_info", this.orderInfo);
        bundle.putSerializable("channel_info", info);
        bundle.putBoolean("uri", this.useUri);
        bundle.putSerializable("pay_mode", this.payMode);
        dialog.setArguments(bundle);
        dialog.show(this.activity.getSupportFragmentManager(), PayChannelDialog.TAG);
        // Elapsed time is now minus startTime, so startTime must come from currentTimeMillis; for
        // example, a start of 1000 and a now of 1350 report 350 ms.
        CommonUtils.reportCashierInfoEnd(System.currentTimeMillis() - this.startTime, true, 0, null);
    }

    @Override
    public void onApiError(ApiException e) {
        CommonUtils.notifyPayResult(21, e.msg, e.code, this.useUri);
    }

    @Override
    public void onFailure(Throwable t) {
        CommonUtils.notifyPayResult(21, t.getMessage(), 102, this.useUri);
    }
}
