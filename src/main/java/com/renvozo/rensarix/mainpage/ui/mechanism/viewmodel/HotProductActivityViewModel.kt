/*
 * Fetches hot-product tabs for a doctor or an organization into hotProductTabs, then picks a page
 * state from whether the list is empty; set the matching id before calling its loader.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

import app.common.util2.CommonUtils
import app.common.util2.tryCatch
import com.renvozo.rensarix.common.data.HotProductTabConfig
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class HotProductActivityViewModel : BaseViewModel() {
    @JvmField var orgId = ""
    @JvmField var docId = ""
    /**
     * Both loaders write this one holder, so whichever request finishes last decides the tabs.
     */
    val hotProductTabs:MutableLiveData<List<HotProductTabConfig>> by lazy{MutableLiveData<List<HotProductTabConfig>>()}
    suspend fun requireDocTabs() = tryCatch({
        showMessageDefault()
        val result = APIServices.mechanismService.getDoctorProductCateList(docId)
        // LiveData.setValue must run on the main thread, so callers must resume this coroutine
        // there.
        hotProductTabs.setValue(result.data.category_list)
        // A null or empty list both take the empty branch.
        if (hotProductTabs.getValue()?.isNotEmpty() == true) showLoading()
        else showEmptyDefault()
        // Reached only when the request and update succeed, so failures record no event.
        CommonUtils.trackEventWithParam("hot_sale_product_list_access", "医生ID", docId)
    }, handler = { showLoadFailed() })
    suspend fun requireOrgTabs() = tryCatch({
        showMessageDefault()
        val result = APIServices.mechanismService.getOrgProductTabConfig(orgId)
        hotProductTabs.setValue(result.data.org_product_tab_config)
        if (hotProductTabs.getValue()?.isNotEmpty() == true) showLoading()
        else showEmptyDefault()
        CommonUtils.trackEventWithParam("h_hot_sale_product_list_access", "机构ID", orgId)

    }, handler = { showLoadFailed() })
}
