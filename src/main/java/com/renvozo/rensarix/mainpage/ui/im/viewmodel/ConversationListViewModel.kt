/*
 * Fetches user records for the given uids, maps each into an IMDataSession and publishes the list
 * through mConversationListEntity. getOrgInfo also sets the page state: an empty result shows the
 * empty view, and a failed request shows the load-failed view.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.im.api.IMDataSession

import app.common.util2.CommonUtils.launchRequest
import com.blankj.utilcode.util.LogUtils

import androidx.lifecycle.MutableLiveData

class ConversationListViewModel : BaseViewModel() {
    fun getOrgInfo(uids: String) {
        launchRequest(this, tryBlock = {
            val reslut = APIServices.imSessionService.getUserList(uids).data
            val completres = mutableListOf<IMDataSession>()
            try {
                reslut.forEach {
                    completres.add(IMDataSession(it.org_id, it.logo, it.mt_uid, it.nick_name, it.status, 0, it.org_type, it.is_official_org, it.org_intro))
                }
            }catch (e:Exception){
                LogUtils.e(e)
            }

            mConversationListEntity.setValue(completres)

            // Nothing to list: show the empty state
            if(mConversationListEntity.getValue() == null || mConversationListEntity.getValue()!!.isEmpty()){
                showEmptyDefault()
            }
        }, catchBlock = {
            if(mConversationListEntity.getValue() == null || mConversationListEntity.getValue()!!.isEmpty()){
                showLoadFailed()
            }

        })
    }


    val mConversationListEntity by lazy {
        MutableLiveData<List<IMDataSession>>()
    }


}
