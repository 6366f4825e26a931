/*
 * Holds the home screen state: the latest synthesis response in mSynthesisData, the city label, a
 * load-failed flag and a copy of the banners. getSynthesisData reads the city and coordinates from
 * CityManager at call time and reports through statusData via CommonUtils.launchVmRequest. The
 * fragment calls initAccountToRensarix on its login event.
 */
package com.renvozo.rensarix.mainpage.ui.sdkhome.viewmodel

import app.account.UserSession
import app.core.AppManager
import app.city.CityManager
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.category.IndexBannerEntity
import com.renvozo.rensarix.common.data.category.IndexSynthesisEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.sdkhome.SdkMainRepo
import androidx.lifecycle.MutableLiveData

class SdkHomeFragmentViewModel : BaseViewModel() {
    val mSynthesisData: MutableLiveData<IndexSynthesisEntity> by lazy { MutableLiveData<IndexSynthesisEntity>() }
    var city: String = "\u5168\u56fd"
    var loadFailed: Boolean = false
    var banners = ArrayList<IndexBannerEntity>()

    /**
     * The user is initialised only while user_stage is not 2. Stage 2 is then stored, so later
     * calls skip the request.
     */
    fun initAccountToRensarix() = CommonUtils.launchCallWhenFailed(
        this,
        invoke = {
            val user_stage = UserSession.account.user_stage
            if (user_stage != 2) {
                val token = UserSession.instance.token
                val service = APIServices.userService
                service.initUser(token)
                UserSession.account.user_stage = 2
                AppManager.bridge?.setLoading(true)
            }
        }
    ) { }

    fun getSynthesisData() {
        // An empty or missing selected city falls back to the fixed string, and missing
        // coordinates are sent as empty strings.
        val mCity = CityManager.selectedCity?.run {
            if (this.isEmpty()) "\u5168\u56fd" else this
        } ?: "\u5168\u56fd"

        val lanStr =
            CityManager.currentLocation?.latStr ?: ""
        val lonStr =
            CityManager.currentLocation?.lonStr ?: ""
        CommonUtils.launchVmRequest(this,
            {
                mSynthesisData.setValue(SdkMainRepo
                    .getSynthesisData(
                    AppManager.bridge?.gid ?: "",
                    mCity,
                    lanStr,
                    lonStr
                ))
                // banners is rebuilt from each response, so it never keeps items from an earlier
                // request.
                banners.clear()
                mSynthesisData.getValue()?.let {
                    banners.addAll(it.banner_list)
                }

            },
            {
                // Loading counts as failed only when there are no banners and table_list is null
                // or empty. Example: zero banners with two table entries sets loadFailed to false.
                val noData = mSynthesisData.getValue()?.table_list?.isEmpty() ?: true
                if (banners.size == 0 && noData) {
                    showLoadFailed()
                    loadFailed = true
                } else {
                    loadFailed = false
                }
            },
            statusData, false)
    }

}
