/*
 * Declares the /beauty/v1 HTTP calls as Retrofit methods that Kotlin code calls as suspend
 * functions. Each resumes its trailing Continuation with a decoded ResWrapperEntity. GET methods
 * put their arguments in the query string, and @FormUrlEncoded POST methods put them in a
 * url-encoded form body. Every path starts with a slash, so Retrofit resolves it from the host
 * root of the base URL and drops any path the base URL carries. The methods share no state, and
 * nothing here ties one call to another.
 */
package app.api;

import com.google.gson.JsonObject;
import com.renvozo.rensarix.common.data.MirrorConfigEntity;
import com.renvozo.rensarix.common.data.MirrorSchemeEntity;
import com.renvozo.rensarix.common.data.ReportHistoryEntity;
import com.renvozo.rensarix.common.data.card.JsonCardListEntity;
import com.renvozo.rensarix.common.data.mirror.MirrorAppConfigEntity;
import com.renvozo.rensarix.common.data.mirror.MirrorChannelBackgroundWrap;
import com.renvozo.rensarix.common.data.mirror.LordaZoWindowEntity;
import com.renvozo.rensarix.common.data.mirror.TimelineListInfo;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MirrorApi {
    /**
     * id is an int, so it is always present; for example, 12 becomes ?id=12.
     */
    @GET("/beauty/v1/history/delete")
    Object deleteHistory(@Query("id") int id, Continuation<? super ResWrapperEntity<Object>> continuation);

    @GET("/beauty/v1/index/get_floating_window")
    Object getFloatingWindow(Continuation<? super ResWrapperEntity<LordaZoWindowEntity>> continuation);

    @GET("/beauty/v1/history/get_skin_profile")
    Object getSkinProfile(@Query("id") int id, Continuation<? super ResWrapperEntity<Object>> continuation);

    /**
     * source_key is an int and is always sent as its decimal text.
     */
    @GET("/beauty/v1/history/timeline")
    Object getHistoryTimeline(@Query("source_key") int source_key, Continuation<? super ResWrapperEntity<TimelineListInfo>> continuation);

    /**
     * return_profile is an int and is always sent. Any of the nine String fields passed as null is
     * dropped from the body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/beauty/v1/user/create_profile")
    Object createSkinProfile(@Field("return_profile") int return_profile, @Field("unlogin_token") String unlogin_token, @Field("type") String type, @Field("type_detected") String type_detected, @Field("profile_desc") String profile_desc, @Field("pic_id") String pic_id, @Field("v") String v, @Field("city_name") String city_name, @Field("longitude") String longitude, @Field("latitude") String latitude, Continuation<? super ResWrapperEntity<Object>> continuation);

    /**
     * rensarix_user is an int and is always in the query. A null uid is left out of the URL.
     */
    @GET("/beauty/v1/user/init_user")
    Object initUser(@Query("uid") String uid, @Query("rensarix_user") int rensarix_user, Continuation<? super ResWrapperEntity<JsonObject>> continuation);

    @FormUrlEncoded
    @POST("/beauty/v1/user/save_data")
    Object saveSkinData(@Field("pic_id") String pic_id, @Field("pic_data") String pic_data, Continuation<? super ResWrapperEntity<JsonObject>> continuation);

    /**
     * Both paging values are ints and are always sent, for example min_id=0&count=20. The result
     * decodes straight into a List inside the wrapper, with no page object around it.
     */
    @GET("/beauty/v1/history/get_skin_list")
    Object getSkinHistoryList(@Query("min_id") int min_id, @Query("count") int count, Continuation<? super ResWrapperEntity<List<ReportHistoryEntity>>> continuation);

    @GET("/beauty/v1/index/get_skin_scheme")
    Object getSkinScheme(Continuation<? super ResWrapperEntity<MirrorSchemeEntity>> continuation);

    @FormUrlEncoded
    @POST("/beauty/v1/user/save_pic")
    Object savePic(@Field("pic_id") String pic_id, @Field("pic_url") String pic_url, @Field("type") String type, Continuation<? super ResWrapperEntity<Object>> continuation);

    @GET("/beauty/v1/index/get_beauty_scheme")
    Object getBeautyScheme(Continuation<? super ResWrapperEntity<MirrorSchemeEntity>> continuation);

    /**
     * is_conform is an int and is always present. The three String fields are omitted when they
     * are null.
     */
    @FormUrlEncoded
    @POST("/beauty/v1/user/feedback")
    Object submitFeedback(@Field("id") String id, @Field("is_conform") int is_conform, @Field("feed_type") String feed_type, @Field("content") String content, Continuation<? super ResWrapperEntity<Object>> continuation);

    /**
     * This list pages through form fields on a POST, whereas getSkinHistoryList pages through
     * query parameters on a GET.
     */
    @FormUrlEncoded
    @POST("/beauty/v1/user/get_suggest_list")
    Object getSuggestList(@Field("id") int id, @Field("cur_page") int cur_page, @Field("page_limit") int page_limit, Continuation<? super ResWrapperEntity<JsonCardListEntity>> continuation);

    /**
     * The coordinates are doubles formatted with toString, so 120.5 becomes longitude=120.5.
     * createSkinProfile instead takes its coordinates as preformatted Strings.
     */
    @GET("/beauty/v1/index/get_app_config")
    Object getAppConfig(@Query("gid") String gid, @Query("city_name") String city_name, @Query("longitude") double longitude, @Query("latitude") double latitude, Continuation<? super ResWrapperEntity<MirrorAppConfigEntity>> continuation);

    @GET("/beauty/v1/index/get_back_image")
    Object getBackImage(Continuation<? super ResWrapperEntity<MirrorChannelBackgroundWrap>> continuation);

    @GET("/beauty/v1/index/get_skin_config")
    Object getSkinConfig(Continuation<? super ResWrapperEntity<MirrorConfigEntity>> continuation);
}
