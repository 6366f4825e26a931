/*
 * Each of the three request methods runs one server call through CommonUtils.launchVmRequest,
 * passing this view model and its statusData, and posts the call's data into its own LiveData.
 * getMsgInfo reads the in-memory conversation cache right away, with no request. Each LiveData is
 * created on its first access, so observers and posts reach the same lazily built instance.
 */
package com.renvozo.rensarix.mainpage.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import app.account.UserSession
import app.account.core.MeltaZaManager
import app.common.util2.CommonUtils
import app.core.AppManager
import app.im.convert.ConversationCache
import app.im.convert.SessionTimeComparator
import com.renvozo.rensarix.common.account.UserRepo
import com.renvozo.rensarix.common.data.AccountEntity
import com.renvozo.rensarix.common.data.MainGetHelpEntity
import com.renvozo.rensarix.common.data.RedNumberEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.im.api.entity.IMSession

/**
 * The "mine" page of the SDK home: the account, the help entry, the order badges and the latest
 * conversation.
 */
class MainActivityViewModel : BaseViewModel() {
    val userDetail by lazy { MutableLiveData<AccountEntity>() }
    val msgEntity by lazy { MutableLiveData<IMSession>() }
    val mainHelpInfo by lazy { MutableLiveData<MainGetHelpEntity>() }
    val mainRedNumInfo by lazy { MutableLiveData<RedNumberEntity>() }

    fun getUserDetail(token: String) = CommonUtils.launchVmRequest(this, {
        // A missing user id is sent as an empty string. The account is stored in UserSession
        // before it is posted, so code reading the session sees it too.
        val account = UserRepo.getAccountDetail(MeltaZaManager.getUserId() ?: "")
        UserSession.account = account
        userDetail.value = account
    }, null, statusData, false)

    fun getHelpInfo() = CommonUtils.launchVmRequest(this, {
        mainHelpInfo.value = APIServices.mainService.getCustomerServiceUrl().data
    }, null, statusData, false)

    fun getMainRedNumber() = CommonUtils.launchVmRequest(this, {
        // The order badge request uses the session token and the bridge's gid, or an empty string
        // when there is no bridge.
        mainRedNumInfo.value = APIServices.mainService.getOrderNumber(UserSession.instance.token, AppManager.bridge?.gid ?: "", 0).data
    }, null, statusData, false)

    /** Posts the most recent conversation of the IM cache (null when there is none). */
    fun getMsgInfo() {
        @Suppress("UNCHECKED_CAST")
        msgEntity.value = ConversationCache.conversations.values.sortedWith(SessionTimeComparator.INSTANCE as Comparator<IMSession>).firstOrNull()
    }
}
