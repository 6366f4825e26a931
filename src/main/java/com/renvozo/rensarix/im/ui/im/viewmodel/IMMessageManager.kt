/*
 * Keeps the message list of one chat with a single peer (user) and moves messages between the
 * local database, the send pipeline and the UI. The in-memory list messages is newest first: sent
 * and incoming messages go to index 0 through addMessageFirst, while loadMessages appends older
 * pages from the database at the end, each page bounded by the oldest id loaded so far. An
 * outgoing message is shown as SEND_GOING, written through msgDb and handed to MessageDispatcher;
 * image and audio files are uploaded first on executor, and SendMessageResultEvent later sets the
 * final status. Main-thread EventBus subscribers load history on connect or after unread messages
 * are saved, and route incoming messages into handleReceivedMessage. msgDb must be assigned before
 * any load or send, and the LiveData updates use setValue, which needs the main thread.
 */
package com.renvozo.rensarix.im.ui.im.viewmodel

import android.os.Bundle
import android.text.TextUtils
import com.renvozo.rensarix.core.data.UploadFileEntity
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.entity.IMUser
import com.renvozo.rensarix.im.data.cardMessage.ImageIMMessage
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage
import com.renvozo.rensarix.im.data.imEntity.IMMessage
import com.renvozo.rensarix.im.data.imEntity.IMessage
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import app.common.util2.CommonUtils
import app.event.OnConnectedEvent
import app.callback.UploadListener
import app.im.send.task.MessageUploadListener as AudioUploadListener
import app.im.send.task.AudioUploadTask
import app.im.send.task.MessageCallback
import app.im.send.task.PhotoUploadTask
import i.a.a.d.config.ImConfig
import i.a.a.d.callback.ImUiCallback
import app.sdk.feature.im.conversation.event.ImConversationUpdatedEvent
import app.database.AppDatabase
import i.a.a.d.event.ReceivedMessageEvent
import i.a.a.d.event.SendMessageResultEvent
import i.a.a.d.event.UnreadMsgToDbSuccess
import app.im.convert.ConversationCache
import app.im.convert.ImMsgDbUtils
import app.im.convert.MessageDispatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.ExecutorService
import java.util.regex.Pattern

class IMMessageManager(){

    var initialized = false
    var savedState: Bundle? = null
    /**
     * Gets onMessageStatus for each message that enters the list; while null, no view is notified.
     */
    var adapter: MessageCallback? = null
    /**
     * Asked before an outgoing message is shown (canShowMessage true stops the send) and before
     * the view hears of an incoming one (shouldRetry true leaves it listed but unannounced).
     */
    var interceptor: ImUiCallback? = null
    /**
     * Runs the photo and audio upload tasks; while it is null, no upload task starts.
     */
    var executor: ExecutorService? = null
    lateinit var msgDb: ImMsgDbUtils
    /**
     * Receives only each newly loaded page, not the whole list.
     */
    val messageList by lazy { MutableLiveData<List<IMUIMessage>>() }
    /**
     * Carries one message whose status or content changed; exposed as messageLiveData.
     */
    private val updateMessage by lazy { MutableLiveData<IMUIMessage>() }
    /**
     * True after the first page is loaded, false after older pages.
     */
    val scrollToEnd by lazy { MutableLiveData<Boolean>() }
    /**
     * Baseline for the elapsed time tracked when a text with source 1 arrives.
     */
    var startTime: Long = 0L
    /**
     * Set once loadMessages has run; gates the reloads in onConnected and onUnreadMessageSaved2Db.
     */
    private var historyLoaded = false
    /**
     * Page 1 is the newest page; loadMessages increments the counter after each page.
     */
    var currentPage = 1
    private val apiProxy = YmyyIMApiProxy.instance
    val savedInstanceKey = "KEY_SAVED_INSTANCE"
    var user = IMUser()
    var sending = false

    /**
     * 记录当前会话id
     */
    var chatId: String = ""

    /**
     * Each message created by the three send methods is added here.
     */
    val pendingMessages = mutableSetOf<IMUIMessage>()
    /**
     * Newest first: index 0 is the latest prepended message, the last index the oldest loaded one.
     */
    var messages = arrayListOf<IMUIMessage>()
    /**
     * Ids already listed, used to skip duplicates; onSendMsgResult swaps a local identify for the
     * server messageId.
     */
    var msgIds = arrayListOf<String>()
    val messageLiveData get() = updateMessage

