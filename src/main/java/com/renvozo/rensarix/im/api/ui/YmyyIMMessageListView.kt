/*
 * Hosts a chat message list with pull-to-refresh inside a FrameLayout and ties it to an
 * IMMessageManager. When given a FragmentActivity, the constructor inflates the layout and builds
 * a MsgListAdapter with text, image, voice, card and footer holders. onCreate must run next: it
 * creates the manager and subscribes to its LiveData, which append loaded pages, replace changed
 * rows and scroll the list. Outgoing text, voice, image and card messages go through the manager,
 * and its status callback inserts the user's own messages in descending id order from position 1.
 * Row clicks are routed by type code to ImMessageListener callbacks and then to click-tracking
 * events, and scrolling reports each visible message's exposure once. onSaveInstantState and
 * onCreate pass chat state through a Bundle, and onDestroy saves the session, unregisters from
 * EventBus and cancels the resend timer.
 */
package com.renvozo.rensarix.im.api.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util2.CommonUtils
import app.database.AppDatabase
import app.drawables.LayoutIds
import app.drawables.ViewIds
import app.im.convert.ImMsgDbUtils
import app.im.convert.MessageDispatcher
import app.im.send.task.MessageCallback
import app.im.send.task.SendTimerTask
import app.log.Logger
import app.im.convert.parseCardMessage
import app.main.sdk.im.ui.chat.list.item.type.CustomMessageType
import com.blankj.utilcode.util.ThreadUtils
import com.renvozo.rensarix.im.R
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.entity.IMUser
import com.renvozo.rensarix.im.data.cardMessage.AutoTalkIMMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.Content
import com.renvozo.rensarix.im.data.cardMessage.DetectReportIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DiaryIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DoctorIMMessage
import com.renvozo.rensarix.im.data.cardMessage.EncyIMMessage
import com.renvozo.rensarix.im.data.cardMessage.FetchReportIMMessage
import com.renvozo.rensarix.im.data.cardMessage.HospitalIMMessage
import com.renvozo.rensarix.im.data.cardMessage.ImageIMMessage
import com.renvozo.rensarix.im.data.cardMessage.LocationIMMessage
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage
import com.renvozo.rensarix.im.data.cardMessage.PhoneIMMessage
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage
import com.renvozo.rensarix.im.data.imEntity.IMMessage
import com.renvozo.rensarix.im.data.imEntity.IMessage
import com.renvozo.rensarix.im.ui.im.item.IMFooterViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveAudioViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveAutoTalkViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveBestGoodsViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveDetectReportViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveDiaryViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveDoctorViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveEncyViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveFetchLordaZoViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveHospitalViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveImageViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveLocationViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveMerchantInvitationViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveOrderViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceivePhoneViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveProductViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveTextViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendAudioViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendAutoTalkViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendBestGoodsViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendDetectReportViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendDiaryViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendDoctorViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendEncyViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendFetchLordaZoViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendHospitalViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendImageViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendLocationViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendMerchantInvitationViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendOrderViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendPhoneViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendProductViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendTextViewHolder
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.PtrDefaultHeader
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.renvozo.rensarix.im.ui.im.viewmodel.IMMessageManager
import com.renvozo.rensarix.im.widget.MessageList
import com.renvozo.rensarix.im.widget.PullToRefreshLayout
import i.a.a.d.callback.ImMessageListener
import i.a.a.d.callback.ImUiCallback
import i.a.a.d.config.ImConfig
import internal.app.module.im.ui.chat.view.refresh.handler.PtrHandler
import java.io.File
import java.util.HashMap
import java.util.Timer
import lib.chat.core.kit.ui.list.message.adapter.holder.ChannelHandler
import org.greenrobot.eventbus.EventBus

