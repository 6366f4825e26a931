/*
 * Loads the home screen's combined data for the selected city and current coordinates, publishes
 * it through synthesisData and copies its banners into bannerList. A failed request keeps earlier
 * data and shows the failure view only when nothing is left to display.
 */
package com.renvozo.youyanapp.ui.main.viewmodel

import android.text.TextUtils
import app.common.util2.CommonUtils
import app.city.CityManager
import app.core.AppManager
import com.renvozo.rensarix.common.data.category.IndexBannerEntity
import com.renvozo.rensarix.common.data.category.IndexSynthesisEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.ui.main.AppMainRepo
import androidx.lifecycle.MutableLiveData

class MainFragmentViewModel : BaseViewModel() {

    val synthesisData by lazy { MutableLiveData<IndexSynthesisEntity>() }
    var city = "全国"
    var bannerList = ArrayList<IndexBannerEntity>()
    /**
     * Set to true only after a failed load that found no banners and no table entries; reset to
     * false on success.
     */
    var isEmpty=false

    fun loadSynthesisData() {
        val mselectCity = CityManager.selectedCity
        val lat = CityManager.currentLocation?.latStr ?: ""
        val lon = CityManager.currentLocation?.lonStr ?: ""
        // Inside the request, an empty selection becomes "全国"; missing coordinates and gid are
        // sent as empty strings.
        var mcity = mselectCity
        // On success bannerList is cleared and refilled, so a null response leaves it empty.
        CommonUtils.launchVmRequest(this,
            tryBlock = {
                if (TextUtils.isEmpty(mselectCity))
                    mcity = "全国"
                synthesisData.value =
                    AppMainRepo.getSynthesisData(AppManager.bridge?.gid ?: "", mcity, lat, lon)
                bannerList.clear()
                synthesisData.value?.let { bannerList.addAll(it.banner_list) }
                isEmpty = false
            },
            catchBlock = {
                // Show the failure view only when there is nothing at all to display
                val needEmptyView =
                    bannerList.size == 0 && (synthesisData.value == null || synthesisData.value?.table_list == null || synthesisData.value?.table_list?.isEmpty() == true)
                if (needEmptyView) {
                    showLoadFailed()
                }
                isEmpty = needEmptyView
            },
            statusData = statusData
        )
    }
}
