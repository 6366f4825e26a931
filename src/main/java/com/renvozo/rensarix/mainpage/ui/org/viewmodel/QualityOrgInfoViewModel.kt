/*
 * Loads one quality organization through OrgRepo and publishes it on orgEntity for observers.
 * Assign orgId before calling requestOrgData, which runs the fetch through
 * CommonUtils.launchVmRequest. On failure it shows an empty state with a localized error message.
 */
package com.renvozo.rensarix.mainpage.ui.org.viewmodel

import com.renvozo.rensarix.common.data.goods.QualityOrgEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.org.OrgRepo
import androidx.lifecycle.MutableLiveData
import app.ids.drawable.StringIds
import app.common.util2.CommonUtils

class QualityOrgInfoViewModel : BaseViewModel() {
    val orgEntity by lazy {
        MutableLiveData<QualityOrgEntity>()
    }
    /**
     * Starts empty, and requestOrgData sends whatever value is set when it is called.
     */
    var orgId = ""

    fun requestOrgData() {
        // The success path and the catch path each call showLoading. Only the catch path calls
        // showEmptyDefault.
        CommonUtils.launchVmRequest(this, tryBlock = {
            this@QualityOrgInfoViewModel.showMessageDefault()
            val orgEntity = OrgRepo.getQualityOrg(orgId)
            this@QualityOrgInfoViewModel.orgEntity.setValue(orgEntity)
            this@QualityOrgInfoViewModel.showLoading()
        }, catchBlock = {
            this@QualityOrgInfoViewModel.showLoading()
            this@QualityOrgInfoViewModel.showEmptyDefault(CommonUtils.getLocalizedString(StringIds.ymyy_quality_org_error))
        }, autoLoading = false)
    }
}
