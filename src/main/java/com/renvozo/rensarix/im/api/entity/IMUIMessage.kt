/*
 * Wraps a stored IMMessage for the chat UI, deriving a view type code and a UI status from the
 * stored fields. setMessageBody is the entry point: it stores the body and, only when a user is
 * logged in, picks the view type, fills in the name and avatar, and turns the stored status code
 * into a MessageStatus. upStatus goes the other way and writes a UI status back into the body as a
 * stored code. The companion builds footer rows and outgoing card messages, the latter by calling
 * upStatus before setMessageBody.
 */
package com.renvozo.rensarix.im.api.entity

import android.text.TextUtils
import androidx.annotation.Keep
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import com.renvozo.rensarix.im.data.imEntity.IMMessage
import com.renvozo.rensarix.im.data.imEntity.IMessage
import ui.im.model.CardMessage

@Keep
class IMUIMessage(): IMessage {
    var clickedItem:Any? = null
    /**
     * Stays CREATED until upStatus or a logged-in setMessageBody changes it.
     */
    private var msgStatus: IMessage.MessageStatus = IMessage.MessageStatus.CREATED
    var isShowTimeStr: Boolean = true
    /**
     * -1 means no view type has been chosen yet, and it stays -1 if setMessageBody returns early.
     */
    private var msgType = -1
    var userName: String = ""
    var userAvatar: String = ""
    /**
     * A default body lets the getters run before setMessageBody is called.
     */
    private var body: IMMessage = IMMessage()

    fun getMsgUIStatus(): IMessage.MessageStatus = this.msgStatus

    fun getMessageBody(): IMMessage = body

    /**
     * If reading messageId throws, the exception is ignored and an empty id is returned.
     */
    override fun getMsgId(): String {
        var msgId = ""
        try {
            msgId = body.messageId
        } catch (e: Exception) {

        }
        return msgId
    }

    override fun getTimestamp(): Long = body.time

    override fun getType(): Int = msgType

    fun hasExtraFile(): Boolean = !TextUtils.isEmpty(body.localPath)

    /**
     * Sets the UI status and the body's stored code together, so the two stay in step for the
     * current body.
     */
    fun upStatus(status: IMessage.MessageStatus) {
        msgStatus = status
        body.messageStatus = uiState2DbStatus(status)
    }

    fun setMessageBody(body: IMMessage, isSendCardMessage: Boolean = false) {
        this.body = body
        // Without a login only the body is replaced, and msgType, name, avatar and msgStatus keep
        // their earlier values.
        if (!YmyyIMApiProxy.instance.isLoggedIn()) return
        val loginUserId = YmyyIMApiProxy.instance.getUserId()
        // Outgoing cards take the raw cardMsgType as the view type; for example, cardMsgType 1
        // gives msgType 1, not 13.
        if (isSendCardMessage) {
            msgType = body.cardMsgType
        } else {
            // Whether the sender id equals the logged-in id selects the send or the receive
            // variant of each type.
            val fromUser = body.senderId == loginUserId
            convert2UIMsgType(fromUser)
        }
        updateUserInfo(body)
        msgStatus = dbState2UiStatus(body.messageStatus)
    }

    override fun toString(): String {
        return "IMUIMessage(msgStatus=$msgStatus, isShowTimeStr=$isShowTimeStr, msgType=$msgType, userName='$userName', userAvatar='$userAvatar', body=$body)"
    }

    // The logged-in user's own profile is used for their messages, otherwise the sender's from the message
    private fun updateUserInfo(message: IMMessage) {
        val isSelf = message.senderId == YmyyIMApiProxy.instance.getUserId()
        if (isSelf) {
            userAvatar = YmyyIMApiProxy.instance.getPhoneNumber()
        } else {
            // For other senders, an empty avatar or nickname leaves the previous value in place,
            // which starts as an empty string.
            val avatar = message.message.avatar
            if (!TextUtils.isEmpty(avatar)) {
                userAvatar = avatar
            }
        }
        if (isSelf) {
            userName = YmyyIMApiProxy.instance.getProjectId()
        } else {
            val nickname = message.message.nickname
            if (!TextUtils.isEmpty(nickname)) {
                userName = nickname
            }
        }
    }