    /** The list view's callback for each sent or received message. */
    fun setMessageListener(listener: MessageCallback?) {
        adapter = listener
    }

    /**
     * Keeps messages and msgIds aligned at the front, since both lists are prepended together.
     */
    fun addMessageFirst(message: IMUIMessage) {
        messages.add(0, message)
        msgIds.add(0, message.msgId)
    }

    fun loadMessages() {

        // Without a login nothing is read and no page is counted or posted.
        if (!isLogin()) {
            LogUtils.e("获取聊天记录失败 ， islogin = ${isLogin()}")

            return
        }

        // 本地库拉取聊天记录
        val lastMsgID = if (messages.isNotEmpty()) messages[messages.size - 1].msgId else ""

        LogUtils.i("getReceivedMessageList.mMsgCurrentPage=$currentPage,lastMsgID=$lastMsgID")

        val msgEntityList = ArrayList<IMMessage>()
        if (msgDb.chatId.isNotEmpty()) {
            try {

                // Upper bound of the page: the oldest loaded id when a page exists, otherwise one
                // past the newest stored id (newest 1200 gives 1201). A non-numeric id or a failed
                // lookup falls back to Long.MAX_VALUE, the largest bound.
                val maxSortId: Long = try {
                    if (lastMsgID.isNotEmpty()) {
                        lastMsgID.toLong()
                    } else {
                        msgDb.fetchNewestMessageId(msgDb.chatId).toLong() + 1L
                    }

                } catch (ex: Exception) {
                    LogUtils.e("queryMessageList.maxSortId.error = $ex")
                    Long.MAX_VALUE
                }

                msgDb.lastTimestamp = maxSortId
                // Requests 15 rows for this chat below the bound; each row is converted
                // separately, so one bad row is logged and dropped without losing the rest of the
                // page.
                val findMessageList = (AppDatabase.imDb.getMessageDao() as app.database.dao.MessageDaoImpl).queryMessagesBefore(msgDb.chatId, 15, msgDb.lastTimestamp, YmyyIMApiProxy.instance.getUserId())
                for (item in findMessageList) {
                    try {
                        msgEntityList.add(msgDb.convertDbToMessage(item))
                    } catch (ex: Exception) {
                        LogUtils.e("ImMsgDbUtils.queryMessageList.findMsgByChat.forEach.error = ￥$ex")
                    }
                }


                if (msgEntityList.isNotEmpty()) {
                    // The id of the last converted row becomes the bound for the next page.
                    msgDb.lastTimestamp = msgEntityList[msgEntityList.size - 1].messageId.toLong()
                }


            } catch (ex: Exception) {
                LogUtils.e("ImMsgDbUtils.queryMessageList.error = ￥$ex")
            }
        }

        if (currentPage == 1 && !msgEntityList.isNotEmpty()) {
        }

        val messages = ArrayList<IMUIMessage>()
        for (message in msgEntityList) {
            // Rows already listed are skipped, so a page that overlaps earlier ones adds nothing
            // twice.
            if (!msgIds.contains(message.messageId)) {
                val receivedMsg = message.senderId != apiProxy.getUserId()
                val uiMessage = IMUIMessage().apply { setMessageBody(message) }

                // A row without a name or avatar gets the peer's values when received and the
                // apiProxy values when sent by the current user.
                if (TextUtils.isEmpty(uiMessage.userName)) {
                    uiMessage.userName = if (receivedMsg) user.nickName else apiProxy.getProjectId()
                }
                if (TextUtils.isEmpty(uiMessage.userAvatar)) {
                    uiMessage.userAvatar = if (receivedMsg) user.avatar else apiProxy.getPhoneNumber()
                }

                messages.add(uiMessage)
            }
        }
        // Only the new page is posted; the full list is kept in this.messages.
        messageList.setValue(messages)
        this.messages.addAll(messages)
        if (messages.isNotEmpty()) {
            for (msg in messages) {
                val id = msg.msgId
                // Empty ids are not recorded, and an id is never stored twice.
                if (!TextUtils.isEmpty(id) && !msgIds.contains(id)) {
                    msgIds.add(id)
                }
            }
        }

        scrollToEnd.setValue(currentPage == 1)
        currentPage++

        updateShowTime()
        historyLoaded = true
    }

