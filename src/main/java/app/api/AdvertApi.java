/*
 * Declares two Retrofit suspend calls that fetch advert data with the same three int form fields,
 * differing only in path and result type; from Java each takes the coroutine Continuation and
 * returns either the result or the suspension marker.
 */
package app.api;

import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.common.data.OpenScreenAdEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdvertApi {
    @FormUrlEncoded
    @POST("/api/advert/get_advert_open_screen")
    public Object getOpenScreenAd(@Field("resource_type") int resourceType, @Field("belong") int belong, @Field("location_code") int locationCode, Continuation<? super ResWrapperEntity<OpenScreenAdEntity>> continuation);

    /**
     * Posts the same fields as getOpenScreenAd, but reads the body as a BannerListEntity.
     */
    @FormUrlEncoded
    @POST("/api/advert/get_advert_info")
    public Object getAdvertInfo(@Field("resource_type") int resourceType, @Field("belong") int belong, @Field("location_code") int locationCode, Continuation<? super ResWrapperEntity<BannerListEntity>> continuation);
}
