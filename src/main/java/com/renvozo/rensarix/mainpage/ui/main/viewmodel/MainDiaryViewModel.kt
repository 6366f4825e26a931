/*
 * Loads recommended diary cards for the current user token and group id, ten per request, and
 * publishes each page through diaries and the shared statusData. The private page counter starts
 * at 1 and moves forward only after a non-empty result, so repeated requestDiaries calls walk
 * through the pages. An empty page after the first sets isFinished. An empty first page is left as
 * a plain empty list.
 */
package com.renvozo.rensarix.mainpage.ui.main.viewmodel

import app.account.UserSession
import app.core.AppManager
import app.load.state.LoadState
import app.load.state.RefreshType
import app.common.util2.launchVmRequest
import com.renvozo.rensarix.common.account.UserRepo
import com.renvozo.rensarix.common.data.card.CardEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class MainDiaryViewModel : BaseViewModel() {

    val diaries by lazy { MutableLiveData<List<CardEntity>>() }
    val isFinished by lazy { MutableLiveData<Boolean>() }
    private var page = 1

    fun requestDiaries() {
        launchVmRequest({
            val diaryDatas = UserRepo.getRecommendDiaries(
                UserSession.instance.token, AppManager.bridge?.getGid() ?: "", page, 10
            )
            diaries.setValue(diaryDatas)
            // Page 1 is reported as a FirstPage refresh and any later page as NextPage, checked
            // before page is incremented below.
            statusData.setValue(LoadState.RefreshState("", if (page == 1) RefreshType.FirstPage.instance else RefreshType.NextPage.instance, false))
            if (page == 1 && diaryDatas.isEmpty()) {
                //空数据
            } else if (diaryDatas.isNotEmpty()) {
                // Incrementing only here makes an empty result ask for the same page again. For
                // example, full pages 1 and 2 leave page at 3, and an empty page 3 keeps it at 3.
                page++
            } else if (diaryDatas.isEmpty() && page != 1) {
                //没有更多数据
                isFinished.setValue(true)
            }
        }, {
        }, statusData)
    }

}
