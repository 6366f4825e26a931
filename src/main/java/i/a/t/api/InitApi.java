/*
 * Declares the Retrofit form-POST calls used at start-up: registering the user and device details,
 * reading and changing push-message status, checking for a newer app version, and switching
 * personalised recommendations. Every method takes a trailing Continuation, so callers invoke it
 * as a coroutine suspend call and get a ResWrapperEntity back.
 */
package i.a.t.api;

import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.youyanapp.ui.data.PushStatusEntity;
import com.renvozo.youyanapp.ui.data.SettingRecommendEntity;
import com.renvozo.youyanapp.utils.versionUtil.VersionEntity;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InitApi {


    /**
     * Here mt_uid is an int, while other calls send it as a String; a form field carries it as
     * decimal text either way. The data payload is left untyped as Object, so callers can only
     * rely on the wrapper itself.
     */
    @FormUrlEncoded
    @POST("/v1/user/init_user")
    Object initUser(@Field("mt_uid") int mtUid, @Field("device_type") String deviceType,
                        @Field("phone_model") String phoneModel,
                        @Field("system_version") String systemVersion,
                        @Field("app_source") String appSource,
                        @Field("app_version") String appVersion,
                        @Field("device_id") String deviceId,
                        @Field("gid") String gid,
                        Continuation<? super ResWrapperEntity<Object>> cont);


    /**
     * This call and updatePushStatus post to the same path; they differ only in the status and id
     * fields that updatePushStatus adds.
     */
    @FormUrlEncoded
    @POST("/v10/init/message_push_status")
    Object getPushStatus(@Field("gid") String gid,
                          @Field("app_type") String appType,
                          @Field("mt_uid") String mtUID,
                          Continuation<? super ResWrapperEntity<PushStatusEntity>> cont);

    /**
     * The status and id are sent along with the identifying fields of getPushStatus, and the reply
     * decodes into the same PushStatusEntity type.
     */
    @FormUrlEncoded
    @POST("/v10/init/message_push_status")
    Object updatePushStatus(@Field("gid") String gid,
                          @Field("app_type") String appType,
                          @Field("mt_uid") String mtUID,
                          @Field("status") int status,
                          @Field("id") String id,
                          Continuation<? super ResWrapperEntity<PushStatusEntity>> cont);



    @FormUrlEncoded
    @POST("/v10/init/check_app_version")
    Object checkAppVersion(@Field("version_type") int versionType,
                                        @Field("version_no") String versionNo,
                                        @Field("app_source") String appSource,
                                        @Field("check_type") int checkType,
                                        Continuation<? super ResWrapperEntity<VersionEntity>> cont);




    /**
     * 设置个性化推荐状态
     */

    @FormUrlEncoded
    @POST("/v10/init/selfhood_recommend_status")
     Object updateSelfhoodRecommendStatus(
            @Field("status") int status,
            Continuation<? super ResWrapperEntity<SettingRecommendEntity>> cont);

}
