/*
 * Declares Retrofit suspend calls for organisation and doctor pages. Each call resumes with a
 * ResWrapperEntity. Two tab-config calls are bodyless POSTs, and the rest are form posts keyed by
 * org_id or doctor_id. Paging values here are Strings, so the caller formats cur_page and
 * page_limit. A null paging value drops that field from the body.
 */
package app.api;

import com.renvozo.rensarix.common.data.DoctorConfigEntity;
import com.renvozo.rensarix.common.data.DoctorDetailsEntity;
import com.renvozo.rensarix.common.data.HotProductTabsEntity;
import com.renvozo.rensarix.common.data.ImmortalDiaryEntity;
import com.renvozo.rensarix.common.data.LicensingEntity;
import com.renvozo.rensarix.common.data.MechanismEntity;
import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrgDoctorApi {
    @POST("/v1/config/org/get_org_tab_config")
    Object getOrgTabConfig(Continuation<? super ResWrapperEntity<MechanismEntity>> continuation);

    /**
     * Pages a doctor's diary books. It decodes into the same ImmortalDiaryEntity as
     * getOrgDiaryBookList, which is keyed by org_id instead.
     */
    @FormUrlEncoded
    @POST("/v1/doctor/get_diary_book_list")
    Object getDiaryBookListByDoctor(@Field("doctor_id") String doctor_id, @Field("cur_page") String cur_page, @Field("page_limit") String page_limit, Continuation<? super ResWrapperEntity<ImmortalDiaryEntity>> continuation);

    /**
     * Filters the organisation's spu cards by tab_id. It shares CardFeedEntity with the doctor's
     * spu card list, which filters by cate_id.
     */
    @FormUrlEncoded
    @POST("/v1/org/get_spu_card_list")
    Object getOrgSpuCardList(@Field("org_id") String org_id, @Field("tab_id") String tab_id, @Field("cur_page") String cur_page, @Field("page_limit") String page_limit, Continuation<? super ResWrapperEntity<CardFeedEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/org/get_diary_book_list")
    Object getOrgDiaryBookList(@Field("org_id") String org_id, @Field("cur_page") String cur_page, @Field("page_limit") String page_limit, Continuation<? super ResWrapperEntity<ImmortalDiaryEntity>> continuation);

    /**
     * This call also sends an empty POST body, like getOrgTabConfig, but decodes into
     * DoctorConfigEntity.
     */
    @POST("/v1/config/org/get_doctor_tab_config")
    Object getDoctorTabConfig(Continuation<? super ResWrapperEntity<DoctorConfigEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/doctor/get_product_cate_list")
    Object getDoctorProductCateList(@Field("doctor_id") String doctor_id, Continuation<? super ResWrapperEntity<HotProductTabsEntity>> continuation);

    /**
     * Returns a bare List of LicensingEntity, the same shape that getOrgImgList returns for an
     * org_id.
     */
    @FormUrlEncoded
    @POST("/v1/org/get_doctor_img_list")
    Object getDoctorImgList(@Field("doctor_id") String doctor_id, @Field("tab_id") String tab_id, Continuation<? super ResWrapperEntity<List<LicensingEntity>>> continuation);

    @FormUrlEncoded
    @POST("/v1/org/get_img_list")
    Object getOrgImgList(@Field("org_id") String org_id, @Field("tab_id") String tab_id, Continuation<? super ResWrapperEntity<List<LicensingEntity>>> continuation);

    @FormUrlEncoded
    @POST("/v1/doctor/get_product_spu_card_list")
    Object getDoctorProductSpuCardList(@Field("doctor_id") String doctor_id, @Field("cate_id") String cate_id, @Field("cur_page") String cur_page, @Field("page_limit") String page_limit, Continuation<? super ResWrapperEntity<CardFeedEntity>> continuation);

    /**
     * Unlike the two argument-free tab-config calls, this one sends org_id. It yields the same
     * HotProductTabsEntity type as getDoctorProductCateList.
     */
    @FormUrlEncoded
    @POST("/v1/config/org/get_org_product_tab_config")
    Object getOrgProductTabConfig(@Field("org_id") String org_id, Continuation<? super ResWrapperEntity<HotProductTabsEntity>> continuation);

    /**
     * Pages an organisation's doctors with String cur_page and page_limit. The caller must supply
     * them already formatted.
     */
    @FormUrlEncoded
    @POST("/v1/org/get_doctor_list")
    Object getOrgDoctorList(@Field("org_id") String org_id, @Field("cur_page") String cur_page, @Field("page_limit") String page_limit, Continuation<? super ResWrapperEntity<DoctorDetailsEntity>> continuation);
}
