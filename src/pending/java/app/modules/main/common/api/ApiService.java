package app.modules.main.common.api;

import com.renvozo.rensarix.common.data.activity.VoucherListEntity;
import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.common.data.card.CardListEntity;
import com.renvozo.rensarix.common.data.tab.TabListEntity;
import com.renvozo.rensarix.core.data.UserInfoEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import java.util.List;

import p1.e0.a;
import p1.e0.c;
import p1.e0.e;
import p1.e0.j;
import p1.e0.m;

/**
 * Every method except getUserInfo delivers its result wrapped in ResWrapperEntity. Each takes the
 * continuation as its last parameter and returns Object.
 */
public interface ApiService {

    /**
     * Paging goes as int cur_page and page_limit, while the collect list calls below send the same
     * keys as strings. sku_list is one string field.
     */
    @e
    @m("/v1/coupon/list")
    Object getCouponList(@c("coupon_status") int couponStatus, @c("cur_page") int pageNo, @c("page_limit") int pageSize, @c("sku_list") String skuList, i1.o.c<? super ResWrapperEntity<VoucherListEntity>> continuation);

    /**
     * 获取标签列表
     */
    @e
    @m("/v1/collect/get_tab_list")
    Object getTabList(i1.o.c<? super ResWrapperEntity<TabListEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @e
    @m("/v1/collect/get_org_card_list")
    Object getOrgCardList(@c("mt_uid") String uid, @c("cur_page") String pageNo, @c("page_limit") String pageSize, i1.o.c<? super ResWrapperEntity<CardListEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @e
    @m("/v1/collect/get_case_card_list")
    Object getCaseCardList(@c("mt_uid") String uid, @c("cur_page") String pageNo, @c("page_limit") String pageSize, i1.o.c<? super ResWrapperEntity<CardFeedEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @e
    @m("/v1/collect/get_diary_book_card_list")
    Object getDiaryBookCardList(@c("mt_uid") String uid, @c("cur_page") String pageNo, @c("page_limit") String pageSize, i1.o.c<? super ResWrapperEntity<CardListEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @e
    @m("/v1/collect/get_doctor_card_list")
    Object getDoctorCardList(@c("mt_uid") String uid, @c("cur_page") String pageNo, @c("page_limit") String pageSize, i1.o.c<? super ResWrapperEntity<CardListEntity>> continuation);

    /**
     * 获取收藏列表
     */
    @e
    @m("/v1/collect/get_product_card_list")
    Object getProductCardList(@c("mt_uid") String uid, @c("cur_page") String pageNo, @c("page_limit") String pageSize, i1.o.c<? super ResWrapperEntity<CardListEntity>> continuation);

    /**
     * 初始化 / 用户数据
     */
    @e
    @m("/v1/user/init_user")
    Object initUser(@c("mt_uid") String mt_uid, i1.o.c<? super ResWrapperEntity<Object>> continuation);

    /**
     * Sends the uid with phone and country code. verifyCode below checks the code with the phone
     * alone and no uid.
     */
    @e
    @m("/v1/order/get_verify_code")
    Object getVerifyCode(@c("mt_uid") String uid, @c("order_phone") String orderPhone, @c("country_code") String countryCode, i1.o.c<? super ResWrapperEntity<Object>> continuation);

    /**
     * 验证短信验证码
     *
     * @param orderPhone
     * @param verifyCode
     */
    @e
    @m("/v1/order/verify_code")
    Object verifyCode(@c("order_phone") String orderPhone, @c("verify_code") String verifyCode, i1.o.c<? super ResWrapperEntity<Object>> continuation);

    /**
     * The parameter names differ from the field names: start is sent as cur_page and gmax as
     * page_limit.
     */
    @e
    @m("/v1/user/guess_you_like_diary_card")
    Object guessYouLikeDiaryCard(@c("mt_uid") String uid, @c("gid") String gid, @c("cur_page") int start, @c("page_limit") int gmax, i1.o.c<? super ResWrapperEntity<List<CardEntity>>> continuation);

    /**
     * 领券
     *
     * @param couponId
     */
    @e
    @m("/v1/coupon/receive")
    Object receiveCoupon(@c("coupon_id") String couponId, i1.o.c<? super ResWrapperEntity<Object>> continuation);

    /**
     * This is the only call that sends a request body, with protobuf headers, instead of form
     * fields. Its result is the bare UserInfo, not wrapped in ResWrapperEntity.
     */
    @j({"Content-Type:application/x-protobuf;charset=UTF-8", "Accept: application/x-protobuf"})
    @m("/v1/user/get_user_info.pb")
    Object getUserInfo(@a UserInfoEntity.GetUserInfoReq request, i1.o.c<? super UserInfoEntity.UserInfo> continuation);
}
