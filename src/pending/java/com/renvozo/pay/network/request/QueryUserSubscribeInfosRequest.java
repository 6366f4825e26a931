/*
 * Queries user subscription info records page by page. The six @Submit fields are all strings, so
 * page numbers travel as text, for example page "1" with page_size "20". querySubscribeInfos
 * builds a RequestTask from the context, the callback, the generated parameters and the loading
 * text. It then enqueues the queryUserSubscribeInfos call built from the task's headers, and the
 * callback is typed to receive a list of UserSubscribeInfos.
 */
package com.renvozo.pay.network.request;

import android.content.Context;

import com.renvozo.pay.network.annotation.Submit;
import com.renvozo.pay.network.bean.UserSubscribeInfos;
import com.renvozo.pay.network.request.base.BaseRequest;

import app.pay.PayString;
import app.pay.net.RequestTask;
import app.pay.net.NetworkClient;
import app.pay.net.DefaultApiCallback;
import app.pay.net.request.ApiCaller;

import java.util.List;

public class QueryUserSubscribeInfosRequest extends BaseRequest {

    /** 参数 payer_uid*/
    @Submit
    public String payer_uid;

    /** 参数 merchant_id*/
    @Submit
    public String merchant_id;

    /** 参数 sign*/
    @Submit
    public String sign;

    /** 参数 business_type*/
    @Submit
    public String business_type;

    /** 参数 page*/
    @Submit
    public String page;

    /** 参数 page_size*/
    @Submit
    public String page_size;

    /**
     * Stores each argument as given, with no validation or conversion.
     */
    public QueryUserSubscribeInfosRequest(String payer_uid, String merchant_id, String sign, String business_type, String page, String page_size) {
        this.payer_uid = payer_uid;
        this.merchant_id = merchant_id;
        this.sign = sign;
        this.business_type = business_type;
        this.page = page;
        this.page_size = page_size;
    }

    public void querySubscribeInfos(Context context, DefaultApiCallback<List<UserSubscribeInfos>> callback) {
        RequestTask task = new RequestTask<>(context, callback,
                generateParams(), true, context.getString(PayString.mtpay_loading));
        ApiCaller.enqueue(NetworkClient.getInstance().service.queryUserSubscribeInfos(task.headers), task);
    }

}
