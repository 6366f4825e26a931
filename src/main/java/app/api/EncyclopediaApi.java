/*
 * Two Retrofit suspend calls for encyclopedia content: the list is selected by an int tab_id, and
 * the detail-switch call needs the same tab_id plus an int id.
 */
package app.api;

import com.renvozo.rensarix.common.data.EncyDetailsEntity;
import com.renvozo.rensarix.common.data.EncyListEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EncyclopediaApi {
    @FormUrlEncoded
    @POST("/v1/encyclopedia/get_encyclopedia_list")
    public Object getEncyclopediaList(@Field("tab_id") int tabId, Continuation<? super ResWrapperEntity<EncyListEntity>> continuation);

    @POST("/v1/encyclopedia/get_encyclopedia_detail_switch")
    @FormUrlEncoded
    public Object getEncyclopediaDetailSwitch(@Field("tab_id") int tabId, @Field("id") int id, Continuation<? super ResWrapperEntity<EncyDetailsEntity>> continuation);
}
