/*
 * Holds one chat message with its ids, timestamp, type codes and payload, and builds it through
 * per-kind constructors and companion factories. Each factory gets a new id from MessageDispatcher
 * for the receiver, stamps the current time and picks a serverMsgType: 0 for text, 1 for image, 2
 * for audio, 5 for card and custom messages. Card and custom payloads are wrapped in a
 * CardIMMessage whose type copies cardMsgType, and fetchCardMessage unwraps them again. Every
 * constructor except the empty one ends by calling initCommonParams, which stamps the payload with
 * the app version and origin host.
 */
package com.renvozo.rensarix.im.data.imEntity

import android.content.pm.PackageManager
import android.text.TextUtils
import app.common.AppInfo
import app.drawables.StringResources
import app.im.convert.MessageDispatcher
import ui.im.model.CardMessage
import app.common.util2.CommonUtils
import com.renvozo.library.lotus.process.Lotus
import com.renvozo.rensarix.core.lotusimpl.CoreApiLotus
import com.renvozo.rensarix.im.api.YmyyIM
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import com.renvozo.rensarix.im.data.cardMessage.AudioIMMessage
import com.renvozo.rensarix.im.data.cardMessage.BaseCardMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.ImageIMMessage
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage
import java.net.URLEncoder

class IMMessage {
    var messageId: String = ""
    /**
     * -1 marks a time that was never set; of the constructors only the no-arg one leaves it so.
     */
    var time: Long = -1
    var serverMsgType: Int = 0
    /**
     * -1 means no card kind; the text, image and audio factories pass -1, and the card factories
     * pass the caller's code.
     */
    var cardMsgType: Int = -1
    var senderId: String = ""
    var receiverId: String = ""
    //本地图片、语音预览用
    var localPath: String = ""
    /**
     * Placeholder text payload built from a localized string, kept until a constructor or caller
     * replaces it.
     */
    var message: BasePayload = TextIMMessage(CommonUtils.getLocalizedString(StringResources.ymyy_text_msg_is_not_read))

    /**
     * No constructor sets this, so it starts at 0; toString prints it as sendStatus.
     */
    var messageStatus: Int = 0

    /**
     * Keeps every default and skips initCommonParams, so the payload gets no app version or
     * origin.
     */
    constructor()

    /**
     * Returns the raw payload for any serverMsgType other than 5 and null for cards; the reified
     * cast is not caught here, so a T that does not match the payload throws.
     */
    inline fun <reified T> fetchBaseMessage(): T? {
        return if (serverMsgType != 5) {
            message as T
        } else {
            null
        }
    }

