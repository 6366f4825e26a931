/*
 * Loads the main tab list for the home screen and reports load state through statusData.
 * getTabList hands success and failure blocks to CommonUtils.launchVmRequest, and tabLoaded, set
 * on the first success, decides how later failures are shown.
 */
package com.renvozo.youyanapp.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import app.common.util2.CommonUtils
import app.load.state.LoadState
import app.load.state.RefreshType
import com.renvozo.rensarix.common.data.BannerListEntity
import com.renvozo.rensarix.common.data.tab.TabListEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.ui.main.AppMainRepo
import com.renvozo.youyanapp.utils.DeviceUtil
import com.renvozo.yyym.R

class HomeViewModel : BaseViewModel() {

    val tabList by lazy { MutableLiveData<TabListEntity>() }
    private val bannerList by lazy { MutableLiveData<BannerListEntity>() }
    /**
     * Nothing in this class resets it, so after one success every later failure shows a toast
     * instead of the failure page.
     */
    var tabLoaded = false

    fun getTabList(showLoading: Boolean) {
        CommonUtils.launchVmRequest(this, {
            if (showLoading) {
                showMessageDefault()
            }
            // The tabs are fetched with the device gid, and the result and refresh state are
            // handed on through m.
            tabList.m(AppMainRepo.getMainTabs(DeviceUtil.getGid()))
            showLoading()
            statusData.m(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
            tabLoaded = true
        }, {
            showLoading()
            // E.g. a failed first launch leaves tabLoaded false and calls showLoadFailed, while a
            // failed refresh after a success shows the network error toast; in both cases tabList
            // is given null.
            if (tabLoaded) {
                CommonUtils.showToast(CommonUtils.getLocalizedString(R.string.ymyy_text_net_work_error_tips))
            } else {
                showLoadFailed()
            }
            tabList.m(null)
        }, statusData)
    }

    fun getBannerList() {
        CommonUtils.launchVmRequest(this, {
        }, {
            //DoNothing
        }, statusData)
    }
}