    @Synchronized
    fun reload() {
        currentPage = 1
        loadMessages()
        saveSession()
    }

    fun isLogin() = apiProxy.isLoggedIn()

    /**
     * Acts only when the cache holds a conversation with this peer: publishes read state up to
     * that conversation's last message, then posts the whole cache in ImConversationUpdatedEvent.
     */
    fun saveSession() {
        if (ConversationCache.conversations.containsKey(user.userId)) {
            val item = ConversationCache.conversations[user.userId]
            ConversationCache.publishReadState(YmyyIMApiProxy.instance.getUserId(), item?.mIMMessage?.getMessageBody()?.senderId.toString(),item?.mIMMessage?.getMessageBody()?.messageId.toString(), user.userId)
            EventBus.getDefault().post(ImConversationUpdatedEvent(ConversationCache.conversations))
        }
    }

    /**
     * 处理从服务端接收到的消息
     */
    private fun handleReceivedMessage(uiMessage: IMUIMessage, isNew: Boolean) {
        // Messages of card type 500 are dropped here and in onSendMsgResult.
        if (uiMessage.getMessageBody().cardMsgType == 500) {
            return
        }

        val senderId = uiMessage.getMessageBody().senderId
        val receiverId = uiMessage.getMessageBody().receiverId

        // Both ends must be the peer or the current user. E.g. sender peer and receiver self
        // passes, while a message from a third party to self fails the first half and is dropped.
        if (senderId != user.userId && senderId != apiProxy.getUserId() || receiverId != user.userId && receiverId != apiProxy.getUserId()) {
            return
        }

        val userMessage = senderId == apiProxy.getUserId()

        if (TextUtils.isEmpty(uiMessage.userName)) {
            uiMessage.userName = if (userMessage) apiProxy.getProjectId() else user.nickName
        }
        if (TextUtils.isEmpty(uiMessage.userAvatar)) {
            uiMessage.userAvatar = if (userMessage) apiProxy.getPhoneNumber() else user.avatar
        }

        // The message is listed and timestamped before the interceptor check, so one the
        // interceptor claims stays in the list without the view being told.
        addMessageFirst(uiMessage)

        updateShowTime()

        val payload = uiMessage.getMessageBody().message
        if (interceptor?.shouldRetry(uiMessage, payload.source) == true) {
            return
        }

        adapter?.onMessageStatus(uiMessage, true, isNew)

        interceptor?.onMessageSent(isNew, uiMessage, payload.source)

        // Marks the conversation read up to this message.
        ConversationCache.publishReadState(apiProxy.getUserId(), senderId, uiMessage.msgId, user.userId)

        // Only serverMsgType 0 bodies are cast to TextIMMessage; a source of 1 records the
        // milliseconds since startTime.
        if (uiMessage.getMessageBody().serverMsgType != 5 && uiMessage.getMessageBody().serverMsgType == 0) {
            val messageBody = uiMessage.getMessageBody()
            val textMessage = if (messageBody.serverMsgType != 5) messageBody.message as TextIMMessage else null
            if (textMessage != null && textMessage.source == 1) {
                CommonUtils.trackImEventWithParam("IM_message_receive_auto_question", "时长", (System.currentTimeMillis() - startTime).toString())
            }
        }
    }


