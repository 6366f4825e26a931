/*
 * Shows a placeholder custom message for the current user at the start of a message list, and
 * keeps it on a timed cycle driven by a background thread. The placeholder is built lazily from
 * user and then reused, so user must be set before the first create, remove or display call for
 * anything to appear. The timer thread counts one-second ticks and posts work to the UI thread. At
 * mFirstCheckDelay it removes a placeholder already in the list, and at mHintDelay it shows it
 * again, up to mMaxDisplayPeriod times; each display resets the tick count.
 */
package app.im.incoming

import app.webh5.modular.MainThreadUtils
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.im.DefaultUser
import com.renvozo.rensarix.common.data.im.IncomingEntity
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView
import com.blankj.utilcode.util.LogUtils

class IncomingMessagePresenter constructor(private val messageListView: YmyyIMMessageListView) {
    companion object {
        /**
         * Any existing copy is always removed before adding, so the list holds at most one
         * placeholder with this msgId. A timed call counts toward the limit first: with the
         * default limit 3, a fourth timed call raises the count to 4 and returns after the
         * removal, leaving nothing shown.
         */
        fun displayIncoming(p: IncomingMessagePresenter, timer: Boolean) {
            LogUtils.d(
                ("displayIncoming.timerAction = $timer"
                        + ",mDisplayCount = ${p.mDisplayCount}"
                        + ",mMaxDisplayPeriod = ${p.mMaxDisplayPeriod}"
                        + ",currentThread = " + Thread.currentThread().name)
            )
            try {
                p.createIncoming()
                p.removeIncoming()
                if (timer) {
                    p.mDisplayCount += 1
                    if (p.mDisplayCount > p.mMaxDisplayPeriod) return
                }
                // The reset comes before the null check, so the tick count restarts even when no
                // placeholder can be built, and the thread's equality tests can fire again.
                p.timer?.resetPeriod()
                val message = p.message ?: return
                CommonUtils.trackEventParams("IM_hospital_ellipsis_impression", p.mParams)
                p.messageListView.addMessageToStart(message, false)
                p.timer?.startTimer()
            } catch (ex: Exception) {
                LogUtils.e("displayIncoming.error = $ex")
            }
        }

        /**
         * True when the placeholder is in the list (position 0 or more). False when no user lets
         * it be built. True if the lookup throws.
         */
        fun hasIncomingInProgress(p: IncomingMessagePresenter): Boolean {
            try {
                p.createIncoming()
                p.message?.let {
                    val position = p.messageListView.getMessagePositionById(it.msgId)
                    return position >= 0
                }
                return false
            } catch (ex: Exception) {
                LogUtils.e("incomingHasDoing.error = $ex")
            }
            return true
        }
    }

    var user: DefaultUser? = null
    private var message: IMUIMessage? = null
    var timer: TimerThread? = null //时长任务线程

    var mDisplayCount = 0
    var mEnabled = true

    // 正在咨询 展示次数
    var mMaxDisplayPeriod = 3

    //时长（秒），判断1次是否有咨询中
    var mFirstCheckDelay = 5

    //间隔（秒），显示1次咨询中
    var mHintDelay = 60

    lateinit var mParams: HashMap<String, String>

    /**
     * Builds the placeholder only once; later calls return early, so changes to user after the
     * first build do not reach the avatar, name or sender id.
     */
    private fun createIncoming() {
        if (message != null) return
        user?.let {
            val incomingEntity = IncomingEntity()
            val message = IMUIMessage.createCustomMessage(incomingEntity, 20004)
            message.userAvatar = it.avatar
            message.userName = it.nickName
            this.message = message
            message.getMessageBody()!!.senderId = it.userId
            this.message?.getMessageBody()!!.receiverId =
                YmyyIMApiProxy.instance.getUserId()
        }
    }

    fun removeIncoming() {
        LogUtils.d("removeIncoming = " + Thread.currentThread().name)
        try {
            createIncoming()
            message?.let { messageListView.removeMessageById(it.msgId) }
        } catch (ex: Exception) {
            LogUtils.e("removeIncoming.error = $ex")
        }
    }

    inner class TimerThread() : Thread() {
        var mIsRunTimer = false
        var mIsPauseTimer = false

        //多少个1秒
        private var mCurrentPeriod = 0

        //重置
        @Synchronized
        fun resetPeriod() {
            LogUtils.d("resetCurrentPeriod")
            mCurrentPeriod = 0
        }

        //开启时间任务
        fun startTimer() {
            LogUtils.d("runTimer.mIsRunTimer = $mIsRunTimer")
            // Stops a second start of the same thread, since a Thread can be started only once.
            if (mIsRunTimer) return
            if (timer != null) {
                mIsRunTimer = true
                timer!!.start()
            }
        }

        /**
         * Each loop waits one second; while paused it waits one more second without counting. With
         * the defaults, tick 5 posts the presence check and tick 60 posts a display, but only
         * while fewer than mMaxDisplayPeriod timed displays have run. Both tests use equality, so
         * a count that passes a threshold without a reset never fires it again.
         */
        override fun run() {
            super.run()
            while (mIsRunTimer) {
                try {
                    sleep(1000)
                    if (mIsPauseTimer) {
                        sleep(1000)
                    } else {
                        val period = synchronized(this) { ++mCurrentPeriod }
                        if (period == mFirstCheckDelay) {
                            MainThreadUtils.runOnUiThread(TimerAction(0, this))
                        }
                        if (mDisplayCount < mMaxDisplayPeriod) {
                            if (period == mHintDelay) {
                                MainThreadUtils.runOnUiThread(TimerAction(1, this))
                            }
                        }
                    }
                } catch (ex: Exception) {
                    LogUtils.e(ex)
                }
            }
        }

        /**
         * 处理线程任务
         */
        private inner class TimerAction(private val mTag: Int, private val mThread: TimerThread) :
            Runnable {
            override fun run() {
                when (mTag) {
                    0 -> {
                        if (hasIncomingInProgress(this@IncomingMessagePresenter)) {
                            removeIncoming()
                            timer?.resetPeriod()
                        }
                    }
                    1 -> displayIncoming(this@IncomingMessagePresenter, true)
                    else -> {
                    }
                }
            }
        }
    }
}
