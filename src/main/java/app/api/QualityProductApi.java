/*
 * Declares Retrofit suspend calls for selected schemes, product remarks, diaries and
 * recommendations. Paging differs by call. The /v10 scheme lists send an int cur_page with no page
 * size. The /v1 product calls send cur_page and page_limit as Strings. guessYouLikeProductCards
 * sends both as ints. The two argument-free calls are bodyless POSTs.
 */
package app.api;

import com.renvozo.rensarix.common.data.AllDiaryEntity;
import com.renvozo.rensarix.common.data.AllDiaryTabEntity;
import com.renvozo.rensarix.common.data.AllEvaluateEntity;
import com.renvozo.rensarix.common.data.AllEvaluateTabsEntity;
import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.common.data.goods.QualityMixSchemeEntity;
import com.renvozo.rensarix.common.data.goods.QualityProductConfigEntity;
import com.renvozo.rensarix.common.data.goods.QualityProductListEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QualityProductApi {
    /**
     * cur_page is an int and is always sent. No page size field is passed.
     */
    @FormUrlEncoded
    @POST("/v10/selected/get_scheme_mix_list")
    Object getSchemeMixList(@Field("tab_id") String tab_id, @Field("sub_tab_id") String sub_tab_id, @Field("cur_page") int cur_page, Continuation<? super ResWrapperEntity<QualityMixSchemeEntity>> continuation);

    /**
     * Sends the same fields as getSchemeMixList but decodes into QualityProductListEntity.
     */
    @FormUrlEncoded
    @POST("/v10/selected/get_scheme_product_list")
    Object getSchemeProductList(@Field("tab_id") String tab_id, @Field("sub_tab_id") String sub_tab_id, @Field("cur_page") int cur_page, Continuation<? super ResWrapperEntity<QualityProductListEntity>> continuation);

    /**
     * is_have_content is a String, so the caller picks its literal value. Passing null omits the
     * field.
     */
    @FormUrlEncoded
    @POST("/v1/product/get_spu_remark_list")
    Object getSpuRemarkList(@Field("spu_id") String spu_id, @Field("sku_id") String sku_id, @Field("tab_id") String tab_id, @Field("cur_page") String cur_page, @Field("page_limit") String page_limit, @Field("is_have_content") String is_have_content, Continuation<? super ResWrapperEntity<AllEvaluateEntity>> continuation);

    /**
     * Returns a bare List of CardEntity rather than a page object. Both paging ints are always
     * present.
     */
    @FormUrlEncoded
    @POST("/v1/user/guess_you_like_product_card")
    Object guessYouLikeProductCards(@Field("mt_uid") String mt_uid, @Field("gid") String gid, @Field("cur_page") int cur_page, @Field("page_limit") int page_limit, Continuation<? super ResWrapperEntity<List<CardEntity>>> continuation);

    @FormUrlEncoded
    @POST("/v1/product/get_spu_remark_tab_config")
    Object getSpuRemarkTabConfig(@Field("spu_id") String spu_id, @Field("sku_id") String sku_id, Continuation<? super ResWrapperEntity<AllEvaluateTabsEntity>> continuation);

    /**
     * Sends only a page_limit and no cur_page.
     */
    @FormUrlEncoded
    @POST("/v1/product/get_common_diary_list")
    Object getCommonDiaryList(@Field("sku_id") String sku_id, @Field("page_limit") String page_limit, Continuation<? super ResWrapperEntity<AllDiaryEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/product/get_diary_tag_list")
    Object getDiaryTagList(@Field("sku_id") String sku_id, Continuation<? super ResWrapperEntity<AllDiaryTabEntity>> continuation);

    /**
     * Retrofit sends this POST with an empty body because there is no form field or body
     * parameter.
     */
    @POST("/v10/scheme/get_scheme_nav_list")
    Object getSchemeNavList(Continuation<? super ResWrapperEntity<SolutionSelectEntity>> continuation);

    /**
     * Adds tag_id and cur_page to the sku_id and page_limit that getCommonDiaryList sends. It
     * decodes into the same AllDiaryEntity.
     */
    @FormUrlEncoded
    @POST("/v1/product/get_diary_list")
    Object getDiaryList(@Field("sku_id") String sku_id, @Field("tag_id") String tag_id, @Field("cur_page") String cur_page, @Field("page_limit") String page_limit, Continuation<? super ResWrapperEntity<AllDiaryEntity>> continuation);

    /**
     * This is an argument-free POST, so it goes out with an empty body like getSchemeNavList.
     */
    @POST("/v10/selected/get_common_config")
    Object getCommonConfig(Continuation<? super ResWrapperEntity<QualityProductConfigEntity>> continuation);
}
