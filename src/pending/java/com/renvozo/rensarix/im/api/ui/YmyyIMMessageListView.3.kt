package com.renvozo.rensarix.im.api.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep
import app.common.util2.CommonUtils
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.AutoTalkIMMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.Content
import com.renvozo.rensarix.im.data.cardMessage.DiaryIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DoctorIMMessage
import com.renvozo.rensarix.im.data.cardMessage.EncyIMMessage
import com.renvozo.rensarix.im.data.cardMessage.FetchReportIMMessage
import com.renvozo.rensarix.im.data.cardMessage.LocationIMMessage
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage
import com.renvozo.rensarix.im.data.imEntity.IMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.viewmodel.IMMessageManager

@Keep
class YmyyIMMessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), MsgListAdapter.ItemClickListener<IMUIMessage>,
    MsgListAdapter.MessageClickListener<IMUIMessage>,
    MsgListAdapter.AvatarClickListener<IMUIMessage> {


    @JvmField
    var imMessageManager: IMMessageManager? = null
    /**
     * orgType defaults to an empty string and is sent unchanged as 机构类型.
     */
    @JvmField
    var orgType: String = ""


    /**
     * 点击消息卡片的埋点事件
     *
     * @param item 被点击的消息
     */
    private fun clickCardTrackEvents(item: IMUIMessage) {
        // chatId is the only value every event shares. If there is no manager, or chatId is null
        // or empty, no event is sent for any message type.
        var chatId = imMessageManager?.getChatId()
        // The null test is needed for smart casting, so that chatId can be stored as a non-null
        // map value below.
        if (chatId == null || TextUtils.isEmpty(chatId)) {
            return
        }

        // Text, image and voice types are matched by IMessage.MessageType ordinals, while card
        // types are matched by raw integers. Reordering or inserting entries in that enum changes
        // which ordinal each branch matches, so the raw card numbers must not collide with those
        // ordinals.
        when (item.type) {
            IMessage.MessageType.SEND_TEXT.ordinal -> {
                // 发送文本
            }

            IMessage.MessageType.RECEIVE_TEXT.ordinal -> {
                // 收到文本
            }

            // Both image directions send the same event, carrying only 机构ID.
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

            // Type 19 clicks send no event.
            19 -> {

            }

            // This branch decodes no card payload, so it tracks every click of type 49. 会话ID comes
            // from senderId.
            49 -> {
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["会话ID"] = item.messageBody.senderId
                map["机构类型"] = orgType

                // This event uses the phone card event name and includes 机构类型 and 会话ID but no 类型.
                CommonUtils.trackImEventParams("IM_chat_room_get_phone_card_number_click", map)
            }

            44 -> {
                // 机构发用户：医生卡片
                var doctorCardMsg: DoctorIMMessage? = null
                // A card payload is read only when serverMsgType is 5 and the message is a
                // CardIMMessage. If its content is a different card class, the cast throws and is
                // swallowed. Every card branch that checks its payload sends no event unless all
                // of these conditions hold.
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // 医生ID comes from the doctor card's doctor_id.
                map["医生ID"] = doctorCardMsg.doctor_id
                // Each card comes in a pair of branches. The 机构发用户 branch reads 会话ID from
                // senderId, and the 用户发机构 branch reads it from receiverId. Keep that pairing when
                // adding or editing a branch.
                map["会话ID"] = item.messageBody.senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_doctor_page_card_click", map)
            }

            14 -> {
                // 用户发机构：医生卡片单点卡片事件
                var doctorCardMsg: DoctorIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // This is the 用户发机构 side, so the session id comes from receiverId rather than
                // senderId.
                map["会话ID"] = item.messageBody.receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_doctor_page_card_click", map)
            }

            47 -> {
                // 机构发用户：日记卡片
                var diaryCardMsg: DiaryIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // 日记本ID comes from the diary card's diary_book_id.
                map["日记本ID"] = diaryCardMsg.diary_book_id
                map["会话ID"] = item.messageBody.senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_diary_card_click", map)
            }

            17 -> {
                // 用户发机构：日记卡片
                var diaryCardMsg: DiaryIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                map["会话ID"] = item.messageBody.receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_diary_card_click", map)
            }

            // The org homepage card is tracked without decoding any payload, so every type 45
            // click is sent.
            45 -> {
                // 机构发用户：打开机构主页
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "机构发用户"
                map["会话ID"] = item.messageBody.senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_hospital_page_card_click", map)
            }

            // This is the user-sent counterpart of type 45, also sent without a payload check.
            15 -> {
                // 用户发机构：打开机构主页
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "用户发机构"
                map["会话ID"] = item.messageBody.receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_hospital_page_card_click", map)
            }

            46 -> {
                // 机构发用户：SKU_购买记录单点卡片事件
                var skuOrderCardMsg: OrderIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // Order card events carry no 会话ID or 机构类型, unlike most other card events.
                map["SKU_ID"] = skuOrderCardMsg.sku_id
                map["SKU_订单ID"] = skuOrderCardMsg.sku_order_id
                map["类型"] = "机构发用户"


                CommonUtils.trackImEventParams("IM_order_card_click", map)
            }

            16 -> {
                // 用户发机构：SKU_购买记录单点卡片事件
                var skuOrderCardMsg: OrderIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // This is the user-sent counterpart of type 46. It has the same keys, with no 会话ID
                // or 机构类型.
                map["SKU_ID"] = skuOrderCardMsg.sku_id
                map["SKU_订单ID"] = skuOrderCardMsg.sku_order_id
                map["类型"] = "用户发机构"

                CommonUtils.trackImEventParams("IM_order_card_click", map)
            }

            48 -> {
                // 机构发用户：SKU SPU 商品展示单点卡片事件
                var skuSpuProductCardMsg: ProductIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // The SKU and SPU ids both come from the product card. The 类型 value separates this
                // event from type 18's.
                map["SKU_ID"] = skuSpuProductCardMsg.sku_id
                map["SPU_ID"] = skuSpuProductCardMsg.spu_id
                map["类型"] = "机构发用户"
                map["会话ID"] = item.messageBody.senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_product_card_click", map)
            }

            18 -> {
                // 用户发机构：SKU SPU 商品展示单点卡片事件
                var skuSpuProductCardMsg: ProductIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
                        if (message is CardIMMessage) {
                            // Type 18 decodes the same ProductIMMessage as type 48 and fills 会话ID
                            // from receiverId.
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
                map["会话ID"] = item.messageBody.receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_product_card_click", map)
            }

            21 -> {
                // 位置卡片
                var locationMessage: LocationIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // Location events add the current uid from YmyyIMApiProxy and carry no 类型 key.
                map["UID"] = YmyyIMApiProxy.instance.getUid()
                map["机构类型"] = orgType
                // Type 21 reads the session id from receiverId, while type 51 below reads it from
                // senderId. Both send the same event name.
                map["会话ID"] = item.messageBody.receiverId

                CommonUtils.trackImEventParams("IM_hospital_location_card_click", map)
            }

            51 -> {
                // 位置卡片
                var locationMessage: LocationIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                map["UID"] = YmyyIMApiProxy.instance.getUid()
                map["机构类型"] = orgType
                // This mirrors type 21, with the session id taken from senderId.
                map["会话ID"] = item.messageBody.senderId

                CommonUtils.trackImEventParams("IM_hospital_location_card_click", map)
            }

            43 -> {
                // 机构发用户：百科单点卡片事件
                var encyMessage: EncyIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // 百科ID is the card's id field.
                map["百科ID"] = encyMessage.id
                map["会话ID"] = item.messageBody.senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_baike_card_click", map)
            }

            13 -> {
                // 用户发机构：百科单点卡片事件
                var encyMessage: EncyIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                map["会话ID"] = item.messageBody.receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_baike_card_click", map)
            }

            52 -> {
                // 机构发用户：邀约卡片单点事件
                var caseInvitationMessage: MerchantInvitationIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // 帖子ID is filled from the invitation card's case_id.
                map["帖子ID"] = caseInvitationMessage.case_id
                map["会话ID"] = item.messageBody.senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_case_card_click", map)
            }

            22 -> {
                // 用户发机构：邀约卡片单点事件
                var caseInvitationMessage: MerchantInvitationIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                map["会话ID"] = item.messageBody.receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_case_card_click", map)
            }

            50 -> {
                // AutoTalk卡片
                var cardAutoTalkMessage: AutoTalkIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
                        if (message is CardIMMessage) {
                            // The AutoTalk payload is only checked for presence. The event's
                            // fields come from the user, the clicked item and chatId.
                            cardAutoTalkMessage = message.content as AutoTalkIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                if (cardAutoTalkMessage == null) {
                    return
                }
                // The AutoTalk event needs the user's id as well as chatId. A null or empty id
                // means nothing is sent.
                val userId = imMessageManager?.getUser()?.userId
                if (userId == null || TextUtils.isEmpty(userId)) {
                    return
                }
                var clickButtonInfo: Content? = null
                try {
                    // clickedItem must be a Content. A null value or any other type throws here
                    // and ends tracking without an event.
                    clickButtonInfo = item.clickedItem as Content
                } catch (e: Exception) {
                }
                if (clickButtonInfo == null) {
                    return
                }

                // The value type is nullable here, so tag_name is stored as it is, without a null
                // check.
                val properties: MutableMap<String, String?> = HashMap()
                properties["机构ID"] = chatId
                properties["机构UID"] = userId
                // The session id is built as the proxy uid, an underscore and the user id. For
                // example, uid "1001" and userId "2002" give "1001_2002".
                properties["会话ID"] = YmyyIMApiProxy.instance.getUid() + "_" + userId
                // 类型 holds the clicked button's tag name, not a direction label as in the other
                // card events.
                properties["类型"] = clickButtonInfo.tag_name // 点击按钮内容
                CommonUtils.trackImEventParams("IM_hospital_message_click", properties)
            }

            // Type 20 clicks send no event.
            20 -> {

            }

            53 -> {
                // 机构发用户：测肤报告卡片
                var fetchReportMessage: FetchReportIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
                        if (message is CardIMMessage) {
                            fetchReportMessage = message.content as FetchReportIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                // The report payload only has to decode successfully, because none of its fields
                // go into the event.
                if (fetchReportMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "机构发用户"
                map["会话ID"] = item.messageBody.senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_skin_test_report_card_click", map)
            }

            23 -> {
                // 用户发机构：测肤报告卡片
                var fetchReportMessage: FetchReportIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
                        if (message is CardIMMessage) {
                            fetchReportMessage = message.content as FetchReportIMMessage
                        }
                    } catch (e: Exception) {

                    }
                }
                // As with type 53, the report content is only checked for presence and its fields
                // are not read.
                if (fetchReportMessage == null) {
                    return
                }
                val map = HashMap<String, String>()
                map["机构ID"] = chatId
                map["类型"] = "用户发机构"
                map["会话ID"] = item.messageBody.receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_skin_test_report_card_click", map)
            }

            55 -> {

                // 机构发用户：严选商品展示卡片
                var fetchReportMessage: BestGoodsIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // This card uses BestGoodsIMMessage, but the event keys match the product card:
                // SKU_ID, SPU_ID, 类型, 会话ID and 机构类型.
                map["SKU_ID"] = fetchReportMessage.sku_id
                map["SPU_ID"] = fetchReportMessage.spu_id
                map["类型"] = "机构发用户"
                map["会话ID"] = item.messageBody.senderId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_yx_product_card_click", map)
            }

            25 -> {
                // 用户发机构：严选商品展示卡片
                var fetchReportMessage: BestGoodsIMMessage? = null
                if (item.messageBody.serverMsgType == 5) {
                    try {
                        val message = item.messageBody.message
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
                // This is the user-sent counterpart of type 55, with 会话ID taken from receiverId.
                map["SKU_ID"] = fetchReportMessage.sku_id
                map["SPU_ID"] = fetchReportMessage.spu_id
                map["类型"] = "用户发机构"
                map["会话ID"] = item.messageBody.receiverId
                map["机构类型"] = orgType

                CommonUtils.trackImEventParams("IM_yx_product_card_click", map)

            }

            else -> {
            }
        }
    }

}
