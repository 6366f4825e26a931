package com.renvozo.rensarix.im.api.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.renvozo.rensarix.im.api.entity.IMUIMessage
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
import com.renvozo.rensarix.im.data.cardMessage.LocationIMMessage
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import i.a.a.d.callback.ImMessageListener

@Keep
class YmyyIMMessageListView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr),
        MsgListAdapter.ItemClickListener<IMUIMessage>,
        MsgListAdapter.MessageClickListener<IMUIMessage>,
        MsgListAdapter.AvatarClickListener<IMUIMessage> {

    @JvmField
    var messageItemClickListener: ImMessageListener? = null


    /**
     * Routes a tapped message to the one listener callback that fits `message.type`. A card branch
     * fires its callback only when serverMsgType is 5, the body is a CardIMMessage and its content
     * has the class that branch expects. In any other case the tap is dropped without a call.
     * Types that no branch lists go to onSystemMessage instead.
     */
    private fun cardMessageClick(message: IMUIMessage) {
        when (message.type) {
            // Each branch accepts a pair of type values that are handled in exactly the same way.
            // A new type must be added to the right pair, or it will fall through to
            // onSystemMessage.
            13, 43 -> {
                //百科文章
                val articleMsg =
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                // Only the body's `message` field is read. The card's content is
                                // taken from it after the type check on the next line.
                                val customImMessage = message.messageBody.message
                                if (customImMessage is CardIMMessage) {
                                    // The `as` cast throws if the card holds a different content
                                    // class or null content. The catch turns that into null, so a
                                    // mismatched payload makes the tap do nothing instead of
                                    // crashing the click handler. Every card branch below relies
                                    // on the same pattern.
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
                // Callbacks only ever receive resolved, non-null card content. A failed lookup
                // ends the click here.
                if (articleMsg != null) {
                    messageItemClickListener?.onEncyclopediaMessage(articleMsg)
                }
            }

            14, 44 -> {
                //医生卡片 点击事件
                val doctorMsg =
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
            // This branch swallows the tap on purpose. Without it, type 19 would fall through to
            // `else` and be reported through onSystemMessage.
            19 -> {
                //不处理点击
            }

            20, 50 ->{
                //快捷询问点击
                val autoTalkMsg =
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                // The auto-talk callback needs two things: the card and the Content entry that was
                // tapped inside it. If clickedItem is null or not a Content, or the card could not
                // be resolved, nothing is dispatched.
                if (clickedItem != null && clickedItem is Content && autoTalkMsg != null) {
                    messageItemClickListener?.onAutoTalkMessage(clickedItem, autoTalkMsg)
                }
            }
            21, 51 ->{
                //位置共享点击事件
                val locationMsg =
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                        if (message.messageBody.serverMsgType == 5) {
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                        if (message.messageBody.serverMsgType == 5){
                            //获取消息内容
                            try {
                                val customImMessage = message.messageBody.message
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
                // Every type not listed above ends up here, including unknown ones. The raw type
                // is passed along so the listener can tell them apart. Unlike the card branches,
                // this call does not check serverMsgType or the body class.
                messageItemClickListener?.onSystemMessage(message, message.type)
            }
        }
    }

}
