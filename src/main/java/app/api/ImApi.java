/*
 * Retrofit suspend calls for chatting with orgs: phone binding, the top banner and its status,
 * reply suggestions, dialogue creation, user lookups, skin lists and entering a chat. Each posts a
 * URL-encoded form, and the quick-reply call also sends an Ab-List header. Ids are mostly strings,
 * but batchCreateOfficialDialogue takes mt_uid as an int and the banner status is an int too.
 */
package app.api;

import com.renvozo.rensarix.common.data.SessionOrgEntity;
import com.renvozo.rensarix.common.data.im.EnterImEntity;
import com.renvozo.rensarix.common.data.im.EveryWantAskEntity;
import com.renvozo.rensarix.common.data.im.ImBannerEntity;
import com.renvozo.rensarix.common.data.im.ImPhoneCallEntity;
import com.renvozo.rensarix.common.data.im.ImQuickConsultEntity;
import com.renvozo.rensarix.common.data.im.SelectSkinEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ImApi {
    @FormUrlEncoded
    @POST("/v1/callout/binding_calls")
    public Object getBindingCalls(@Field("mt_uid") String mtUid, @Field("org_id") String orgId, Continuation<? super ResWrapperEntity<ImPhoneCallEntity>> continuation);

    /**
     * The result is typed as Object, so any returned data is not mapped.
     */
    @FormUrlEncoded
    @POST("/v1/im/update_top_banner_status")
    public Object updateTopBannerStatus(@Field("mt_uid") String mtUid, @Field("org_id") String orgId, @Field("top_banner_status") int topBannerStatus, Continuation<? super ResWrapperEntity<Object>> continuation);

    @FormUrlEncoded
    @POST("/v1/im/get_top_banner_content")
    public Object getTopBannerContent(@Field("mt_uid") String mtUid, @Field("org_id") String orgId, Continuation<? super ResWrapperEntity<ImBannerEntity>> continuation);

    /**
     * mt_uid is an int here but a String in every other call of this interface that sends it, so
     * callers must convert it.
     */
    @FormUrlEncoded
    @POST("/v10/im/batch_create_official_dialogue")
    public Object batchCreateOfficialDialogue(@Field("mt_uid") int mtUid, Continuation<? super ResWrapperEntity<List<SessionOrgEntity>>> continuation);

    /**
     * The Ab-List value goes in a request header, not the form; Retrofit leaves the header out
     * when the value is null.
     */
    @FormUrlEncoded
    @POST("/v1/im/get_quick_reply_list")
    public Object getQuickReplyList(@Field("mt_uid") String mtUid, @Field("customer_params") String customerParams, @Header("Ab-List") String abList, Continuation<? super ResWrapperEntity<ImQuickConsultEntity>> continuation);

    @FormUrlEncoded
    @POST("/v1/im/get_everyone_want_ask")
    public Object getEveryoneWantAsk(@Field("mt_uid") String mtUid, Continuation<? super ResWrapperEntity<EveryWantAskEntity>> continuation);

    @FormUrlEncoded
    @POST("/v10/im/chat_to_org")
    public Object chatToOrg(@Field("from_type") int fromType, @Field("org_mt_uid") String orgMtUid, Continuation<? super ResWrapperEntity<SessionOrgEntity>> continuation);

    /**
     * mt_uids is one string, so several ids arrive in whatever joined form the caller builds.
     */
    @FormUrlEncoded
    @POST("/v1/user/get_user_list")
    public Object getUserList(@Field("mt_uids") String mtUids, Continuation<? super ResWrapperEntity<List<SessionOrgEntity>>> continuation);

    @FormUrlEncoded
    @POST("/v10/beauty/get_skin_list")
    public Object getSkinList(@Field("uid") String uid, @Field("cur_page") int curPage, @Field("page_limit") int pageLimit, Continuation<? super ResWrapperEntity<SelectSkinEntity>> continuation);

    /**
     * The response is a list of EnterImEntity, not a single object.
     */
    @FormUrlEncoded
    @POST("/v1/im/enter_im")
    public Object enterIm(@Field("mt_uid") String mtUid, @Field("org_mt_uid") String orgMtUid, @Field("params") String params, @Field("org_id") String orgId, @Field("click_position") String clickPosition, Continuation<? super ResWrapperEntity<List<EnterImEntity>>> continuation);
}