    /**
     * Returns the content inside a CardIMMessage only for serverMsgType 5; a non-card type, a
     * payload that is not a CardIMMessage, or content that fails the cast to T all give null
     * instead of throwing.
     */
    inline fun <reified T> fetchCardMessage(): T? {
        return if (serverMsgType == 5) {
            try {
                if (message is CardIMMessage) {
                    ((message as CardIMMessage).content) as T
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    override fun toString(): String {
        return "ImMsgEntity(id='$messageId', time=$time, serverMsgType=$serverMsgType, cardMsgType=$cardMsgType, senderId='$senderId', receiverId='$receiverId', localPath='$localPath', message=$message, sendStatus=$messageStatus)"
    }

    /**
     * 文本
     */
    constructor(
        messageId: String,
        time: Long,
        serverMsgType: Int,
        cardMsgType: Int,
        receiverId: String,
        message: TextIMMessage,
        phone: Int = 0,
        senderId: String = YmyyIMApiProxy.instance.userId,
        source: Int = 0
    ) {
        this.messageId = messageId
        this.time = time
        this.serverMsgType = serverMsgType
        this.cardMsgType = cardMsgType
        this.senderId = senderId
        this.receiverId = receiverId
        // Phone and source are written onto the text payload itself, not onto IMMessage; both
        // calls act on the same object, so their order around the assignment does not matter.
        message.set_phone(phone)
        this.message = message
        message.setSource(source)
        // Must come after the payload is assigned, because initCommonParams writes into
        // this.message.
        initCommonParams()
    }

    /**
     * IM 卡片消息构造函数
     */
    constructor(
        messageId: String,
        time: Long,
        serverMsgType: Int,
        cardMsgType: Int,
        receiverId: String,
        message: BaseCardMessage,
        senderId: String = YmyyIMApiProxy.instance.userId
    ) {
        this.messageId = messageId
        this.time = time
        this.senderId = senderId
        this.serverMsgType = serverMsgType
        this.cardMsgType = cardMsgType
        this.receiverId = receiverId
        // The wrapping makes message a CardIMMessage whose type copies cardMsgType, which is the
        // shape fetchCardMessage expects.
        val cardIMMessage = CardIMMessage()
        cardIMMessage.type = cardMsgType
        cardIMMessage.content = message
        this.message = cardIMMessage
        initCommonParams()
    }

    /**
     * 自定义消息构造函数
     */
    constructor(
        messageId: String,
        cardMsgType: Int,
        receiverId: String,
        customMessage: CardMessage,
        senderId: String = YmyyIMApiProxy.instance.userId
    ) {
        this.messageId = messageId
        // This constructor takes no time or serverMsgType: it uses the current time and fixes the
        // type at 5, so fetchCardMessage can return the CardMessage.
        this.time = System.currentTimeMillis()
        this.senderId = senderId
        this.serverMsgType = 5
        this.cardMsgType = cardMsgType
        this.receiverId = receiverId
        val cardIMMessage = CardIMMessage()
        cardIMMessage.type = cardMsgType
        cardIMMessage.content = customMessage
        this.message = cardIMMessage
        initCommonParams()
    }

    /**
     * 语音
     */
    constructor(
        messageId: String,
        time: Long,
        serverMsgType: Int,
        cardMsgType: Int,
        receiverId: String,
        message: AudioIMMessage,
        localPath: String = "",
        senderId: String = YmyyIMApiProxy.instance.userId
    ) {
        this.messageId = messageId
        this.time = time
        this.serverMsgType = serverMsgType
        this.cardMsgType = cardMsgType
        this.senderId = senderId
        this.receiverId = receiverId
        // Holds the local file for preview; the audio factory passes the same path it gives the
        // payload.
        this.localPath = localPath
        this.message = message
        initCommonParams()
    }

    /**
     * 图片
     */
    constructor(
        messageId: String,
        time: Long,
        serverMsgType: Int,
        cardMsgType: Int,
        receiverId: String,
        message: ImageIMMessage,
        localPath: String = "",
        senderId: String = YmyyIMApiProxy.instance.userId
    ) {
        this.messageId = messageId
        this.time = time
        this.serverMsgType = serverMsgType
        this.cardMsgType = cardMsgType
        this.senderId = senderId
        this.receiverId = receiverId
        this.localPath = localPath
        this.message = message
        initCommonParams()
    }

    companion object {
        fun createTxtMessage(
            receiveId: String,
            content: String,
            phone: Int = 0,
            source: Int = 0
        ): IMMessage {
            // Text factory: serverMsgType 0 and cardMsgType -1, and senderId falls back to the
            // current IM user id.
            return IMMessage(
                messageId = MessageDispatcher.INSTANCE.createMessageId(receiveId),
                time = System.currentTimeMillis(),
                serverMsgType = 0,
                cardMsgType = -1,
                receiverId = receiveId,
                message = TextIMMessage(content),
                phone = phone,
                source = source
            )
        }

        fun createCardMessage(
            receiveId: String,
            card: BaseCardMessage,
            cardMsgType: Int
        ): IMMessage {
            // Card factory: serverMsgType 5 with the caller's cardMsgType, routed to the
            // constructor that wraps card in a CardIMMessage.
            return IMMessage(
                messageId = MessageDispatcher.INSTANCE.createMessageId(receiveId),
                time = System.currentTimeMillis(),
                serverMsgType = 5,
                cardMsgType = cardMsgType,
                receiverId = receiveId,
                message = card
            )
        }

        fun createCustomMessage(
            receiveId: String,
            customMessage: CardMessage,
            cardMsgType: Int
        ): IMMessage {
            // The named arguments select the custom-message constructor, which supplies its own
            // time and serverMsgType 5.
            return IMMessage(
                messageId = MessageDispatcher.INSTANCE.createMessageId(receiveId),
                cardMsgType = cardMsgType,
                receiverId = receiveId,
                customMessage = customMessage
            )
        }

        fun createImageMessage(
            receiveId: String,
            path: String
        ): IMMessage {
            // Image factory: serverMsgType 1, and the path goes both to the payload and to
            // localPath.
            return IMMessage(
                messageId = MessageDispatcher.INSTANCE.createMessageId(receiveId),
                time = System.currentTimeMillis(),
                serverMsgType = 1,
                cardMsgType = -1,
                receiverId = receiveId,
                message = ImageIMMessage(path),
                localPath = path
            )
        }

        fun createAudioMessage(
            receiveId: String,
            path: String,
            duration: Float
        ): IMMessage {
            // Audio factory: serverMsgType 2, and duration is handed to AudioIMMessage unchanged.
            return IMMessage(
                messageId = MessageDispatcher.INSTANCE.createMessageId(receiveId),
                time = System.currentTimeMillis(),
                serverMsgType = 2,
                cardMsgType = -1,
                receiverId = receiveId,
                message = AudioIMMessage(
                    path,
                    duration
                ),
                localPath = path
            )
        }
    }

    /**
     * 通用参数设置
     */
    private fun initCommonParams() {
        // The version stamp runs only when YmyyIM.application is set; without it the payload gets
        // no app version, but it still gets the origin below.
        YmyyIM.application?.run {
            with(message) {
                // AppInfo.versionName is shared across the process: the package lookup and
                // encoding run only while it is empty, and later messages reuse the stored value.
                if (TextUtils.isEmpty(AppInfo.versionName)) {
                    try {
                        @Suppress("DEPRECATION")
                        AppInfo.versionName =
                            CommonUtils.getVersionNameFromInfo(
                                packageManager.getPackageInfo(
                                    packageName,
                                    0
                                )
                            )
                        // The name is stored URL-encoded as UTF-8, so a name such as "1.0 beta"
                        // becomes "1.0+beta".
                        AppInfo.versionName = URLEncoder.encode(AppInfo.versionName, "utf-8")
                    } catch (e: PackageManager.NameNotFoundException) {
                        // A failure is only printed. If the lookup failed, versionName stays empty
                        // and the lookup runs again on the next message. If only the encoding
                        // failed, the unencoded name stays stored and is reused from then on.
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs on every message here, even when the lookup above failed and the value is
                // still empty.
                setApp_version(AppInfo.versionName)
            }
        }

        // Runs whether or not an application is set, taking the host from the CoreApiLotus
        // instance that Lotus returns.
        message.setApp_origin(
            Lotus.getInstance().invoke(CoreApiLotus::class.java).host
        )
    }
}
