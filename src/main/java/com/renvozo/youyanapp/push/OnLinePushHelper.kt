/*
 * Turns an incoming IM push into a visible alert, after first fetching the sender's profile from
 * the server. The fetch runs in a global coroutine. All display work is posted back to the main
 * thread, where the tracked activity state picks either an in-app popup or a system notification.
 * Any failure along the way drops the push silently.
 */
package com.renvozo.youyanapp.push

import android.net.Uri
import app.webh5.modular.MainThreadUtils
import app.ids.AppDelegate
import i.a.t.push.PushDataImpl
import i.a.t.push.PushGlobals
import i.a.t.push.notify.PushNotifier
import app.account.login.ActivityTracker
import app.core.AppManager
import ui.im.model.ImPushInfo
import app.mainpage.division.PushNotification
import com.google.gson.Gson
import com.renvozo.pushkit.sdk.info.PushChannel
import com.renvozo.pushkit.sdk.info.PushInfo
import com.renvozo.rensarix.common.data.SessionOrgEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.mainpage.ui.im.view.HistoryChatListActivity
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity
import com.renvozo.youyanapp.ui.main.view.MainActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object OnLinePushHelper {

    fun getUserInfo(msg: ImPushInfo) {
        GlobalScope.launch {
            try {
                val uidList = ArrayList<Any>()
                val pushMsg = msg.message
                // Without a message or body there is no sender to look up, so the coroutine ends
                // with no alert.
                if (pushMsg == null || pushMsg.getMessageBody() == null) return@launch

                // Only the sender id is sent, as a one-element JSON array, so only the first
                // returned profile is used below.
                uidList.add(pushMsg.getMessageBody().senderId)
                val json = Gson().toJson(uidList)
                val info = APIServices.imSessionService.getUserList(json)
                // A non-list payload throws here and ends in the catch below.
                val userInfoList = info.data as List<SessionOrgEntity>
                // An empty profile list produces no alert at all.
                if (userInfoList.isNotEmpty()) {
                    MainThreadUtils.runOnMainThread {
                        var userinfo = userInfoList[0]
                        val pushMsgIntro = msg.messageIntro
                        // In foreground: in-app popup unless a chat screen is already showing; otherwise a system notification
                        if (ActivityTracker.foregroundState == 0) {
                            val currentActivity = ActivityTracker.currentActivity
                            // When MainActivity is showing index 2, the popup is skipped.
                            if (currentActivity is MainActivity && currentActivity.currentIndex == 2) {
                                return@runOnMainThread
                            }
                            if (ActivityTracker.currentActivity is IMActivity || ActivityTracker.currentActivity is HistoryChatListActivity) {
                                return@runOnMainThread
                            }
                            // A finishing or destroyed activity cannot host the popup, so nothing
                            // is shown.
                            if (ActivityTracker.currentActivity.isDestroyed||ActivityTracker.currentActivity.isFinishing) return@runOnMainThread
                            var notification =  PushNotification(AppManager.bridge?.getTopActivity(),userinfo.logo, userinfo.nick_name, pushMsgIntro, userinfo.org_id.toString(),userinfo.mt_uid.toString())
                            // The newest popup replaces whatever PushGlobals.helper held before.
                            PushGlobals.helper = notification
                            notification.show()
                        } else {
                            val info = PushInfo()
                            info.title = userinfo.nick_name
                            info.desc = pushMsgIntro
                            info.attachment = userinfo.logo
                            info.uri = Uri.Builder()
                                    .scheme("mbyy.ymyy").authority("im")
                                    .appendPath("chatroom")
                                    .appendQueryParameter("userId", userinfo.mt_uid.toString())
                                    .appendQueryParameter("nickName", userinfo.nick_name)
                                    .appendQueryParameter("orgId", userinfo.org_id.toString())
                                    .appendQueryParameter("avatar", userinfo.logo)
                                    .appendQueryParameter("fromType", 19.toString())
                                    .toString()
                            // The notification is tagged with the MT_PUSH channel and sent through
                            // the application context, since no activity is needed here.
                            PushNotifier.getInstance().sendNotification(AppDelegate.application2, PushDataImpl(info, PushChannel.MT_PUSH))
                        }
                    }
                }
            } catch (e: Exception) {
                // Network, parsing or cast errors end here, so the push is dropped without any
                // alert.
                return@launch
            }
        }
    }
}
