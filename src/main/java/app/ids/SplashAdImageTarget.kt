/*
 * Receives the downloaded splash ad file from Glide and shows the ad with a skip label and a
 * per-second countdown, unless the splash activity has already scheduled the main screen. The
 * activity is shared state: this target sets adShown, reads mainScheduled and stores the started
 * SplashSkipTimer in countDownTimer, whose finish opens the main screen. The seconds counter is
 * handed to the timer by reference, so both read and change the same value. After the timer
 * starts, an impression event is reported for the first ad detail.
 */
package app.ids

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renvozo.rensarix.common.data.OpenScreenAdDetailEntity
import com.renvozo.rensarix.common.data.OpenScreenAdEntity
import com.renvozo.youyanapp.SplashActivity
import java.io.File
import kotlin.jvm.internal.Ref

class SplashAdImageTarget(
    private val imageUrl: String?,
    private val host: SplashActivity.AdLoadCallback,
    private val adEntity: OpenScreenAdEntity,
) : SimpleTarget<File>() {
    /**
     * The downloaded file is only logged, and the image shown is loaded again from imageUrl.
     * adShown is set before the check, so it is true even when the ad ends up hidden.
     */
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        LogUtils.d("onResourceReady--stopLoadAd--->${host.activity.mainScheduled}----resource--->$resource")
        host.activity.adShown = true
        if (!host.activity.mainScheduled) {
            val imageUrl = this.imageUrl

            try {
                LogUtils.d("showAd========")
                // With a null imageUrl nothing is shown and no timer starts, so this target never
                // leads on to the main screen.
                if (imageUrl != null) {
                    host.activity.findViewById<ImageView>(ViewIds.iv_splash_img)!!.visibility = View.VISIBLE
                    Glide.with(host.activity).load(imageUrl)
                        .into(host.activity.findViewById<ImageView>(ViewIds.iv_splash_img)!!)
                    host.activity.findViewById<ImageView>(ViewIds.iv_splash_img)!!.setOnClickListener(
                            AdClickListener(host.activity, imageUrl, adEntity)
                    )

                    // Seconds, shared with the timer: a time of 5 gives the label "跳过广告 5" and a
                    // 5000 ms timer ticking every 1000 ms.
                    val counter = Ref.LongRef().apply { element = adEntity.time }
                    host.activity.findViewById<TextView>(ViewIds.tv_splash_skip)!!.visibility = View.VISIBLE
                    host.activity.findViewById<TextView>(ViewIds.tv_splash_skip)!!.text = "跳过广告 ${counter.element}"
                    host.activity.findViewById<TextView>(ViewIds.tv_splash_skip)!!.setOnClickListener(
                            SkipClickListener(host.activity, imageUrl, adEntity)
                    )

                    host.activity.countDownTimer = SplashSkipTimer(counter, counter.element * 1000,
                            1000, host.activity, imageUrl, adEntity).start()
                    //上报广告位展示
                    val replyList = adEntity.list[0] as OpenScreenAdDetailEntity
                    val param1 = HashMap<String, String>()
                    param1["bannerID"] = replyList.id
                    param1["素材ID"] = replyList.materialId
                    CommonUtils.trackEventParams("yy_tail_impression", param1)

                }
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        } else {
            host.activity.findViewById<ImageView>(ViewIds.iv_splash_img)!!.visibility = View.GONE
        }
    }

}
