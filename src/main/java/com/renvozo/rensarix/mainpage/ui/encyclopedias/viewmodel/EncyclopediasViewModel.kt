/*
 * Loads the encyclopedia list for a type into listLiveData, following the same flow as the details
 * view model. The placeholder message is shown only when nothing is held, and the result is
 * published after statusData is set. The empty or failed state follows only if the list is still
 * empty.
 */
package com.renvozo.rensarix.mainpage.ui.encyclopedias.viewmodel

import app.common.util2.launchVmRequest
import app.load.state.LoadState
import app.load.state.RefreshType
import com.renvozo.rensarix.common.data.EncyListEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class EncyclopediasViewModel : BaseViewModel() {
    val listLiveData: MutableLiveData<EncyListEntity> by lazy { MutableLiveData<EncyListEntity>() }

    // True while no non-empty list is loaded
    private fun EncyclopediasViewModel.isListEmpty() = !(listLiveData.getValue()
            ?.list?.isNotEmpty() ?: false)

    /**
     * mType is passed straight to getEncyclopediaList; repeated calls replace the held list rather
     * than append to it.
     */
    fun loadEncyList(mType: Int) {
        launchVmRequest(
                {
                    if (this@EncyclopediasViewModel.isListEmpty()) {
                        this@EncyclopediasViewModel.showMessageDefault()
                    }
                    val res = APIServices.encyclopediaService.getEncyclopediaList(mType)
                    val data = res.data
                    statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
                    listLiveData.setValue(data)
                    this@EncyclopediasViewModel.showLoading()
                    if (this@EncyclopediasViewModel.isListEmpty()) {
                        this@EncyclopediasViewModel.showEmptyDefault()
                    }
                },
                {
                    // Nothing here clears listLiveData, so when a non-empty list is already held
                    // it is kept and the failed state is skipped.
                    if (this@EncyclopediasViewModel.isListEmpty()) {
                        this@EncyclopediasViewModel.showLoadFailed()
                    }
                }, statusData)
    }

}
