/*
 * Holds the state of the organisation page: tab configs, licence images, doctor pictures and a
 * paged doctor list. Each suspend loader calls showMessageDefault, fetches from mechanismService,
 * stores the result in LiveData, then picks showEmptyDefault or showLoading. The error handler
 * classes beside it call back into showLoadFailed, isListEmpty and currentPage. setValue is used
 * throughout, so each loader must run on the main thread.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

import app.load.state.LoadState
import app.load.state.RefreshType
import com.renvozo.rensarix.common.data.DoctorConfigEntity
import com.renvozo.rensarix.common.data.DoctorDetailsEntity
import com.renvozo.rensarix.common.data.LicensingEntity
import com.renvozo.rensarix.common.data.MechanismEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import androidx.lifecycle.MutableLiveData

class MechanismViewModel : BaseViewModel() {
    /**
     * This is the 1-based page sent to getOrgDoctorList. Neither loader advances it, and
     * LoadMoreDoctorTeamListErrorHandler decrements it on failure.
     */
    var currentPage = 1
    val pageSize = 10

    var orgId: String = ""

    var filter: String = ""
    var keyword: String = ""

    /**
     * Every doctor row loaded so far, across pages. A refresh replaces it, and a load-more appends
     * to it.
     */
    val items = Items()


    //机构资质列表
    val licensingBeanList: MutableLiveData<MutableList<LicensingEntity>> by lazy { MutableLiveData<MutableList<LicensingEntity>>() }

    //机构信息
    val mechanismEntity: MutableLiveData<MechanismEntity> by lazy { MutableLiveData<MechanismEntity>() }

    //医生tab
    val doctorConfigEntity: MutableLiveData<DoctorConfigEntity> by lazy { MutableLiveData<DoctorConfigEntity>() }

    //医生团队pic_list
    val doctorPicList: MutableLiveData<MutableList<LicensingEntity>> by lazy { MutableLiveData<MutableList<LicensingEntity>>() }

    //医生团队列表
    val doctorDetailsEntity: MutableLiveData<DoctorDetailsEntity> by lazy { MutableLiveData<DoctorDetailsEntity>() }


    val hasMoreData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }


    fun updateOrgId(org_id: String) {
        this.orgId = org_id
    }

    /**
     * It is true only when the last fetched page has no rows and items is empty. A non-empty last
     * page alone gives false.
     */
    fun isListEmpty(): Boolean {
        return if (doctorDetailsEntity.getValue()?.list?.isNotEmpty() == true) false else items.size == 0
    }

    fun updateHasMoreData() {
        // A full set of pages means more may exist. For example, at page 2 with size 10, 20 items
        // gives true and 17 gives false.
        hasMoreData.setValue(items.size >= currentPage * pageSize)
    }


    suspend fun getDoctorConfigInfo() {
        showMessageDefault()
        doctorConfigEntity.setValue(APIServices.mechanismService.getDoctorTabConfig().data)
        //为空默认空布局
        if (doctorConfigEntity.getValue()!!.org_doctor_tab_config.isEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun getDoctorListInfo() {
        showMessageDefault()
        doctorPicList.setValue(APIServices.mechanismService.getDoctorImgList(keyword, filter).data)
        if (doctorPicList.getValue()!!.isEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun getLicensingInfo() {
        showMessageDefault()
        licensingBeanList.setValue(APIServices.mechanismService.getOrgImgList(orgId, filter).data)
        if (licensingBeanList.getValue()!!.isEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun getMechanismInfo() {
        showMessageDefault()
        mechanismEntity.setValue(APIServices.mechanismService.getOrgTabConfig().data)
        if (mechanismEntity.getValue()!!.org_tab_config.isEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun loadMoreDoctorTeamList() {
        // The message view shows only when nothing is listed yet, so existing rows stay visible
        // during paging.
        if (isListEmpty()) {
            showMessageDefault()
        }
        doctorDetailsEntity.setValue(
            APIServices.mechanismService.getOrgDoctorList(orgId, "${currentPage}", "${pageSize}").data)
        // It appends the new page, and items keeps the earlier pages.
        items.addAll(doctorDetailsEntity.getValue()!!.list)
        updateHasMoreData()
        // It reports the finished NextPage load through statusData.
        statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))
        if (isListEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun refreshDoctorTeamList() {
        if (isListEmpty()) {
            showMessageDefault()
        }
        doctorDetailsEntity.setValue(
            APIServices.mechanismService.getOrgDoctorList(orgId, "${currentPage}", "${pageSize}").data)
        // It reports FirstPage completion before the rows are swapped in.
        statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
        // Old rows are cleared first so a refresh never stacks duplicate pages.
        items.clear()
        items.addAll(doctorDetailsEntity.getValue()!!.list)
        updateHasMoreData()
        if (isListEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }


}
