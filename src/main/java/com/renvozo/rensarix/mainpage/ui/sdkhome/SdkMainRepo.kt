/*
 * Wraps the two home endpoints of APIServices.sdkHomeService and returns only the data part of
 * each response. Failures are not caught here and propagate to the calling coroutine.
 */
package com.renvozo.rensarix.mainpage.ui.sdkhome

import app.api.CategoryApi
import com.renvozo.rensarix.common.data.category.CategoryListEntity
import com.renvozo.rensarix.common.data.category.IndexSynthesisEntity
import com.renvozo.rensarix.common.net.APIServices

object SdkMainRepo {

    suspend fun getSynthesisData(gid: String, city: String, lat: String, lon: String): IndexSynthesisEntity {
        val categoryApi: CategoryApi = APIServices.sdkHomeService
        val resp = categoryApi.getAppBannerList(gid, city, lat, lon)
        return resp.data
    }

    suspend fun getProjectCategory(): CategoryListEntity {
        val categoryApi: CategoryApi = APIServices.sdkHomeService
        return categoryApi.getCategoryList().data
    }
}
