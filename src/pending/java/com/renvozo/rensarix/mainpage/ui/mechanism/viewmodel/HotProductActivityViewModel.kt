package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.HotProductTabConfig
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import g1.p.x

class HotProductActivityViewModel : BaseViewModel() {
    var orgId = ""
    /**
     * Set docId before calling requireDocTabs, since it is both the request key and the tracked
     * value.
     */
    var docId = ""
    val hotProductTabs:x<List<HotProductTabConfig>> by lazy{x<List<HotProductTabConfig>>()}
    suspend fun requireDocTabs() = showMessageError({
        showMessageDefault()
        val result = APIServices.mechanismService.getDocTabs(docId)
        hotProductTabs.m(result.data.category_list)
        // A null or empty tab list shows the empty state; only a non-empty list moves on to
        // showLoading.
        if (hotProductTabs.d()?.isNotEmpty() == true) showLoading()
        else showEmptyDefault()
        CommonUtils.trackEventWithParam("hot_sale_product_list_access", "医生ID", docId)
    }, handler = { showLoadFailed() })
    suspend fun requireOrgTabs() = showMessageError({
        showMessageDefault()
        val result = APIServices.mechanismService.getOrgTabs(orgId)
        hotProductTabs.m(result.data.org_product_tab_config)
        if (hotProductTabs.d()?.isNotEmpty() == true) showLoading()
        else showEmptyDefault()
        CommonUtils.trackEventWithParam("h_hot_sale_product_list_access", "机构ID", orgId)

    }, handler = { showLoadFailed() })
}
