/*
 * Holds one shared IM connection manager: the last connection state, the dispatcher of user
 * callbacks and the flow executor whose handler runs the connection tasks. Connect, disconnect,
 * release and subscribe steps are posted to that handler, so they run in the order they are
 * posted. Send failures take the original request out of TopicRegistry, notify the dispatcher and
 * report publish or pull failures. onStatusChange forwards each state change to the dispatcher's
 * handler. On a particular failure before any successful connection, it also rotates the cached
 * server address list and reconnects.
 */
package com.renvozo.mqtt.manager

import android.content.Context
import android.content.SharedPreferences
import android.os.Message
import android.text.TextUtils
import android.util.Log
import app.common.util.CommonUtils
import im.report.ImMessageReporter
import i.a.i.address.AddressCache
import app.im.dispatch.MessageDispatcher
import app.im.dispatch.flow.DisconnectTask
import app.im.dispatch.flow.ReleaseTask
import app.im.dispatch.flow.SubscribeTask
import app.mqtt.topic.TopicRegistry
import im.message.PublishMessage
import app.net.util.NetworkUtils
import com.renvozo.mqtt.log.IMLog
import com.renvozo.mqtt.manager.flow.ConnectRunnable
import com.renvozo.mqtt.manager.flow.IMFlowExecutor
import com.renvozo.mqtt.manager.jni.MTMqttClient
import com.renvozo.mqtt.model.type.ReplyMessage
import com.renvozo.mqtt.msg.PullMessage
import com.renvozo.mqtt.msg.ReqMessage

class IMManager() {

    constructor(marker: kotlin.jvm.internal.DefaultConstructorMarker?) : this()

