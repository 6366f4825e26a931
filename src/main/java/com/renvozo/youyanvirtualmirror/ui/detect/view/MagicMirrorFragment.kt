/*
 * Runs a live mirror screen that shows face-detection tips, a waiting animation and a download
 * prompt. onCreate resets DetectFaceSkinReporter and registers with it, and onViewCreated binds
 * the views, requests the skin scheme and joins FaceCallbacks. Detected faces are posted to the
 * main thread as FacePointRunnable with tipView1, and loaded tips replace lastTipList on the main
 * thread before refreshTipViews splits them between the fixed view and tipView1. The reporter
 * listener is added in onResume and removed in onPause and onDestroy, and the FaceCallbacks
 * registration ends in onDestroyView.
 */
package com.renvozo.youyanvirtualmirror.ui.detect.view

import com.renvozo.rensarix.core.viewmodel.BaseViewModel

import com.blankj.utilcode.util.ScreenUtils

import android.graphics.PointF
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.renvozo.rensarix.common.data.MirrorSchemeEntity
import com.renvozo.rensarix.common.managers.MirrorConfigManager
import i.a.a.c.router.PageRouter
import com.renvozo.rensarix.core.ui.BaseFragment
import app.common.util2.CommonUtils.trackEvent
import app.common.util2.launchVmRequest
import app.mirror.camera.FacePointRunnable
import app.mirror.camera.SchemeObserver
import app.mirror.camera.TipCountDownTimer
import app.mirror.camera.TipPreDrawListener
import com.renvozo.youyanvirtualmirror.FacePartEnum
import com.renvozo.youyanvirtualmirror.R
import app.media.FaceCallbacks
import app.media.TipsListener
import com.renvozo.youyanvirtualmirror.data.TipsOfficial
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.MagicMirrorViewModel
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.MirrorAggregateViewModel
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter
import com.renvozo.youyanvirtualmirror.widget.MirrorTipView

import java.util.ArrayList

