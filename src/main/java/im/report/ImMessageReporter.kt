/*
 * Builds JSON statistics records for IM connect, disconnect, publish and pull events and uploads
 * them through an Apm client. Each report method first asks checkApmEnable2, which follows the IM
 * builder's autoConnect flag. It then fills base fields through fillBaseInfo and adds fields for
 * its event, storing nested objects as JSON strings. Finally it hands the record to uploadStat,
 * which builds the Apm client on its first call and refreshes the client's context from the
 * current builder before every upload. A double-checked singleton in the companion object supplies
 * the shared instance.
 */
package im.report

import android.content.pm.PackageManager
import android.os.Build

import com.renvozo.library.optimus.apm.Apm
import com.renvozo.library.optimus.apm.ApmConfig
import com.renvozo.mqtt.constant.IMAPIEnv
import com.renvozo.mqtt.log.IMLog
import com.renvozo.mqtt.manager.IMManager
import com.renvozo.mqtt.model.Message
import com.renvozo.mqtt.model.type.EventMessageType
import com.renvozo.mqtt.model.type.UnreadMessageList
import com.renvozo.mqtt.msg.PullMessage
import com.renvozo.mqtt.msg.ReqMessage

import im.message.PublishMessage
import im.message.body.AudioBody
import im.message.body.CardBody
import im.message.body.EmoticonBody
import im.message.body.EventBody
import im.message.body.PictureBody
import im.message.body.TextBody
import im.message.body.VideoBody

import app.common.util2.CommonUtils

import org.json.JSONArray
import org.json.JSONObject

class ImMessageReporter() {

    /**
     * Accepts the marker, never reads it, and delegates to the no-argument constructor.
     */
    constructor(marker: kotlin.jvm.internal.DefaultConstructorMarker?) : this()
    /**
     * Created by uploadStat on its first call while a builder exists, then reused; it stays null
     * as long as IMManager has no builder.
     */
    private var apm: Apm? = null

    /**
     * Returns the builder's autoConnect flag, or true when no builder exists, so reporting goes
     * ahead by default; from only labels the log line.
     */
    fun checkApmEnable2(from: String): Boolean {
        val im = IMManager.getInstance()
        val builder = im.builder
        var apmEnable = true
        builder?.let {
            apmEnable = it.autoConnect
            if (IMLog.enabled) {
                IMLog.warn("checkApmEnable() call, " + from + ",  gid=" + builder.userId + ", apmEnable=" + apmEnable)
            }
        }
        return apmEnable
    }


    /**
     * Adds bizname, a fixed sdk_version and client_id; with no builder the object is left
     * unchanged.
     */
    fun fillBaseInfo(json: JSONObject) {
        val im = IMManager.getInstance()
        val builder = im.builder
        builder?.let {
            json.put("bizname", it.appName)
            json.put("sdk_version", "1.0.0")
            json.put("client_id", builder.buildPath())
        }
    }


    /**
     * Example: code 0 with a null error gives event_type connect, code 0 and a connect field
     * holding the string of an object with only an address key.
     */
    fun reportConnect(address: String, code: Int, error: String?) {
        if (!checkApmEnable2("reportConnect")) {
            IMLog.warn("--- disable reportConnect ---")
            return
        }
        val json = JSONObject()
        fillBaseInfo(json)
        json.put("code", code)
        json.put("event_type", "connect")
        val sonText = JSONObject()
        sonText.put("address", address)
        if (error != null) {
            sonText.put("error", error)
        }
        // The nested object is stored as its string form, not as a nested JSON object; the
        // disconnect, publish and pull reports do the same.
        json.put("connect", sonText.toString())
        uploadStat(json)
        if (IMLog.enabled) {
            IMLog.debug("/// reportConnect --> json = $json")
        }
    }


    /**
     * Works like reportConnect, but writes no code and no error.
     */
    fun reportDisConnect(address: String) {
        if (!checkApmEnable2("reportDisConnect")) {
            IMLog.warn("--- disable reportDisConnect ---")
            return
        }
        val json = JSONObject()
        fillBaseInfo(json)
        json.put("event_type", "disConnect")
        val sonText = JSONObject()
        sonText.put("address", address)
        json.put("disConnect", sonText.toString())
        uploadStat(json)
        if (IMLog.enabled) {
            IMLog.debug("/// reportDisConnect --> json = $json")
        }
    }


    fun reportPublish(message: PublishMessage, code: Int) {
        if (!checkApmEnable2("reportPublish")) {
            IMLog.warn("--- disable reportPublish ---")
            return
        }
        val json = JSONObject()
        fillBaseInfo(json)
        json.put("event_type", "publish")
        json.put("code", code)
        json.put("packageId", message.identify)
        val sonText = JSONObject()
        val msgBody = message.msgBody
        // Stays Unknown for any body class not checked below, and for an event body whose event
        // type matches none of the four listed types.
        var typeStr = "Unknown"
        if (msgBody is TextBody) {
            typeStr = "Text"
        } else if (msgBody is AudioBody) {
            typeStr = "Audio"
        } else if (msgBody is VideoBody) {
            typeStr = "Video"
        } else if (msgBody is EmoticonBody) {
            typeStr = "Emoticon"
        } else if (msgBody is EventBody) {
            // Event bodies are told apart by the message's event type, not by the body class.
            val eventType = message.eventMessageType
            if (eventType == EventMessageType.DelMessage.type) {
                typeStr = "DelMessage"
            } else if (eventType == EventMessageType.DelSession.type) {
                typeStr = "DelSession"
            } else if (eventType == EventMessageType.Recall.type) {
                typeStr = "Recall"
            } else if (eventType == EventMessageType.Subscribe.type) {
                typeStr = "Subscribe"
            }
        } else if (msgBody is PictureBody) {
            typeStr = "Picture"
        } else if (msgBody is CardBody) {
            typeStr = "Card"
        }
        sonText.put("type", typeStr)
        sonText.put("receiver_id", message.receiverId)
        sonText.put("sender_id", message.senderId)
        // msg_id is written only when the message has a non-null messageId.
        if (message.messageId != null) {
            sonText.put("msg_id", message.messageId)
        }
        json.put("publish", sonText.toString())
        uploadStat(json)
        if (IMLog.enabled) {
            IMLog.debug("/// reportPublish --> json = $json")
        }
    }

