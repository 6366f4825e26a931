package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.im.api.IMDataSession

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import shared.app.module.common.util.launchRequest

import androidx.lifecycle.MutableLiveData

class ConversationListViewModel : BaseViewModel() {
    fun getOrgInfo(uids: String) {
        launchRequest(this, request = {
            val reslut = APIServices.getApi().getSessionOrgList(uids).data
            val completres = mutableListOf<IMDataSession>()
            try {
                // If an item throws, the sessions added before it are still published.
                reslut.forEach {
                    // The last argument is always 0 here.
                    completres.add(IMDataSession(it.org_id, it.logo, it.mt_uid, it.nick_name, it.status, 0))
                }
            }catch (e:Exception){
                BaseItemMultiClickListener.logException(e)
            }

            mConversationListEntity.k(completres)

            // Nothing to list: show the empty state
            if(mConversationListEntity.getValue() == null || mConversationListEntity.getValue()!!.isEmpty()){
                showEmpty()
            }
        }, error = {
            if(mConversationListEntity.getValue() == null || mConversationListEntity.getValue()!!.isEmpty()){
                // The error view only appears when nothing is listed yet. An earlier list stays on
                // screen after a failed refresh.
                showError()
            }

        }, finallyDo = finallyAction())
    }


    val mConversationListEntity by lazy {
        p<List<IMDataSession>>()
    }


}