    companion object {

        // Volatile so the double-checked lock in getInstance sees a fully published instance.
        @Volatile
        @JvmField
        var instance: IMManager? = null

        @JvmStatic
        fun getInstance(): IMManager {
            if (instance == null) {
                synchronized(IMManager::class.java) {
                    if (instance == null) {
                        instance = IMManager()
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Last state passed to onStatusChange; it starts at 0, and state 1 is treated as connected.
     */
    @JvmField
    var mState = 0

    @JvmField
    var builder: IMBuilder? = null

    @JvmField
    var callbacks: MessageDispatcher? = null

    @JvmField
    var flowExecutor: IMFlowExecutor? = null


    // 连接
    fun connect() {
        IMLog.debug("----- connect() ----")

        // Only logs here; the let below then does nothing, so connect is a no-op until
        // flowExecutor is set.
        if (flowExecutor == null) {
            Log.e("MT_IM", "connect() failed, flowExecutor is null，please init client firstly")
        }

        // The lambda receives an MTMqttClient and copies the four dispatcher callbacks onto it; a
        // missing dispatcher or callback is passed on as null after a warning.
        flowExecutor?.let { executor ->
            val initCallback: (MTMqttClient) -> Unit = {
                // 设置回调
                if (callbacks?.statusCallback == null && IMLog.enabled) {
                    IMLog.warn("********** statusCallback is null !!! ")
                }
                if (callbacks?.messageArrivedCallback == null && IMLog.enabled) {
                    IMLog.warn("********** messageArrivedCallback is null !!! ")
                }
                if (callbacks?.deliveryCompleteCallback == null && IMLog.enabled) {
                    IMLog.warn("********** deliveryCompleteCallback is null !!! ")
                }
                if (callbacks?.commandCallback == null && IMLog.enabled) {
                    IMLog.warn("********** commandCallback is null !!! ")
                }

                it.setStatusCallback(callbacks?.statusCallback)
                it.setMessageArrivedCallbacks(callbacks?.messageArrivedCallback)
                it.setDeliveryCompleteCallbacks(callbacks?.deliveryCompleteCallback)
                it.setCommandCallback(callbacks?.commandCallback)
            }

            if (executor.imBuilder.application == null) {
                if (IMLog.enabled) {
                    IMLog.warn("connect fail.Context has lost")
                }
            } else {
                // Posting to the executor's handler keeps this connect ordered after any
                // disconnect or release tasks already queued.
                executor.handler.post(ConnectRunnable(executor, initCallback))
            }
        }
    }

    // 断开连接
    fun disconnect2() {
        IMLog.debug("----- disconnect() ----")

        // Disconnect is queued before release, so the release task runs after it.
        flowExecutor?.let {
            it.handler.post(DisconnectTask(it))
            it.handler.post(ReleaseTask(it))
        }
    }

    /**
     * 消息发送失败
     */
    fun notifyPublishFailed(
        ackMsg: ReplyMessage?, code: Int,
        errorMessage: String?
    ) {
        // Returns before the registry lookup, so the pending request stays in TopicRegistry.
        if (callbacks == null) {
            if (IMLog.enabled) {
                IMLog.error("notifyPublishFailed fail. dispatcher is null.")
            }
            return
        }

        // 从未发送消息池中取出原消息
        var request = TopicRegistry.removeReqMessage(ackMsg?.packageId)
        if (request != null) {
            // Copies message_id and sessionId from the ack onto the request before listeners see
            // it.
            ackMsg?.let {
                request.messageId = it.message_id
                request.sessionId = it.sessionId
            }
            callbacks!!.notifySendState(request, false, code, errorMessage)

            // Only publish and pull requests are reported; other request types are just notified.
            when (request) {
                is PublishMessage -> {
                    ImMessageReporter.getInstance().reportPublish(request, code)
                }

                is PullMessage -> {
                    ImMessageReporter.getInstance().reportPull(request, null, code)
                }
            }
        }
    }

    /**
     * 消息发送失败
     */
    fun notifyMessageFailed(msg: ReqMessage?, code: Int) {
        // Unlike notifyPublishFailed, this takes the request directly and builds the error text
        // from the code alone.
        if (msg != null) {
            callbacks?.let {
                it.notifySendState(
                    msg,
                    false,
                    code,
                    CommonUtils.getMqttErrorMessage(code)
                )

                when (msg) {
                    is PublishMessage -> {
                        ImMessageReporter.getInstance().reportPublish(msg, code)
                    }

                    is PullMessage -> {
                        ImMessageReporter.getInstance().reportPull(msg, null, code)
                    }
                }
            }
        }
    }

    /**
     * 连接状态改变回调
     * 1. 更新自身状态
     * 2. 广播状态更新消息
     * 3. 自动重连（可选）
     */
    fun onStatusChange(state: Int, code: Int, reason: String?) {
        if (IMLog.enabled) {
            IMLog.debug("statusChange : state=$state , mState=$mState , code=$code , errorMessage=$reason")
        }

        // A repeated state is ignored even if its code or reason differs, so only transitions
        // reach listeners.
        if (state == mState) return
        mState = state

        // 回调给上层的错误消息是最原始的
        var outBuilder = StringBuilder()
        if (state != 1) {
            // 1. 先读取返回（确认登录情况是否下发可读的错误码/错误信息）
            var returnMessage = CommonUtils.getConnectReturnMessage(code)
            // 2. 读取本地失败的错误码
            if ("unknown" == returnMessage) {
                // Falls back to the local MQTT error text when the connect return code has no
                // readable message.
                returnMessage = CommonUtils.getMqttErrorMessage(code)
            }
            outBuilder.append("(")
            outBuilder.append(returnMessage)
            outBuilder.append(")")
        } else {
            IMLog.debug("----- subscribe() ----")
            // Reaching state 1 queues a subscribe on the executor thread.
            flowExecutor?.let {
                it.handler.post(SubscribeTask(it))
            }
        }

        // 通知用户层：连接失败、连接成功、IM连接正常（非IM连接成功过程）
        callbacks?.run {
            // "what" is the state with bit 0x400 set, for example state 2 becomes 0x402 (1026);
            // arg1 carries the code, arg2 is -1 and obj is the raw reason.
            Message.obtain(handler, state or 0x400, code, -1, reason)
                .sendToTarget()
        }

        flowExecutor?.run {
            when {
                state == 1 -> {
                    // Once set, later state-2 failures no longer rotate addresses.
                    connector.connected = true
                }

                // Address rotation applies only to state 2 with code -1, when no connection has
                // succeeded yet and the network is up.
                state == 2 && code == -1 -> {
                    if (!connector.connected && NetworkUtils.isNetworkAvailable()) {
                        imBuilder.application?.also { context ->
                            val address = AddressCache.getAddress(context)
                            if (!TextUtils.isEmpty(address)) {
                                address?.apply {

                                    val prefs: SharedPreferences = context.getSharedPreferences(
                                        "IMAddressCache",
                                        Context.MODE_PRIVATE
                                    )

                                    // Reads the comma-separated list straight from the
                                    // "IMAddressCache" preferences; a missing, empty or comma-free
                                    // value skips the rotation.
                                    prefs.getString(
                                        "Address",
                                        null
                                    )?.takeUnless {
                                        it.isEmpty()
                                    }?.takeIf {
                                        it.contains(",")
                                    }?.split(",")?.toMutableList()?.let {
                                        val leader = it[0]
                                        // Swapping neighbours moves the first entry to the end, so
                                        // "a,b,c" becomes "b,a,c", then "b,c,a", and the
                                        // assignment below puts the leader "a" last again.
                                        for (i in 1 until it.size) {
                                            val tmp = it[i - 1]
                                            it[i - 1] = it[i]
                                            it[i] = tmp
                                        }
                                        it[it.size - 1] = leader
                                        val builder = StringBuilder()
                                        for (item in it) {
                                            builder.append(item).append(",")
                                        }
                                        // Removes the trailing comma added by the loop, giving
                                        // "b,c,a".
                                        if (builder.isNotEmpty()) {
                                            builder.deleteCharAt(builder.length - 1)
                                        }
                                        val outUrl = builder.toString()

                                        // The rotated list is saved back through AddressCache for
                                        // the next connection attempt.
                                        AddressCache.saveAddress(context, outUrl)
                                    }

                                    val currentAddress = AddressCache.getAddress(context)
                                    // Here "this" is the address read before the rotation, so a
                                    // reconnect happens only when the rotation changed the cached
                                    // address.
                                    if (currentAddress != null && this != currentAddress) {
                                        // 自动连接
                                        if (IMLog.enabled) {
                                            IMLog.debug("--- auto reconnect ---")
                                        }
                                        // Queues disconnect, release, a second release and then a
                                        // connect on the same handler, in that order.
                                        val action = {
                                            disconnect2()
                                            IMLog.debug("----- release() ----")
                                            flowExecutor?.let {
                                                it.handler.post(ReleaseTask(it))
                                            }
                                            connect()
                                        }
                                        action()
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {

                }
            }
        }
    }
}