    /**
     * Does nothing when message is null; a request that is not a PullMessage still uploads base
     * fields, event type, code and packageId, with no pull or unread data.
     */
    fun reportPull(message: ReqMessage?, response: Message?, code: Int) {
        if (!checkApmEnable2("reportPull")) {
            IMLog.warn("--- disable reportPull ---")
            return
        }
        message?.let {
            val json = JSONObject()
            fillBaseInfo(json)
            json.put("event_type", "pull")
            json.put("code", code)
            json.put("packageId", message.identify)
            val isPull = message is PullMessage
            if (isPull) {
                val pullMsg = message as PullMessage
                val pullInfoList = pullMsg.pullInfoList
                // Each pull info becomes one row with count, min_id, max_id and pull_id; for
                // example, two infos give a data array of two rows, and a null list leaves out the
                // pull field.
                pullInfoList?.let {
                    val array = JSONArray()
                    for (pullInfo in pullInfoList) {
                        val sonRow = JSONObject()
                        sonRow.put("count", pullInfo.fetchCount)
                        sonRow.put("min_id", pullInfo.minMessageId)
                        sonRow.put("max_id", pullInfo.maxMessageId)
                        sonRow.put("pull_id", pullInfo.pullId)
                        array.put(sonRow)
                    }
                    val sonText = JSONObject()
                    sonText.put("data", array)
                    json.put("pull", sonText.toString())
                }

                response?.let {
                    response.payload?.let {
                        // Expects the payload of a pull response to be an UnreadMessageList; the
                        // cast throws for any other payload type.
                        val unreadMessageList = response.payload as UnreadMessageList
                        val sonText = JSONObject()
                        sonText.put("hasmore", unreadMessageList.hasMore())
                        sonText.put("unread_count", unreadMessageList.unreadCount)
                        // count stays 0 when the message map list is null.
                        var count = 0
                        val msgMapList = unreadMessageList.msgMapList
                        msgMapList?.let {
                            count = it.size
                        }
                        sonText.put("count", count)
                        json.put("unreadData", sonText.toString())
                    }
                }
            }

            uploadStat(json)
            if (IMLog.enabled) {
                IMLog.debug("/// reportPull --> json = $json")
            }
            // After the record has been built and handed to uploadStat, the pull info list is
            // cleared on the request itself, so a later report of the same message carries no pull
            // section.
            if (isPull) {
                val pullMsg = message as PullMessage
                pullMsg.pullInfoList = null
            }
        }
    }

    /**
     * Does nothing when IMManager has no builder, so events reported before a builder exists are
     * not uploaded.
     */
    fun uploadStat(json: JSONObject) {
        val im = IMManager.getInstance()
        val builder = im.builder
        builder?.let {
            // The client is built only once, with three fixed config strings; its context is then
            // given gid, the app version code read from package info, and the device model.
            if (apm == null) {
                // 修改 apmContext
                apm = Apm.Builder(it.application)
                    .config(
                        ApmConfig(
                            "YOUR_APM_APP_KEY",
                            "YOUR_APM_RSA_PUBLIC_KEY",
                            "YOUR_APM_SECRET"
                        ))
                    .build()
                apm?.let { apmLib ->
                    val apmContext = apmLib.apmContext
                    apmContext?.let {
                        it.gid = builder.userId
                        val app = builder.application
                        val packageManager = app.packageManager
                        it.appVersion = CommonUtils.getVersionCodeFromInfo(
                            packageManager.getPackageInfo(
                                app.packageName, PackageManager.GET_CONFIGURATIONS
                            )
                        )
                        it.deviceModel = Build.MODEL
                    }
                }
            }

            // Refreshed on every upload so that gid, access token, test flag and uid follow the
            // current builder and device info; a null device info sets token and uid to null.
            apm?.let { apmLib ->
                val apmContext = apmLib.apmContext
                apmContext?.let {
                    it.gid = builder.userId
                    val deviceInfo = builder.deviceInfo
                    it.accessToken = deviceInfo?.password
                    it.isTest = builder.apiEnv == IMAPIEnv.TEST
                    it.uid = deviceInfo?.clientId
                }
            }

            // Sends the record asynchronously under the name im_kit_stat, passing null for the
            // last two arguments.
            apm?.let { apmLib ->
                apmLib.uploadAsync("im_kit_stat", json, null, null)
            }
        }
    }

    companion object {
        /**
         * Volatile so that the unlocked null check in getInstance sees a fully constructed
         * instance written by another thread.
         */
        @Volatile
        @JvmField
        var instance: ImMessageReporter? = null

        @JvmStatic
        fun getInstance(): ImMessageReporter {
            // The outer check skips the lock once the instance exists; the inner check under the
            // class lock stops two threads that both saw null from each constructing one.
            if (instance == null) {
                synchronized(ImMessageReporter::class) {
                    if (instance == null) {
                        instance = ImMessageReporter()
                    }
                }
            }
            return instance!!
        }
    }
}
