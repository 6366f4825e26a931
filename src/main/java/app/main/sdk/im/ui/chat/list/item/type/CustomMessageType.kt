package app.main.sdk.im.ui.chat.list.item.type

import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import lib.chat.core.kit.ui.list.message.adapter.holder.ChannelHandler

/** A message type that a host adds to the chat list (above 20001): its layout and holder class. */
class CustomMessageType(
    msgType: Int,
    layoutId: Int,
    val isTrackEvent: Boolean = false,
    holderClass: Class<out BaseMessageViewHolder<*>>
) : ChannelHandler(msgType, layoutId, false, holderClass)
