/*
 * Retrofit suspend calls for start-up and guide configuration. Three of them also put an Ab-List
 * value into a request header while their other arguments go into the form, and getCommonConfig
 * posts no fields at all. getRecommendOrg and getSaveAndShareData read the same
 * BeautyStrategyEntity from different endpoints.
 */
package app.api;

import com.renvozo.rensarix.common.data.AppConfigEntity;
import com.renvozo.rensarix.common.data.CustomViewEntity;
import com.renvozo.rensarix.common.data.guide.BeautyStrategyEntity;
import com.renvozo.rensarix.common.data.guide.EnterConfigEntity;
import com.renvozo.rensarix.common.data.guide.GuideTargetUrlEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface InitApi {
    /**
     * Screen width and height are sent as strings, so the caller formats the numbers.
     */
    @FormUrlEncoded
    @POST("/v1/init/get_enter_style")
    public Object getEnterStyle(@Field("width") String width, @Field("height") String height, Continuation<? super ResWrapperEntity<ArrayList<CustomViewEntity>>> continuation);

    @FormUrlEncoded
    @POST("/v1/init/get_recommend_org")
    public Object getRecommendOrg(@Field("revision_tools") String revisionTools, @Field("gid") String gid, @Field("mt_uid") String mtUid, Continuation<? super ResWrapperEntity<BeautyStrategyEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/init/get_enter_config")
    public Object getEnterConfig(@Field("gid") String gid, @Header("Ab-List") String abList, Continuation<? super ResWrapperEntity<EnterConfigEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/init/get_save_and_share_data")
    public Object getSaveAndShareData(@Field("revision_tools") String revisionTools, @Field("gid") String gid, @Header("Ab-List") String abList, Continuation<? super ResWrapperEntity<BeautyStrategyEntity>> continuation);

    /**
     * The Ab-List header sits between form fields in the parameter list; Retrofit maps each
     * argument by its annotation, yet callers must still pass them in this signature's order.
     */
    @FormUrlEncoded
    @POST("/v1/init/get_target_url")
    public Object getTargetUrl(@Field("revision_tools") String revisionTools, @Field("mt_uid") String mtUid, @Field("gid") String gid, @Header("Ab-List") String abList, @Field("config_detail_id") String configDetailId, Continuation<? super ResWrapperEntity<GuideTargetUrlEntity>> continuation);

    @POST("/v1/init/get_common_config")
    public Object getCommonConfig(Continuation<? super ResWrapperEntity<AppConfigEntity>> continuation);
}
