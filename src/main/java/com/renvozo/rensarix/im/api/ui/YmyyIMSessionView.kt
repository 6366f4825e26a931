package com.renvozo.rensarix.im.api.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.glide.loader.ImageLoadFactory
import app.im.convert.ConversationCache
import app.sdk.feature.im.conversation.event.ImConversationUpdatedEvent
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView
import com.renvozo.rensarix.im.api.entity.IMSession
import com.renvozo.rensarix.im.api.listener.YmyyIMSessionListener
import com.renvozo.yyym.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The conversation list of the message tab and the conversation/history screens: one row per
 * session of ConversationCache (avatar, name, latest message, unread count), kept in step with
 * ImConversationUpdatedEvent between the host's onViewCreated and onDestroyView. A tap goes to the
 * session listener, which also hears the unread total after every update.
 */
class YmyyIMSessionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var sessionListener: YmyyIMSessionListener? = null

    var exposureListener: YmyyExploreRecyclerView.OnItemExposureListener?
        get() = listView.onItemExposureListener
        set(value) {
            listView.onItemExposureListener = value
        }

    private val sessions = ArrayList<IMSession>()
    private val listView = YmyyExploreRecyclerView(context, null)

    init {
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = SessionAdapter()
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun onViewCreated(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        fetchChatList(true)
    }

    fun onResume() = fetchChatList(false)

    fun onDestroyView() {
        EventBus.getDefault().unregister(this)
    }

    /** Shows the cached sessions; a forced fetch also reports them as not yet exposed. */
    fun fetchChatList(force: Boolean) {
        if (force) listView.exposedPositions.clear()
        showSessions(ConversationCache.conversations.values)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationUpdated(event: ImConversationUpdatedEvent) = showSessions(event.map.values)

    fun isShowNotification(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun hasChatItem(): Boolean = sessions.isNotEmpty()

    fun hasNormalChat(): Boolean = sessions.isNotEmpty()

    fun getNormalChatUnreadCount(): Int = sessions.sumOf { it.unReadNum }

    private fun showSessions(list: Collection<IMSession>) {
        sessions.clear()
        sessions.addAll(list)
        listView.adapter?.notifyDataSetChanged()
        sessionListener?.updateCompleted(getNormalChatUnreadCount())
    }

    private inner class SessionAdapter : RecyclerView.Adapter<SessionHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SessionHolder(LayoutInflater.from(parent.context).inflate(R.layout.mainpage_item_im_session, parent, false))

        override fun getItemCount() = sessions.size

        override fun onBindViewHolder(holder: SessionHolder, position: Int) {
            val session = sessions[position]
            holder.itemView.setTag(com.renvozo.rensarix.core.R.id.ymyy_id_exposure_data_binder, session)
            ImageLoadFactory.createRequest(context).run {
                url = session.mHeadUrl
                load(holder.avatarView)
            }
            holder.nameView.text = session.name
            holder.messageView.text = session.getMessageIntro()
            holder.unreadView.visibility = if (session.unReadNum > 0) View.VISIBLE else View.GONE
            holder.unreadView.text = session.unReadNum.toString()
            holder.itemView.setOnClickListener { sessionListener?.onClickSession(session) }
        }
    }

    private class SessionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: ImageLoaderView = view.findViewById(R.id.iv_session_avatar)
        val nameView: TextView = view.findViewById(R.id.tv_session_name)
        val messageView: TextView = view.findViewById(R.id.tv_session_message)
        val unreadView: TextView = view.findViewById(R.id.tv_session_unread)
    }
}