    /**
     * 发送图片。
     */
    fun sendImage(filePath: String, uiMessage: IMUIMessage?) {
        // A null uiMessage creates and shows a new message; a non-null one is a resend that only
        // resets status, time labels and the LiveData before uploading again.
        var uiMessage = uiMessage
        sending = true
        if (uiMessage == null) {
            uiMessage = IMUIMessage()
            uiMessage.setMessageBody(
                    IMMessage.createImageMessage(user.userId, filePath)
            )
            uiMessage.upStatus(IMessage.MessageStatus.SEND_GOING)

            // canShowMessage true ends the send before the message is listed, stored or uploaded,
            // with sending already set.
            if (interceptor?.canShowMessage(uiMessage) == true) {
                return
            }

            addMessageFirst(uiMessage)
            pendingMessages.add(uiMessage)
            msgDb.insertUiMessage(uiMessage)

            updateShowTime()
            adapter?.onMessageStatus(uiMessage, true, false)
        } else {
            uiMessage.upStatus(IMessage.MessageStatus.SEND_GOING)
            updateShowTime()
            messageLiveData.setValue(uiMessage)
        }

        val imMessage: IMUIMessage = uiMessage// 闭包

        val listener = object : UploadListener {
            override fun onStart() {

            }

            override fun onProgress(key: String, progress: Long, countProgress: Double) {

            }

            // Success stores the uploaded URL on the image body and dispatches the message;
            // failure marks it SEND_FAILED. The row is written in both cases so the database holds
            // the final state.
            override fun onUploaded(uploadFileEntry: UploadFileEntity) {
                LogUtils.d("onComplete--->$uploadFileEntry")
                if (uploadFileEntry.isSucc) {
                    (imMessage.getMessageBody().message as? ImageIMMessage)?.picture = uploadFileEntry.url
                } else {
                    imMessage.upStatus(IMessage.MessageStatus.SEND_FAILED)
                }
                msgDb.insertUiMessage(imMessage)
                if (uploadFileEntry.isSucc) {
                    MessageDispatcher.INSTANCE.sendMessage(imMessage.getMessageBody())
                }
                messageLiveData.setValue(imMessage)
            }
        }
        executor?.execute(PhotoUploadTask(this, filePath, listener))
    }


