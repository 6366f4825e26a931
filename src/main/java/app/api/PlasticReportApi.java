/*
 * Declares three form-encoded Retrofit suspend POSTs under /beauty/v1/report. The first is a
 * paged, located suggestion list, the second attaches a material URL to a report id, and the third
 * creates a report from a report_data string. Coordinates go as Strings, so the caller chooses
 * their formatting.
 */
package app.api;

import com.renvozo.rensarix.common.data.PlasticFeedListEntity;
import com.renvozo.rensarix.common.data.PlasticReportDetailsEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PlasticReportApi {
    /**
     * cur_page and page_limit are ints and are always sent, for example cur_page=1&page_limit=10.
     * The String fields are dropped when they are null.
     */
    @FormUrlEncoded
    @POST("/beauty/v1/report/get_case_suggest_list")
    Object getCaseSuggestList(@Field("gid") String gid, @Field("cur_page") int cur_page, @Field("page_limit") int page_limit, @Field("city_name") String city_name, @Field("latitude") String latitude, @Field("longitude") String longitude, Continuation<? super ResWrapperEntity<PlasticFeedListEntity>> continuation);

    @FormUrlEncoded
    @POST("/beauty/v1/report/save_material")
    Object saveMaterial(@Field("report_id") String report_id, @Field("material_url") String material_url, @Field("type") String type, Continuation<? super ResWrapperEntity<Object>> continuation);

    /**
     * report_data is one String field, so structured data must be serialised beforehand. A null
     * unlogin_token is omitted from the body.
     */
    @FormUrlEncoded
    @POST("/beauty/v1/report/create_report")
    Object createReport(@Field("unlogin_token") String unlogin_token, @Field("report_id") String report_id, @Field("report_data") String report_data, @Field("city_name") String city_name, @Field("longitude") String longitude, @Field("latitude") String latitude, Continuation<? super ResWrapperEntity<PlasticReportDetailsEntity>> continuation);
}
