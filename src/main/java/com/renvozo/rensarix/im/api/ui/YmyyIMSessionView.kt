package com.renvozo.rensarix.im.api.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.im.convert.ConversationCache
import app.im.convert.SessionTimeComparator
import app.im.convert.UserDbManager
import app.sdk.feature.im.conversation.event.ImConversationUpdatedEvent
import com.google.gson.Gson
import com.renvozo.rensarix.common.data.SessionOrgEntity
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import com.renvozo.rensarix.im.api.entity.IMSession
import com.renvozo.rensarix.im.api.listener.YmyyIMSessionListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.im.conversation.ConversationAdapter
import ui.im.conversation.OfficialAdapter

/**
 * The conversation list (messages tab, conversation and history screens): the official
 * organisations' chats on top, then the other chats, newest first, from the conversation cache.
 * It follows the cache's updates between onViewCreated and onDestroyView; a tapped chat goes to the
 * session listener, which is also told the unread total after each refresh.
 */
class YmyyIMSessionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), BaseItemMultiClickListener {

    private val officialList = RecyclerView(context)
    private val chatList = YmyyExploreRecyclerView(context, null)
    private val officialAdapter = MultiTypeAdapter()
    private val chatAdapter = MultiTypeAdapter()
    private val officialItems = Items()
    private val chatItems = Items()
    private var sessionListener: YmyyIMSessionListener? = null
    private val askedUsers = HashSet<String>()

    init {
        orientation = VERTICAL
        officialAdapter.register(IMSession::class.java, OfficialAdapter(context, this))
        officialAdapter.setItems(officialItems)
        officialList.layoutManager = LinearLayoutManager(context)
        officialList.adapter = officialAdapter
        chatAdapter.register(IMSession::class.java, ConversationAdapter(context, this))
        chatAdapter.setItems(chatItems)
        chatList.layoutManager = LinearLayoutManager(context)
        chatList.adapter = chatAdapter
        addView(officialList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(chatList, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setSessionListener(listener: YmyyIMSessionListener?) {
        sessionListener = listener
    }

    fun setExposureListener(listener: YmyyExploreRecyclerView.OnItemExposureListener?) {
        chatList.onItemExposureListener = listener
    }

    fun onViewCreated(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        fetchChatList(true)
    }

    fun onResume() {
        fetchChatList(false)
    }

    fun onDestroyView() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationUpdated(event: ImConversationUpdatedEvent) {
        fetchChatList(false)
    }

    /** Rebuilds both lists from the conversation cache; refresh also restarts exposure tracking. */
    fun fetchChatList(refresh: Boolean) {
        fillUsers()
        val sessions = ArrayList(ConversationCache.conversations.values)
        @Suppress("UNCHECKED_CAST")
        sessions.sortWith(SessionTimeComparator.INSTANCE as Comparator<IMSession>)
        officialItems.clear()
        chatItems.clear()
        for (session in sessions) {
            if (isOfficial(session)) officialItems.add(session) else chatItems.add(session)
        }
        if (refresh) {
            chatList.exposedPositions.clear()
        }
        officialAdapter.notifyDataSetChanged()
        chatAdapter.notifyDataSetChanged()
        sessionListener?.updateCompleted(sessions.sumOf { it.unReadNum })
    }

    /**
     * A conversation made from a message knows only its chat id (its key): the partner's name,
     * avatar and organisation come from the user table; partners not in it yet are asked of the
     * server once (the data provider's setGid, whose answer fills the table and refreshes the list).
     */
    private fun fillUsers() {
        val unknown = ArrayList<String>()
        for ((chatId, session) in ConversationCache.conversations) {
            if (session.mMtUid.isEmpty()) session.mMtUid = chatId
            val user = UserDbManager.queryUser(session.mMtUid)
            if (user != null) {
                session.name = user.nick_name
                session.mHeadUrl = user.logo
                session.mOrgId = user.org_id.toString()
                session.intro = user.user_intro
            } else if (askedUsers.add(session.mMtUid)) {
                unknown.add(session.mMtUid)
            }
        }
        if (unknown.isNotEmpty()) YmyyIMApiProxy.instance.setGid(Gson().toJson(unknown))
    }

    private fun isOfficial(session: IMSession): Boolean =
        UserDbManager.queryUser(session.mMtUid)?.user_type == SessionOrgEntity.USER_TYPE_OFFICIAL_ORG

    fun hasChatItem(): Boolean = officialItems.isNotEmpty() || chatItems.isNotEmpty()

    fun hasNormalChat(): Boolean = chatItems.isNotEmpty()

    fun getNormalChatUnreadCount(): Int = chatItems.sumOf { (it as IMSession).unReadNum }

    /** Whether the app may show notifications (the chat tells of new messages through them). */
    fun isShowNotification(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    override fun onBaseItemMultiClick(viewId: Int, position: Int, obj: Any?) {
        if (obj is IMSession) {
            sessionListener?.onClickSession(obj)
        }
    }
}
