package com.renvozo.pay.network.api;

import com.renvozo.pay.network.bean.PayChannelInfo;
import com.renvozo.pay.network.bean.PaymentParamsInfo;
import com.renvozo.pay.network.response.base.ObjectResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The wallet server's cashier calls. Each takes the request's submitted fields with the common
 * device and app parameters (BaseRequest.generateParams) as a form.
 */
public interface MTApiService {

    /** The order's subject, amount and the pay channels offered for it. */
    @FormUrlEncoded
    @POST("cashier/pay_channel")
    Call<ObjectResponse<PayChannelInfo>> createPayChannel(@FieldMap HashMap<String, String> params);

    /** The chosen platform's parameters for a single payment. */
    @FormUrlEncoded
    @POST("cashier/pay_params")
    Call<ObjectResponse<PaymentParamsInfo>> createPayParams(@FieldMap HashMap<String, String> params);

    /** The chosen platform's parameters for a renewing payment or a signing. */
    @FormUrlEncoded
    @POST("cashier/subscribe_params")
    Call<ObjectResponse<PaymentParamsInfo>> createPaySubscribeParams(@FieldMap HashMap<String, String> params);
}
