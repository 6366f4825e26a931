/*
 * Loads main-screen tab and banner data through the shared main service and returns only the data
 * part of each wrapped response, suspending until the call completes.
 */
package com.renvozo.youyanapp.ui.main

import com.renvozo.rensarix.common.data.category.IndexSynthesisEntity
import com.renvozo.rensarix.common.data.tab.TabListEntity
import com.renvozo.rensarix.core.net.ResWrapperEntity
import com.renvozo.youyanapp.api.APIServicesHolder

object AppMainRepo {

    suspend fun getMainTabs(tabType: String): TabListEntity =
        APIServicesHolder.mainService.getTabList(tabType).data

    /**
     * The four strings are passed to getAppBannerList in the same order.
     */
    suspend fun getSynthesisData(first: String, second: String, third: String, fourth: String): IndexSynthesisEntity =
        APIServicesHolder.mainService.getAppBannerList(first, second, third, fourth).data
}
