/*
 * Sends the content string to the pay-channel endpoint. postPayChannel builds a RequestTask from
 * the context, the callback, the parameters generated by BaseRequest and the mtpay_loading text,
 * then enqueues the service call.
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

public class PayChannelRequest extends BaseRequest {

    /** 参数 content*/
    @Submit
    public String content;

    public PayChannelRequest(String content) {
        this.content = content;
    }

    public void postPayChannel(Context context, DefaultApiCallback callback) {
        RequestTask task = new RequestTask<>(context, callback, generateParams(),
                true, context.getString(PayString.mtpay_loading));
        // The task has to exist first because the service call is built from its headers.
        ApiCaller.enqueue(NetworkClient.getInstance().service.createPayChannel(task.headers), task);
    }
}
