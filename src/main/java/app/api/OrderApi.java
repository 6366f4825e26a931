/*
 * Declares the order HTTP calls as Retrofit suspend methods. Each is a form-encoded POST that
 * resumes with a ResWrapperEntity. Most calls identify the user with mt_uid and the order with
 * pay_order_id. Calls that act on a single item also send sku_order_id. No state is kept between
 * calls, and this interface enforces no order among confirm, commit, pay, refund and remark.
 */
package app.api;

import com.renvozo.rensarix.common.data.ConfirmOrderEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderResultEntity;
import com.renvozo.rensarix.common.data.OrderDetailsEntity;
import com.renvozo.rensarix.common.data.OrderEvaluateDetailEntity;
import com.renvozo.rensarix.common.data.OrderEvaluateEntity;
import com.renvozo.rensarix.common.data.OrderListMechanismEntity;
import com.renvozo.rensarix.common.data.PayEntity;
import com.renvozo.rensarix.common.data.RefundMoneyEntity;
import com.renvozo.rensarix.common.data.im.ImPhoneCallEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    /**
     * This is the only call here that is keyed by org_id rather than by an order id. Its result
     * type comes from the im package.
     */
    @FormUrlEncoded
    @POST("/v1/callout/binding_calls")
    Object getBindingCalls(@Field("mt_uid") String mt_uid, @Field("org_id") String org_id, Continuation<? super ResWrapperEntity<ImPhoneCallEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/order/get_order_detail")
    Object getOrderDetail(@Field("mt_uid") String mt_uid, @Field("pay_order_id") String pay_order_id, @Field("sku_order_id") String sku_order_id, Continuation<? super ResWrapperEntity<OrderDetailsEntity>> continuation);

    /**
     * Sends the same three ids as getRefundOrderInfo. It adds reason_id as an int that is always
     * present.
     */
    @FormUrlEncoded
    @POST("/v1/order/refund_order")
    Object refundOrder(@Field("mt_uid") String mt_uid, @Field("pay_order_id") String pay_order_id, @Field("sku_order_id") String sku_order_id, @Field("reason_id") int reason_id, Continuation<? super ResWrapperEntity<Object>> continuation);

    /**
     * order_list_status, cur_page and page_limit are ints and are always sent, for example
     * cur_page=1&page_limit=20.
     */
    @FormUrlEncoded
    @POST("/v1/order/get_order_list")
    Object getOrderList(@Field("mt_uid") String mt_uid, @Field("order_list_status") int order_list_status, @Field("cur_page") int cur_page, @Field("page_limit") int page_limit, Continuation<? super ResWrapperEntity<OrderListMechanismEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/order/cancel_order")
    Object cancelOrder(@Field("mt_uid") String mt_uid, @Field("pay_order_id") String pay_order_id, Continuation<? super ResWrapperEntity<Object>> continuation);

    @FormUrlEncoded
    @POST("/v1/order/commit_remark_info")
    Object commitRemarkInfo(@Field("mt_uid") String mt_uid, @Field("pay_order_id") String pay_order_id, @Field("sku_order_id") String sku_order_id, Continuation<? super ResWrapperEntity<OrderEvaluateEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/order/pay_order")
    Object payOrder(@Field("mt_uid") String mt_uid, @Field("pay_order_id") String pay_order_id, Continuation<? super ResWrapperEntity<PayEntity>> continuation);

    /**
     * no_coupon is a boolean and is sent as the text true or false. A null coupon_id is left out
     * of the body, while no_coupon is always present.
     */
    @FormUrlEncoded
    @POST("/v1/order/confirm_order")
    Object confirmOrder(@Field("mt_uid") String mt_uid, @Field("sku_list") String sku_list, @Field("coupon_id") String coupon_id, @Field("no_coupon") boolean no_coupon, Continuation<? super ResWrapperEntity<ConfirmOrderEntity>> continuation);

    /**
     * Takes the same three-id shape as getOrderDetail and getRemarkInfo. It decodes into
     * RefundMoneyEntity.
     */
    @FormUrlEncoded
    @POST("/v1/order/refund_order_info")
    Object getRefundOrderInfo(@Field("mt_uid") String mt_uid, @Field("pay_order_id") String pay_order_id, @Field("sku_order_id") String sku_order_id, Continuation<? super ResWrapperEntity<RefundMoneyEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/order/get_remark_info")
    Object getRemarkInfo(@Field("mt_uid") String mt_uid, @Field("pay_order_id") String pay_order_id, @Field("sku_order_id") String sku_order_id, Continuation<? super ResWrapperEntity<OrderEvaluateDetailEntity>> continuation);

    /**
     * Decodes into the same type as getRemarkInfo, but looks it up by spu, sku, tab and remark ids
     * under the product path. It sends no mt_uid.
     */
    @FormUrlEncoded
    @POST("/v1/product/get_spu_remark_info")
    Object getSpuRemarkInfo(@Field("spu_id") String spu_id, @Field("sku_id") String sku_id, @Field("tab_id") String tab_id, @Field("remark_id") String remark_id, Continuation<? super ResWrapperEntity<OrderEvaluateDetailEntity>> continuation);

    /**
     * sku_list is a single String field, so the caller must serialise any list before the call.
     * from_page is an int and is always sent.
     */
    @FormUrlEncoded
    @POST("/v1/order/commit_order")
    Object commitOrder(@Field("order_phone") String order_pohne, @Field("mt_uid") String mt_uid, @Field("sku_list") String sku_list, @Field("from_page") int from_page, @Field("coupon_id") String coupon_id, Continuation<? super ResWrapperEntity<ConfirmOrderResultEntity>> continuation);

    /**
     * Every rating, the albums value and the description are Strings. The caller formats them, and
     * any that are null are omitted from the form.
     */
    @FormUrlEncoded
    @POST("/v1/order/commit_remark")
    Object commitRemark(@Field("mt_uid") String mt_uid, @Field("pay_order_id") String pay_order_id, @Field("sku_order_id") String sku_order_id, @Field("all_stars") String all_stars, @Field("effect_stars") String effect_stars, @Field("evir_stars") String evir_stars, @Field("service_stars") String service_stars, @Field("albums") String albums, @Field("description") String description, Continuation<? super ResWrapperEntity<Object>> continuation);
}
