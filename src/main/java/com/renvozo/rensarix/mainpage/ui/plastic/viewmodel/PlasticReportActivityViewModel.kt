/*
 * Loads a plastic report and a banner concurrently, converts the result on a background dispatcher
 * into tab titles plus one fragment per tab, and publishes it through LiveData. If the server
 * returns no report data, the report JSON passed in by the caller is parsed instead and the banner
 * is left out. During conversion, tabListLiveData receives the raw tab list with its image, banner
 * and connectivity flag. Each fragment is given only its tab index, so it depends on that shared
 * tab data.
 */
package com.renvozo.rensarix.mainpage.ui.plastic.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvozo.rensarix.common.commonrepo.ActivityRepo
import com.renvozo.rensarix.common.data.BannerListEntity
import com.renvozo.rensarix.common.data.PlasticCommonEntity
import com.renvozo.rensarix.common.data.PlasticReportDetailsEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.ResWrapperEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportFragment
import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import app.core.AppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import plastic.report.model.PlasticReportWrap

class PlasticReportActivityViewModel : BaseViewModel() {

    val plasticReportLiveData: MutableLiveData<PlasticReportWrap> by lazy { MutableLiveData<PlasticReportWrap>() }

    private val savePicData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    val tabListLiveData: MutableLiveData<PlasticCommonEntity> by lazy { MutableLiveData<PlasticCommonEntity>() }

    private suspend fun createPlasticReport(
        token: String,
        reportId: String,
        faceData: String
    ): ResWrapperEntity<PlasticReportDetailsEntity>? {
        // Any exception from the request becomes null, which createReport handles the same way as
        // a response with no data. Without location info the city is sent empty and both
        // coordinates as "0.0".
        return try {
            val locationInfo = AppManager.bridge?.location
            APIServices.plasticReportService
                .createReport(
                    token,
                    reportId,
                    faceData,
                    (locationInfo?.city ?: ""),
                    (locationInfo?.longitude ?: 0.0).toString(),
                    (locationInfo?.latitude ?: 0.0).toString()
                )
        } catch (ignore: Exception) {
            null
        }
    }

    fun createReport(unLoginToken: String, reportId: String, reportString: String) {
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run in parallel; the banner
            // result is used only when the server report has data.
            val reportHandler = async { createPlasticReport(unLoginToken, reportId, reportString) }

            val bannerHandler = async { getBanner() }

            val bannerEntity = bannerHandler.await()

            val data = reportHandler.await()?.data
            if (data == null) {
                // No report from the server: build the page from the locally passed report JSON
                viewModelScope.launch {
                    val reportEntityError =
                        GsonUtils.fromJson(reportString, PlasticReportDetailsEntity::class.java)
                    // Conversion runs on Dispatchers.Default, and the result is assigned with
                    // value only after control returns to the launching coroutine's context.
                    withContext(Dispatchers.Default) {
                        convertUiData(reportEntityError, null)
                    }?.run { plasticReportLiveData.value = this }
                }
                return@launch
            } else {
                withContext(Dispatchers.Default) {
                    convertUiData(data, bannerEntity)
                }?.run { plasticReportLiveData.value = this }
            }
        }
    }

    /**
     * The product name selects one of two fixed page and position pairs. A failure returns null so
     * the report can still be shown without a banner.
     */
    private suspend fun getBanner(): BannerListEntity? {
        return try {
            val page: Int
            val position: Int
            if (AppManager.productName == "app") {
                page = 3
                position = 300006
            } else {
                page = 2
                position = 200003
            }
            ActivityRepo.getBanner(page, position)
        } catch (ignore: Exception) {
            null
        }
    }

    private class SavePic(
        private val viewModel: PlasticReportActivityViewModel,
        private val reportId: String,
        private val materialUrl: String,
        private val type: String
    ) {
        /**
         * Each call stores the saved material's data in savePicData using value rather than
         * postValue, so it has to run on the main thread. Exceptions from the request are not
         * caught here.
         */
        suspend operator fun invoke() {
            viewModel.savePicData.value =
                APIServices.plasticReportService.saveMaterial(
                    reportId,
                    materialUrl,
                    type
                ).data
        }
    }

    private object SavePicError : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
        }
    }

    /**
     * Returns null only for a null entity. A non-null entity with a null or empty tab list still
     * gives a wrapper with two empty lists, and tabListLiveData is not updated.
     */
    private fun convertUiData(
        it: PlasticReportDetailsEntity?,
        bannerEntity: BannerListEntity?
    ): PlasticReportWrap? {
        val tabList = ArrayList<SkinTab>()
        val fragments = ArrayList<Fragment>()
        if (it != null) {
            // Connectivity is checked once, when the report is converted.
            val isNetworkAvailable = com.blankj.utilcode.util.NetworkUtils.isConnected()

            val list = it.tabList
            if (!list.isNullOrEmpty()) {
                // postValue is used because this runs on Dispatchers.Default, off the main thread.
                tabListLiveData.postValue(
                    PlasticCommonEntity(
                        list,
                        it.im,
                        bannerEntity,
                        isNetworkAvailable
                    )
                )

                // Titles and fragments are added in the same order, so position i in both lists
                // belongs to list[i]. For example, the third tab's fragment receives 2 under
                // "plastic_report_index".
                for (index in list.indices) {
                    tabList.add(SkinTab(list[index].tabName))
                    fragments.add(PlasticReportFragment().apply {
                        arguments = android.os.Bundle().apply { putInt("plastic_report_index", index) }
                    })
                }
            }
            return PlasticReportWrap(tabList, fragments)
        }
        return null
    }
}