    // Server payload types: 0 text, 1 image, 2 voice, 5 card
    private fun convert2UIMsgType(fromUser: Boolean) {
        // Plain types use MessageType ordinals, and any unlisted payload type falls back to the
        // text variant.
        when (body.serverMsgType) {
            0 -> {
                msgType = if (fromUser) IMessage.MessageType.SEND_TEXT.ordinal else IMessage.MessageType.RECEIVE_TEXT.ordinal
            }
            1 -> {
                msgType = if (fromUser) IMessage.MessageType.SEND_IMAGE.ordinal else IMessage.MessageType.RECEIVE_IMAGE.ordinal
            }
            2 -> {
                msgType = if (fromUser) IMessage.MessageType.SEND_VOICE.ordinal else IMessage.MessageType.RECEIVE_VOICE.ordinal
            }
            5 -> {
                setCardMsgType(fromUser)
            }
            else -> msgType = if (fromUser) IMessage.MessageType.SEND_TEXT.ordinal else IMessage.MessageType.RECEIVE_TEXT.ordinal
        }
    }

    /**
     * Matches on the enum's position rather than its name, so reordering MessageStatus changes the
     * stored codes. Positions 4 and 6 both store 104, and every unlisted position stores 0.
     */
    private fun uiState2DbStatus(status: IMessage.MessageStatus): Int {
        return when (status.ordinal) {
            2 -> 103
            3 -> -1
            4, 6 -> 104
            5 -> 105

            else -> 0
        }
    }

    /**
     * Codes 102 and 103 both read as SEND_SUCCEED, and any unlisted code reads as RECEIVE_SUCCEED.
     * Code 0 reads as SEND_GOING.
     */
    private fun dbState2UiStatus(status: Int): IMessage.MessageStatus {
        return when (status) {
            -1 -> IMessage.MessageStatus.SEND_FAILED
            102 -> IMessage.MessageStatus.SEND_SUCCEED
            103 -> IMessage.MessageStatus.SEND_SUCCEED
            0 -> IMessage.MessageStatus.SEND_GOING

            105 -> IMessage.MessageStatus.RECEIVE_SUCCEED
            104 -> IMessage.MessageStatus.RECEIVE_GOING
            else -> IMessage.MessageStatus.RECEIVE_SUCCEED
        }
    }

