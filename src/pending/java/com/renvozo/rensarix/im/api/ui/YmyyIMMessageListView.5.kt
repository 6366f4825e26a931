package com.renvozo.rensarix.im.api.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.ImageIMMessage
import com.renvozo.rensarix.im.data.cardMessage.PhoneIMMessage
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage
import com.renvozo.rensarix.im.data.imEntity.IMessage
import com.renvozo.rensarix.im.ui.im.item.IMReceiveAudioViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveImageViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveTextViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendAudioViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendImageViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendTextViewHolder
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.PtrDefaultHeader
import com.renvozo.rensarix.im.ui.im.viewmodel.IMMessageManager
import com.renvozo.rensarix.im.widget.MessageList
import com.renvozo.rensarix.im.widget.PullToRefreshLayout
import internal.app.module.im.R
import internal.app.module.im.api.callback.MessageItemClickListener
import internal.app.module.im.api.callback.MessageItemStatusListener
import i.a.a.d.config.ImConfig
import app.database.AppDatabase
import app.im.send.task.MessageCallback
import internal.app.module.im.ui.chat.view.refresh.handler.ChatIdConverter
import internal.app.module.im.ui.chat.view.refresh.handler.PtrHandler
import app.common.util2.CommonUtils
import internal.logging.core.output.Logger
import java.io.File

/**
 * Chat message list that builds its UI only when created with a FragmentActivity, which also
 * serves as the lifecycle owner for the LiveData observers.
 */
