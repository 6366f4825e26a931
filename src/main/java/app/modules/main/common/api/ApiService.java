/*
 * Declares Retrofit endpoints for coupons, collection tabs and card lists, user setup, order phone
 * verification, guess-you-like diary cards and user info. Each method ends in a Continuation that
 * receives the decoded response. Kotlin coroutine callers can therefore use these as suspend
 * functions, while Java callers must supply the Continuation. Most endpoints post form-encoded
 * fields and wrap the result in ResWrapperEntity. getTabList posts no fields at all, and
 * getUserInfo sends and returns protobuf messages without the wrapper.
 */
package app.modules.main.common.api;

import com.renvozo.rensarix.common.data.activity.VoucherListEntity;
import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.common.data.card.CardListEntity;
import com.renvozo.rensarix.common.data.tab.TabListEntity;
import proto.java.UserInfoEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit implements this interface at run time. Every path starts with a slash, so it resolves
 * from the host root and drops any path segment in the base URL.
 */
public interface ApiService {

    /**
     * Paging sends cur_page and page_limit as ints here, while the collect card list endpoints
     * send the same fields as strings; sku_list goes out as one form string.
     */
    @FormUrlEncoded
    @POST("/v1/coupon/list")
    Object getCouponList(@Field("coupon_status") int couponStatus, @Field("cur_page") int pageNo, @Field("page_limit") int pageSize, @Field("sku_list") String skuList, kotlin.coroutines.Continuation<? super ResWrapperEntity<VoucherListEntity>> continuation);

    /**
     * 获取标签列表
     */
    @POST("/v1/collect/get_tab_list")
    Object getTabList(kotlin.coroutines.Continuation<? super ResWrapperEntity<TabListEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("/v1/collect/get_org_card_list")
    Object getOrgCardList(@Field("mt_uid") String uid, @Field("cur_page") String pageNo, @Field("page_limit") String pageSize, kotlin.coroutines.Continuation<? super ResWrapperEntity<CardListEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("/v1/collect/get_case_card_list")
    Object getCaseCardList(@Field("mt_uid") String uid, @Field("cur_page") String pageNo, @Field("page_limit") String pageSize, kotlin.coroutines.Continuation<? super ResWrapperEntity<CardFeedEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("/v1/collect/get_diary_book_card_list")
    Object getDiaryBookCardList(@Field("mt_uid") String uid, @Field("cur_page") String pageNo, @Field("page_limit") String pageSize, kotlin.coroutines.Continuation<? super ResWrapperEntity<CardListEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("/v1/collect/get_doctor_card_list")
    Object getDoctorCardList(@Field("mt_uid") String uid, @Field("cur_page") String pageNo, @Field("page_limit") String pageSize, kotlin.coroutines.Continuation<? super ResWrapperEntity<CardListEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("/v1/collect/get_product_card_list")
    Object getProductCardList(@Field("mt_uid") String uid, @Field("cur_page") String pageNo, @Field("page_limit") String pageSize, kotlin.coroutines.Continuation<? super ResWrapperEntity<CardListEntity>> continuation);

    /**
     * 初始化 / 用户数据
     */
    @FormUrlEncoded
    @POST("/v1/user/init_user")
    Object initUser(@Field("mt_uid") String mt_uid, kotlin.coroutines.Continuation<? super ResWrapperEntity<Object>> continuation);

    /**
     * Sends mt_uid, the phone number and its country code as form fields; the payload is typed as
     * Object, so no response fields are mapped.
     */
    @FormUrlEncoded
    @POST("/v1/order/get_verify_code")
    Object getVerifyCode(@Field("mt_uid") String uid, @Field("order_phone") String orderPhone, @Field("country_code") String countryCode, kotlin.coroutines.Continuation<? super ResWrapperEntity<Object>> continuation);

    /**
     * 验证短信验证码
     *
     * @param orderPhone
     * @param verifyCode
     */
    @FormUrlEncoded
    @POST("/v1/order/verify_code")
    Object verifyCode(@Field("order_phone") String orderPhone, @Field("verify_code") String verifyCode, kotlin.coroutines.Continuation<? super ResWrapperEntity<Object>> continuation);

    /**
     * The Java parameters start and gmax map to the cur_page and page_limit fields; the payload is
     * a plain List of CardEntity rather than a list entity.
     */
    @FormUrlEncoded
    @POST("/v1/user/guess_you_like_diary_card")
    Object guessYouLikeDiaryCard(@Field("mt_uid") String uid, @Field("gid") String gid, @Field("cur_page") int start, @Field("page_limit") int gmax, kotlin.coroutines.Continuation<? super ResWrapperEntity<List<CardEntity>>> continuation);

    /**
     * 领券
     *
     * @param couponId
     */
    @FormUrlEncoded
    @POST("/v1/coupon/receive")
    Object receiveCoupon(@Field("coupon_id") String couponId, kotlin.coroutines.Continuation<? super ResWrapperEntity<Object>> continuation);

    /**
     * The static headers declare protobuf for both the request body and the reply. Retrofit still
     * needs a converter that can serialize GetUserInfoReq and parse UserInfo. The message comes
     * back directly, not inside ResWrapperEntity.
     */
    @Headers({"Content-Type:application/x-protobuf;charset=UTF-8", "Accept: application/x-protobuf"})
    @POST("/v1/user/get_user_info.pb")
    Object getUserInfo(@Body UserInfoEntity.GetUserInfoReq request, kotlin.coroutines.Continuation<? super UserInfoEntity.UserInfo> continuation);
}
