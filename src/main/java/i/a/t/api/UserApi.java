/*
 * Declares the Retrofit form-POST calls for a user profile: updating profile fields, paging
 * through a user's published and liked feeds, and fetching guess-you-like product cards. Each call
 * takes a trailing Continuation for coroutine use and wraps its body in ResWrapperEntity.
 */
package i.a.t.api;

import kotlin.coroutines.Continuation;

import com.google.gson.JsonObject;
import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.youyanapp.ui.data.UserRelationBox;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The paged calls share the cur_page and page_limit fields; guessYouLikeProductCards maps its
 * index and limit parameters onto those same field names. Its cards arrive as raw Gson JsonObject
 * items, so callers read each card's fields themselves. updateUserInfo sends the location twice,
 * once as names and once as the integer country, province and city codes.
 */
public interface UserApi {

    /**
     * 用户信息修改
     */

    @FormUrlEncoded
    @POST("/v1/user/update_user_info")
     Object updateUserInfo(@Field("mt_uid") String mtUid,
                        @Field("avatar") String avatar,
                        @Field("screen_name") String screenName,
                        @Field("description") String description,
                        @Field("gender") String gender,
                        @Field("country_name") String countryName,
                        @Field("province_name") String provinceName,
                        @Field("city_name") String cityName,
                        @Field("country") int country,
                        @Field("province") int province,
                        @Field("city") int city, Continuation<? super ResWrapperEntity<Object>> cont);


    /**
     * 他的发布列表
     */
    @FormUrlEncoded
    @POST("/v10/user/get_user_publish_feed_list")
    Object getUserPublishFeedList(@Field("mt_uid") String mtUid,
                          @Field("cur_page") int curPage,
                          @Field("page_limit") int pageLimit,
                          Continuation<? super ResWrapperEntity<UserRelationBox>> cont);


    /**
     * 他的点赞列表
     */
    @FormUrlEncoded
    @POST("/v10/user/get_user_like_feed_list")
    Object getUserLikeFeedList(@Field("mt_uid") String mtUid,
                          @Field("cur_page") int curPage,
                          @Field("page_limit") int pageLimit,
                          Continuation<? super ResWrapperEntity<UserRelationBox>> cont);


    /**
     * 猜你喜欢 获取单品数据
     */
    @FormUrlEncoded
    @POST("/v10/user/guess_you_like_product_card")
    Object guessYouLikeProductCards(@Field("mt_uid") String mtUid,
                                                 @Field("gid") String gid,
                                                 @Field("cur_page") int index,
                                                 @Field("page_limit") int limit,
                                                 Continuation<? super ResWrapperEntity<List<JsonObject>>> cont);

}