    /**
     * 发送消息
     */
    fun sendText(text: String, messageSource: Int, messageArea: Int) {
        // Text needs no upload, so it is dispatched right after it is stored and shown.
        sending = true
        val message = IMUIMessage()
        message.upStatus(IMessage.MessageStatus.SEND_GOING)
        message.setMessageBody(
                IMMessage.createTxtMessage(user.userId, text, messageSource, messageArea)
        )
        if (interceptor?.canShowMessage(message) == true) {
            return
        }
        addMessageFirst(message)
        pendingMessages.add(message)
        updateShowTime()
        msgDb.insertUiMessage(message)


        adapter?.onMessageStatus(message, true, false)
        MessageDispatcher.INSTANCE.sendMessage(message.getMessageBody())

        // The regex needs exactly 11 characters (a three-character prefix plus eight digits), so
        // the length test skips it for other texts. E.g. 13812345678 matches via 13[0-9], while
        // 15412345678 fails 15[^4]; a match tracks IM_phone with no parameters.
        if (!TextUtils.isEmpty(text) && text.length == 11) {
            val regexStr = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}\$"
            val p = Pattern.compile(regexStr)
            val m = p.matcher(text)
            if (m.matches()) {
                CommonUtils.trackImEventParams("IM_phone", HashMap<String, Any>().apply { })
            }
        }
    }

    /**
     * Same flow as sendImage, except the upload result goes to an AudioUploadListener built from
     * this manager and the message.
     */
    fun sendAudioMessage(filePath: String, duration: Float = 0F, uiMessage: IMUIMessage? = null) {
        var uiMessage = uiMessage
        sending = true
        if (uiMessage == null) {
            uiMessage = IMUIMessage()
            uiMessage.setMessageBody(IMMessage.createAudioMessage(user.userId, filePath, duration))
            uiMessage.upStatus(IMessage.MessageStatus.SEND_GOING)
            if (interceptor?.canShowMessage(uiMessage) == true) {
                return
            }
            addMessageFirst(uiMessage)
            pendingMessages.add(uiMessage)
            updateShowTime()
            msgDb.insertUiMessage(uiMessage)

            adapter?.onMessageStatus(uiMessage, true, false)
        } else {
            uiMessage.upStatus(IMessage.MessageStatus.SEND_GOING)
            updateShowTime()
            messageLiveData.setValue(uiMessage)
        }

        val msg: IMUIMessage = uiMessage// 闭包

        val listener = AudioUploadListener(this, msg)
        executor?.execute(AudioUploadTask(this, filePath, listener))
    }

    /**
     * Walks from the oldest entry to the newest and shows a time label when a message is more than
     * 300000 ms after the one before it. E.g. 10:00, 10:03, 10:09 give shown, hidden, shown; a gap
     * of exactly 300000 ms stays hidden. Starting at -1 shows the oldest message's time for any
     * timestamp of at least 300000.
     */
    fun updateShowTime() {
        var previousTime = -1L
        var i = messages.size - 1
        while (i >= 0) {
            val message = messages[i]
            val currentTime = message.getMessageBody().time
            message.isShowTimeStr = currentTime - previousTime > 5 * 60 * 1000
            previousTime = currentTime
            i--
        }
    }

    /**
     * Loads history only on a first connection, for a registered user whose history is not yet
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnected(event: OnConnectedEvent) {
        if (!event.reConnect) {
            if (ImConfig.isRegisterUser && !historyLoaded) {
                reload()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedMessage(event: ReceivedMessageEvent) {
        LogUtils.d("onReceivedMessage--->$event")
        handleReceivedMessage(event.notifyMessage, true)
    }

    /**
     * Matches on either the local identify or the server messageId and updates every match, since
     * the loop does not stop at the first. On success the local id in msgIds is replaced by the
     * server id so later pages and pushes are checked against it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendMsgResult(event: SendMessageResultEvent) {
        LogUtils.d("onSendMsgResult--->$event")
        val type = MessageDispatcher.INSTANCE.getMessageType(event.msg)
        LogUtils.i("card type = $type")
        if (type == 500) {
            return
        }

        for (uiMsg in messages) {
            if (uiMsg.getMessageBody().messageId == event.msg.identify || uiMsg.getMessageBody().messageId == event.msg.messageId) {
                val oldMsgId = event.msg.identify
                if (event.success && msgIds.remove(oldMsgId)) {
                    msgIds.add(event.msg.messageId)
                }
                val status = if (event.success) IMessage.MessageStatus.SEND_SUCCEED else IMessage.MessageStatus.SEND_FAILED
                uiMsg.upStatus(status)
                messageLiveData.setValue(uiMsg)
            }
        }
    }

    /**
     * Without loaded history it reloads from the database instead of merging the event's messages
     * one by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadMessageSaved2Db(event: UnreadMsgToDbSuccess) {
        LogUtils.d("onUnreadMessageSaved2Db---> onUnreadMessageSaved2DbHad = $historyLoaded,$event")
        if (!historyLoaded) {
            reload()
        } else {
            event.notifyMessages ?: return
            if (event.notifyMessages.isEmpty()) {
                return
            }
            for (notifyMessage in event.notifyMessages) {
                val senderId = notifyMessage.senderId
                val receiverId = notifyMessage.receiverId

                if (TextUtils.isEmpty(senderId) || TextUtils.isEmpty(receiverId)) {
                    continue
                }
                // Drops only messages where neither end is the peer or the current user;
                // handleReceivedMessage then requires that both ends are.
                if (senderId != user.userId && senderId != apiProxy.getUserId() && receiverId != user.userId && receiverId != apiProxy.getUserId()) {
                    continue
                }
                val message = IMUIMessage()
                // The converted body is given status 104 before it is wrapped.
                val dbMessage = ImMsgDbUtils.convertServerToMessage(ImMsgDbUtils(null, 1), null, notifyMessage, 0)
                dbMessage.messageStatus = 104
                message.setMessageBody(dbMessage)

                LogUtils.i("pulledOfflineMsg.notifyMessage = $notifyMessage")

                // Read state is published with receiverId as the reader, even for messages skipped
                // below.
                ConversationCache.publishReadState(receiverId, senderId, notifyMessage.messageId, user.userId)

                // An empty list takes the message without the id and time checks.
                if (messages.isEmpty()) {
                    handleReceivedMessage(message, false)
                    continue
                }

                if (msgIds.contains(message.msgId)) {
                    continue
                }
                val last = messages.size - 1
                // A message older than the oldest loaded one is left for paging.
                if (messages[last].getMessageBody().time > message.getMessageBody().time) {
                    continue
                }
                // Newer and in-between messages both go to handleReceivedMessage, which places
                // them at index 0 whatever their time, then recomputes the time labels.
                if (messages[0].getMessageBody().time < message.getMessageBody().time) {
                    handleReceivedMessage(message, false)
                    continue
                }

                handleReceivedMessage(message, false)
            }
        }
    }
}
