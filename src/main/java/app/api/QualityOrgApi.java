/*
 * Declares one Retrofit suspend call, a form-encoded POST that sends org_id. It resumes with a
 * ResWrapperEntity holding a QualityOrgEntity.
 */
package app.api;

import com.renvozo.rensarix.common.data.goods.QualityOrgEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QualityOrgApi {
    @FormUrlEncoded
    @POST("/v10/selected/get_selected_org_home")
    Object getSelectedOrgHome(@Field("org_id") String org_id, Continuation<? super ResWrapperEntity<QualityOrgEntity>> continuation);
}
