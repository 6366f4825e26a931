package i.a.t.api;

import com.renvozo.rensarix.common.data.RedNumberEntity;
import com.renvozo.rensarix.common.data.category.IndexSynthesisEntity;
import com.renvozo.rensarix.common.data.tab.TabListEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import p1.e0.c;
import p1.e0.e;
import p1.e0.m;

public interface HomeApi {

    /**
     * 获取分类标签列表
     *
     * @param cont 请求回调
     */
    @e
    @m("/v1/looking_goods/get_tab_list")
     Object getTabList(@c("gid") String gid,
                       i1.o.c<? super ResWrapperEntity<TabListEntity>> cont);



    /**
     * 获取Banner列表
     *
     * @param cont 请求回调
     */
    @e
    @m("/v10/page/get_app_banner_list")
    Object getAppBannerList(@c("gid") String gid,
                          @c("city_name") String city_name,
                          @c("latitude") String latitude,
                          @c("longitude") String longitude,
                          i1.o.c<? super ResWrapperEntity<IndexSynthesisEntity>> cont);

    /**
     * 订单红点汇总
     */
    @e
    @m("/v10/order/get_order_number")
    Object getOrderNumber(@c("mt_uid") String mtUid, @c("gid") String gid, @c("get_type") int getType, i1.o.c<? super ResWrapperEntity<RedNumberEntity>> cont);


}
