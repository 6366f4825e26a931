package com.renvozo.rensarix.im.api.ui

import android.widget.FrameLayout
import androidx.annotation.Keep
import app.common.util2.CommonUtils
import i.a.a.d.callback.ImUiCallback
import app.log.core.util.Logger
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.entity.IMUser
import com.renvozo.rensarix.im.data.cardMessage.AutoTalkIMMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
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
import java.util.HashMap

@Keep
class YmyyIMMessageListView : FrameLayout, MsgListAdapter.MessageItemListener<IMUIMessage>,
    MsgListAdapter.MessageClickListener<IMUIMessage>, MsgListAdapter.AvatarClickListener<IMUIMessage> {

    /**
     * It must be set before exposureTrackEvents runs. It supplies the chat id and the current
     * user.
     */
    var imMessageManager: IMMessageManager? = null
    /**
     * It is called only for message types the exposure switch does not list.
     */
    var messageItemStatusListener: ImUiCallback? = null

    /**
     * It is sent unchanged as 机构类型, so an unset value goes out as an empty string.
     */
    var orgType: String = ""

    /** 曝光打点 **/
    private fun exposureTrackEvents(message: IMUIMessage) {
        // Logs every call, including ones that end in an exception or return early.
        Logger.log("exposureTrackEvents.message = $message")
        // This may be null. Each tracking branch checks it itself.
        val chatId: String? = imMessageManager?.getChatId()
        // Throws NullPointerException when imMessageManager or its user is unset, so both must be
        // assigned before any exposure is reported.
        val user: IMUser = imMessageManager?.getUser() ?: throw NullPointerException()
        // A null or empty user id ends the method here, before the when. No event is tracked, and
        // the else branch never notifies messageItemStatusListener.
        val myId: String = user.userId.takeIf {
            it.isNullOrEmpty().not()
        } ?: return

        // Built-in types are matched by IMessage.MessageType constants, card types by raw ints. A
        // type added on one side only falls into the else branch.
        when (message.type) {
            IMessage.MessageType.SEND_TEXT, IMessage.MessageType.RECEIVE_TEXT -> {
                /** 没有IM消息的打点 **/
            }

            IMessage.MessageType.SEND_IMAGE, IMessage.MessageType.RECEIVE_IMAGE -> {
                // The image event carries no parameters and does not depend on chatId.
                CommonUtils.trackImEvent("IM_picture")
            }

            IMessage.MessageType.SEND_VOICE, IMessage.MessageType.RECEIVE_VOICE -> {
                /** 没有IM消息的打点 **/
            }

            // 发送接收电话卡片
            49 -> {
                // The phone card needs no parsed payload, only a non-empty chatId. 会话ID is the
                // sender.
                if (chatId.isNullOrEmpty()) return
                // Keys and values are nullable. sender and receiver ids are passed through without
                // a null check.
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_chat_room_get_phone_card", params)
            }

            19 -> {
                /** 没有IM消息的打点 **/
            }

            // 机构发医生卡片
            44 -> {
                // The card is read only when serverMsgType is 5 and the content is a
                // DoctorIMMessage. Any other serverMsgType, a different content class, or an
                // exception gives null, and the method returns without tracking.
                val doctorMessage = with(message.messageBody) {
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

                // chatId is checked per branch, not up front, so the text, image and voice
                // branches run without a chat id. An empty or null chatId skips this event only.
                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "机构发用户"
                params["医生ID"] = doctorMessage.doctor_id
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_doctor_page_card", params)
            }

            // 用户发医生卡片
            14 -> {
                // Pairs with the 44 branch and logs the same event name. Here 类型 is 用户发机构 and 会话ID
                // comes from receiverId, where the 44 branch uses senderId.
                val doctorMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_doctor_page_card", params)
            }

            // 机构发用户日记本卡片
            47 -> {
                // Same gate as the doctor card, for DiaryIMMessage. 日记本ID comes from
                // diary_book_id.
                val diaryMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_diary_card", params)
            }

            // 用户发机构日记本卡片
            17 -> {
                val diaryMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_diary_card", params)
            }

            // 机构发用户机构卡片
            45 -> {
                // The hospital card pair also skips payload parsing and gates only on chatId.
                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "机构发用户"
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_hospital_page_card", params)
            }

            // 用户发机构机构卡片
            15 -> {
                if (chatId.isNullOrEmpty()) return
                val params: MutableMap<String?, String?> = HashMap()
                params["机构ID"] = chatId
                params["类型"] = "用户发机构"
                params["会话ID"] = message.messageBody.receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_hospital_page_card", params)
            }

            // 机构发用户SKU卡片
            46 -> {
                // The SKU pair parses OrderIMMessage and sends both sku_id and sku_order_id.
                val skuMessage = with(message.messageBody) {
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

                // Unlike the other card branches, the SKU pair sends neither 会话ID nor 机构类型.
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
                val skuMessage = with(message.messageBody) {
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
                // Same gate as the other cards, for ProductIMMessage. It sends both SKU_ID and
                // SPU_ID.
                val bestGoodsMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_product_card", params)
            }

            // 用户发机构商品卡片
            18 -> {
                val bestGoodsMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_product_card", params)
            }

            // 机构发送用户消息事件
            50 -> {
                // The payload must parse as AutoTalkIMMessage for the event to fire. None of its
                // fields are sent.
                val hospitalMessage = with(message.messageBody) {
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
                // 机构UID is the current user's id, not a value taken from the message.
                params["机构UID"] = myId
                // 会话ID is the proxy uid and the current user id joined by "_". For example, uid
                // "100" and myId "200" give "100_200".
                params["会话ID"] = YmyyIMApiProxy.instance.getUid() + "_" + myId
                CommonUtils.trackImEventParams("IM_hospital_message", params)
            }

            20 -> {
                /** 没有IM消息的打点 **/
            }

            // 地图卡片，会话ID为接收方
            21 -> {
                // The payload only decides whether the event fires. The event carries the proxy
                // uid, not any location field.
                val bestGoodsMessage = with(message.messageBody) {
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
                params["UID"] = YmyyIMApiProxy.instance.getUid()
                // Type 21 keys 会话ID on receiverId, while type 51 uses senderId, so both directions
                // log the same event name.
                params["会话ID"] = message.messageBody.receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_hospital_location_card_impression", params)
            }

            // 地图卡片，会话ID为发送方
            51 -> {
                val bestGoodsMessage = with(message.messageBody) {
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
                params["UID"] = YmyyIMApiProxy.instance.getUid()
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_hospital_location_card_impression", params)
            }

            // 机构发用户帖子卡片
            52 -> {
                // Case cards parse MerchantInvitationIMMessage, and 帖子ID comes from case_id.
                val caseMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_case_card", params)
            }

            // 用户发机构帖子卡片
            22 -> {
                val caseMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_case_card", params)
            }

            // 机构发用户百科卡片
            43 -> {
                // Wiki cards parse EncyIMMessage, and 百科ID comes from its id.
                val wikiMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_baike_card", params)
            }

            // 用户发机构百科卡片
            13 -> {
                val wikiMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_baike_card", params)
            }

            // 机构发用户皮测报告详情卡片
            53 -> {
                // The event fires only if the payload parses as FetchReportIMMessage. No report
                // fields are sent, only the chat, direction and orgType.
                val reportMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_skin_test_report_card", params)
            }

            // 用户发机构皮测报告详情卡片
            23 -> {
                val reportMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_skin_test_report_card", params)
            }

            // These types are matched on purpose. They track nothing and also keep the message
            // away from the else listener.
            54, 24 -> {
                /** 没有IM消息的打点 **/
            }

            // 机构发用户严选商品卡片
            55 -> {
                // The BestGoodsIMMessage pair logs IM_yx_product_card, separate from
                // IM_product_card for ProductIMMessage, though it carries the same parameters.
                val bestGoodsMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.senderId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_yx_product_card", params)
            }

            // 用户发机构严选商品卡片
            25 -> {
                val bestGoodsMessage = with(message.messageBody) {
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
                params["会话ID"] = message.messageBody.receiverId
                params["机构类型"] = orgType
                CommonUtils.trackImEventParams("IM_yx_product_card", params)
            }

            else -> {
                // Only types that match no branch reach the listener. Matched types never call
                // onMessageUpdated, and neither does any early return, even when the branch tracks
                // nothing.
                messageItemStatusListener?.onMessageUpdated(message, message.type)
            }
        }
    }

}
