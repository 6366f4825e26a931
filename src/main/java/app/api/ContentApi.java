/*
 * Retrofit suspend calls that load card lists for cases, scheme searches, diary recommendations
 * and the home page. Each posts a URL-encoded form, and the location-aware calls pass latitude and
 * longitude as strings next to city_name rather than as numbers.
 */
package app.api;

import com.renvozo.rensarix.common.data.card.JsonCardListEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every endpoint here returns JsonCardListEntity and pages with the int fields cur_page and
 * page_limit.
 */
public interface ContentApi {
    /**
     * Case lists are keyed only by org_id, with no gid or mt_uid.
     */
    @FormUrlEncoded
    @POST("/v1/case/get_case_list")
    public Object getCaseList(@Field("org_id") String orgId, @Field("cur_page") int curPage, @Field("page_limit") int pageLimit, Continuation<? super ResWrapperEntity<JsonCardListEntity>> continuation);

    /**
     * Takes the same nine fields in the same order as getRecommendDiaryList and differs only in
     * path, so a caller can switch between the two without changing its arguments.
     */
    @FormUrlEncoded
    @POST("/v10/scheme/get_recommend_effect_diary_list")
    public Object getRecommendEffectDiaryList(@Field("gid") String gid, @Field("mt_uid") String mtUid, @Field("effects") String effects, @Field("scheme_id") String schemeId, @Field("city_name") String cityName, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("cur_page") int curPage, @Field("page_limit") int pageLimit, Continuation<? super ResWrapperEntity<JsonCardListEntity>> continuation);

    /**
     * origin comes last, after the paging pair, and sort_rule, parts, effects and operations are
     * all plain strings.
     */
    @FormUrlEncoded
    @POST("/v10/scheme/get_scheme_search_list")
    public Object getSchemeSearchList(@Field("gid") String gid, @Field("mt_uid") String mtUid, @Field("sort_rule") String sortRule, @Field("parts") String parts, @Field("effects") String effects, @Field("operations") String operations, @Field("cur_page") int curPage, @Field("page_limit") int pageLimit, @Field("origin") String origin, Continuation<? super ResWrapperEntity<JsonCardListEntity>> continuation);

    @FormUrlEncoded
    @POST("/v10/scheme/get_recommend_diary_list")
    public Object getRecommendDiaryList(@Field("gid") String gid, @Field("mt_uid") String mtUid, @Field("effects") String effects, @Field("scheme_id") String schemeId, @Field("city_name") String cityName, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("cur_page") int curPage, @Field("page_limit") int pageLimit, Continuation<? super ResWrapperEntity<JsonCardListEntity>> continuation);

    /**
     * The home list sends gid but no mt_uid.
     */
    @FormUrlEncoded
    @POST("/v10/page/get_home_list")
    public Object getHomeList(@Field("gid") String gid, @Field("cur_page") int curPage, @Field("page_limit") int pageLimit, @Field("city_name") String cityName, @Field("latitude") String latitude, @Field("longitude") String longitude, Continuation<? super ResWrapperEntity<JsonCardListEntity>> continuation);
}
