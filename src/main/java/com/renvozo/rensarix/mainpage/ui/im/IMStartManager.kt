/*
 * Opens the IM chat screen and, when the user is not logged in, holds the request until login
 * finishes. startIM is the entry point. Without a login it saves its arguments in paramsList,
 * starts the login flow and subscribes to EventBus; on LoginSuccessEvent it replays startIM with
 * the saved values, and then reset clears the map and unsubscribes. A ShowEvent also calls reset.
 * When logged in, a non-positive fromType opens the screen directly; otherwise a coroutine fetches
 * the organisation session, passes it to YmyyIM and then opens the screen with the ids the server
 * returned.
 */
package com.renvozo.rensarix.mainpage.ui.im

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AndroidRuntimeException
import app.core.AppManager
import app.event2.LoginSuccessEvent
import app.event2.ShowEvent
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.im.api.IMDataSession
import com.renvozo.rensarix.im.api.YmyyIM
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * A singleton, so isStarting and paramsList are shared by every caller and by the EventBus
 * callbacks.
 */
object IMStartManager {

    /**
     * Blocks a second startIM while one is running. Every exit path of startIM and of its
     * coroutine sets it back to false.
     */
    private var isStarting = false
    /**
     * Holds one deferred request under the KEY_* names. When it is empty, no request is waiting
     * for login.
     */
    private val paramsList = LinkedHashMap<String, Any?>()

