/*
 * Requests subscription payment parameters for one content string and one pay channel, both marked
 * @Submit. postPaySubscribeParams builds a RequestTask with the context, the callback, the
 * generated parameters and the loading text, then enqueues the createPaySubscribeParams call.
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

public class PaySubscribeParamsRequest extends BaseRequest {

    /** 参数 content*/
    @Submit
    public String content;

    /** 参数 pay_channel*/
    @Submit
    public String pay_channel;

    public PaySubscribeParamsRequest(String content, String pay_channel) {
        this.content = content;
        this.pay_channel = pay_channel;
    }

    public void postPaySubscribeParams(Context context, DefaultApiCallback callback) {
        RequestTask task = new RequestTask<>(context, callback,
                generateParams(), true, context.getString(PayString.mtpay_loading));
        // Built after the task because the service call takes task.headers.
        ApiCaller.enqueue(NetworkClient.getInstance().service.createPaySubscribeParams(task.headers), task);
    }
}
