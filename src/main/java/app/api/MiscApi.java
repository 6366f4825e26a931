/*
 * Three separate Retrofit suspend calls: the category list and the customer service URL post no
 * fields, while getOrderNumber posts mt_uid, gid and an int get_type to obtain a RedNumberEntity.
 */
package app.api;

import com.renvozo.rensarix.common.data.MainGetHelpEntity;
import com.renvozo.rensarix.common.data.RedNumberEntity;
import com.renvozo.rensarix.common.data.category.CategoryListEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MiscApi {
    @POST("/v10/home/get_category_list")
    public Object getCategoryList(Continuation<? super ResWrapperEntity<CategoryListEntity>> continuation);

    /**
     * get_type is an int chosen by the caller; this interface sets no range for it.
     */
    @FormUrlEncoded
    @POST("/v1/order/get_order_number")
    public Object getOrderNumber(@Field("mt_uid") String mtUid, @Field("gid") String gid, @Field("get_type") int getType, Continuation<? super ResWrapperEntity<RedNumberEntity>> continuation);

    @POST("/v1/im/get_customer_service_url")
    public Object getCustomerServiceUrl(Continuation<? super ResWrapperEntity<MainGetHelpEntity>> continuation);
}
