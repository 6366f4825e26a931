/*
 * Declares the Retrofit form-POST calls for home-screen data: tab categories, banners and order
 * red-dot counts. Each call sends a gid field and takes a trailing Continuation, so it runs as a
 * Kotlin suspend call whose body arrives wrapped in ResWrapperEntity.
 */
package i.a.t.api;

import kotlin.coroutines.Continuation;

import com.renvozo.rensarix.common.data.RedNumberEntity;
import com.renvozo.rensarix.common.data.category.IndexSynthesisEntity;
import com.renvozo.rensarix.common.data.tab.TabListEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The methods return Object because of the trailing Continuation: from Kotlin they are suspend
 * functions, and the decoded body is resumed through that continuation instead of being returned
 * directly.
 */
public interface HomeApi {

    /**
     * 获取分类标签列表
     *
     * @param cont 请求回调
     */
    @FormUrlEncoded
    @POST("/v1/looking_goods/get_tab_list")
     Object getTabList(@Field("gid") String gid,
                       Continuation<? super ResWrapperEntity<TabListEntity>> cont);



    /**
     * 获取Banner列表
     *
     * @param cont 请求回调
     */
    @FormUrlEncoded
    @POST("/v10/page/get_app_banner_list")
    Object getAppBannerList(@Field("gid") String gid,
                          @Field("city_name") String city_name,
                          @Field("latitude") String latitude,
                          @Field("longitude") String longitude,
                          Continuation<? super ResWrapperEntity<IndexSynthesisEntity>> cont);

    /**
     * 订单红点汇总
     */
    @FormUrlEncoded
    @POST("/v10/order/get_order_number")
    Object getOrderNumber(@Field("mt_uid") String mtUid, @Field("gid") String gid, @Field("get_type") int getType, Continuation<? super ResWrapperEntity<RedNumberEntity>> cont);


}