class MagicMirrorFragment : BaseFragment<BaseViewModel>(), FaceCallbacks.FaceCallback, TipsListener,
    View.OnClickListener {
    /**
     * Holds the latest tips; refreshTipViews removes the part-less tips it puts in the fixed view,
     * so whatever remains feeds tipView1.
     */
    val lastTipList by lazy { ArrayList<TipsOfficial>() }
    lateinit var tipView1: MirrorTipView
    lateinit var tipViewFixed: MirrorTipView

    lateinit var lottieView: LottieAnimationView
    lateinit var ivReturn: AppCompatImageView
    lateinit var detectLayout: LinearLayout
    lateinit var tipLayout: LinearLayout
    lateinit var ivTipClose: AppCompatImageView
    lateinit var ivTipLink: AppCompatImageView

    @JvmField
    var statusBarHeight = ScreenUtils.getScreenHeight()
    /**
     * Set in onViewCreated, started by refreshTipViews for a type 2 tip, and cancelled and nulled
     * in onDestroy so the safe call there skips later starts.
     */
    var countDownTimer: CountDownTimer? = null
    @JvmField
    var mirrorSchemeEntity: MirrorSchemeEntity? = null
    /**
     * Set only by a type 2 tip and never cleared in this class; once true, other part-less tips
     * stay out of the fixed view and tipView1 is no longer updated by refreshTipViews.
     */
    @JvmField
    var hasFixedTipShown = false

    /**
     * One listener serves four views, so the click is matched by view identity.
     */
    override fun onClick(v: View) {
        when (v) {
            ivReturn -> {
                requireActivity().onBackPressed()
            }
            detectLayout -> {
                // The click does nothing unless the host is a MirrorAggregateActivity.
                requireActivity().let {
                    if (it is MirrorAggregateActivity) {
                        trackEvent("skin_test_button_click")
                        gotoFaceScan(it)
                    }
                }
            }
            ivTipClose -> {
                tipLayout.visibility = View.GONE
                trackEvent("skin_mirror_download_popup_close_click")
            }
            ivTipLink -> {
                // A null or empty link gives no navigation and no tracked event.
                mirrorSchemeEntity?.link?.let {
                    if (it.isNotEmpty()) {
                        PageRouter.routeToPage(requireContext(), it)
                        trackEvent("skin_mirror_download_popup_click")
                    }
                }

            }
        }
    }

    /**
     * Sets the entry origin before reporting page access, then lets the aggregate view model
     * navigate to its default page.
     */
    private fun gotoFaceScan(aggregateActivity: MirrorAggregateActivity) {
        aggregateActivity.skinDetectOrigin = "皮肤镜测肤入口"
        aggregateActivity.reportPageAccess()
        with(aggregateActivity.viewModel as MirrorAggregateViewModel) {
            navigateToDefaultPage()
        }
    }

    override val contentLayoutId: Int get() = R.layout.ymyy_fragment_magic_mirrorr

    override fun createViewModel() = ViewModelProviders.of(this).get(MagicMirrorViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lottieView = view.findViewById(R.id.lottie_view)
        tipView1 = view.findViewById(R.id.tip_view_mirror_tip1)
        tipViewFixed = view.findViewById(R.id.tip_view_mirror_fixed)
        ivReturn = view.findViewById(R.id.iv_return)
        detectLayout = view.findViewById(R.id.detail_detect)
        tipLayout = view.findViewById(R.id.layout_tip)
        ivTipClose = view.findViewById(R.id.iv_tip_close)
        ivTipLink = view.findViewById(R.id.iv_tip_link)

        // The scheme result comes back through mirrorSchemeLiveData, which is observed at the end
        // of this method.
        with(viewModel as MagicMirrorViewModel) {
            launchVmRequest({ getSkinScheme() })
        }

        // 3000 ms in total with a 500 ms tick, which gives six ticks per run.
        countDownTimer = TipCountDownTimer(this, 3000L, 500L)

        ivReturn.setOnClickListener(this)
        detectLayout.setOnClickListener(this)
        ivTipClose.setOnClickListener(this)
        ivTipLink.setOnClickListener(this)
        // The check keeps a single entry when the view is re-created, because onDestroyView
        // removes this fragment again.
        if (!FaceCallbacks.listeners.contains(this)) {
            FaceCallbacks.listeners.add(this)
        }

        // With no faces yet, the animation loops up to 100 repeats until onUpdated hides and
        // cancels it.
        if (DetectFaceSkinReporter.faces.isEmpty()) {
            lottieView.repeatCount = 100
            lottieView.visibility = View.VISIBLE
            lottieView.playAnimation()
        }

        requireView().findViewById<RelativeLayout>(R.id.mRlRootView).run {
            viewTreeObserver.addOnPreDrawListener(
                TipPreDrawListener(this@MagicMirrorFragment)
            )
        }

        with(viewModel as MagicMirrorViewModel) {
            mirrorSchemeLiveData.observe(viewLifecycleOwner, SchemeObserver(this@MagicMirrorFragment))
        }
    }

    /**
     * The callback may arrive off the main thread, so the view work is posted to the main looper.
     */
    override fun onFaceDetected(faces: MTFace) {
        Handler(Looper.getMainLooper()).post(
            FacePointRunnable(this@MagicMirrorFragment, tipView1, faces))

    }

    override fun onUpdated(result: Boolean) {
        lottieView.visibility = View.GONE
        lottieView.cancelAnimation()
    }

    /**
     * Runs on the main thread so that the list and the views change together; tipListOf returns
     * lastTipList, so the clear followed by addAll replaces its contents.
     */
    override fun onTipsLoaded(tipContent: List<TipsOfficial>) {
        Handler(Looper.getMainLooper()).post {
            tipListOf(this).clear()
            lastTipList.addAll(tipContent)
            refreshTipViews(this)
        }
    }

    /**
     * A null view is ignored. The button shows only when buttonText is non-empty, and its click
     * opens face scan when the host is a MirrorAggregateActivity.
     */
    fun showTip(v: MirrorTipView?, tipsOfficial: TipsOfficial) {
        if (v == null) return
        v.setTipText(tipsOfficial.official)
        v.viewPart = tipsOfficial.partEnum
        if (TextUtils.isEmpty(tipsOfficial.buttonText)) {
            v.setBtnShow(false)
        } else {
            v.setBtnShow(true)
            v.setBtnText(tipsOfficial.buttonText)
            v.setBtnClick(View.OnClickListener {
                activity?.let {
                    if (it is MirrorAggregateActivity) {
                        gotoFaceScan(it)
                    }
                }
            })
        }
    }

    companion object {
        fun tipListOf(magicMirrorFragment: MagicMirrorFragment): ArrayList<TipsOfficial> {
            return magicMirrorFragment.lastTipList
        }

        // Tips without a face part go to the fixed view; a type 2 tip also starts the countdown
        // and keeps later part-less tips from replacing it.
        @JvmStatic
        fun refreshTipViews(magicMirrorFragment: MagicMirrorFragment) {
            // An explicit iterator lets shown tips be removed during the loop without a
            // ConcurrentModificationException. Each part-less tip that is shown overwrites the
            // fixed view, so the last one stays visible.
            val iterator = magicMirrorFragment.lastTipList.iterator()
            var count = 0
            while (iterator.hasNext()) {
                val tip = iterator.next()
                if (tip.partEnum == FacePartEnum.UNKNOWN) {
                    if (tip.type == 2) {
                        magicMirrorFragment.hasFixedTipShown = true
                        magicMirrorFragment.countDownTimer?.start()
                        count++
                        iterator.remove()
                        magicMirrorFragment.tipViewFixed.visibility = View.VISIBLE
                        magicMirrorFragment.showTip(magicMirrorFragment.tipViewFixed, tip)
                    } else {
                        if (!magicMirrorFragment.hasFixedTipShown) {
                            count++
                            iterator.remove()
                            magicMirrorFragment.tipViewFixed.visibility = View.VISIBLE
                            magicMirrorFragment.showTip(magicMirrorFragment.tipViewFixed, tip)
                        }
                    }
                }
            }
            // Example: with [A(UNKNOWN, type 1), B(part)] and no fixed tip yet, A is removed and
            // shown fixed, count is 1, and tipView1 is hidden. With only [B], count is 0, the
            // fixed view hides and tipView1 shows B.
            if (!magicMirrorFragment.hasFixedTipShown) {
                if (count == 0) {
                    magicMirrorFragment.tipViewFixed.visibility = View.GONE
                    if (magicMirrorFragment.lastTipList.isEmpty()) {
                        magicMirrorFragment.tipView1.visibility = View.GONE
                        magicMirrorFragment.tipView1.showing = false
                    } else if (magicMirrorFragment.lastTipList.isNotEmpty()) {
                        magicMirrorFragment.tipView1.visibility = View.VISIBLE
                        magicMirrorFragment.tipView1.showing = true
                        val tip = magicMirrorFragment.lastTipList[0]
                        magicMirrorFragment.showTip(magicMirrorFragment.tipView1, tip)
                    }
                } else {
                    magicMirrorFragment.tipView1.visibility = View.GONE
                    magicMirrorFragment.tipView1.showing = false
                }
            }
        }

        /**
         * Linear interpolation. For example, start (0,0), end (100,50), step 2 of 4 gives (50,25).
         * The math is Float, so totalSteps 0 yields Infinity or NaN rather than an exception.
         */
        @JvmStatic
        fun interpolatePoint(mirrorFragment: MagicMirrorFragment,
                             startPoint: PointF,
                             endPoint: PointF,
                             currentStep: Int,
                             totalSteps: Int): PointF {
            val deltaX = endPoint.x - startPoint.x
            val deltaY = endPoint.y - startPoint.y
            return PointF(deltaX * currentStep / totalSteps + startPoint.x,
                deltaY * currentStep / totalSteps + startPoint.y)
        }
    }

    /**
     * Pairs with the reporter registration made in onCreate.
     */
    override fun onDestroy() {
        DetectFaceSkinReporter.removeListener(this@MagicMirrorFragment)
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * Undoes the FaceCallbacks registration from onViewCreated and drops this fragment's observers
     * on the mirror config.
     */
    override fun onDestroyView() {
        FaceCallbacks.listeners.remove(this)
        MirrorConfigManager.getInstance().mirrorConfigLiveData.removeObservers(this)
        super.onDestroyView()
    }

    /**
     * Re-adds the reporter listener removed in onPause and refreshes the mirror user with mode 1
     * and no loading indicator.
     */
    override fun onResume() {
        super.onResume()
        DetectFaceSkinReporter.addListener(this)
        with(viewModel as MagicMirrorViewModel) {
            launchVmRequest({ initMirrorUser(1) }, autoLoading = false)
        }
    }

    override fun onPause() {
        super.onPause()
        DetectFaceSkinReporter.removeListener(this)
    }

    /**
     * Resets the shared reporter and sets its mode to 1 before any view exists, so each new
     * fragment starts from fresh reporter state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val reporter = DetectFaceSkinReporter
        reporter.reset()
        reporter.addListener(this)
        reporter.mode = 1
        trackEvent("skin_mirror_page_access")
    }

}
