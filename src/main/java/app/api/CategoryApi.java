/*
 * Declares two Retrofit calls that Kotlin code calls as suspend functions. The trailing
 * Continuation receives a ResWrapperEntity of the named payload, and the Object return is the form
 * Retrofit expects for such a method.
 */
package app.api;

import com.renvozo.rensarix.common.data.category.CategoryListEntity;
import com.renvozo.rensarix.common.data.category.IndexSynthesisEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CategoryApi {
    /**
     * gid, city and coordinates all go as String form fields. A field passed as null is left out
     * of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/v10/page/get_app_banner_list")
    Object getAppBannerList(@Field("gid") String gid, @Field("city_name") String city_name, @Field("latitude") String latitude, @Field("longitude") String longitude, Continuation<? super ResWrapperEntity<IndexSynthesisEntity>> continuation);

    @POST("/v10/home/get_category_list")
    Object getCategoryList(Continuation<? super ResWrapperEntity<CategoryListEntity>> continuation);
}