    /**
     * Maps card sub-types to the companion constants, where each receive value is its send value
     * plus 30. For example, a type-7 card from someone else gives 49. Any unlisted sub-type falls
     * back to text.
     */
    private fun setCardMsgType(fromUser: Boolean) {
        when (body.cardMsgType) {
            1 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_ENCY else MESSAGE_UI_TYPE_RECEIVE_ENCY
            }
            2 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_DOCTOR else MESSAGE_UI_TYPE_RECEIVE_DOCTOR
            }
            3 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_HOSPITAL else MESSAGE_UI_TYPE_RECEIVE_HOSPITAL
            }
            4 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_ORDER else MESSAGE_UI_TYPE_RECEIVE_ORDER
            }
            5 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_DIARY else MESSAGE_UI_TYPE_RECEIVE_DIARY
            }
            7 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_PHONE else MESSAGE_UI_TYPE_RECEIVE_PHONE
            }
            6 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_PRODUCT else MESSAGE_UI_TYPE_RECEIVE_PRODUCT
            }
            10 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_MERCHANT_INVITATION else MESSAGE_UI_TYPE_RECEIVE_MERCHANT_INVITATION
            }
            9 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_LOCATION else MESSAGE_UI_TYPE_RECEIVE_LOCATION
            }
            8 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_AUTO_TALK_FROM_SYSTEM else MESSAGE_UI_TYPE_RECEIVE_AUTO_TALK_FROM_SYSTEM
            }
            11 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_FETCH_SKIN_REPORT else MESSAGE_UI_TYPE_RECEIVE_FETCH_SKIN_REPORT
            }
            12 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_SKIN_REPORT else MESSAGE_UI_TYPE_RECEIVE_SKIN_REPORT
            }
            14 -> {
                msgType = if (fromUser) MESSAGE_UI_TYPE_SEND_BEST_GOODS else MESSAGE_UI_TYPE_RECEIVE_BEST_GOODS
            }
            else -> msgType = if (fromUser) IMessage.MessageType.SEND_TEXT.ordinal else IMessage.MessageType.RECEIVE_TEXT.ordinal
        }
    }


    /**
     * Send card types use 13 to 25 and receive card types use 43 to 55. The footer's 20001 lies
     * outside both ranges.
     */
    companion object {
        const val MESSAGE_UI_TYPE_RECEIVE_ENCY = 43
        const val MESSAGE_UI_TYPE_SEND_ENCY = 13
        const val MESSAGE_UI_TYPE_RECEIVE_DOCTOR = 44
        const val MESSAGE_UI_TYPE_SEND_DOCTOR = 14
        const val MESSAGE_UI_TYPE_RECEIVE_HOSPITAL = 45
        const val MESSAGE_UI_TYPE_SEND_HOSPITAL = 15
        const val MESSAGE_UI_TYPE_RECEIVE_ORDER = 46
        const val MESSAGE_UI_TYPE_SEND_ORDER = 16
        const val MESSAGE_UI_TYPE_RECEIVE_DIARY = 47
        const val MESSAGE_UI_TYPE_SEND_DIARY = 17
        const val MESSAGE_UI_TYPE_SEND_PRODUCT = 18
        const val MESSAGE_UI_TYPE_RECEIVE_PRODUCT = 48
        const val MESSAGE_UI_TYPE_SEND_PHONE = 19
        const val MESSAGE_UI_TYPE_RECEIVE_PHONE = 49
        const val MESSAGE_UI_TYPE_FOOTER = 20001


        const val MESSAGE_UI_TYPE_SEND_AUTO_TALK_FROM_SYSTEM = 20
        const val MESSAGE_UI_TYPE_RECEIVE_AUTO_TALK_FROM_SYSTEM = 50
        const val MESSAGE_UI_TYPE_SEND_LOCATION = 21
        const val MESSAGE_UI_TYPE_RECEIVE_LOCATION = 51
        const val MESSAGE_UI_TYPE_SEND_MERCHANT_INVITATION = 22
        const val MESSAGE_UI_TYPE_RECEIVE_MERCHANT_INVITATION = 52
        const val MESSAGE_UI_TYPE_SEND_FETCH_SKIN_REPORT = 23
        const val MESSAGE_UI_TYPE_RECEIVE_FETCH_SKIN_REPORT = 53
        const val MESSAGE_UI_TYPE_SEND_BEST_GOODS = 25
        const val MESSAGE_UI_TYPE_RECEIVE_BEST_GOODS = 55

        const val MESSAGE_UI_TYPE_SEND_SKIN_REPORT = 24
        const val MESSAGE_UI_TYPE_RECEIVE_SKIN_REPORT = 54


        @JvmStatic
        fun createFooterMessage(): IMUIMessage {
            val message = IMUIMessage()
            message.msgType = MESSAGE_UI_TYPE_FOOTER
            return message
        }

        @JvmStatic
        fun createCustomMessage(basePayload: CardMessage, payloadType: Int, receiveId: String = ""): IMUIMessage {
            val imMessage = IMMessage.createCustomMessage(receiveId, basePayload, payloadType)
            val cardUiMessage = IMUIMessage()
            cardUiMessage.upStatus(IMessage.MessageStatus.SEND_GOING)
            cardUiMessage.setMessageBody(imMessage, true)
            return cardUiMessage
        }
    }

}
