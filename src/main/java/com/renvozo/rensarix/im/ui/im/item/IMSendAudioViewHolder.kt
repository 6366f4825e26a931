/*
 * Binds a sent voice message into a list row and starts playback when the bubble is tapped. onBind
 * fills the optional timestamp header, the avatar, the send status through the progress bar and
 * error icon, and the duration text, then attaches listeners. AudioPlayClickListener sets an
 * animation resource on the icon, hands that drawable to AudioPlayUtil with the audio source, then
 * reports the click; AudioClickListener routes error-icon and avatar taps by mode. For server type
 * 5 the row's status views, text and listeners are cleared instead. Exceptions during binding are
 * logged and stop the bind.
 */
package com.renvozo.rensarix.im.ui.im.item

import com.blankj.utilcode.util.LogUtils
import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.common.util2.CommonUtils
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.R
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import i.a.a.d.config.ImConfig
import com.renvozo.rensarix.im.data.cardMessage.AudioIMMessage
import app.audio.AudioPlayUtil
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class IMSendAudioViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    private var timeView: TextView
    private var headView: ImageLoaderView
    private var audioView: TextView
    private var pb: ProgressBar
    private var errorView: ImageView
    /**
     * Public so AudioPlayClickListener can set and read its drawable; that drawable is replaced on
     * every play tap.
     */
    var iconView: ImageView

    init {
        timeView = itemView.findViewById(R.id.tv_item_im_time)
        headView = itemView.findViewById(R.id.iv_im_send_audio_head)
        audioView = itemView.findViewById(R.id.tv_im_send_audio)
        pb = itemView.findViewById(R.id.pb_im_send_audio)
        errorView = itemView.findViewById(R.id.iv_im_send_audio_error)
        iconView = itemView.findViewById(R.id.iv_im_send_audio_icon)
    }

    override fun applyStyle(style: ScaledBaseView) {

    }

    @SuppressLint("SetTextI18n")
    override fun onBind(data: IMUIMessage) {
        try {
            // 加载时间
            val timestampMeesage = data.getMessageBody().time
            // Same-year messages 0, 1 or 2 days old get a time-only format with a day prefix, and
            // everything else gets the full date.
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                val calendar = Calendar.getInstance()
                val calendarTimeStampMeesage = Calendar.getInstance()
                calendarTimeStampMeesage.timeInMillis = timestampMeesage
                val msgYear = calendarTimeStampMeesage.get(Calendar.YEAR)//对应消息的year
                val year = calendar.get(Calendar.YEAR)//当前year
                var format: String
                var timePrefix = ""
                if (msgYear == year) {
                    val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
                    val msgDayOfYear = calendarTimeStampMeesage.get(Calendar.DAY_OF_YEAR)
                    // For example, today day 200 and message day 200 gives 0, so only HH:mm:ss is
                    // shown with no prefix.
                    when (dayOfYear - msgDayOfYear) {
                        0 -> {
                            format = "HH:mm:ss"
                        }
                        1 -> {
                            format = "HH:mm:ss"
                            timePrefix = "昨天"
                        }

                        2 -> {
                            format = "HH:mm:ss"
                            timePrefix = "前天"
                        }
                        else -> format = "yyyy/MM/dd HH:mm:ss"
                    }
                } else {
                    format = "yyyy/MM/dd HH:mm:ss"
                }
                timeView.text = timePrefix + TimeUtils.millis2String(timestampMeesage, format)
            } else {
                timeView.visibility = View.GONE
            }

            // 加载头像
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            // 消息体
            val messageBody = data.getMessageBody()
            var textIMMessage: AudioIMMessage? = null
            // 类型 5 为卡片消息，不按语音显示
            textIMMessage = if (messageBody.serverMsgType == 5) {
                null
            } else {
                messageBody.message as AudioIMMessage
            }
            if (null != textIMMessage) {
                //发送状态
                CommonUtils.setMessageStatusView(this, data.getMsgUIStatus(), pb, errorView
                        , data.timestamp)
                //语音时长
                CommonUtils.setAudioDuration(this, audioView, textIMMessage.duration)
                //注册click事件
                audioView.setOnClickListener(AudioPlayClickListener(textIMMessage, this, data))
                // Error-icon taps use mode 0 and avatar taps mode 1; new listeners holding the
                // current message are created on each bind.
                errorView.setOnClickListener(AudioClickListener(0, this, data))
                headView.setOnClickListener(AudioClickListener(1, this, data))
            } else {
                // Clearing status views, text and listeners stops a recycled row from showing the
                // previous message or reacting for it.
                pb.visibility = View.GONE
                errorView.visibility = View.GONE
                audioView.text = ""
                audioView.setOnClickListener(null)
                errorView.setOnClickListener(null)
                headView.setOnClickListener(null)
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * Mode 0 calls the status view callback and mode 1 the avatar callback, each only when set;
     * holder and data are cast on click, and any other mode throws.
     */
    class AudioClickListener(private val mode: Int, private val holder: Any, private val data: Any) : View.OnClickListener {

        override fun onClick(view: View?) {
            when (mode) {
                0 -> {
                    if (null != (holder as IMSendAudioViewHolder).mMsgStatusViewClickListener) {
                        holder.mMsgStatusViewClickListener.onStatusViewClick(data as IMUIMessage)
                    }
                }
                1 -> {
                    if (null != (holder as IMSendAudioViewHolder).mAvatarClickListener) {
                        holder.mAvatarClickListener.onAvatarClick(data as IMUIMessage)
                    }
                }
                else -> {
                    throw  NullPointerException()
                }
            }
        }
    }

    /**
     * Each click first sets an animation resource on the icon, so the drawable handed to the
     * player is the one on this row's icon.
     */
    class AudioPlayClickListener(private val message: AudioIMMessage, private val holder: IMSendAudioViewHolder, private val data: IMUIMessage) : View.OnClickListener {

        override fun onClick(view: View) {
            // 项目类型 2 使用白色动画，其余使用黑色
            if (ImConfig.project != 2) {
                holder.iconView.setImageResource(R.drawable.ymyy_im_audio_anim_send_black)
            } else {
                holder.iconView.setImageResource(R.drawable.ymyy_im_audio_anim_send_white)
            }
            // Playback is skipped for a null or empty audio source, but the message click below is
            // still reported.
            if (!TextUtils.isEmpty(message.audio) && message.audio.isNotEmpty()) {
                // The cast requires the chosen resource to inflate to an AnimationDrawable;
                // otherwise the click throws before the message callback runs.
                AudioPlayUtil.instance.play(1, message.audio, holder.iconView.drawable as AnimationDrawable)
            }
            if (holder.mMsgClickListener != null) {
                holder.mMsgClickListener.onMessageClick(data)
            }
        }
    }
}
