/*
 * Shows the scores for one position of a TimelineListInfo and offers two entry points. Tapping the
 * whole view opens DetectReportActivity for the selected item. Tapping linkView follows the link
 * of a MirrorSchemeEntity. timelineListInfo has to be assigned before setData, which fills the
 * score text, three progress bars and the tip, and records selectedPosition for the report click.
 */
package com.renvozo.youyanvirtualmirror.ui.channel.item

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import i.a.a.c.router.PageRouter
import app.common.ClickState
import app.glide.loader.ImageLoadFactory
import app.common.util2.CommonUtils
import com.renvozo.youyanvirtualmirror.R
import com.renvozo.rensarix.common.data.MirrorSchemeEntity
import com.renvozo.rensarix.common.data.mirror.TimelineListInfo
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity

class DetectGradeView(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr), View.OnClickListener {

    private lateinit var coinText: TextView
    private lateinit var acneProgress: ProgressBar
    private lateinit var blackheadProgress: ProgressBar
    private lateinit var wrinkleProgress: ProgressBar
    private lateinit var linkView: ImageLoaderView
    private lateinit var tipText: TextView

    init {
        inflate(context, R.layout.ymyy_view_detect_grade, this)
        coinText = findViewById<TextView>(R.id.tv_coin)
        acneProgress = findViewById<ProgressBar>(R.id.progress_acne)
        blackheadProgress = findViewById<ProgressBar>(R.id.progress_blackhead)
        wrinkleProgress = findViewById<ProgressBar>(R.id.progress_wrinkle)
        linkView = findViewById<ImageLoaderView>(R.id.iv_link)
        tipText = findViewById<TextView>(R.id.tv_tip)
        linkView.setOnClickListener(this)
        // Debounces report clicks through the shared ClickState.lastClickTime, which is updated
        // only when a click is accepted. After an accepted click at 1000 ms, a click at 1600 ms is
        // dropped and one at 1701 ms goes through.
        setOnClickListener {
            val current = SystemClock.uptimeMillis()
            val lastTime = ClickState.lastClickTime
            val isFastClick = current - lastTime <= 700
            if (!isFastClick) {
                ClickState.lastClickTime = current
            }
            if (isFastClick) {
                return@setOnClickListener
            }
            DetectReportActivity.start(
                context as Activity,
                selectId
            )
            CommonUtils.trackEvent(
                "calendar_report_click"
            )
        }
    }

    var timelineListInfo: TimelineListInfo? = null

    /**
     * Id of the dd entry at selectedPosition, or 0 when there is no info, no dd list or no entry
     * there.
     */
    private val selectId: Int
        get() {
            timelineListInfo?.let {
                it.dd?.let { ddList ->
                    val entry = ddList[selectedPosition]
                    entry?.let {
                        return it.id
                    }
                }
            }
            return 0
        }

    var selectedPosition = 0

    /**
     * Ignores -1, empty data and positions for which isAvailable is false. In each of these cases
     * the display and selectedPosition stay as they were.
     */
    fun setData(position: Int) {
        if (position == -1) {
            return
        }
        timelineListInfo?.let {
            if (it.isDataEmpty()) {
                return
            }
            if (!it.isAvailable(position)) {
                return
            }
            selectedPosition = position
            coinText.text = "${it.overall_score[position].score}"
            acneProgress.progress = it.dd[position].levelProgress
            blackheadProgress.progress = it.ht[position].levelProgress
            wrinkleProgress.progress = it.xw[position].levelProgress
            // Falls back to a fixed default tip when the overall item has no proposal.
            tipText.text = "${it.overall_score[position].proposal ?: "护肤建议：紫外线强时，要做好防护哦～"}"
        }
    }

    private var schemeEntity: MirrorSchemeEntity? = null

    /**
     * A null entity clears the stored link but leaves the image already loaded. Each non-null
     * entity logs an impression event.
     */
    fun setLinkData(schemeEntity: MirrorSchemeEntity?) {
        this.schemeEntity = schemeEntity
        if (schemeEntity != null) {
            CommonUtils.trackEvent("y_channel_beauty_entry_impression")
            ImageLoadFactory.createRequest(context).apply {
                url = schemeEntity.image
            }.load(linkView)
        }
    }

    /**
     * Only linkView is handled here, since the whole-view click has its own listener. With a null
     * or empty link, navigation goes to the fixed /list/solution route.
     */
    override fun onClick(v: View?) {
        if (v == linkView) {
            CommonUtils.trackEvent("y_channel_beauty_entry_click")
            val link = schemeEntity?.link
            if (link.isNullOrEmpty()) {
                ARouter.getInstance()
                    .build("/list/solution")
                    .navigation()
            } else {
                PageRouter.routeToPage(context, link)
            }
        }
    }
}
