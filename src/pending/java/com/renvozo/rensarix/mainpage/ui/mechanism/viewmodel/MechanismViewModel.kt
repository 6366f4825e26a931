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
import g1.p.x

class MechanismViewModel : BaseViewModel() {
    /**
     * Page numbers start at 1 and are sent as strings along with pageSize.
     */
    var currentPage = 1
    val pageSize = 10

    var orgId: String = ""

    var filter: String = ""
    var keyword: String = ""

    val items = Items()


    //机构资质列表
    val licensingBeanList: x<MutableList<LicensingEntity>> by lazy { x<MutableList<LicensingEntity>>() }

    //机构信息
    val mechanismEntity: x<MechanismEntity> by lazy { x<MechanismEntity>() }

    //医生tab
    val doctorConfigEntity: x<DoctorConfigEntity> by lazy { x<DoctorConfigEntity>() }

    //医生团队pic_list
    val doctorPicList: x<MutableList<LicensingEntity>> by lazy { x<MutableList<LicensingEntity>>() }

    //医生团队列表
    val doctorDetailsEntity: x<DoctorDetailsEntity> by lazy { x<DoctorDetailsEntity>() }


    private val hasMoreData: x<Boolean> by lazy { x<Boolean>() }


    fun updateOrgId(org_id: String) {
        this.orgId = org_id
    }

    fun isListEmpty(): Boolean {
        // The latest team response decides first; accumulated items count only when that response
        // has no entries.
        return if (doctorDetailsEntity.d()?.list?.isNotEmpty() == true) false else items.size == 0
    }

    fun updateHasMoreData() {
        // More pages are assumed only while every page came back full: page 2 with 17 items gives
        // 17 < 20, so false.
        hasMoreData.m(items.size >= currentPage * pageSize)
    }


    /**
     * Each loader shows the message state while fetching, then the empty or loading state
     * depending on the result.
     */
    suspend fun getDoctorConfigInfo() {
        showMessageDefault()
        doctorConfigEntity.m(APIServices.mechanismService.getDoctorConfigInfo().data)
        //为空默认空布局
        if (doctorConfigEntity.d()!!.org_doctor_tab_config.isEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun getDoctorListInfo() {
        showMessageDefault()
        doctorPicList.m(APIServices.mechanismService.getDoctorPicList(keyword, filter).data)
        if (doctorPicList.d()!!.isEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun getLicensingInfo() {
        showMessageDefault()
        licensingBeanList.m(APIServices.mechanismService.getLicensingList(orgId, filter).data)
        if (licensingBeanList.d()!!.isEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun getMechanismInfo() {
        showMessageDefault()
        mechanismEntity.m(APIServices.mechanismService.getMechanismInfo().data)
        if (mechanismEntity.d()!!.org_tab_config.isEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun loadMoreDoctorTeamList() {
        // The message state appears only when nothing is listed, so an existing list stays
        // visible.
        if (isListEmpty()) {
            showMessageDefault()
        }
        doctorDetailsEntity.m(
            APIServices.mechanismService.getDoctorTeamList(orgId, "${currentPage}", "${pageSize}").data)
        // Appends to the pages already loaded; refresh clears items first instead.
        items.addAll(doctorDetailsEntity.d()!!.list)
        updateHasMoreData()
        statusData.m(LoadState.RefreshState2("", RefreshType.NextPage))
        if (isListEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }

    suspend fun refreshDoctorTeamList() {
        if (isListEmpty()) {
            showMessageDefault()
        }
        doctorDetailsEntity.m(
            APIServices.mechanismService.getDoctorTeamList(orgId, "${currentPage}", "${pageSize}").data)
        statusData.m(LoadState.RefreshState2("", RefreshType.FirstPage))
        // Replaces the whole list with the result for currentPage.
        items.clear()
        items.addAll(doctorDetailsEntity.d()!!.list)
        updateHasMoreData()
        if (isListEmpty()) {
            showEmptyDefault()
        } else showLoading()
    }


}
