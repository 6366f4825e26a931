/*
 * Counts down the splash ad, rewriting the skip label on each tick from the counter it shares with
 * SplashAdImageTarget, and opens the main screen when time runs out.
 */
package app.ids

import android.os.CountDownTimer
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.renvozo.rensarix.common.data.OpenScreenAdEntity
import com.renvozo.youyanapp.SplashActivity
import kotlin.jvm.internal.Ref

class SplashSkipTimer(
    private val counter: Ref.LongRef,
    millisInFuture: Long,
    countDownInterval: Long,
    private val activity: SplashActivity,
    imageUrl: String?,
    adEntity: OpenScreenAdEntity,
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        LogUtils.d("onFinish----ad")
        SplashActivity.startMainActivity(activity)
        (activity.countDownTimer)?.cancel()
    }

    /**
     * Shows the value before decrementing it, so the first tick, which CountDownTimer fires at
     * start, repeats the initial number.
     */
    override fun onTick(millisUntilFinished: Long) {
        LogUtils.d("onTick----ad---millisUntilFinished->$millisUntilFinished")
        activity.findViewById<TextView>(ViewIds.tv_splash_skip)!!.text = "跳过广告 ${counter.element}"
        counter.element--
    }

}
