/*
 * Turns server push notifications into UI message and session objects, builds short list-preview
 * text for a message, and parses card payload JSON into typed card objects. createSession sends
 * the notification's latest message through toUIMessage, so a session's latest message gets the
 * same conversion and status as any other converted message. getMessageSummary and
 * parseCardMessage both switch on the same card type numbers, 1 to 12 and 14, and neither handles
 * 13.
 */
@file:JvmName("MessageUtilsKt")

package app.im.convert

import android.text.TextUtils
import app.common.util2.CommonUtils
import app.drawables.StringResources
import com.google.gson.JsonParser
import com.renvozo.rensarix.im.api.entity.IMSession
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.AutoTalkIMMessage
import com.renvozo.rensarix.im.data.cardMessage.BaseCardMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DetectReportIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DiaryIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DoctorIMMessage
import com.renvozo.rensarix.im.data.cardMessage.EncyIMMessage
import com.renvozo.rensarix.im.data.cardMessage.FetchReportIMMessage
import com.renvozo.rensarix.im.data.cardMessage.HospitalIMMessage
import com.renvozo.rensarix.im.data.cardMessage.LocationIMMessage
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage
import com.renvozo.rensarix.im.data.cardMessage.PhoneIMMessage
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage
import com.blankj.utilcode.util.GsonUtils
import app.log.Logger
import im.message.MessageWrapper
import im.message.NotifyMessage

/**
 * 将带有最新一条消息的通知，包装成新会话对象
 */
internal fun createSession(mNotifyMessageWithLatest: MessageWrapper): IMSession {
    val resultCode = mNotifyMessageWithLatest.resultCode
    val retryCount = mNotifyMessageWithLatest.retryCount
    // The wrapper must carry a message; a null one throws here rather than producing a session
    // without a latest message.
    val latestMsg = mNotifyMessageWithLatest.message!!
    val latestMessage = toUIMessage(latestMsg)
    // Only the result code, retry count and converted latest message come from the notification;
    // the remaining fields are filled with empty strings and -1.
    return IMSession(resultCode, retryCount, "", "", "", "", -1, latestMessage, "")
}

/**
 * 获取消息的摘要文字
 */
internal fun getMessageSummary(item: IMUIMessage): String {
    // Starts from the localized unread text, which is also the result for any server type or card
    // type not matched below.
    var summary = CommonUtils.getLocalizedString(StringResources.ymyy_text_msg_is_not_read)
    val serverMsgType = item.getMessageBody().serverMsgType
    when (serverMsgType) {
        // Types 0 and 4 take the text of the body's TextIMMessage, and when that text is null the
        // default unread text stays.
        0 -> summary = (if (item.getMessageBody().serverMsgType == 5) null else item.getMessageBody().message as TextIMMessage)?.text
            ?: summary
        1 -> summary = "[\u56fe\u7247]"
        2 -> summary = "[\u8bed\u97f3]"
        3 -> summary = "[\u89c6\u9891]"
        4 -> summary = (if (item.getMessageBody().serverMsgType == 5) null else item.getMessageBody().message as TextIMMessage)?.text
            ?: summary
        // Type 5 is a card, so the preview depends on cardMsgType; for example card type 7 wraps a
        // localized string in brackets, and 500 gives an empty preview.
        5 -> when (item.getMessageBody().cardMsgType) {
            1 -> summary = "[\u767e\u79d1\u4fe1\u606f]"
            2 -> summary = "[\u533b\u5e08\u4fe1\u606f]"
            3 -> summary = "[\u673a\u6784\u4fe1\u606f]"
            4 -> summary = "[\u8ba2\u5355\u4fe1\u606f]"
            5 -> summary = "[\u65e5\u8bb0\u4fe1\u606f]"
            6 -> summary = "[\u5546\u54c1\u4fe1\u606f]"
            7 -> summary =
                    "[" + CommonUtils.getLocalizedString(StringResources.ymyy_text_other_one_want_to_get_your_phone_number) + "]"
            8 -> summary = "[\u7cfb\u7edf\u4fe1\u606f]"
            9 -> summary = "[\u4f4d\u7f6e\u4fe1\u606f]"
            10 -> summary = "[\u5546\u5bb6\u5e16\u5b50]"
            11 -> summary = "[\u6d4b\u80a4\u62a5\u544a\u9080\u8bf7]"
            12 -> summary = "[\u6d4b\u80a4\u62a5\u544a]"
            14 -> summary = "[\u4e25\u9009\u5546\u54c1]"
            500 -> summary = ""
            else -> summary = CommonUtils.getLocalizedString(StringResources.ymyy_text_msg_is_not_read)
        }
        else -> summary = CommonUtils.getLocalizedString(StringResources.ymyy_text_msg_is_not_read)
    }
    return summary
}

/**
 * 将服务器推送的通知消息转换成界面消息
 */
internal fun toUIMessage(notifyMessage: NotifyMessage): IMUIMessage {
    val imUIMessage = IMUIMessage()
    // Conversion is delegated to ImMsgDbUtils.convertServerToMessage on a fresh instance created
    // for this call.
    val msg = ImMsgDbUtils.convertServerToMessage(ImMsgDbUtils(null, 1), null, notifyMessage, 0)
    // Set after conversion so that 104 replaces whatever status the conversion produced.
    msg.messageStatus = 104
    imUIMessage.setMessageBody(msg)
    return imUIMessage
}

/**
 * 将传进来的string解析成消息对象
 */
fun parseCardMessage(payload: String): BaseCardMessage? {
    // An empty string and an empty JSON object return null before the parser is reached.
    if (TextUtils.isEmpty(payload) || payload == "{}") {
        return null
    }
    return try {
        val jp = JsonParser()
        val element = jp.parse(payload)
        val root = element.asJsonObject
        // The payload must be an object with an integer type and a content field; a missing key or
        // another shape throws and ends in the catch below.
        val type = root.get("type").asInt
        // The content node is written back to JSON text so GsonUtils can bind it to the class
        // chosen by type; for example {"type":2,"content":{...}} yields a DoctorIMMessage built
        // from the inner object, while 13 or any unknown number yields null.
        val content = root.get("content").toString()
        when (type) {
            1 -> GsonUtils.fromJson(content, EncyIMMessage::class.java)
            2 -> GsonUtils.fromJson(content, DoctorIMMessage::class.java)
            3 -> GsonUtils.fromJson(content, HospitalIMMessage::class.java)
            4 -> GsonUtils.fromJson(content, OrderIMMessage::class.java)
            5 -> GsonUtils.fromJson(content, DiaryIMMessage::class.java)
            6 -> GsonUtils.fromJson(content, ProductIMMessage::class.java)
            7 -> GsonUtils.fromJson(content, PhoneIMMessage::class.java)
            8 -> GsonUtils.fromJson(content, AutoTalkIMMessage::class.java)
            9 -> GsonUtils.fromJson(content, LocationIMMessage::class.java)
            10 -> GsonUtils.fromJson(content, MerchantInvitationIMMessage::class.java)
            11 -> GsonUtils.fromJson(content, FetchReportIMMessage::class.java)
            12 -> GsonUtils.fromJson(content, DetectReportIMMessage::class.java)
            14 -> GsonUtils.fromJson(content, BestGoodsIMMessage::class.java)
            else -> null
        }
    } catch (e: Exception) {
        // Any parse or binding failure is logged and returned as null, so callers get the same
        // result as for an unknown type.
        Logger.error("toBaseCardMessage.error = $e")
        null
    }
}
