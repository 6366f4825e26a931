/*
 * Describes the cart endpoints as Retrofit suspend calls, each posting a URL-encoded form whose
 * response is wrapped in ResWrapperEntity. Reads return typed entities for the cart page, invalid
 * items, the SKU dialog and prices, while writes such as update, delete and favorites return a raw
 * JSONObject. Most cart calls send gid and mt_uid together. sku_and_org, business_ids and sku_list
 * are single strings, so their list format is set by the caller and not by this interface.
 */
package app.api;

import com.renvozo.rensarix.common.data.CartInvalidEntity;
import com.renvozo.rensarix.common.data.CartPageEntity;
import com.renvozo.rensarix.common.data.CartSkuDialogWrap;
import com.renvozo.rensarix.common.data.cart.CartPriceEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CartApi {
    /**
     * Sends both the old and new SKU and org ids with num in one request, so a SKU or org change
     * and a quantity change travel as one update.
     */
    @FormUrlEncoded
    @POST("/v1/order/shopping_cart_real_time/upd_shopping_cart")
    public Object updateCart(@Field("gid") String gid, @Field("old_sku_id") String oldSkuId, @Field("old_org_id") String oldOrgId, @Field("new_org_id") String newOrgId, @Field("new_sku_id") String newSkuId, @Field("mt_uid") String mtUid, @Field("num") int num, Continuation<? super ResWrapperEntity<JSONObject>> continuation);

    @POST("/v1/collect/batch_add_to_favorites")
    @FormUrlEncoded
    public Object batchAddToFavorites(@Field("mt_uid") String mtUid, @Field("business_type") int businessType, @Field("business_ids") String businessIds, @Field("source") int source, Continuation<? super ResWrapperEntity<JSONObject>> continuation);

    @FormUrlEncoded
    @POST("/v1/order/shopping_cart_real_time/get_shopping_cart_list")
    public Object getCartList(@Field("gid") String gid, @Field("mt_uid") String mtUid, Continuation<? super ResWrapperEntity<CartPageEntity>> continuation);

    /**
     * Sends only sku_and_org, with no gid or mt_uid, unlike the delete calls.
     */
    @FormUrlEncoded
    @POST("/v1/order/shopping_cart_real_time/check_cart")
    public Object checkCart(@Field("sku_and_org") String skuAndOrg, Continuation<? super ResWrapperEntity<CartInvalidEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/order/shopping_cart_real_time/get_spu_skus_shopping_cart")
    public Object getSpuSkusCart(@Field("spu_id") String spuId, @Field("org_id") String orgId, Continuation<? super ResWrapperEntity<CartSkuDialogWrap>> continuation);

    @FormUrlEncoded
    @POST("/v1/order/shopping_cart_real_time/del_multi_shopping_cart")
    public Object deleteMultiCart(@Field("gid") String gid, @Field("sku_and_org") String skuAndOrg, @Field("mt_uid") String mtUid, Continuation<? super ResWrapperEntity<JSONObject>> continuation);

    @FormUrlEncoded
    @POST("/v1/order/shopping_cart_real_time/del_invalid_shopping_cart")
    public Object deleteInvalidCart(@Field("gid") String gid, @Field("mt_uid") String mtUid, Continuation<? super ResWrapperEntity<JSONObject>> continuation);

    /**
     * The price is requested from sku_list and coupon_id alone; no user field is sent.
     */
    @FormUrlEncoded
    @POST("/v1/order/count_price")
    public Object countPrice(@Field("sku_list") String skuList, @Field("coupon_id") String couponId, Continuation<? super ResWrapperEntity<CartPriceEntity>> continuation);
}
