/*
 * Fetches one encyclopedia entry's details for a tab and exposes them through a single LiveData.
 * It uses BaseViewModel's status calls to choose between the message, empty and failed states.
 * Every branch checks whether the currently held details have any second-level project items, so a
 * screen that already holds content is not switched to a placeholder on a reload.
 */
package com.renvozo.rensarix.mainpage.ui.encyclopedias.viewmodel

import app.common.util2.launchVmRequest
import app.load.state.LoadState
import app.load.state.RefreshType
import com.renvozo.rensarix.common.data.EncyDetailsEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class EncyclopediasDetailsViewModel : BaseViewModel() {
    /**
     * Created once on first access; every load writes into this same instance.
     */
    private val mDetailsLiveData: MutableLiveData<EncyDetailsEntity> by lazy { MutableLiveData<EncyDetailsEntity>() }

    fun getDetailsLiveData() = mDetailsLiveData

    // True while no details with a non-empty second-level project list are loaded
    private fun EncyclopediasDetailsViewModel.isDetailsEmpty() = !(getDetailsLiveData().getValue()?.project_second_info?.list?.isNotEmpty() ?: false)

    fun loadEncyDetails(mTabId: Int, id: Int) {
        launchVmRequest(
                {
                    if (this@EncyclopediasDetailsViewModel.isDetailsEmpty()) {
                        this@EncyclopediasDetailsViewModel.showMessageDefault()
                    }
                    val res = APIServices.encyclopediaService.getEncyclopediaDetailSwitch(mTabId, id)
                    val data = res.data
                    statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
                    getDetailsLiveData().setValue(data)
                    this@EncyclopediasDetailsViewModel.showLoading()
                    // Checked again after the new value is set: a null response, or one whose
                    // project_second_info list is null or empty, makes this true.
                    if (this@EncyclopediasDetailsViewModel.isDetailsEmpty()) {
                        this@EncyclopediasDetailsViewModel.showEmptyDefault()
                    }
                },
                {
                    if (this@EncyclopediasDetailsViewModel.isDetailsEmpty()) {
                        this@EncyclopediasDetailsViewModel.showLoadFailed()
                    }
                }, statusData)
    }
}
