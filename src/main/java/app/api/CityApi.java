/*
 * Two Retrofit suspend calls for city lists: the full list is fetched with no form fields, while
 * the search posts one keyword field and expects a different result type, CityOnlyListEntity.
 */
package app.api;

import com.renvozo.rensarix.common.data.city.CityListEntity;
import com.renvozo.rensarix.common.data.city.CityOnlyListEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CityApi {
    @POST("/v10/area/get_city_list")
    public Object getCityList(Continuation<? super ResWrapperEntity<CityListEntity>> continuation);

    @FormUrlEncoded
    @POST("/v10/area/get_search_city_list")
    public Object searchCityList(@Field("keyword") String keyword, Continuation<? super ResWrapperEntity<CityOnlyListEntity>> continuation);
}
