/*
 * Holds the chat screen's state: the current and organization users, the target, consult and
 * session ids, and the LiveData the screen observes. Each request method hands launchVmRequest
 * three things: a suspend block from the sibling extension functions, its error handler and
 * statusData. Those blocks read the ids and users and post their results into the LiveData here.
 * reviseUserInfo fills orgUser and orgNickName, which the banner, everyone-wants-to-ask and
 * service notice paths read, so their results depend on it having finished first.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import android.os.Bundle
import android.text.TextUtils
import app.core.base.R
import app.account.UserSession
import app.config2.MirrorConfigHolder
import app.common.util2.CommonUtils.getLocalizedString
import app.common.util2.launchVmRequest
import com.renvozo.rensarix.common.data.FromTypeConfigEntity
import com.renvozo.rensarix.common.data.im.DefaultUser
import com.renvozo.rensarix.common.data.im.EnterImEntity
import com.renvozo.rensarix.common.data.im.EveryWantAskEntity
import com.renvozo.rensarix.common.data.im.ImBannerEntity
import com.renvozo.rensarix.common.data.im.ImPhoneCallEntity
import com.renvozo.rensarix.common.data.im.ImQuickConsultEntity
import com.renvozo.rensarix.common.data.im.ServiceNotifyEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils

class IMActivityViewModel : BaseViewModel() {

    /**
     * Shared by all instances; reviseUserInfoRequest overwrites it after each successful lookup.
     */
    companion object {
        var orgType = ""
    }

    val mQuickConsultListEntity: MutableLiveData<ImQuickConsultEntity> by lazy { MutableLiveData<ImQuickConsultEntity>() }

    val mPhoneCallEntity: MutableLiveData<ImPhoneCallEntity> by lazy { MutableLiveData<ImPhoneCallEntity>() }

    val displayTopBanner: MutableLiveData<ImBannerEntity> by lazy { MutableLiveData<ImBannerEntity>() }

    val everyWantAskEntityToMessageList: MutableLiveData<EveryWantAskEntity> by lazy {
        MutableLiveData<EveryWantAskEntity>()
    }

    val everyWantAskEntityToDialog: MutableLiveData<EveryWantAskEntity> by lazy {
        MutableLiveData<EveryWantAskEntity>()
    }

    val initRensarixUser: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val updateOrAddMessage: MutableLiveData<IMUIMessage> by lazy { MutableLiveData<IMUIMessage>() }

    val sendTextMessage: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val loginAction: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val zzPageResponse: MutableLiveData<List<EnterImEntity>> by lazy { MutableLiveData<List<EnterImEntity>>() }

    /**
     * Supplies the requester id for every request; orgUser below is filled in by
     * reviseUserInfoRequest.
     */
    var user: DefaultUser = DefaultUser()

    var orgUser: DefaultUser = DefaultUser()

    var lastUpdateTime: Long = 0

    /**
     * Sent as the chat target by the banner, phone and enter requests.
     */
    var targetId: String = ""

    var hasPendingRequest = false

    var orgNickName = ""

    /** The title the screen was opened with (the intent's nickName). */
    var nickName = ""

    var savedInstanceState: Bundle? = null

    val savedInstanceKey = "KEY_SAVED_INSTANCE"

    /**
     * Set to true by joinActionRequest just before zzPageResponse is posted.
     */
    var zzPageLoaded: Boolean = false

    var consultId: String = ""

    var sessionId: String = ""

    // 客服提示消息只生成一次
    private var serviceNotifySent = false

    /**
     * Builds the notice at most once per instance. While orgNickName is empty it returns null
     * without setting the flag, so a later call made after the name is filled still builds it.
     */
    @Synchronized
    fun buildServiceNotifyMessage(): IMUIMessage? {
        if (TextUtils.isEmpty(orgNickName)) return null
        if (!serviceNotifySent) {
            serviceNotifySent = true
        } else {
            return null
        }
        val content = String.format(
            getLocalizedString(R.string.ymyy_text_it_for_you_the_organization),
            orgNickName)
        return IMUIMessage.createCustomMessage(ServiceNotifyEntity(content), 20002)
    }

    /**
     * Any exception, or a missing appConfig, yields null.
     */
    fun fetchFromTypeConfig(type: Int): FromTypeConfigEntity? {
        return try {
            MirrorConfigHolder.appConfig?.getFromTypeConfig(type, "im/chatroom")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A session marked logged in but holding an empty token counts as logged out.
     */
    fun isLoggedIn(): Boolean {
        return UserSession.instance.isLogin() && !TextUtils.isEmpty(UserSession.instance.getToken())
    }

    /**
     * Official organizations get no request. Otherwise exactly one LiveData, chosen by
     * isBackDialog, receives a value: the server data for code 0, or an empty list for any other
     * code or a thrown error. For example, isBackDialog true with code 5 posts an empty list to
     * everyWantAskEntityToDialog.
     */
    fun requireEveryoneWantAskQuestionList(isBackDialog: Boolean) {
        if(orgUser.isOfficialOrg()) {
            return
        }
        launchVmRequest({
            LogUtils.d("requireEveryoneWantAskQuestionList.isBackDialog = $isBackDialog")
            val response =
                APIServices.imSessionService.getEveryoneWantAsk(this@IMActivityViewModel.user.getUserId())
            LogUtils.d("requireEveryoneWantAskQuestionList.response = $response")
            val data = if (response.code == 0) {
                response.data
            } else {
                EveryWantAskEntity(emptyList())
            }
            if (isBackDialog) {
                everyWantAskEntityToDialog.setValue(data)
            } else {
                everyWantAskEntityToMessageList.setValue(data)
            }
        }, {
            LogUtils.d("requireEveryoneWantAskQuestionList.error = ${it.message}")
            if (isBackDialog) {
                everyWantAskEntityToDialog.setValue(EveryWantAskEntity(emptyList()))
            } else {
                everyWantAskEntityToMessageList.setValue(EveryWantAskEntity(emptyList()))
            }
        }, statusData)
    }

    //获取电话
    fun getFictitiousPhone() {
        launchVmRequest({ fictitiousPhoneRequest() }, { fictitiousPhoneError(it) }, statusData)
    }

    //获取顶部banner状态
    fun requireTopBannerStatus() {
        launchVmRequest({ topBannerStatusRequest() }, { topBannerStatusError(it) }, statusData)
    }

    //关闭顶部状态栏
    fun closeTopBanner() {
        launchVmRequest({ closeTopBannerRequest() }, { closeTopBannerError(it) }, statusData, false)
    }

    fun initAccountToRensarix() {
        launchVmRequest({ initAccountRequest() }, { initAccountError(it) }, statusData)
    }

    //获取接待人信息
    fun reviseUserInfo() {
        // With no error handler, a failed lookup leaves orgUser and orgNickName as they were.
        launchVmRequest({ reviseUserInfoRequest() }, null, statusData)
    }

    //快捷提问文案
    fun getQuickConsultInfo() {
        launchVmRequest({ quickConsultInfoRequest() }, { quickConsultInfoError(it) }, statusData)
    }
}
