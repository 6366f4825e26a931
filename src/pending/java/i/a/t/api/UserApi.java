package i.a.t.api;

import com.google.gson.JsonObject;
import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.youyanapp.ui.data.UserRelationBox;

import java.util.List;

import p1.e0.c;
import p1.e0.e;
import p1.e0.m;

public interface UserApi {

    /**
     * 用户信息修改
     */

    @e
    @m("/v1/user/update_user_info")
     Object updateUserInfo(@c("mt_uid") String mtUid,
                        @c("avatar") String avatar,
                        @c("screen_name") String screenName,
                        @c("description") String description,
                        @c("gender") String gender,
                        @c("country_name") String countryName,
                        @c("province_name") String provinceName,
                        @c("city_name") String cityName,
                        @c("country") int country,
                        @c("province") int province,
                        @c("city") int city, i1.o.c<? super ResWrapperEntity<Object>> cont);


    /**
     * 他的发布列表
     */
    @e
    @m("/v10/user/get_user_publish_feed_list")
    Object getUserPublishFeedList(@c("mt_uid") String mtUid,
                          @c("cur_page") int curPage,
                          @c("page_limit") int pageLimit,
                          i1.o.c<? super ResWrapperEntity<UserRelationBox>> cont);


    /**
     * 他的点赞列表
     */
    @e
    @m("/v10/user/get_user_like_feed_list")
    Object getUserLikeFeedList(@c("mt_uid") String mtUid,
                          @c("cur_page") int curPage,
                          @c("page_limit") int pageLimit,
                          i1.o.c<? super ResWrapperEntity<UserRelationBox>> cont);


    /**
     * 猜你喜欢 获取单品数据
     */
    @e
    @m("/v10/user/guess_you_like_product_card")
    Object guessYouLikeProductCards(@c("mt_uid") String mtUid,
                                                 @c("gid") String gid,
                                                 @c("cur_page") int index,
                                                 @c("page_limit") int limit,
                                                 i1.o.c<? super ResWrapperEntity<List<JsonObject>>> cont);

}