@Keep
class YmyyIMMessageListView(context: Context) : FrameLayout(context),
    MsgListAdapter.ItemListener<IMUIMessage>,
    MsgListAdapter.MessageClickListener<IMUIMessage>,
    MsgListAdapter.AvatarClickListener<IMUIMessage> {

    //消息列表
    private lateinit var messageList: MessageList

    private lateinit var mContext: FragmentActivity

    //消息列表Adapter
    private lateinit var adapter: MsgListAdapter<IMUIMessage>
    //页面数据管理Vm
    private var imMessageManager: IMMessageManager? = null

    private var messageItemClickListener: MessageItemClickListener? = null

    private var messageItemStatusListener: MessageItemStatusListener? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        // With any other context nothing is inflated and the lateinit fields stay unset, so later
        // calls that touch them throw UninitializedPropertyAccessException.
        if (context is FragmentActivity) {
            mContext = context
            LayoutInflater.from(mContext)
                .inflate(R.layout.ymyy_view_jg_message, this)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            // Both steps need the inflated layout, and initPullRefresh also reads mContext set
            // above.
            initMessageList()
            initPullRefresh()
        }
    }

    private fun initMessageList() {
        messageList = findViewById(R.id.msg_list)
        messageList.setShowReceiverDisplayName(true)
        messageList.setShowSenderDisplayName(true)
        val holdersConfig = MsgListAdapter.HoldersConfig()
        // Only project 2 gets the b layout; 1, 3 and any other value use the c layout. The voice
        // layout below follows the same split.
        holdersConfig.setSenderTxtMsg(
            when (ImConfig.project) {
                1 -> {
                    R.layout.ymyy_item_im_c_send_text
                }

                2 -> {
                    R.layout.ymyy_item_im_b_send_text
                }

                3 -> {
                    R.layout.ymyy_item_im_c_send_text
                }

                else -> {
                    R.layout.ymyy_item_im_c_send_text
                }
            },
            IMSendTextViewHolder::class.java
        )

        holdersConfig.setReceiverTxtMsg(
            R.layout.ymyy_item_im_receive_text,
            IMReceiveTextViewHolder::class.java
        )

        holdersConfig.setSenderImageMsg(
            R.layout.ymyy_item_im_send_image,
            IMSendImageViewHolder::class.java
        )
        holdersConfig.setReceiverImageMsg(
            R.layout.ymyy_item_im_receive_image,
            IMReceiveImageViewHolder::class.java
        )

        holdersConfig.setSenderVoiceMsg(when (ImConfig.project) {
            1 -> R.layout.ymyy_item_im_c_send_audio
            2 -> R.layout.ymyy_item_im_b_send_audio
            3 -> R.layout.ymyy_item_im_c_send_audio
            else -> R.layout.ymyy_item_im_c_send_audio
        },
            IMSendAudioViewHolder::class.java
        )
        holdersConfig.setReceiverVoiceMsg(
            R.layout.ymyy_item_im_receive_audio,
            IMReceiveAudioViewHolder::class.java
        )
        // Listeners and card holders are registered before setAdapter so the first bind already
        // has them.
        adapter = MsgListAdapter("123", holdersConfig, YmyyIMMessageListViewMarker())
        adapter.setItemListener(this)
        adapter.setMesClickListener(this)
        adapter.setAvatarListener(this)
        addCardViewHolder()
        messageList.setAdapter(adapter)
        // Exposure runs on every scroll state change and every onScrolled callback; the listener
        // receives the raw RecyclerView scroll state constant.
        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        handleSingleExposure() // 简单曝光
                        messageItemStatusListener?.onUnreadCountChanged(RecyclerView.SCROLL_STATE_DRAGGING)
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        handleSingleExposure()
                        messageItemStatusListener?.onUnreadCountChanged(RecyclerView.SCROLL_STATE_SETTLING)
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        handleSingleExposure()
                        messageItemStatusListener?.onUnreadCountChanged(RecyclerView.SCROLL_STATE_IDLE)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                handleSingleExposure()
                val systemTimeMillis = System.currentTimeMillis()
                val inalTimeSecond =
                    (systemTimeMillis - imInitMillionSecond) / 1000L
            }
        })

    }

    private var imInitMillionSecond = 0L


    /**
     * 初始化下拉刷新
     */
    private fun initPullRefresh() {
        val pullToRefresh = findViewById<PullToRefreshLayout>(R.id.pull_to_refresh_layout)
        val context = mContext
        val ptrDefaultHeader = PtrDefaultHeader(context)
        ptrDefaultHeader.setColorSchemeColors(
            intArrayOf(R.color.ymyy_core_color_03dac5, R.color.ymyy_core_color_6200ee, R.color.ymyy_core_color_3700b3)
        )
        val target = ptrDefaultHeader
        val params = ViewGroup.LayoutParams(-1, -2)
        target.layoutParams = params
        ptrDefaultHeader.setPadding(
            0,
            CommonUtils.dpToPxFromApp(15f),
            0,
            CommonUtils.dpToPxFromApp(10f)
        )
        ptrDefaultHeader.setPtrFrameLayout(pullToRefresh)
        pullToRefresh.setLoadingMinTime(300)
        pullToRefresh.setDurationToCloseHeader(1500)
        pullToRefresh.setHeaderView(ptrDefaultHeader)
        // 将头部追加到头部处理链末尾（已存在则跳过）
        val chain = pullToRefresh.headerChain
        if (chain != null) {
            if (chain.header != null) {
                var p: ChatIdConverter = chain
                while (true) {
                    if (p.header === ptrDefaultHeader) break
                    val next = p.next
                    if (next == null) {
                        val chain3 = ChatIdConverter()
                        chain3.header = ptrDefaultHeader
                        p.next = chain3
                        break
                    }
                    p = next
                }
            } else {
                chain.header = ptrDefaultHeader
            }
        }
        pullToRefresh.setPinContent(true)
        pullToRefresh.setPtrHandler(object : PtrHandler {
            override fun onRefresh(frame: PullToRefreshLayout) {
                // Refresh still finishes when no manager exists yet; nothing is loaded then.
                imMessageManager?.loadMessages()
                val pinRefreshViewHolder = pullToRefresh
                val pointF = pinRefreshViewHolder.refreshState
                pointF?.state = 0
                // Remaining minimum loading time. With the 300 ms minimum, a refresh started 120
                // ms ago finishes after 180 ms; one started 400 ms ago gives -100 and finishes at
                // once.
                val whatTime = (pinRefreshViewHolder.loadingMinTime - (System.currentTimeMillis() - pinRefreshViewHolder.refreshStartTime)).toInt()
                if (whatTime <= 0) {
                    pinRefreshViewHolder.finishRefresh()
                } else {
                    val finishRunnable = pinRefreshViewHolder.finishRunnable
                    val delay = whatTime.toLong()
                    pinRefreshViewHolder.postDelayed(finishRunnable, delay)
                }
            }
        })
    }

    private fun findRangeLinear(manager: LinearLayoutManager): IntArray {
        return intArrayOf(manager.v1(), manager.x1())
    }

    private fun handleSingleExposure() {
        val indexes = saveScrollingIndexSingle()
        val first = indexes[0]
        val last = indexes[1]
        // Indexes 0 and 0 count as nothing to report, so a list showing only position 0 sends no
        // exposure.
        if (first == 0 && last == 0) {
            return
        }
        sendExposureTrackSingle(first, last)
    }

    /**
     * Returns an empty list for server type 5. Otherwise it returns one entry: the local file if
     * its path is non-empty and the file exists, else the picture. Any other message type at that
     * point fails the ImageIMMessage cast.
     */
    private fun image2List(message: IMUIMessage): MutableList<String> {

        val messageBody = message.messageBody
        val imageIMMessage = if (messageBody.serverMsgType == 5) null else {
            messageBody.message as ImageIMMessage
        }
        val imageList: MutableList<String> = ArrayList()
        if (imageIMMessage == null) {
            return imageList
        }
        val localPath = message.getMessageBody().localPath
        if (!TextUtils.isEmpty(localPath) && File(localPath).exists()) {
            imageList.add(localPath)
        } else {
            val picture = imageIMMessage.picture
            imageList.add(picture)
        }
        return imageList
    }

    /**
     * Runs once; later calls keep the first manager and its observers.
     */
    private fun initViewModel() {
        if (imMessageManager != null) {
            return
        }
        val manager = IMMessageManager()
        imMessageManager = manager
        manager.setMessageListener(object : MessageCallback {
            override fun onMessageStatus(message: IMUIMessage, success: Boolean, isReceive: Boolean) {
                if (!isReceive) {
                    val listAdapter = adapter
                    val needScroll = scrollDown()
                    val messageItem = listAdapter.MessageItem(message)
                    val msgIdLong: Long
                    // An id that does not parse becomes 0, which only beats negative ids, so such
                    // a message normally ends up appended.
                    msgIdLong = try {
                        message.msgId.toLong()
                    } catch (e: Exception) {
                        0L
                    }
                    // 按消息id倒序插入
                    var inserted = false
                    // Position 0 is never displaced. The message goes before the first item with a
                    // smaller numeric id: with ids 30, 20, 10 at positions 1 to 3, id 25 lands at
                    // position 2. A non-empty id here that is not numeric throws.
                    var i = 1
                    while (i < listAdapter.items.size) {
                        val payload = listAdapter.items[i].payload
                        if (payload is IMessage) {
                            if (!TextUtils.isEmpty(payload.msgId) && msgIdLong > payload.msgId.toLong()) {
                                listAdapter.items.add(i, messageItem)
                                listAdapter.notifyItemRangeInserted(i, 1)
                                inserted = true
                                break
                            }
                        }
                        i++
                    }
                    // No smaller id was found, so the message goes to the end.
                    if (!inserted) {
                        val size = listAdapter.items.size
                        listAdapter.items.add(listAdapter.MessageItem(message))
                        listAdapter.notifyItemRangeInserted(size, 1)
                    }
                    val layoutManager = listAdapter.layoutManager
                    // needScroll was taken before the insert, so the scroll decision reflects the
                    // list as it was.
                    if (layoutManager != null && needScroll) {
                        layoutManager.Y0(0)
                    }
                } else {
                    // Received messages bypass the id ordering and go through addToStart.
                    adapter.addToStart(message, scrollDown())
                }
            }
        })
        manager.messageLiveData.observe(mContext, object : Observer<IMUIMessage> {
            override fun onChanged(t: IMUIMessage) {
                val msgId = t.msgId
                val index = adapter.findPosition(msgId)
                // Only rows already in the list are replaced; unknown ids are ignored.
                if (index >= 0) {
                    val messageItem = adapter.MessageItem(t)
                    adapter.items.set(index, messageItem)
                    adapter.notifyItemChanged(index)
                }
            }
        })
        manager.messageList.observe(mContext, object : Observer<List<IMessage>> {
            override fun onChanged(it: List<IMessage>) {
                val lastPage = imMessageManager?.currentPage
                // Page 1 triggers onClear before onMessagesLoaded. With a null page neither
                // callback fires, but the items are still appended.
                if (lastPage != null && lastPage == 1) {
                    messageItemStatusListener?.onClear()
                }
                if (lastPage != null) {
                    messageItemStatusListener?.onMessagesLoaded(it, lastPage)
                }
                val listAdapter: MsgListAdapter<IMUIMessage> = this@YmyyIMMessageListView.adapter
                val index = listAdapter.items.size
                for (i2 in 0 until it.size) {
                    val message1: IMessage = it.get(i2)
                    listAdapter.items.add(listAdapter.MessageItem(message1))
                }
                // Appended range: with 10 items and 5 new ones this notifies (10, 5); an empty
                // page notifies a zero-length range.
                listAdapter.notifyItemRangeInserted(index, listAdapter.items.size - index)
            }
        })
        manager.scrollToEnd.observe(mContext, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                if (it) {
                    adapter.layoutManager.Y0(0)
                }
            }
        })
    }
    /**
     * 单个Item点击事件
     * 文本消息
     * 图片消息
     * 语音消息
     * @param message
     */
    private fun normalMessageClick(message: IMUIMessage) {
        // Type codes used below: 0 and 1 are sent and received text, 2 and 3 images, 4 and 5
        // voice, 49 the phone card; anything else is handled as a card.
        val i = message.type
        val receiveVoice = 5
        if (i == receiveVoice) {
            //收到的语音消息需要更新消息状态
            val manager = imMessageManager
            if (manager != null) {
                Logger.info("updateMessageStatus--->$message")
                val v1 = message.getMessageBody()
                manager.msgDb
                val msgId = v1.getMessageId()
                val code = v1.getMessageStatus()
                try {
                    val store = AppDatabase.imDb
                    val dao = store.messageDao()
                    // A non-numeric id is only logged here; the LiveData update below still
                    // redraws the row.
                    dao.saveMessageRecord(msgId, code, msgId.toLong())
                } catch (e: Exception) {
                    Logger.error("ImMsgDbUtils.updateMsgStatus = ￥$e")
                }
                // setValue needs the main thread, which holds for click callbacks. The observer
                // then replaces this row in place.
                manager.messageLiveData.setValue(message)
            }
            return
        }
        val sendVoice = 4
        if (i == sendVoice) {
            return
        }
        val receiveText = 1
        if (i == receiveText) {
            val v1 = message.getMessageBody()
            // Server type 5 carries no TextIMMessage, so the click does nothing.
            val textMessage: TextIMMessage? = if (v1.getServerMsgType() == 5) null else {
                v1.getMessage() as TextIMMessage
            }
            if (textMessage != null) {
                messageItemClickListener?.onTextMessage(textMessage)
                return
            }
            return
        }
        val sendText = 0
        if (i == sendText) {
            val v2 = message.getMessageBody()
            val textMessage: TextIMMessage? = if (v2.getServerMsgType() == 5) null else {
                v2.getMessage() as TextIMMessage
            }
            if (textMessage != null) {
                messageItemClickListener?.onTextMessage(textMessage)
                return
            }
            return
        }
        val receiveImage = 3
        if (i == receiveImage) {
            if (messageItemClickListener != null) {
                val imageList = image2List(message)
                // The listener always gets a single-entry list with index 0.
                if (!imageList.isEmpty()) {
                    messageItemClickListener?.onImageMessage(imageList, 0, message)
                }
            }
            return
        }
        val sendImage = 2
        if (i == sendImage) {
            if (messageItemClickListener != null) {
                val imageList = image2List(message)
                if (!imageList.isEmpty()) {
                    messageItemClickListener?.onImageMessage(imageList, 0, message)
                }
            }
            return
        }
        val clickPhone = 49
        // Every type not matched above except 49 goes to cardMessageClick.
        if (i != clickPhone) {
            //卡片消息
            cardMessageClick(message)
            return
        }
        val imDataProvider = ImConfig.imDataProvider
        val getStaffPhone = imDataProvider?.getUserId() ?: ""
        // Without a user id only a toast is shown; nothing is sent and the card is left unchanged.
        if (TextUtils.isEmpty(getStaffPhone)) {
            CommonUtils.showToast(CommonUtils.getLocalizedString(R.string.ymyy_text_not_found_the_phone_number_for_you))
            return
        }
        imMessageManager?.sendText(getStaffPhone, 1, 0)
        var table: PhoneIMMessage? = null
        val messageBody = message.getMessageBody()
        // Only a server type 5 card whose content is a PhoneIMMessage is marked. A failed cast
        // yields null, and the message is still stored and pushed.
        if (messageBody.getServerMsgType() == 5) {
            table = try {
                if (messageBody.getMessage() is CardIMMessage) {
                    val cardIMMessage = messageBody.getMessage() as CardIMMessage
                    cardIMMessage.getContent() as PhoneIMMessage
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        } else {
            table = null
        }
        if (table != null) {
            table.setSign("2")
        }
        val manager = imMessageManager
        if (manager != null) {
            Logger.info("updateMessage--->$message")
            // Stored first, then pushed to messageLiveData so the observer above redraws the row
            // from the same object.
            manager.msgDb.insertUiMessage(message)
            manager.messageLiveData.setValue(message)
        }
    }

}
