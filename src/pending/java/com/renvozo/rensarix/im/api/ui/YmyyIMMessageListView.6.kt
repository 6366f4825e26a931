package com.renvozo.rensarix.im.api.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ThreadUtils
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.entity.IMUser
import com.renvozo.rensarix.im.data.imEntity.IMMessage
import com.renvozo.rensarix.im.data.imEntity.IMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.renvozo.rensarix.im.ui.im.viewmodel.IMMessageManager
import com.renvozo.rensarix.im.widget.MessageList
import app.main.sdk.im.R
import app.main.sdk.im.ui.chat.list.item.type.CustomMessageType
import i.a.a.d.callback.ImMessageListener
import i.a.a.d.callback.ImUiCallback
import i.a.a.d.config.ImConfig
import app.im.send.task.SendTimerTask
import app.im.convert.MessageDispatcher
import app.im.convert.ImMsgDbUtils
import app.main.sdk.im.message.parseCardMessage
import app.main.common.util.sendMessageItem
import app.main.common.util.trackImEventParams
import app.main.common.util.trackImEventWithParam
import app.log.base.util.Logger
import org.greenrobot.eventbus.EventBus
import java.util.Timer

@Keep
class YmyyIMMessageListView : FrameLayout,
    MsgListAdapter.StatusViewClickListener<IMUIMessage>,
    MsgListAdapter.MessageClickListener<IMUIMessage>,
    MsgListAdapter.AvatarClickListener<IMUIMessage> {

    /**
     * 注册自定义布局
     *
     * @param msgType 大于20001的值，如果msgType已注册，抛出异常
     *
     * **/
    fun <M : IMessage, T : BaseMessageViewHolder<M>> addCustomMessageType(msgType: Int, layoutId: Int, clazz: Class<T>) {
        // Values up to and including 20001 are rejected. onAvatarClick skips head-click tracking
        // only for types above 20001, so custom types never reach that tracking.
        if (msgType <= 20001) {
            throw Exception("MsgType has to be greater than 20001, current msgType is $msgType.")
        }
        // registerType returning false means the type is already registered, so registering the
        // same msgType twice throws instead of replacing the holder.
        if (!adapter.registerType(
                msgType,
                CustomMessageType(msgType, layoutId, isTrackEvent = false, holderClass = clazz)
            )
        ) {
            throw Exception("It had been exist, the msgType is $msgType.")
        }
    }

    lateinit var adapter: MsgListAdapter<IMUIMessage>
    lateinit var messageList: MessageList
    var imMessageManager: IMMessageManager? = null
    var messageItemClickListener: ImMessageListener? = null
    var messageItemStatusListener: ImUiCallback? = null
    /**
     * Holds each message already sent to exposure tracking, so a message is tracked at most once
     * for this view.
     */
    val indexExposure = mutableListOf<Any>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Scroll ---------
     *
     * **/
    private fun saveScrollingIndexSingle(): IntArray {
        // Falls back to {0, 0} when the layout manager is not linear or the lookup throws, so
        // callers always get a two-element array.
        val rv = IntArray(2)
        try {
            val manager = messageList.layoutManager
            if (manager is LinearLayoutManager) {
                return findRangeLinear(manager)
            }
        } catch (e: Exception) {
            Logger.error("saveScrollingIndex.error = $e")
        }
        return rv
    }

    /**
     * 是否已滚动到底部
     */
    private fun scrollDown() = !messageList.canScrollVertically(1)

    /**
     * 曝光监测消息
     *
     * **/
    private fun sendExposureTrackSingle(fi: Int, la: Int) {
        Logger.debug("sendExposureTrackSingle -> firstIndex = $fi, lastIndex = $la")
        // A negative first index means there is no visible item, so nothing is tracked.
        if (fi < 0) {
            return
        }
        try {
            val manager = messageList.layoutManager
            if (manager != null && fi <= la) {
                for (i in fi..la) {
                    val v = manager.findViewByPosition(i) ?: continue
                    val tag = v.getTag(R.id.ymyy_id_exposure_data_binder)
                    if (tag is IMUIMessage) {
                        // Hitting an already exposed message ends the whole pass, so later
                        // positions in fi..la are not checked on this call.
                        if (indexExposure.contains(tag)) {
                            return
                        }
                        Logger.info("曝光位置 = $i, tag = $tag")
                        indexExposure.add(tag)
                        exposureTrackEvents(tag)
                    }
                }
            }

        } catch (e: Exception) {
            Logger.error("sendExposureTrack.error = $e")
        }

    }

    /**
     * Message ---------
     *
     * **/
    /**
     * 发送文本消息
     *
     * **/
    fun sendTxtMessage(text: String, messageType: Int = 0) {
        // 滚动到最新消息
        scrollToEnd()
        // IM消息管理
        imMessageManager?.sendText(text, 0, messageType)
    }

    /**
     * 更新IMUIMessage
     *
     * **/
    fun updateOrAddMessage(oldMessageId: String, imMessage: IMUIMessage, sendMessage: Boolean = false) {
        val cardMessage = imMessage.messageBody
        val msgType = cardMessage.cardMsgType
        if (adapter.isTypeAvailable(msgType)) {
            val scrollDown = scrollDown()
            var index = adapter.indexOfMessage(oldMessageId)
            // 位置0的消息不做替换
            if (index == 0) {
                index = -1
            }
            var rv = false
            if (index >= 0) {
                // An in-place replace keeps the item's position, and only that row is rebound.
                adapter.items[index] = adapter.MessageItem(imMessage)
                adapter.notifyItemChanged(index)
                rv = true
            } else {
                adapter.addToStart(imMessage, scrollDown)
            }
            // The card is sent only when it was added as new, never when an existing row was
            // replaced.
            if (!rv && sendMessage) {
                sendCardMessage(cardMessage)
            }
        } else {
            Logger.error("It had found, the msgType is $msgType.")
        }
    }

    /**
     * 向消息列表添加新消息
     *
     * **/
    fun addMessageToStart(imMessage: IMUIMessage, sendMessage: Boolean) {
        val cardMessage = imMessage.messageBody
        val msgType = cardMessage.cardMsgType
        if (adapter.isTypeAvailable(msgType)) {
            // When sending, only sendCardMessage runs and this method does not insert into the
            // adapter. Display-only messages are inserted directly.
            if (sendMessage) {
                sendCardMessage(cardMessage)
            } else {
                adapter.addToStart(imMessage, scrollDown())
            }
        } else {
            Logger.error("It had found, the msgType is $msgType.")
        }
    }

    /**
     * 获取消息ID的位置
     *
     * **/
    fun getMessagePositionById(messageId: String): Int {
        // An empty id returns -1, the same result as an id that is not found.
        if (TextUtils.isEmpty(messageId)) {
            return -1
        }
        // Iterates over a copy, so changes to adapter.items during the search cannot disturb the
        // loop.
        val list = ArrayList(adapter.items)
        var index = -1
        for (i in list.indices) {
            val item = list[i]
            if (item.item is IMessage && (item.item as IMessage).msgId.contentEquals(messageId)) {
                index = i
                break
            }
        }
        return index
    }

    fun initChatUser(user: IMUser, initData: Boolean) {
        imMessageManager?.let {
            Logger.info("setChatUser = uid:${user.userId},nick:${user.nickName},avatar:${user.avatar}")
            it.user = user
            //全局设置当前的 chatId
            Logger.info("setChatUid.chatId = ${user.userId}")
            // This is a global value shared through MessageDispatcher. onDestroy resets it to "",
            // so only one open chat is tracked at a time.
            MessageDispatcher.chatId = user.userId
            it.db = ImMsgDbUtils(user.userId)
        }
        if (initData) {
            initIMData()
        }
    }

    /**
     * im初始化
     */
    fun initIMData() {
        imInitMillionSecond = System.currentTimeMillis()
        imMessageManager?.reload()
    }

    fun onCreate(savedInstanceState: Bundle?) {
        initViewModel()
        imMessageManager?.run {
            //初始化开始时间
            startTime = System.currentTimeMillis()
            //设置初始化状态
            savedState = savedInstanceState
            // The saved keys below must match those written in onSaveInstantState. They are read
            // only when the savedInstanceKey flag was stored as true.
            if (savedInstanceState == null) {
                initialized = false
            } else {
                initialized = savedInstanceState.getBoolean(savedInstanceKey)
                if (initialized) {
                    //恢复状态、用户信息
                    chatId = savedInstanceState.getString("orgId", "")
                    user.userId = savedInstanceState.getString("receivedUserInfo.userId", "")
                    user.avatar = savedInstanceState.getString("receivedUserInfo.avatar", "")
                    user.nickName = savedInstanceState.getString("receivedUserInfo.nickName", "")
                    sending = savedInstanceState.getBoolean("isSentMessage")
                }
            }
            // Every onCreate restarts paging at page 1 with empty message and id lists, even when
            // restoring saved state.
            currentPage = 1
            messages.clear()
            msgIds.clear()
            // This registration is paired with the unregister in onDestroy on the same manager
            // instance.
            EventBus.getDefault().register(this)
            executor = ThreadUtils.b()
        }
    }

    fun onDestroy() {
        imMessageManager?.run {
            // The unsent event fires only for a logged-in user who never sent during this screen.
            if (isLogin() && !sending) {
                trackImEventParams("IM_unsent_message", HashMap())
                //未发送消息
            }
            //清空当前的 chatId
            MessageDispatcher.chatId = ""
            saveSession()
            EventBus.getDefault().unregister(this)
        }

    }

    fun onSaveInstantState(outState: Bundle) {
        imMessageManager?.run {
            outState.putString("orgId", chatId)
            outState.putString("receivedUserInfo.userId", user.userId)
            outState.putString("receivedUserInfo.avatar", user.avatar)
            outState.putString("receivedUserInfo.nickName", user.nickName)
            outState.putBoolean("isSentMessage", sending)
            // Written last. onCreate restores the fields above only when this flag is true.
            outState.putBoolean(savedInstanceKey, true)
        }
    }

    /**
     * 根据消息ID删除消息
     * */
    fun removeMessageById(messageId: String) {
        val index = adapter.indexOfMessage(messageId)
        if (index >= 0) {
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    /**
     * 滚动到最新消息
     *
     * **/
    fun scrollToEnd() {
        // The list is laid out with the newest message at position 0.
        adapter.recyclerView.scrollToPosition(0)

    }

    /**
     *
     * 发送卡片消息
     *
     *  **/
    fun sendCardMessage(imMessage: IMMessage) {
        scrollToEnd()
        imMessageManager?.run {
            //标记已发送过消息
            sending = true
            //创建发送中的消息
            val uiMessage = IMUIMessage()
            uiMessage.upStatus(IMessage.MessageStatus.SEND_GOING)
            uiMessage.setMessageBody(imMessage)
            val canShow = interceptor?.canShowMessage(uiMessage)
            // An interceptor returning true handles the message itself, and it is neither shown
            // nor sent here. No interceptor, or a null result, means send normally.
            if (canShow == null || !canShow) {
                //拦截器未处理时发送
                pendingMessages.add(uiMessage)
                //增加一条消息到列表
                addMessageFirst(uiMessage)
                //更新时间显示
                updateShowTime()
                //会话消息列表入库
                db.insertUiMessage(uiMessage)
                adapter?.sendMessageItem(uiMessage, isRefresh = true)
                //发送消息
                MessageDispatcher.sendMessage(uiMessage.messageBody)
            }
        }

    }

    /**
     * 发送语音消息
     *
     * seconds s
     *
     * **/
    fun sendVoiceMessage(filePath: String, seconds: Float) {
        scrollToEnd()
        imMessageManager?.sendAudioMessage(filePath, seconds)
    }

    fun sendTestMessage() {
        imMessageManager?.run {
            IMUIMessage().upStatus(IMessage.MessageStatus.SEND_GOING)
        }

    }

    /**
     * 发送图片消息
     * **/
    fun sendImageMessage(filePath: String) {
        scrollToEnd()
        imMessageManager?.sendImage(filePath, null)
    }

    /**
     * 根据payload，发送卡片消息
     *
     * **/
    fun sendCardMessage(payload: String) {
        try {
            Logger.info("sendCardMessage.payload = $payload")
            imMessageManager?.run {
                // Without a user the method returns silently, with no log entry.
                val fromUid = user?.userId ?: return@run
                var type = MessageDispatcher.getMessageType(payload)
                // A type of -1 means the payload is not recognised. Both failures throw and are
                // logged below, so callers never see the exception.
                if (type != -1) {
                    // card
                    val cardMessage = parseCardMessage(payload) ?: throw Exception("sendCardMessage.error, cardMessage == null.")
                    this@YmyyIMMessageListView.sendCardMessage(IMMessage.createCardMessage(fromUid, cardMessage, type))
                } else {
                    throw Exception("it is unknown the payload type of the payload.")
                }
            }

        } catch (e: Exception) {
            Logger.error("sendCardMessage<payload>.error = $e")
        }
    }

    /**
     * 设置机构id
     *
     * **/
    fun setChatOrganizationId(org_id: String) {
        imMessageManager?.run {
            chatId = org_id
        }
    }

    /**
     * 设置机构类型
     * **/
    fun setOrganizationType(org_type: String) {
        this.orgType = org_type
    }

    fun setMessageClickCallback(messageItemClickListener: ImMessageListener) {
        this.messageItemClickListener = messageItemClickListener
    }

    fun setMessageStatusCallback(messageItemStatusListener: ImUiCallback) {
        this.messageItemStatusListener = messageItemStatusListener
        imMessageManager?.run {
            // Takes effect only if the manager already exists. Otherwise only the listener field
            // is stored.
            interceptor = messageItemStatusListener
        }
    }

    var orgType: String = ""

    var imInitMillionSecond = 0L

    /**
     * region MsgListAdapter
     *
     * **/
    override fun onStatusViewClick(message: IMUIMessage?) {
        Logger.debug("重发了it = $message")
        message?.run {
            imMessageManager?.run {
                this.sending = true
                message.upStatus(IMessage.MessageStatus.SEND_GOING)
                // The resend restamps the message with the current time and hands it to
                // SendTimerTask 1000 ms later on a new Timer.
                message.messageBody.setTime(System.currentTimeMillis())
                messageLiveData.value = message
                Timer().schedule(SendTimerTask(this@run, message), 1000)
            }
        }
    }

    /**
     * 消息点击
     *
     * **/
    override fun onMessageClick(message: IMUIMessage?) {
        message ?: return
        normalMessageClick(message)
        clickCardTrackEvents(message)
    }

    override fun onAvatarClick(message: IMUIMessage?) {
        message ?: return
        val oid = imMessageManager?.chatId
        val b = message.messageBody
        // true when the message was sent by the current user.
        val right = b.senderId == YmyyIMApiProxy.currentUserId
        messageItemClickListener?.onCardMessage(oid, right, b.message.source, message.type, message)

        // 大于20001的自定义卡片 只回传点击
        if (message.msgType > 20001) return
        // headClick埋点
        oid?.let {
            if (ImConfig.project != 2) {
                trackImEventWithParam("IM_hospital_heads_click", "机构ID", it)
            }
        }
    }

    /**
     * endregion MsgListAdapter
     *
     * **/
}
