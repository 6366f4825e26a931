/*
 * Requests payment parameters for one content string and one pay channel, both marked @Submit.
 * postPayParams wraps the context, the callback, the generated parameters and the loading text in
 * a RequestTask. It then enqueues the createPayParams call built from that task's headers.
 */
package com.renvozo.pay.network.request;

import android.content.Context;

import com.renvozo.pay.network.annotation.Submit;
import com.renvozo.pay.network.request.base.BaseRequest;

import app.pay.PayString;
import app.pay.net.RequestTask;
import app.pay.net.NetworkClient;
import app.pay.net.DefaultApiCallback;
import app.pay.net.request.ApiCaller;

public class PayParamsRequest extends BaseRequest {

    /** 参数 content*/
    @Submit
    public String content;

    /** 参数 pay_channel*/
    @Submit
    public String pay_channel;

    public PayParamsRequest(String content, String pay_channel) {
        this.content = content;
        this.pay_channel = pay_channel;
    }

    /**
     * Context must be non-null, since its getString supplies the loading text.
     */
    public void postPayParams(Context context, DefaultApiCallback callback) {
        RequestTask task = new RequestTask<>(context, callback,
                generateParams(), true, context.getString(PayString.mtpay_loading));
        ApiCaller.enqueue(NetworkClient.getInstance().service.createPayParams(task.headers), task);
    }
}
