package com.renvozo.rensarix.im.api.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.ui.im.item.IMFooterViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveAutoTalkViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveBestGoodsViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveDetectReportViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveDiaryViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveDoctorViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveEncyViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveFetchLordaZoViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveHospitalViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveLocationViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveMerchantInvitationViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveOrderViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceivePhoneViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMReceiveProductViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendAutoTalkViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendBestGoodsViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendDetectReportViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendDiaryViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendDoctorViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendEncyViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendFetchLordaZoViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendHospitalViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendLocationViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendMerchantInvitationViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendOrderViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendPhoneViewHolder
import com.renvozo.rensarix.im.ui.im.item.IMSendProductViewHolder
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.viewmodel.IMMessageManager
import com.renvozo.rensarix.im.widget.MessageList

import app.drawables.LayoutIds
import app.drawables.ViewIds
import i.a.a.d.callback.ImMessageListener
import i.a.a.d.callback.ImUiCallback
import lib.chat.core.kit.ui.list.message.adapter.holder.ChannelHandler

@Keep
class YmyyIMMessageListView(context: Context) : FrameLayout(context), MsgListAdapter.MessageLongClickListener<IMUIMessage>,
    MsgListAdapter.MessageClickListener<IMUIMessage>, MsgListAdapter.AvatarClickListener<IMUIMessage> {

    private lateinit var mContext: FragmentActivity
    private var messageList: MessageList? = null
    private lateinit var adapter: MsgListAdapter<IMUIMessage>
    private var messageItemClickListener: ImMessageListener? = null
    private var messageItemStatusListener: ImUiCallback? = null
    private var imInitMillionSecond = 0L
    private var imMessageManager: IMMessageManager? = null
    private val indexExposure = mutableListOf<Any> ()
    private var orgType = ""

    init {
        // This runs after the property initializers declared above it, so the listeners are still
        // null here and orgType is "".
        init(context)
    }

    override fun onMessageClick(message: IMUIMessage?) {
        message?.apply {
            // Only messages with a negative timeNotice are passed on. A click on any message with
            // timeNotice of zero or more is ignored here.
            if (timeNotice < 0) {
                // A null errorCode is passed as -1. If no click listener is set, the click is
                // dropped.
                messageItemClickListener?.onMessageClick(id, from, to, timestamp, type,
                    content, timeNotice, onlineStatus, extras, MessageStatus, serviceStatus, errorCode ?: -1, uuid, orgType)
            }
        }
    }

    override fun onAvatarClick(message: IMUIMessage?) {
    }

    override fun onMessageLongClick(message: IMUIMessage?) {
    }

    private fun init(context: Context) {
        // The constructor context must be a FragmentActivity. Any other Context throws
        // ClassCastException while the view is being built.
        mContext = context as FragmentActivity
        // Passing this as the root attaches the layout as a child of this FrameLayout. That must
        // happen before findViewById, or the lookup finds nothing.
        LayoutInflater.from(context).inflate(LayoutIds.ymyy_ui_im_message_list, this)
        messageList = findViewById<MessageList>(ViewIds.messagelist)
        // The adapter must exist before addCardViewHolder runs, because that method registers
        // holders on it. Touching the lateinit before assignment would throw.
        adapter = MsgListAdapter(
            ArrayList(), MsgListAdapter.HoldersConfig(), this, this)
        addCardViewHolder()
        // If the inflated layout has no view with this id, messageList stays null and the adapter
        // is never attached. The list then shows nothing, with no error.
        messageList?.let {
            it.setAdapter(adapter)
        }
    }

    private fun addCardViewHolder() {
        //---------------------------------------------------------------------------------------------------发出
        val chanelSendOrder = ChannelHandler(16, LayoutIds.ymyy_item_im_send_order, false, IMSendOrderViewHolder::class.java)
        // Each handler's first argument repeats the view type it is registered under below. Change
        // both together, or the key and the handler will disagree.
        val chanelSendDairy = ChannelHandler(17, LayoutIds.ymyy_item_im_send_diary, false, IMSendDiaryViewHolder::class.java)
        // Sent card types run from 13 to 25. The matching received type is always the sent type
        // plus 30, for example 14 → 44 for doctor cards.
        val chanelSendDoctor = ChannelHandler(14, LayoutIds.ymyy_item_im_send_doctor, false, IMSendDoctorViewHolder::class.java)
        val chanelSendEncy = ChannelHandler(13, LayoutIds.ymyy_item_im_send_ency, false, IMSendEncyViewHolder::class.java)
        val chanelSendHospital = ChannelHandler(15, LayoutIds.ymyy_item_im_send_hospital, false, IMSendHospitalViewHolder::class.java)
        val chanelSendPhone = ChannelHandler(19, LayoutIds.ymyy_item_im_send_phone, false, IMSendPhoneViewHolder::class.java)
        val chanelSendProduct = ChannelHandler(18, LayoutIds.ymyy_item_im_send_product, false, IMSendProductViewHolder::class.java)
        val chanelSendAutoTalk = ChannelHandler(20, LayoutIds.ymyy_item_im_send_auto_talk, false, IMSendAutoTalkViewHolder::class.java)
        val chanelSendLocation = ChannelHandler(21, LayoutIds.ymyy_item_im_send_location, false, IMSendLocationViewHolder::class.java)
        //合作商加入邀请
        val chanelSendMerchantInvitation = ChannelHandler(22, LayoutIds.ymyy_item_im_send_merchant_invitation, false, IMSendMerchantInvitationViewHolder::class.java)
        // The layout and holder here are the sent variant, so this handler is registered under the
        // sent type 23.
        val chanelFetchLordaZo = ChannelHandler(23, LayoutIds.ymyy_item_im_send_fetch_skin_report, false, IMSendFetchLordaZoViewHolder::class.java)
        val chanelSendDetectReport = ChannelHandler(24, LayoutIds.ymyy_item_im_send_detect_report, false, IMSendDetectReportViewHolder::class.java)
        //商品推荐
        val chanelSendBestGoods = ChannelHandler(25, LayoutIds.ymyy_item_im_send_best_goods, false, IMSendBestGoodsViewHolder::class.java)
        //-----------------------------------------------------------------------------------------------------接收
        val chanelReceiveProduct = ChannelHandler(48, LayoutIds.ymyy_item_im_receive_product, false, IMReceiveProductViewHolder::class.java)
        // Received card types run from 43 to 55. Each one is its sent counterpart plus 30, for
        // example 16 → 46 for order cards.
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
        // Sent registrations are not in numeric order. Each key only has to match its handler's
        // first argument.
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
        // Received registrations are not in numeric order either. Any new received type should
        // follow the plus-30 pairing with its sent type.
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
        // 20001 lies outside both card ranges, so the footer type cannot collide with a sent or
        // received card type.
        adapter.registerViewHolder(20001, chanelFooter)
    }
}