    fun startIMActivity(
            context: Context,
            userId: String = "",
            nickName: String = "",
            avatar: String = "",
            orgId: String = "",
            fromType: Int = -1,
            clickFieldByZZPage: String = "",
            param: String = "",
            click_type_from_zzpage: Int = 3,
            showReplyList: Int = -1,
            isNeedToAddToOtherTaskStack: Boolean = false
    ) {
        // Each argument goes into the Intent as an extra under a fixed string key.
        context.startActivity(Intent(context, IMActivity::class.java).apply {
            putExtra("userId", userId)
            putExtra("nickName", nickName)
            putExtra("avatar", avatar)
            putExtra("orgId", orgId)
            putExtra("customerParams", param)
            putExtra("KEY_CLICK_FIELD_BY_ZZ_PAGE", clickFieldByZZPage)
            putExtra("KEY_CLICK_TYPE_FROM_ZZ_PAGE", click_type_from_zzpage)
            putExtra("fromType", fromType)
            putExtra("KEY_SHOW_REPLY_LIST", showReplyList)
            // Android needs FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
            if (isNeedToAddToOtherTaskStack)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    fun startIM(
        context: Context,
        userId: String = "",
        nickName: String = "",
        avatar: String = "",
        orgId: String = "",
        fromType: Int = -1,
        enterLogParams: HashMap<String, Any>? = null,
        clickField: String = "",
        customerParams: String = "",
        clickType: Int = 3,
        showReplyList: Int = -1
    ) {
        // A repeated call is dropped without any feedback to the caller.
        if (isStarting) {
            return
        }
        isStarting = true
        if (AppManager.bridge?.isLoggedIn() != true) {
            // Not logged in yet: keep the request and resume it once login succeeds
            paramsList["KEY_CONTEXT"] = WeakReference(context)
            paramsList["KEY_USER_ID"] = userId                  // 用户id
            paramsList["KEY_NICK_NAME"] = nickName
            paramsList["KEY_AVATAR"] = avatar
            paramsList["KEY_ORG_ID"] = orgId
            paramsList["KEY_FROM_TYPE"] = fromType
            paramsList["KEY_ENTER_LOG_PARAMS"] = enterLogParams
            paramsList["KEY_CLICK_FIELD"] = clickField
            paramsList["KEY_CUSTOMER_PARAMS"] = customerParams
            paramsList["KEY_CLICK_TYPE"] = clickType
            paramsList["KEY_SHOW_REPLY_LIST"] = showReplyList
            AppManager.bridge?.launchLogin(2, fromType)
            isStarting = false
            // The subscription starts only after the map is filled, so the login callbacks always
            // find a complete request.
            EventBus.getDefault().register(this@IMStartManager)
            return
        }
        // A clickField that is not empty and not "{}" is used as-is. Otherwise the given map, or a
        // new one, gets four entries and is turned into JSON. For example, with clickField "" and
        // fromType 7 the map gains from_type "7". A map passed in by the caller is changed in
        // place.
        val enterLogParam = if (!TextUtils.isEmpty(clickField) && clickField != "{}") {
            clickField
        } else {
            (enterLogParams ?: hashMapOf()).apply {
                put("from_type", fromType.toString())
                put("click_type", 5)
                put("click_title", "标题")
                put("show_area", 3)
            }.run { GsonUtils.toJson(this) }
        }
        // With the default fromType of -1 the server lookup is skipped. The caller's own userId
        // and orgId go straight to the screen.
        if (fromType <= 0) {
            // Arguments are matched by position: enterLogParam fills clickFieldByZZPage,
            // customerParams fills param and clickType fills click_type_from_zzpage.
            startIMActivity(
                context, userId, nickName, avatar, orgId,
                fromType, enterLogParam, customerParams,
                clickType, showReplyList
            )
            isStarting = false
            return
        }

        // The returned Deferred is not kept, so the try/catch inside the block is the only place
        // its errors are handled.
        GlobalScope.async(
            block = {
                try {
                    isStarting = true
                    val data = APIServices.imSessionService.chatToOrg(fromType, userId)
                    // Any non-zero code counts as a failure and only shows a toast.
                    if (data.code != 0) {
                        ToastUtils.showShort("当前网络环境较差～")
                    } else {
                        val sessionOrgEntity = data.data
                        // The session data is handed to the IM layer before the screen opens.
                        YmyyIM.INSTANCE.updateUser(
                            IMDataSession(
                                sessionOrgEntity.org_id
                                , sessionOrgEntity.logo
                                , sessionOrgEntity.mt_uid
                                , sessionOrgEntity.nick_name
                                , sessionOrgEntity.status
                                , 2
                                , sessionOrgEntity.org_type
                                , sessionOrgEntity.is_official_org
                                , if (TextUtils.isEmpty(sessionOrgEntity.org_intro)) "" else sessionOrgEntity.org_intro
                            )
                        )
                        try {
                            // The user id, name, logo and org id sent to the screen come from the
                            // server response, not from the caller's arguments.
                            startIMActivity(
                                context, sessionOrgEntity.mt_uid.toString()
                                , sessionOrgEntity.nick_name
                                , sessionOrgEntity.logo
                                , sessionOrgEntity.org_id.toString()
                                , fromType, enterLogParam, customerParams
                                , clickType, showReplyList
                            )
                        } catch (e: Exception) {
                            // A non-activity context needs a new task to start the activity
                            if (e is AndroidRuntimeException) {
                                // The same call is repeated with the new-task flag. Any other
                                // exception type is ignored here.
                                startIMActivity(
                                    context, sessionOrgEntity.mt_uid.toString()
                                    , sessionOrgEntity.nick_name
                                    , sessionOrgEntity.logo
                                    , sessionOrgEntity.org_id.toString()
                                    , fromType, enterLogParam, customerParams
                                    , clickType, showReplyList, true
                                )
                            }

                        }
                    }
                } catch (e: Exception) {
                    // Network or parsing errors from chatToOrg end up here.
                    ToastUtils.showShort("当前网络环境较差～")
                }
                isStarting = false
            }
        )

    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelLogin(event: ShowEvent) {
        // Leaving login drops the waiting request and stops listening for login events.
        reset()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedLoginSuccessMessage(event: LoginSuccessEvent) {
        LogUtils.d("IMStartManager.OnLoginSuccessEvent ---> ${event.forbidden}")
        // This returns early when login happens without a request waiting.
        if (paramsList.isEmpty()) {
            return
        }
        try {
            (paramsList["KEY_CONTEXT"] as? WeakReference<*>)?.also {
                val localContext = it.get()
                LogUtils.d("IMStartManager.localContext ---> $localContext")
                // A context that has been garbage-collected is turned into an exception, which the
                // catch below reports with a toast.
                if (localContext !is Context){
                    throw NullPointerException("The context of localWeak is null.")
                }
                // These casts match the types startIM stored. Only the log map may be null.
                val userId = paramsList["KEY_USER_ID"] as String
                val nickName = paramsList["KEY_NICK_NAME"] as String
                val avatar = paramsList["KEY_AVATAR"] as String
                val orgId = paramsList["KEY_ORG_ID"] as String
                val fromType = paramsList["KEY_FROM_TYPE"] as Int
                @Suppress("UNCHECKED_CAST")
                val enterLogParams = paramsList["KEY_ENTER_LOG_PARAMS"] as HashMap<String, Any>?
                val clickField = paramsList["KEY_CLICK_FIELD"] as String
                val customerParams = paramsList["KEY_CUSTOMER_PARAMS"] as String
                val clickTypeFromZZPage = paramsList["KEY_CLICK_TYPE"] as Int
                val showReplyList = paramsList["KEY_SHOW_REPLY_LIST"] as Int

                // The user is logged in now, so this call goes past the saving branch. isStarting
                // was already cleared before the login started.
                startIM(
                        localContext,
                        userId, nickName, avatar, orgId,
                        fromType, enterLogParams, clickField, customerParams,
                    clickTypeFromZZPage, showReplyList
                )
            }
        } catch (thr: Exception) {
            LogUtils.d("IMStartManager.OnLoginSuccessEvent.error ---> $thr")
            ToastUtils.showShort("当前网络环境较差～")
        }
        // This runs whether the replay worked or not. Any coroutine that was started only uses
        // copied locals, so clearing the map here does not affect it.
        reset()
    }

    /**
     * This empties the waiting request and unsubscribes from EventBus.
     */
    fun reset() {
        LogUtils.d("IMStartManager.reset()")
        paramsList.clear()
        EventBus.getDefault().unregister(this)
    }
}
