/*
 * Retrofit suspend calls behind a content feed and its dislike flow. getFeedList pages cards by
 * cur_page and page_limit, getDislikeList fetches the reasons with no form fields, and
 * createDislike posts a chosen reason_id for one content_id and content_type.
 */
package app.api;

import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.common.data.card.DislikeReasonEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedApi {
    /**
     * The result is typed as Object, so the body's data is not mapped to any entity.
     */
    @FormUrlEncoded
    @POST("/v10/user/dislike_create")
    public Object createDislike(@Field("mt_uid") String mtUid, @Field("gid") String gid, @Field("reason_id") String reasonId, @Field("content_id") String contentId, @Field("content_type") String contentType, Continuation<? super ResWrapperEntity<Object>> continuation);

    @FormUrlEncoded
    @POST("/v10/home/get_feed_list")
    public Object getFeedList(@Field("mt_uid") String mtUid, @Field("gid") String gid, @Field("site_id") String siteId, @Field("tab_id") String tabId, @Field("children_ids") String childrenIds, @Field("device_id") String deviceId, @Field("cur_page") int curPage, @Field("page_limit") int pageLimit, @Field("city_name") String cityName, @Field("latitude") String latitude, @Field("longitude") String longitude, Continuation<? super ResWrapperEntity<CardFeedEntity>> continuation);

    @POST("/v10/user/dislike_list")
    public Object getDislikeList(Continuation<? super ResWrapperEntity<ArrayList<DislikeReasonEntity>>> continuation);
}