@Keep
class YmyyIMMessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),
    MsgListAdapter.ItemClickListener<IMUIMessage>,
    MsgListAdapter.ItemListener<IMUIMessage>,
    MsgListAdapter.MessageItemListener<IMUIMessage>,
    MsgListAdapter.MessageLongClickListener<IMUIMessage>,
    MsgListAdapter.StatusViewClickListener<IMUIMessage>,
    MsgListAdapter.MessageClickListener<IMUIMessage>,
    MsgListAdapter.AvatarClickListener<IMUIMessage> {

    //消息列表
    lateinit var messageList: MessageList

    /**
     * Set only when the constructor's context is a FragmentActivity. It is the LifecycleOwner for
     * the LiveData observers in initViewModel and the context for the refresh header. With any
     * other context it stays unset, as do messageList and adapter, and reading any of these
     * lateinit properties before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: FragmentActivity

    //消息列表Adapter
    lateinit var adapter: MsgListAdapter<IMUIMessage>

    @JvmField
    var imMessageManager: IMMessageManager? = null

    /**
     * Receives the typed callbacks from normalMessageClick, cardMessageClick and onAvatarClick.
     * When it is null, clicks still update state (voice status, phone card) and still run
     * tracking, but nothing reaches the host.
     */
    @JvmField
    var messageItemClickListener: ImMessageListener? = null

    /**
     * Receives scroll-state changes, list-clear and page-loaded notices, and exposure types that
     * have no tracking branch. setMessageStatusCallback also installs the same object as the
     * manager's interceptor, whose canShowMessage decides whether sendCardMessage shows and sends
     * a card.
     */
    var messageItemStatusListener: ImUiCallback? = null

    /**
     * Holds the messages already reported by exposure tracking. sendExposureTrackSingle checks it
     * with contains, so IMUIMessage equality decides whether a row has been seen. In this class
     * items are only added, so a message is reported once for the life of the view.
     */
    val indexExposure = mutableListOf<Any>()

    /**
     * Sent as the 机构类型 value in most tracking maps. It stays empty until setOrganizationType is
     * called, and onSaveInstantState does not save it.
     */
    @JvmField
    var orgType: String = ""

    /**
     * Wall-clock milliseconds, stamped by initIMData when a load starts; 0 until then.
     */
    var imInitMillionSecond = 0L

    /**
     * Created lazily by the first resend in onStatusViewClick and reused for later resends.
     * onDestroy cancels it and drops the reference.
     */
    private var resendTimer: Timer? = null

    init {
        // Runs after the property initializers above, so the listeners are still null here and
        // orgType is "".
        init(context)
    }

    /**
     * Inflates only for a FragmentActivity; with any other context the view stays empty. Passing
     * this as the inflate root attaches the layout's children to this FrameLayout, which lets the
     * findViewById calls in initMessageList and initPullRefresh find msg_list and
     * pull_to_refresh_layout.
     */
    private fun init(context: Context) {
        if (context is FragmentActivity) {
            mContext = context
            LayoutInflater.from(mContext)
                .inflate(R.layout.ymyy_view_jg_message, this)
            // Sets MATCH_PARENT in both directions during construction, replacing any params the
            // view had at this point.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            initMessageList()
            initPullRefresh()
        }
    }

    private fun initMessageList() {
        // The !! fails at once with NullPointerException if the inflated layout has no msg_list.
        messageList = findViewById(R.id.msg_list)!!
        messageList.setShowReceiverDisplayName(true)
        messageList.setShowSenderDisplayName(true)
        // HoldersConfig pairs a layout with a holder class for the built-in kinds (text, image and
        // voice, each in a send and a receive form). Card kinds are added afterwards on the
        // adapter by type code in addCardViewHolder.
        val holdersConfig = MsgListAdapter.HoldersConfig()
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

        // Received text and both image directions use one fixed layout whatever the project value.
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

        // Same choice as for sent text: only project 2 gets the b audio layout.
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
        // The rows load their own images, so the adapter is given no image loader.
        adapter = MsgListAdapter("123", holdersConfig, null)
        // The view serves as item, message-click and avatar listener, so onMessageClick and
        // onAvatarClick below receive these rows' events.
        adapter.setItemListener(this)
        adapter.setMesClickListener(this)
        adapter.setAvatarListener(this)
        // Registers 27 holders: 13 for send-side cards, 13 for receive-side cards and 1 for the
        // footer.
        addCardViewHolder()
        messageList.setAdapter(adapter)
        // Every scroll-state change and every scrolled step reruns exposure tracking over the
        // visible range, so a fling can call handleSingleExposure many times. indexExposure keeps
        // each message to a single event.
        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The three branches differ only in the constant passed on. The status listener
                // receives the RecyclerView scroll-state value itself, for example
                // SCROLL_STATE_IDLE, which is 0. Any other state value does nothing.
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

            // Runs on each scroll step, in addition to the state changes above.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                handleSingleExposure()
                val systemTimeMillis = System.currentTimeMillis()
                val inalTimeSecond =
                    (systemTimeMillis - imInitMillionSecond) / 1000L
            }
        })

    }

    /**
     * 初始化下拉刷新
     */
    private fun initPullRefresh() {
        // The !! fails at once if the layout has no pull_to_refresh_layout.
        val pullToRefresh = findViewById<PullToRefreshLayout>(R.id.pull_to_refresh_layout)!!
        val context = mContext
        // One PtrDefaultHeader plays three roles: the header view, a UI handler on the layout's
        // handler chain, and an object that holds a reference back to the layout through
        // setPtrFrameLayout.
        val ptrDefaultHeader = PtrDefaultHeader(context)
        ptrDefaultHeader.setColorSchemeColors(
            intArrayOf(R.color.ymyy_core_color_03dac5, R.color.ymyy_core_color_6200ee, R.color.ymyy_core_color_3700b3)
        )
        val target = ptrDefaultHeader
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        target.layoutParams = params
        // Adds 15 dp above and 10 dp below, converted to pixels. At a density of 2.0 this is 30 px
        // and 20 px.
        ptrDefaultHeader.setPadding(
            0,
            CommonUtils.dpToPxFromApp(15f),
            0,
            CommonUtils.dpToPxFromApp(10f)
        )
        ptrDefaultHeader.setPtrFrameLayout(pullToRefresh)
        // The minimum loading time is 300 ms and the header close duration is 1500 ms. The comment
        // in onRefresh traces the 300 ms minimum.
        pullToRefresh.setLoadingMinTime(300)
        pullToRefresh.setDurationToCloseHeader(1500)
        pullToRefresh.setHeaderView(ptrDefaultHeader)
        // 将头部追加到头部处理链末尾（已存在则跳过）
        pullToRefresh.addPtrUIHandler(ptrDefaultHeader)
        pullToRefresh.setPinContent(true)
        pullToRefresh.setPtrHandler(object : PtrHandler {
            override fun onRefresh(frame: PullToRefreshLayout) {
                // Loaded messages arrive later through the messageList observer in initViewModel,
                // not through this callback. refreshComplete is called right after the request is
                // made, not after the page arrives.
                imMessageManager?.loadMessages()
                // Remaining minimum loading time. With the 300 ms minimum, a refresh started 120
                // ms ago finishes after 180 ms; one started 400 ms ago finishes at once.
                pullToRefresh.refreshComplete()
            }
        })
    }

    /**
     * Returns the first and last adapter positions that are at least partly visible. When no row
     * is laid out, both are RecyclerView.NO_POSITION (-1), and sendExposureTrackSingle stops on
     * the negative first index.
     */
    private fun findRangeLinear(manager: LinearLayoutManager): IntArray {
        return intArrayOf(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
    }

    /**
     * A result of [0, 0] means either that the range could not be read (a layout manager that is
     * not linear, or an exception) or that only position 0 is on screen; both cases are skipped.
     * For example, visible positions 3 to 9 give [3, 9], and every row from 3 to 9 is checked.
     */
    private fun handleSingleExposure() {
        val indexes = saveScrollingIndexSingle()
        val first = indexes[0]
        val last = indexes[1]
        if (first == 0 && last == 0) {
            return
        }
        sendExposureTrackSingle(first, last)
    }

    /**
     * Builds the list for onImageMessage, holding at most one entry. When serverMsgType is 5 the
     * list is empty, and the click handlers then send nothing.
     */
    private fun image2List(message: IMUIMessage): MutableList<String> {

        val messageBody = message.getMessageBody()
        val imageIMMessage = if (messageBody.serverMsgType == 5) null else {
            messageBody.message as ImageIMMessage
        }
        val imageList: MutableList<String> = ArrayList()
        if (imageIMMessage == null) {
            return imageList
        }
        // The local file wins: a non-empty localPath that exists on disk is used even when picture
        // is also set. Otherwise the message's picture value is used.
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
     * Calling it twice is harmless: a second call returns at once, so the observers are attached
     * once per view. It needs adapter and mContext, so it works only after construction with a
     * FragmentActivity. Each observer uses mContext as its LifecycleOwner, so deliveries stop when
     * that activity is destroyed.
     */
    private fun initViewModel() {
        if (imMessageManager != null) {
            return
        }
        val manager = IMMessageManager()
        imMessageManager = manager
        // Status callback from the manager. Messages with isReceive false are placed by id, and
        // received ones go to the start through addToStart. The success flag is not read here.
        manager.setMessageListener(object : MessageCallback {
            override fun onMessageStatus(message: IMUIMessage, success: Boolean, isReceive: Boolean) {
                if (!isReceive) {
                    val listAdapter = adapter
                    // needScroll is read before anything is inserted, so it tells whether the list
                    // was already at the end. Only then is the list moved to position 0
                    // afterwards.
                    val needScroll = scrollDown()
                    val messageItem = listAdapter.MessageItem(message)
                    val msgIdLong: Long
                    // A msgId that does not parse becomes 0, which is not greater than any
                    // non-negative id, so such a message ends up last.
                    msgIdLong = try {
                        message.msgId.toLong()
                    } catch (e: Exception) {
                        0L
                    }
                    // 按消息id倒序插入
                    var inserted = false
                    // The loop starts at 1 so position 0, where the first load puts the footer, is
                    // never displaced. From position 1 on, items are kept in descending id order.
                    // With ids [footer, 30, 20, 10] and a new id 25, position 1 fails (25 > 30 is
                    // false) and position 2 matches, giving [footer, 30, 25, 20, 10]. Rows whose
                    // payload is not an IMessage, or whose msgId is empty, are stepped over.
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
                    // No smaller id was found, or the list held only the footer or nothing, so the
                    // message is appended as the last item.
                    if (!inserted) {
                        val size = listAdapter.items.size
                        listAdapter.items.add(listAdapter.MessageItem(message))
                        listAdapter.notifyItemRangeInserted(size, 1)
                    }
                    // Position 0 is the footer and position 1 holds the highest id, so scrolling
                    // to 0 brings the newest rows into view.
                    val layoutManager = listAdapter.layoutManager
                    if (layoutManager != null && needScroll) {
                        layoutManager.scrollToPosition(0)
                    }
                } else {
                    // Received messages skip the id ordering. The at-end flag is passed on so
                    // addToStart can decide whether to scroll.
                    adapter.addToStart(message, scrollDown())
                }
            }
        })
        // Single-message updates replace the row whose id matches. In this class they come from
        // the voice-status click, the phone-card click and the resend in onStatusViewClick. A
        // message that is not in the list is ignored, not added. A new MessageItem is built so the
        // row rebinds with the updated message.
        manager.messageLiveData.observe(mContext, object : Observer<IMUIMessage> {
            override fun onChanged(t: IMUIMessage) {
                val msgId = t.msgId
                val index = adapter.findPosition(msgId)
                if (index >= 0) {
                    val messageItem = adapter.MessageItem(t)
                    adapter.items.set(index, messageItem)
                    adapter.notifyItemChanged(index)
                }
            }
        })
        // Receives each loaded page. Page 1 means a fresh load, so the status listener is first
        // told to clear; then every page is reported with its page number. This observer does not
        // remove existing items; it only appends.
        manager.messageList.observe(mContext, object : Observer<List<IMUIMessage>> {
            override fun onChanged(it: List<IMUIMessage>) {
                val lastPage = imMessageManager?.currentPage
                if (lastPage != null && lastPage == 1) {
                    messageItemStatusListener?.onClear()
                }
                if (lastPage != null) {
                    messageItemStatusListener?.onMessagesLoaded(it, lastPage)
                }
                val listAdapter: MsgListAdapter<IMUIMessage> = this@YmyyIMMessageListView.adapter
                // With an empty list and a page of 3, the footer goes in first and positions 0 to
                // 3 are announced as four inserts. With 11 items already present (footer plus 10)
                // and a page of 10, positions 11 to 20 are announced.
                val index = listAdapter.items.size
                // the footer (a blank row under the messages) takes position 0 of an empty list
                if (index == 0) listAdapter.items.add(listAdapter.MessageItem(IMUIMessage.createFooterMessage()))
                // Messages are appended in the order the manager delivers them. Unlike the path
                // for the user's own messages above, no id sorting happens here.
                for (i2 in 0 until it.size) {
                    val message1: IMessage = it.get(i2)
                    listAdapter.items.add(listAdapter.MessageItem(message1))
                }
                listAdapter.notifyItemRangeInserted(index, listAdapter.items.size - index)
            }
        })
        // A true value from the manager jumps to position 0; false is ignored.
        manager.scrollToEnd.observe(mContext, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                if (it) {
                    adapter.layoutManager.scrollToPosition(0)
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
        // Dispatches on the raw type code in this order: 5 and 4 (voice), 1 and 0 (text), 3 and 2
        // (image). Every other type except 49 goes to cardMessageClick, and 49 runs the phone-card
        // flow at the end. Each handled case returns, so exactly one branch runs per click.
        val type = message.type
        val receiveVoice = 5
        // A click on a received voice message writes the body's status for its id into the message
        // table, then pushes the message through messageLiveData so the observer in initViewModel
        // redraws the row. Without a manager, nothing is stored or redrawn.
        if (type == receiveVoice) {
            //收到的语音消息需要更新消息状态
            val manager = imMessageManager
            if (manager != null) {
                Logger.info("updateMessageStatus--->$message")
                val body = message.getMessageBody()
                manager.msgDb
                val msgId = body.messageId
                val code = body.messageStatus
                try {
                    // The DAO cast and the write sit inside the try. If either fails, or msgId
                    // does not parse as a Long, the error is only logged and the live-data update
                    // below still runs.
                    val store = AppDatabase.imDb
                    val dao = store.getMessageDao() as app.database.dao.MessageDaoImpl
                    dao.saveMessageRecord(msgId, code, msgId.toLong())
                } catch (e: Exception) {
                    Logger.error("ImMsgDbUtils.updateMsgStatus = ￥$e")
                }
                manager.messageLiveData.setValue(message)
            }
            return
        }
        val sendVoice = 4
        // Clicks on the user's own voice messages have no action.
        if (type == sendVoice) {
            return
        }
        val receiveText = 1
        // Text clicks hand the TextIMMessage to the host. When serverMsgType is 5 the text is null
        // and the click does nothing.
        if (type == receiveText) {
            val body = message.getMessageBody()
            val textMessage: TextIMMessage? = if (body.serverMsgType == 5) null else {
                body.message as TextIMMessage
            }
            if (textMessage != null) {
                messageItemClickListener?.onTextMessage(textMessage)
                return
            }
            return
        }
        val sendText = 0
        if (type == sendText) {
            val body = message.getMessageBody()
            val textMessage: TextIMMessage? = if (body.serverMsgType == 5) null else {
                body.message as TextIMMessage
            }
            if (textMessage != null) {
                messageItemClickListener?.onTextMessage(textMessage)
                return
            }
            return
        }
        val receiveImage = 3
        // The image list is built only when a click listener exists, and an empty list sends
        // nothing. Position 0 is passed as the start index because the list holds one image.
        if (type == receiveImage) {
            if (messageItemClickListener != null) {
                val imageList = image2List(message)
                if (!imageList.isEmpty()) {
                    messageItemClickListener?.onImageMessage(imageList, 0, message)
                }
            }
            return
        }
        val sendImage = 2
        if (type == sendImage) {
            if (messageItemClickListener != null) {
                val imageList = image2List(message)
                if (!imageList.isEmpty()) {
                    messageItemClickListener?.onImageMessage(imageList, 0, message)
                }
            }
            return
        }
        val clickPhone = 49
        // Any type other than 0 to 5 and 49 is treated as a card. Type 19 and types that have no
        // card branch are settled inside cardMessageClick.
        if (type != clickPhone) {
            //卡片消息
            cardMessageClick(message)
            return
        }
        // For type 49, the value from the data provider's getUserId is sent as text through
        // sendText(value, 1, 0). A missing provider or an empty value shows a toast and stops
        // before anything is sent.
        val imDataProvider = ImConfig.dataProvider
        val getStaffPhone = imDataProvider?.getUserId() ?: ""
        if (TextUtils.isEmpty(getStaffPhone)) {
            CommonUtils.showToast(CommonUtils.getLocalizedString(R.string.ymyy_text_not_found_the_phone_number_for_you))
            return
        }
        imMessageManager?.sendText(getStaffPhone, 1, 0)
        // After sending, the card content gets sign "2" when the body (serverMsgType 5) is a
        // CardIMMessage whose content is a PhoneIMMessage. Any other shape is caught or falls
        // through to null, and no sign is set.
        var table: PhoneIMMessage? = null
        val messageBody = message.getMessageBody()
        if (messageBody.serverMsgType == 5) {
            table = try {
                if (messageBody.message is CardIMMessage) {
                    val cardIMMessage = messageBody.message as CardIMMessage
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
        // The changed message is written to this chat's database and pushed through
        // messageLiveData so its row is redrawn with the new sign. Both steps need a manager.
        val manager = imMessageManager
        if (manager != null) {
            Logger.info("updateMessage--->$message")
            manager.msgDb.insertUiMessage(message)
            manager.messageLiveData.setValue(message)
        }
    }

    /**
     * Long clicks are accepted and ignored.
     */
    override fun onMessageLongClick(message: IMUIMessage?) {
    }

    /**
     * Each ChannelHandler is built with the same type code it is registered under, so a new card
     * needs both numbers to match. Send-side holders use 13 to 25 and receive-side holders use 43
     * to 55, exactly 30 higher for the same kind (order 16 and 46, phone 19 and 49).
     * cardMessageClick, clickCardTrackEvents and exposureTrackEvents pair the codes the same way.
     */
    private fun addCardViewHolder() {
        //---------------------------------------------------------------------------------------------------发出
        val chanelSendOrder = ChannelHandler(16, LayoutIds.ymyy_item_im_send_order, false, IMSendOrderViewHolder::class.java)
        val chanelSendDairy = ChannelHandler(17, LayoutIds.ymyy_item_im_send_diary, false, IMSendDiaryViewHolder::class.java)
        val chanelSendDoctor = ChannelHandler(14, LayoutIds.ymyy_item_im_send_doctor, false, IMSendDoctorViewHolder::class.java)
        val chanelSendEncy = ChannelHandler(13, LayoutIds.ymyy_item_im_send_ency, false, IMSendEncyViewHolder::class.java)
        val chanelSendHospital = ChannelHandler(15, LayoutIds.ymyy_item_im_send_hospital, false, IMSendHospitalViewHolder::class.java)
        val chanelSendPhone = ChannelHandler(19, LayoutIds.ymyy_item_im_send_phone, false, IMSendPhoneViewHolder::class.java)
        val chanelSendProduct = ChannelHandler(18, LayoutIds.ymyy_item_im_send_product, false, IMSendProductViewHolder::class.java)
        val chanelSendAutoTalk = ChannelHandler(20, LayoutIds.ymyy_item_im_send_auto_talk, false, IMSendAutoTalkViewHolder::class.java)
        val chanelSendLocation = ChannelHandler(21, LayoutIds.ymyy_item_im_send_location, false, IMSendLocationViewHolder::class.java)
        //合作商加入邀请
        val chanelSendMerchantInvitation = ChannelHandler(22, LayoutIds.ymyy_item_im_send_merchant_invitation, false, IMSendMerchantInvitationViewHolder::class.java)
        val chanelFetchLordaZo = ChannelHandler(23, LayoutIds.ymyy_item_im_send_fetch_skin_report, false, IMSendFetchLordaZoViewHolder::class.java)
        val chanelSendDetectReport = ChannelHandler(24, LayoutIds.ymyy_item_im_send_detect_report, false, IMSendDetectReportViewHolder::class.java)
        //商品推荐
        val chanelSendBestGoods = ChannelHandler(25, LayoutIds.ymyy_item_im_send_best_goods, false, IMSendBestGoodsViewHolder::class.java)
        //-----------------------------------------------------------------------------------------------------接收
        val chanelReceiveProduct = ChannelHandler(48, LayoutIds.ymyy_item_im_receive_product, false, IMReceiveProductViewHolder::class.java)
        val chanelReceiveOrder = ChannelHandler(46, LayoutIds.ymyy_item_im_receive_order, false, IMReceiveOrderViewHolder::class.java)
        val chanelReceiveAutoTalk = ChannelHandler(50, LayoutIds.ymyy_item_im_receive_auto_talk, false, IMReceiveAutoTalkViewHolder::class.java)
        val chanelReceiveDairy = ChannelHandler(47, LayoutIds.ymyy_item_im_receive_diary, false, IMReceiveDiaryViewHolder::class.java)
        val chanelReceiveDoctor = ChannelHandler(44, LayoutIds.ymyy_item_im_receive_doctor, false, IMReceiveDoctorViewHolder::class.java)

        val chanelReceiveEncy = ChannelHandler(43, LayoutIds.ymyy_item_im_receive_ency, false, IMReceiveEncyViewHolder::class.java)
        val chanelReceiveHospital = ChannelHandler(45, LayoutIds.ymyy_item_im_receive_hospital, false, IMReceiveHospitalViewHolder::class.java)
        val chanelReceivePhone = ChannelHandler(49, LayoutIds.ymyy_item_im_receive_phone, false, IMReceivePhoneViewHolder::class.java)
        val chanelReceiveLocation = ChannelHandler(51, LayoutIds.ymyy_item_im_receive_location, false, IMReceiveLocationViewHolder::class.java)
        //合作商加入邀请
        val chanelReceiveMerchantInvitation = ChannelHandler(52, LayoutIds.ymyy_item_im_receive_merchant_invitation, false,
            IMReceiveMerchantInvitationViewHolder::class.java)
        val chanelReceiveFetchLordaZo = ChannelHandler(53, LayoutIds.ymyy_item_im_receive_fetch_skin_report, false, IMReceiveFetchLordaZoViewHolder::class.java)
        val chanelReceiveDetectReport = ChannelHandler(54, LayoutIds.ymyy_item_im_receive_detect_report, false, IMReceiveDetectReportViewHolder::class.java)
        //商品推荐
        val chanelReceiveBestGoods = ChannelHandler(55, LayoutIds.ymyy_item_im_receive_best_goods, false, IMReceiveBestGoodsViewHolder::class.java)
        //footer
        val chanelFooter = ChannelHandler(20001, LayoutIds.ymyy_layout_im_message_45_footer, false, IMFooterViewHolder::class.java)

        //-----------------------------------------------------------------------------------------------------发出--------------------------------------------------------
        adapter.registerViewHolder(16, chanelSendOrder)
        adapter.registerViewHolder(17, chanelSendDairy)
        adapter.registerViewHolder(14, chanelSendDoctor)
        adapter.registerViewHolder(13, chanelSendEncy)
        adapter.registerViewHolder(15, chanelSendHospital)
        adapter.registerViewHolder(19, chanelSendPhone)
        adapter.registerViewHolder(18, chanelSendProduct)
        adapter.registerViewHolder(20, chanelSendAutoTalk)
        adapter.registerViewHolder(21, chanelSendLocation)
        adapter.registerViewHolder(22, chanelSendMerchantInvitation)
        adapter.registerViewHolder(23, chanelFetchLordaZo)
        adapter.registerViewHolder(24, chanelSendDetectReport)
        adapter.registerViewHolder(25, chanelSendBestGoods)
        //-----------------------------------------------------------------------------------------------------接收-----------------------------------------------------------------

        adapter.registerViewHolder(46, chanelReceiveOrder)
        adapter.registerViewHolder(48, chanelReceiveProduct)
        adapter.registerViewHolder(50, chanelReceiveAutoTalk)
        adapter.registerViewHolder(47, chanelReceiveDairy)
        adapter.registerViewHolder(44, chanelReceiveDoctor)
        adapter.registerViewHolder(43, chanelReceiveEncy)
        adapter.registerViewHolder(45, chanelReceiveHospital)
        adapter.registerViewHolder(49, chanelReceivePhone)
        adapter.registerViewHolder(51, chanelReceiveLocation)
        adapter.registerViewHolder(52, chanelReceiveMerchantInvitation)
        adapter.registerViewHolder(53, chanelReceiveFetchLordaZo)
        adapter.registerViewHolder(54, chanelReceiveDetectReport)
        adapter.registerViewHolder(55, chanelReceiveBestGoods)
        // The footer takes 20001, the same bound that addCustomMessageType enforces, so custom
        // types start at 20002 and cannot collide with it.
        adapter.registerViewHolder(20001, chanelFooter)
    }

    /**
     * Every card branch unwraps the same way. Only when serverMsgType is 5 and the body is a
     * CardIMMessage is its content cast to the expected class. Content of another class throws
     * ClassCastException inside the try and becomes null, so a mismatched card is dropped without
     * a callback. The send and receive codes of one kind share a branch and a callback, and a null
     * listener also drops the click.
     */
    private fun cardMessageClick(message: IMUIMessage) {
        when (message.type) {
            13, 43 -> {
                //百科文章
                val articleMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as EncyIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (articleMsg != null) {
                    messageItemClickListener?.onEncyclopediaMessage(articleMsg)
                }
            }

            14, 44 -> {
                //医生卡片 点击事件
                val doctorMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as DoctorIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (doctorMsg != null) {
                    messageItemClickListener?.onDoctorMessage(doctorMsg)
                }
            }

            15, 45 -> {
                //到院咨询 点击事件
                val hospitalMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as HospitalIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (hospitalMsg != null) {
                    messageItemClickListener?.onHospitalMessage(hospitalMsg)
                }
            }

            16, 46 -> {
                //预约单信息点击事件
                val orderMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as OrderIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (orderMsg != null) {
                    messageItemClickListener?.onOrderMessage(orderMsg)
                }
            }

            17, 47 ->{
                //医美日记分享点击事件
                val diaryMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as DiaryIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (diaryMsg != null) {
                    messageItemClickListener?.onDiaryMessage(diaryMsg)
                }
            }
            18, 48 ->{
                //商品分享点击事件
                val productMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as ProductIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (productMsg != null) {
                    messageItemClickListener?.onProductMessage(productMsg)
                }
            }
            // Cards of type 19 have no click action. Type 49 never reaches here, because
            // normalMessageClick handles it before calling this method.
            19 -> {
                //不处理点击
            }

            // Besides a readable AutoTalkIMMessage, this branch needs the message's clickedItem to
            // be a Content. If clickedItem is null or of another type, the click is dropped.
            20, 50 ->{
                //快捷询问点击
                val autoTalkMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as AutoTalkIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                val clickedItem = message.clickedItem
                if (clickedItem != null && clickedItem is Content && autoTalkMsg != null) {
                    messageItemClickListener?.onAutoTalkMessage(clickedItem, autoTalkMsg)
                }
            }
            21, 51 ->{
                //位置共享点击事件
                val locationMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as LocationIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (locationMsg != null) {
                    messageItemClickListener?.onLocationMessage(locationMsg)
                }
            }
            22, 52 -> {
                //邀请点击事件
                val merchantInvitationMsg =
                        if (message.getMessageBody().serverMsgType == 5) {
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as MerchantInvitationIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (merchantInvitationMsg != null) {
                    messageItemClickListener?.onMerchantInvitationMessage(merchantInvitationMsg)
                }
            }
            23, 53 -> {
                // 获取报告点击事件
                val fetchReportMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as FetchReportIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (fetchReportMsg != null) {
                    messageItemClickListener?.onFetchReportMessage(fetchReportMsg)
                }
            }

            24, 54 -> {
                // 报告点击查看事件
                val detectReportMsg =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as DetectReportIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (detectReportMsg != null) {
                    messageItemClickListener?.onDetectReportMessage(detectReportMsg)
                }
            }
            25, 55->{
                // 好物点击事件
                val bestGoodsIMMessage =
                        if (message.getMessageBody().serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.getMessageBody().message
                                if (customImMessage is CardIMMessage) {
                                    customImMessage.content as BestGoodsIMMessage
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                if (bestGoodsIMMessage != null) {
                    messageItemClickListener?.onBestGoodsMessage(bestGoodsIMMessage)
                }
            }
            //处理其它消息
            else -> {
                messageItemClickListener?.onSystemMessage(message, message.type)
            }
        }
    }

    /**
     * 点击消息卡片的埋点事件
     *
     * @param item 被点击的消息
     */
    private fun clickCardTrackEvents(item: IMUIMessage) {
        // Nothing is tracked without a non-empty chatId, which is set by setChatOrganizationId or
        // restored in onCreate. Most branches follow one rule for 会话ID: send-side codes (13 to 25)
        // report receiverId, and receive-side codes (43 to 55, 49) report senderId.
        var chatId = imMessageManager?.chatId
        if (chatId == null || TextUtils.isEmpty(chatId)) {
            return
        }

        when (item.type) {
            IMessage.MessageType.SEND_TEXT.ordinal -> {
                // 发送文本
            }

            IMessage.MessageType.RECEIVE_TEXT.ordinal -> {
                // 收到文本
            }

            // Both image directions record the same IM_picture_click event, whose only parameter
            // is 机构ID.
            IMessage.MessageType.RECEIVE_IMAGE.ordinal -> {
                // 收到图片
                CommonUtils.trackImEventWithParam("IM_picture_click", "机构ID", chatId)
            }

            IMessage.MessageType.SEND_IMAGE.ordinal -> {
                // 发送图片
                CommonUtils.trackImEventWithParam("IM_picture_click", "机构ID", chatId)
            }

            IMessage.MessageType.SEND_VOICE.ordinal -> {
                // 发送语音

            }

            IMessage.MessageType.RECEIVE_VOICE.ordinal -> {
                // 收到语音

            }

            // Types 19 and 20 record no click event, and neither do the text and voice branches.
            19 -> {

            }

            // Phone-card clicks are tracked without reading the card content. By the time this
            // runs, onMessageClick has already sent the number through the phone-card flow.
            49 -> {
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["会话ID"] = item.getMessageBody().senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_chat_room_get_phone_card_number_click", map)
            }

            // Each content-based branch returns without tracking when the content cannot be read
            // as the expected class. Because the return ends the whole method, nothing else is
            // recorded for that click.
            44 -> {
                // 机构发用户：医生卡片
                var doctorCardMsg: DoctorIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            doctorCardMsg = message.content as DoctorIMMessage
                        }

                    } catch (e: Exception) {
                    }
                }
                if (doctorCardMsg == null) {
                    return
                }

                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "机构发用户"
                map["医生ID"] = doctorCardMsg.doctor_id
                map["会话ID"] = item.getMessageBody().senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_doctor_page_card_click", map)
            }

            // Mirrors 44 from the sending side: 类型 is 用户发机构 and 会话ID comes from receiverId.
            14 -> {
                // 用户发机构：医生卡片单点卡片事件
                var doctorCardMsg: DoctorIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            doctorCardMsg = message.content as DoctorIMMessage
                        }

                    } catch (e: Exception) {
                    }
                }
                if (doctorCardMsg == null) {
                    return
                }

                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "用户发机构"
                map["医生ID"] = doctorCardMsg.doctor_id
                map["会话ID"] = item.getMessageBody().receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_doctor_page_card_click", map)
            }

            // Diary events carry the diary_book_id of the card content as 日记本ID.
            47 -> {
                // 机构发用户：日记卡片
                var diaryCardMsg: DiaryIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            diaryCardMsg = message.content as DiaryIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (diaryCardMsg == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "机构发用户"
                map["日记本ID"] = diaryCardMsg.diary_book_id
                map["会话ID"] = item.getMessageBody().senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_diary_card_click", map)
            }

            17 -> {
                // 用户发机构：日记卡片
                var diaryCardMsg: DiaryIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            diaryCardMsg = message.content as DiaryIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (diaryCardMsg == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "用户发机构"
                map["日记本ID"] = diaryCardMsg.diary_book_id
                map["会话ID"] = item.getMessageBody().receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_diary_card_click", map)
            }

            // Hospital card clicks are tracked without reading the card content, so any row of
            // type 45 or 15 counts.
            45 -> {
                // 机构发用户：打开机构主页
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "机构发用户"
                map["会话ID"] = item.getMessageBody().senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_hospital_page_card_click", map)
            }

            15 -> {
                // 用户发机构：打开机构主页
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "用户发机构"
                map["会话ID"] = item.getMessageBody().receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_hospital_page_card_click", map)
            }

            // Order events carry sku_id, sku_order_id and 类型, but no 会话ID or 机构类型, unlike most
            // other card events.
            46 -> {
                // 机构发用户：SKU_购买记录单点卡片事件
                var skuOrderCardMsg: OrderIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            skuOrderCardMsg = message.content as OrderIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (skuOrderCardMsg == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["SKU_ID"] = skuOrderCardMsg.sku_id
                map["SKU_订单ID"] = skuOrderCardMsg.sku_order_id
                map["类型"] = "机构发用户"

                CommonUtils.trackImEventParams("IM_order_card_click", map)
            }

            16 -> {
                // 用户发机构：SKU_购买记录单点卡片事件
                var skuOrderCardMsg: OrderIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            skuOrderCardMsg = message.content as OrderIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (skuOrderCardMsg == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["SKU_ID"] = skuOrderCardMsg.sku_id
                map["SKU_订单ID"] = skuOrderCardMsg.sku_order_id
                map["类型"] = "用户发机构"

                CommonUtils.trackImEventParams("IM_order_card_click", map)
            }

            // Product events carry both sku_id and spu_id from the card content.
            48 -> {
                // 机构发用户：SKU SPU 商品展示单点卡片事件
                var skuSpuProductCardMsg: ProductIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            skuSpuProductCardMsg = message.content as ProductIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (skuSpuProductCardMsg == null) {
                    return
                }

                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["SKU_ID"] = skuSpuProductCardMsg.sku_id
                map["SPU_ID"] = skuSpuProductCardMsg.spu_id
                map["类型"] = "机构发用户"
                map["会话ID"] = item.getMessageBody().senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_product_card_click", map)
            }

            18 -> {
                // 用户发机构：SKU SPU 商品展示单点卡片事件
                var skuSpuProductCardMsg: ProductIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            skuSpuProductCardMsg = message.content as ProductIMMessage
                        }

                    } catch (e: Exception) {

                    }
                }
                if (skuSpuProductCardMsg == null) {
                    return
                }

                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["SKU_ID"] = skuSpuProductCardMsg.sku_id
                map["SPU_ID"] = skuSpuProductCardMsg.spu_id
                map["类型"] = "用户发机构"
                map["会话ID"] = item.getMessageBody().receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_product_card_click", map)
            }

            // Location events put the current user's id from YmyyIMApiProxy under UID and have no
            // 类型 value. 21 reports receiverId and 51 reports senderId as 会话ID.
            21 -> {
                // 位置卡片
                var locationMessage: LocationIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            locationMessage = message.content as LocationIMMessage
                        }

                    } catch (e: Exception) {

                    }
                }
                if (locationMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["UID"] = YmyyIMApiProxy.instance.getUserId()
                map["机构类型"] = orgType
                map["会话ID"] = item.getMessageBody().receiverId

                CommonUtils.trackImEventParams("IM_hospital_location_card_click", map)
            }

            51 -> {
                // 位置卡片
                var locationMessage: LocationIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            locationMessage = message.content as LocationIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (locationMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["UID"] = YmyyIMApiProxy.instance.getUserId()
                map["机构类型"] = orgType
                map["会话ID"] = item.getMessageBody().senderId

                CommonUtils.trackImEventParams("IM_hospital_location_card_click", map)
            }

            // Encyclopedia events carry the content's id as 百科ID.
            43 -> {
                // 机构发用户：百科单点卡片事件
                var encyMessage: EncyIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            encyMessage = message.content as EncyIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (encyMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "机构发用户"
                map["百科ID"] = encyMessage.id
                map["会话ID"] = item.getMessageBody().senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_baike_card_click", map)
            }

            13 -> {
                // 用户发机构：百科单点卡片事件
                var encyMessage: EncyIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            encyMessage = message.content as EncyIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (encyMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "用户发机构"
                map["百科ID"] = encyMessage.id
                map["会话ID"] = item.getMessageBody().receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_baike_card_click", map)
            }

            // Invitation cards report the content's case_id under 帖子ID.
            52 -> {
                // 机构发用户：邀约卡片单点事件
                var caseInvitationMessage: MerchantInvitationIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            caseInvitationMessage =
                                message.content as MerchantInvitationIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (caseInvitationMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "机构发用户"
                map["帖子ID"] = caseInvitationMessage.case_id
                map["会话ID"] = item.getMessageBody().senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_case_card_click", map)
            }

            22 -> {
                // 用户发机构：邀约卡片单点事件
                var caseInvitationMessage: MerchantInvitationIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            caseInvitationMessage =
                                message.content as MerchantInvitationIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (caseInvitationMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "用户发机构"
                map["帖子ID"] = caseInvitationMessage.case_id
                map["会话ID"] = item.getMessageBody().receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_case_card_click", map)
            }

            // Auto-talk clicks need three things beyond chatId: a readable AutoTalkIMMessage, a
            // non-empty user id on the manager, and a clickedItem that is a Content. A failed cast
            // is caught and leaves clickButtonInfo null, which ends the branch. 会话ID joins the
            // proxy's user id and the manager user's id with an underscore, so "a1" and "b2" give
            // "a1_b2".
            50 -> {
                // AutoTalk卡片
                var cardAutoTalkMessage: AutoTalkIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            cardAutoTalkMessage = message.content as AutoTalkIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (cardAutoTalkMessage == null) {
                    return
                }
                val userId = imMessageManager?.user?.userId
                if (userId == null || TextUtils.isEmpty(userId)) {
                    return
                }
                var clickButtonInfo: Content? = null
                try {
                    clickButtonInfo = item.clickedItem as Content
                } catch (e: Exception) {
                }
                if (clickButtonInfo == null) {
                    return
                }

                val properties: MutableMap<String, String?> = HashMap()
                properties["机构ID"] = chatId
                properties["机构UID"] = userId
                properties["会话ID"] = YmyyIMApiProxy.instance.getUserId() + "_" + userId
                properties["类型"] = clickButtonInfo.tag_name // 点击按钮内容
                CommonUtils.trackImEventParams("IM_hospital_message_click", properties)
            }

            20 -> {

            }

            // The report content is read only to confirm it is a FetchReportIMMessage. The event
            // carries no field from it.
            53 -> {
                // 机构发用户：测肤报告卡片
                var fetchReportMessage: FetchReportIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            fetchReportMessage = message.content as FetchReportIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (fetchReportMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "机构发用户"
                map["会话ID"] = item.getMessageBody().senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_skin_test_report_card_click", map)
            }

            23 -> {
                // 用户发机构：测肤报告卡片
                var fetchReportMessage: FetchReportIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            fetchReportMessage = message.content as FetchReportIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (fetchReportMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "用户发机构"
                map["会话ID"] = item.getMessageBody().receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_skin_test_report_card_click", map)
            }

            // The 55 and 25 branches hold a BestGoodsIMMessage and send its sku_id and spu_id, as
            // the product card does, under the IM_yx_product_card_click event.
            55 -> {

                // 机构发用户：严选商品展示卡片
                var fetchReportMessage: BestGoodsIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            fetchReportMessage = message.content as BestGoodsIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (fetchReportMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["SKU_ID"] = fetchReportMessage.sku_id
                map["SPU_ID"] = fetchReportMessage.spu_id
                map["类型"] = "机构发用户"
                map["会话ID"] = item.getMessageBody().senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_yx_product_card_click", map)
            }

            25 -> {
                // 用户发机构：严选商品展示卡片
                var fetchReportMessage: BestGoodsIMMessage? = null
                if (item.getMessageBody().serverMsgType == 5) {
                    try {
                        val message = item.getMessageBody().message
                        if (message is CardIMMessage) {
                            fetchReportMessage = message.content as BestGoodsIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (fetchReportMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["SKU_ID"] = fetchReportMessage.sku_id
                map["SPU_ID"] = fetchReportMessage.spu_id
                map["类型"] = "用户发机构"
                map["会话ID"] = item.getMessageBody().receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_yx_product_card_click", map)

            }

            else -> {
            }
        }
    }

    /** 曝光打点 **/
    private fun exposureTrackEvents(message: IMUIMessage) {
        // Called once for each newly visible message by sendExposureTrackSingle. A manager user is
        // required: without one, a NullPointerException is thrown, and the caller's catch logs it
        // and ends that pass over the range. Each card branch then needs a non-empty chatId and,
        // in most cases, readable card content. The branches record impression events that
        // parallel clickCardTrackEvents.
        Logger.log("exposureTrackEvents.message = $message")
        val chatId: String? = imMessageManager?.chatId
        val user: IMUser = imMessageManager?.user ?: throw NullPointerException()
        // A null or empty user id returns silently. myId is used only by the 50 branch.
        val myId: String = user.userId.takeIf {
            it.isNullOrEmpty().not()
        } ?: return

        when (message.type) {
            IMessage.MessageType.SEND_TEXT.ordinal, IMessage.MessageType.RECEIVE_TEXT.ordinal -> {
                /** 没有IM消息的打点 **/
            }

            IMessage.MessageType.SEND_IMAGE.ordinal, IMessage.MessageType.RECEIVE_IMAGE.ordinal -> {
                CommonUtils.trackImEvent("IM_picture")
            }

            IMessage.MessageType.SEND_VOICE.ordinal, IMessage.MessageType.RECEIVE_VOICE.ordinal -> {
                /** 没有IM消息的打点 **/
            }

            // 发送接收电话卡片
            49 -> {
                // Phone-card impressions need only chatId; 19 records nothing.
                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_chat_room_get_phone_card", params)
            }

            19 -> {
                /** 没有IM消息的打点 **/
            }

            // 机构发医生卡片
            44 -> {
                // The as? casts turn content of the wrong class into null instead of throwing, and
                // ?: return then skips the event. The try catches anything else thrown while the
                // body is read.
                val doctorMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? DoctorIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "机构发用户"
                params["医生ID"] = doctorMessage.doctor_id
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_doctor_page_card", params)
            }

            // 用户发医生卡片
            14 -> {
                val doctorMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? DoctorIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "用户发机构"
                params["医生ID"] = doctorMessage.doctor_id
                params["会话ID"] = message.getMessageBody().receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_doctor_page_card", params)
            }

            // 机构发用户日记本卡片
            47 -> {
                val diaryMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? DiaryIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "机构发用户"
                params["日记本ID"] = diaryMessage.diary_book_id
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_diary_card", params)
            }

            // 用户发机构日记本卡片
            17 -> {
                val diaryMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? DiaryIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "用户发机构"
                params["日记本ID"] = diaryMessage.diary_book_id
                params["会话ID"] = message.getMessageBody().receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_diary_card", params)
            }

            // 机构发用户机构卡片
            45 -> {
                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "机构发用户"
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_hospital_page_card", params)
            }

            // 用户发机构机构卡片
            15 -> {
                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "用户发机构"
                params["会话ID"] = message.getMessageBody().receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_hospital_page_card", params)
            }

            // 机构发用户SKU卡片
            46 -> {
                // Order impressions, like order clicks, carry no 会话ID or 机构类型.
                val skuMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? OrderIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "机构发用户"
                params["SKU_ID"] = skuMessage.sku_id
                params["SKU_订单ID"] = skuMessage.sku_order_id
                CommonUtils.trackImEventParams("IM_order_card", params)
            }

            // 用户发机构SKU卡片
            16 -> {
                val skuMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? OrderIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "用户发机构"
                params["SKU_ID"] = skuMessage.sku_id
                params["SKU_订单ID"] = skuMessage.sku_order_id
                CommonUtils.trackImEventParams("IM_order_card", params)
            }

            // 机构发用户商品卡片
            48 -> {
                val bestGoodsMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? ProductIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["SKU_ID"] = bestGoodsMessage.sku_id
                params["SPU_ID"] = bestGoodsMessage.spu_id
                params["类型"] = "机构发用户"
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_product_card", params)
            }

            // 用户发机构商品卡片
            18 -> {
                val bestGoodsMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? ProductIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["SKU_ID"] = bestGoodsMessage.sku_id
                params["SPU_ID"] = bestGoodsMessage.spu_id
                params["类型"] = "用户发机构"
                params["会话ID"] = message.getMessageBody().receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_product_card", params)
            }

            // 机构发送用户消息事件
            50 -> {
                // The content is read only to confirm it is an AutoTalkIMMessage. 会话ID joins the
                // proxy's user id and myId with an underscore.
                val hospitalMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? AutoTalkIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["机构UID"] = myId
                params["会话ID"] = YmyyIMApiProxy.instance.getUserId() + "_" + myId
                CommonUtils.trackImEventParams("IM_hospital_message", params)
            }

            20 -> {
                /** 没有IM消息的打点 **/
            }

            // 地图卡片，会话ID为接收方
            21 -> {
                // The location content is read only to confirm its class. The event uses UID, 会话ID
                // and 机构类型.
                val bestGoodsMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? LocationIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["UID"] = YmyyIMApiProxy.instance.getUserId()
                params["会话ID"] = message.getMessageBody().receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_hospital_location_card_impression", params)
            }

            // 地图卡片，会话ID为发送方
            51 -> {
                val bestGoodsMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? LocationIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["UID"] = YmyyIMApiProxy.instance.getUserId()
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_hospital_location_card_impression", params)
            }

            // 机构发用户帖子卡片
            52 -> {
                val caseMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? MerchantInvitationIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "机构发用户"
                params["帖子ID"] = caseMessage.case_id
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_case_card", params)
            }

            // 用户发机构帖子卡片
            22 -> {
                val caseMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? MerchantInvitationIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "用户发机构"
                params["帖子ID"] = caseMessage.case_id
                params["会话ID"] = message.getMessageBody().receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_case_card", params)
            }

            // 机构发用户百科卡片
            43 -> {
                val wikiMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? EncyIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "机构发用户"
                params["百科ID"] = wikiMessage.id
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_baike_card", params)
            }

            // 用户发机构百科卡片
            13 -> {
                val wikiMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? EncyIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "用户发机构"
                params["百科ID"] = wikiMessage.id
                params["会话ID"] = message.getMessageBody().receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_baike_card", params)
            }

            // 机构发用户皮测报告详情卡片
            53 -> {
                // The report content is only checked for its class; no field of it is sent.
                val reportMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? FetchReportIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "机构发用户"
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_skin_test_report_card", params)
            }

            // 用户发机构皮测报告详情卡片
            23 -> {
                val reportMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? FetchReportIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "用户发机构"
                params["会话ID"] = message.getMessageBody().receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_skin_test_report_card", params)
            }

            // Detect-report cards (54 and 24) have no impression event.
            54, 24 -> {
                /** 没有IM消息的打点 **/
            }

            // 机构发用户严选商品卡片
            55 -> {
                val bestGoodsMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? BestGoodsIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["SKU_ID"] = bestGoodsMessage.sku_id
                params["SPU_ID"] = bestGoodsMessage.spu_id
                params["类型"] = "机构发用户"
                params["会话ID"] = message.getMessageBody().senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_yx_product_card", params)
            }

            // 用户发机构严选商品卡片
            25 -> {
                val bestGoodsMessage = with(message.getMessageBody()) {
                    try {
                        if (serverMsgType == 5) {
                            (this.message as? CardIMMessage)?.content as? BestGoodsIMMessage
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } ?: return

                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["SKU_ID"] = bestGoodsMessage.sku_id
                params["SPU_ID"] = bestGoodsMessage.spu_id
                params["类型"] = "用户发机构"
                params["会话ID"] = message.getMessageBody().receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_yx_product_card", params)
            }

            else -> {
                // Any type not listed, including custom types, goes to the status listener's
                // onMessageUpdated with its type code instead of to a tracking event.
                messageItemStatusListener?.onMessageUpdated(message, message.type)
            }
        }
    }

    /**
     * 注册自定义布局
     *
     * @param msgType 大于20001的值，如果msgType已注册，抛出异常
     *
     * **/
    fun <M : IMessage, T : BaseMessageViewHolder<M>> addCustomMessageType(msgType: Int, layoutId: Int, clazz: Class<T>) {
        // Codes of 20001 and below are refused because 20001 is the footer and the built-in card
        // codes are lower; 20001 throws and 20002 passes. registerType returns false for a code
        // already registered, so registering 20002 twice throws on the second call. The layout and
        // holder go into a CustomMessageType with tracking off, and onAvatarClick passes clicks on
        // such types to the host but skips its own tracking.
        if (msgType <= 20001) {
            throw Exception("MsgType has to be greater than 20001, current msgType is $msgType.")
        }
        if (!adapter.registerType(
                msgType,
                CustomMessageType(msgType, layoutId, isTrackEvent = false, holderClass = clazz)
            )
        ) {
            throw Exception("It had been exist, the msgType is $msgType.")
        }
    }

    /**
     * Scroll ---------
     *
     * **/
    private fun saveScrollingIndexSingle(): IntArray {
        // Falls back to [0, 0] when the layout manager is not a LinearLayoutManager or reading it
        // throws. A GridLayoutManager passes the check, since it extends LinearLayoutManager.
        // handleSingleExposure treats [0, 0] as nothing to report.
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
        // Walks positions fi to la inclusive and reads the IMUIMessage stored on each row's view
        // under the ymyy_id_exposure_data_binder tag. Rows whose tag is not an IMUIMessage are
        // skipped. A first index of -1 stops at the check below, and fi > la does nothing.
        Logger.debug("sendExposureTrackSingle -> firstIndex = $fi, lastIndex = $la")
        if (fi < 0) {
            return
        }
        try {
            val manager = messageList.layoutManager
            if (manager != null && fi <= la) {
                for (i in fi..la) {
                    // findViewByPosition gives null for a position with no attached view. That
                    // position is passed over now and can be reported on a later scroll.
                    val v = manager.findViewByPosition(i) ?: continue
                    val tag = v.getTag(R.id.ymyy_id_exposure_data_binder)
                    if (tag is IMUIMessage) {
                        // An already exposed message is skipped, and later positions in fi..la
                        // are still checked on this call.
                        if (indexExposure.contains(tag)) {
                            continue
                        }
                        Logger.info("曝光位置 = $i, tag = $tag")
                        // The message is recorded before its event is sent. If exposureTrackEvents
                        // throws, the message stays marked and is not retried, and the catch below
                        // ends the rest of this range.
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
        // Works only for card types the adapter knows, checked with isTypeAvailable on
        // cardMsgType; unknown types are only logged. A row found under oldMessageId is replaced
        // in place, with position 0 treated as not found so it is never overwritten. Otherwise the
        // message is added at the start and, when sendMessage is true, also sent through
        // sendCardMessage.
        val cardMessage = imMessage.getMessageBody()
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
                adapter.items[index] = adapter.MessageItem(imMessage)
                adapter.notifyItemChanged(index)
                rv = true
            } else {
                adapter.addToStart(imMessage, scrollDown)
            }
            // rv is true only after a replacement, so replaced rows are never sent. For example,
            // an oldMessageId at position 4 replaces row 4 and sends nothing even with sendMessage
            // true, while an id missing from the list adds a row and then sends.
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
        // With sendMessage true, nothing is added here directly: sendCardMessage adds the message
        // through the manager's addMessageFirst, stores it and dispatches it. With false, the
        // message is only shown through addToStart and is neither stored nor sent by this path.
        val cardMessage = imMessage.getMessageBody()
        val msgType = cardMessage.cardMsgType
        if (adapter.isTypeAvailable(msgType)) {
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
        // Searches a copy of the items and returns the first position whose IMessage msgId has the
        // same characters as messageId. It returns -1 for an empty id or when nothing matches.
        // Unlike updateOrAddMessage, it can return position 0.
        if (TextUtils.isEmpty(messageId)) {
            return -1
        }
        val list = ArrayList(adapter.items)
        var index = -1
        for (i in list.indices) {
            val item = list[i]
            if (item.payload is IMessage && (item.payload as IMessage).msgId.contentEquals(messageId)) {
                index = i
                break
            }
        }
        return index
    }

    fun initChatUser(user: IMUser, initData: Boolean) {
        // With a manager, this sets the manager's user, makes the user id the shared
        // MessageDispatcher.currentChatId, and opens an ImMsgDbUtils for that id, so stored
        // messages follow the chat user. Without a manager (before onCreate), the user is not
        // kept, and initData only stamps the start time.
        imMessageManager?.let {
            Logger.info("setChatUser = uid:${user.userId},nick:${user.nickName},avatar:${user.avatar}")
            it.user = user
            //全局设置当前的 chatId
            Logger.info("setChatUid.chatId = ${user.userId}")
            MessageDispatcher.currentChatId = user.userId
            it.msgDb = ImMsgDbUtils(user.userId)
        }
        if (initData) {
            initIMData()
        }
    }

    /**
     * im初始化
     */
    fun initIMData() {
        // The time is stamped before reload, so it marks the start of the load. reload goes
        // through the manager and does nothing without one.
        imInitMillionSecond = System.currentTimeMillis()
        imMessageManager?.reload()
    }

    fun onCreate(savedInstanceState: Bundle?) {
        // initViewModel runs first so the manager exists for the rest of this method. State is
        // restored from the Bundle only if the flag under savedInstanceKey is true, and
        // onSaveInstantState writes that flag as true whenever a manager exists. A null bundle
        // starts fresh with initialized false.
        initViewModel()
        imMessageManager?.run {
            //初始化开始时间
            startTime = System.currentTimeMillis()
            //设置初始化状态
            savedState = savedInstanceState
            if (savedInstanceState == null) {
                initialized = false
            } else {
                initialized = savedInstanceState.getBoolean(savedInstanceKey)
                if (initialized) {
                    //恢复状态、用户信息
                    chatId = savedInstanceState.getString("orgId", "")
                    // The restored strings fall back to empty when a key is missing. user is read
                    // as non-null here.
                    user.userId = savedInstanceState.getString("receivedUserInfo.userId", "")
                    user.avatar = savedInstanceState.getString("receivedUserInfo.avatar", "")
                    user.nickName = savedInstanceState.getString("receivedUserInfo.nickName", "")
                    sending = savedInstanceState.getBoolean("isSentMessage")
                }
            }
            // Page, messages and msgIds are reset on every onCreate, including after a restore, so
            // the list is reloaded from the first page.
            currentPage = 1
            messages.clear()
            msgIds.clear()
            // Inside run, this is the manager, so the manager rather than the view receives
            // EventBus events. onDestroy unregisters the same object.
            EventBus.getDefault().register(this)
            // The manager gets ThreadUtils' single-thread pool as its executor.
            executor = ThreadUtils.getSinglePool()
        }
    }

    /**
     * IM_unsent_message is recorded when the user is logged in and sending is still false. In this
     * class, sendCardMessage and onStatusViewClick set sending, and onCreate may restore it.
     * Clearing currentChatId undoes initChatUser. The timer is cancelled last, and Timer.cancel
     * discards tasks not yet run, so a resend scheduled under 1000 ms earlier does not happen.
     */
    fun onDestroy() {
        imMessageManager?.run {
            if (isLogin() && !sending) {
                CommonUtils.trackImEventParams("IM_unsent_message", HashMap<String, String>())
                //未发送消息
            }
            //清空当前的 chatId
            MessageDispatcher.currentChatId = ""
            saveSession()
            EventBus.getDefault().unregister(this)
        }
        resendTimer?.cancel()
        resendTimer = null

    }

    /**
     * Writes the same keys that onCreate reads, plus savedInstanceKey set to true so the restore
     * branch runs. Without a manager nothing is written, and onCreate then starts fresh.
     */
    fun onSaveInstantState(outState: Bundle) {
        imMessageManager?.run {
            outState.putString("orgId", chatId)
            outState.putString("receivedUserInfo.userId", user.userId)
            outState.putString("receivedUserInfo.avatar", user.avatar)
            outState.putString("receivedUserInfo.nickName", user.nickName)
            outState.putBoolean("isSentMessage", sending)
            outState.putBoolean(savedInstanceKey, true)
        }
    }

    /**
     * 根据消息ID删除消息
     * */
    fun removeMessageById(messageId: String) {
        // Uses the adapter's indexOfMessage; an id that is not found gives a negative index and
        // nothing changes.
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
        // Every send path in this class calls this before its message reaches the manager.
        // Position 0 lies next to the newest rows, as traced in the status callback above.
        adapter.recyclerView.scrollToPosition(0)

    }

    /**
     *
     * 发送卡片消息
     *
     *  **/
    fun sendCardMessage(imMessage: IMMessage) {
        // sending is set first, so onDestroy records no unsent chat even when the interceptor then
        // blocks the card. If the interceptor's canShowMessage returns true, this method does not
        // add, store or dispatch the message. Null or false lets it queue the message in
        // pendingMessages, add it to the list, refresh the time display, store it and report its
        // status before MessageDispatcher receives the body.
        scrollToEnd()
        imMessageManager?.run {
            //标记已发送过消息
            sending = true
            //创建发送中的消息
            val uiMessage = IMUIMessage()
            uiMessage.upStatus(IMessage.MessageStatus.SEND_GOING)
            uiMessage.setMessageBody(imMessage)
            val canShow = interceptor?.canShowMessage(uiMessage)
            if (canShow == null || !canShow) {
                //拦截器未处理时发送
                pendingMessages.add(uiMessage)
                //增加一条消息到列表
                addMessageFirst(uiMessage)
                //更新时间显示
                updateShowTime()
                //会话消息列表入库
                msgDb.insertUiMessage(uiMessage)
                adapter?.onMessageStatus(uiMessage, true, false)
                //发送消息
                MessageDispatcher.INSTANCE.sendMessage(uiMessage.getMessageBody())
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
        // Without a manager, only the scroll happens.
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
        // A type of -1 from getMessageType is treated as an unknown payload. It is turned into an
        // exception and only logged, as is a payload that parseCardMessage cannot turn into a
        // card. A missing manager user leaves through return@run without a log. Otherwise the card
        // is wrapped by IMMessage.createCardMessage with the current user as sender and the
        // detected type, and is sent through the IMMessage overload.
        try {
            Logger.info("sendCardMessage.payload = $payload")
            imMessageManager?.run {
                val fromUid = user?.userId ?: return@run
                var type = MessageDispatcher.INSTANCE.getMessageType(payload)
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
        // Needs the manager, so it must come after onCreate. If it is called earlier, the id is
        // dropped, and the click and exposure tracking that need chatId stay silent.
        imMessageManager?.run {
            chatId = org_id
        }
    }

    /**
     * 设置机构类型
     * **/
    fun setOrganizationType(org_type: String) {
        // Stored on the view rather than on the manager, so it works before onCreate.
        // onSaveInstantState does not save it.
        this.orgType = org_type
    }

    /**
     * Replaces any earlier listener, so only one host receives clicks.
     */
    fun setMessageClickCallback(messageItemClickListener: ImMessageListener) {
        this.messageItemClickListener = messageItemClickListener
    }

    fun setMessageStatusCallback(messageItemStatusListener: ImUiCallback) {
        // The same object becomes the manager's interceptor only if the manager already exists.
        // Called before onCreate, it sets the listener but not the interceptor, and
        // sendCardMessage then does not consult it.
        this.messageItemStatusListener = messageItemStatusListener
        imMessageManager?.run {
            interceptor = messageItemStatusListener
        }
    }

    /**
     * region MsgListAdapter
     *
     * **/
    override fun onStatusViewClick(message: IMUIMessage?) {
        // Tapping a message's status view resends it. sending is set so onDestroy sees activity,
        // the status goes back to SEND_GOING, and messageLiveData redraws the row before
        // SendTimerTask runs with the manager and the message. A null message or a missing manager
        // does nothing.
        Logger.debug("重发了it = $message")
        message?.run {
            imMessageManager?.run {
                this.sending = true
                message.upStatus(IMessage.MessageStatus.SEND_GOING)
                // The resend restamps the message with the current time and hands it to
                // SendTimerTask 1000 ms later on the view's shared Timer.
                message.getMessageBody().time = System.currentTimeMillis()
                messageLiveData.value = message
                // java.util.Timer runs its tasks on its own background thread, so SendTimerTask
                // runs off the main thread.
                val timer = resendTimer ?: Timer().also { resendTimer = it }
                timer.schedule(SendTimerTask(this@run, message), 1000)
            }
        }
    }

    /**
     * 消息点击
     *
     * **/
    override fun onMessageClick(message: IMUIMessage?) {
        // The action runs first and tracking second, so for a phone card (49) the number has
        // already been sent when the click event is recorded. Tracking runs even when no click
        // listener is set.
        message ?: return
        normalMessageClick(message)
        clickCardTrackEvents(message)
    }

    /**
     * right is true when the body's sender id equals the current user id from YmyyIMApiProxy. The
     * host gets the callback every time, possibly with a null chatId. The IM_hospital_heads_click
     * event is then skipped for types above 20001, when chatId is null, and when ImConfig.project
     * is 2.
     */
    override fun onAvatarClick(message: IMUIMessage?) {
        message ?: return
        val oid = imMessageManager?.chatId
        val b = message.getMessageBody()
        val right = b.senderId == YmyyIMApiProxy.instance.getUserId()
        messageItemClickListener?.onCardMessage(oid, right, b.message.source, message.type, message)

        // 大于20001的自定义卡片 只回传点击
        if (message.type > 20001) return
        // headClick埋点
        oid?.let {
            if (ImConfig.project != 2) {
                CommonUtils.trackImEventWithParam("IM_hospital_heads_click", "机构ID", it)
            }
        }
    }

    /**
     * endregion MsgListAdapter
     *
     * **/
}
