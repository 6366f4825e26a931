/*
 * Shows the stored face bitmap under a scanning animation, runs the face and skin engines on it,
 * and saves the picture and then the skin result through DetectAnalyzeViewModel before leading to
 * the report page. Data enters from DetectStateHolder.bitmap, goes through
 * AiEngineManager.runEngine, and then goes to FaceDetectRunnable on AiEngineManager.executor, with
 * DetectResultCallback installed as the engine listener. Two LiveData observers chain the saves,
 * and a successful result save plays the scan row's completion animation. That completion
 * animation and the solution and report ones each carry a listener from the callback package.
 * Static state is shared through DetectStateHolder, SharedState.text, AiEngineManager and
 * ClickState, and the bitmap must be set before launch or the page closes at once.
 */
package com.renvozo.youyanvirtualmirror.ui.analyze

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.common.ClickState
import app.core.AppManager
import app.animres.AnimRes
import app.animres.LayoutRes
import app.animres.ViewIds
import ui.analyze.callback.CommitAnimatorListener
import ui.analyze.callback.CompletionCountdownTimer
import ui.analyze.callback.DetectResultCallback
import ui.analyze.callback.LoadingRestartCallback
import ui.analyze.callback.ReportAnimatorListener
import ui.analyze.callback.ScanAnimationListener
import ui.analyze.callback.SolutionAnimatorListener
import ai.engine.manager.AiEngineManager
import ai.engine.manager.DetectStateHolder
import ai.engine.manager.FaceDetectRunnable
import app.media.SharedState
import app.common.util2.CommonUtils
import app.log.Logger
import com.airbnb.lottie.LottieAnimationView
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.youyanvirtualmirror.ui.MirrorBaseActivity
import com.renvozo.youyanvirtualmirror.ui.analyze.viewmodel.DetectAnalyzeViewModel
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity
import com.renvozo.youyanvirtualmirror.widget.FadeInTextView
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * Typed on BaseViewModel, but createViewModel returns a DetectAnalyzeViewModel, so every use below
 * casts viewModel to that class.
 */
class AnalyzeActivity : MirrorBaseActivity<BaseViewModel>(), View.OnClickListener {


    companion object {

        /**
         * 打开分析页
         */
        @JvmStatic
        fun launch(activity: Activity, cameraDirection: Int) {
            val startActivityIntent = Intent(activity, AnalyzeActivity::class.java)
            // onCreate reads this extra back with the same key and falls back to 2 when it is
            // absent.
            startActivityIntent.putExtra("camera_direction", cameraDirection)
            activity.startActivity(startActivityIntent)
            // Passing 0 for both resources turns off the enter and exit transition for this start.
            activity.overridePendingTransition(0, 0)
        }
    }


    /**
     * Loaded on first access; onCreate touches it first when it sets it on ivScan.
     */
    val scanAnimation by lazy {
        AnimationUtils.loadAnimation(this,AnimRes.ymyy_scanning_top_to_bottom)
    }
    val finishedAnimation by lazy {
        AnimationUtils.loadAnimation(this,AnimRes.ymyy_anim_detect_finished)
    }
    val dismissAnimation by lazy {
        AnimationUtils.loadAnimation(this, AnimRes.ymyy_anim_detect_dismiss)
    }
    /**
     * Lazy, so it is built the first time it is used, including the hasMessages check in
     * onDestroy.
     */
    val skipHandler by lazy { ActivityHandler(this) }
    @JvmField
    var tipText = ""
    @JvmField
    var cameraDirection = 2
    /**
     * Set only in openReport; onDestroy uses it to keep the bitmap and skip the history toast.
     */
    private var jumpedToReport = false
    /**
     * Becomes true only when the face-result save succeeds; the close button tears the engine down
     * only while it is false.
     */
    private var analysisDone = false
    @JvmField
    var startTimeMillis = 0L
    @JvmField
    var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return LayoutRes.activity_analyze
    }

    /**
     * Assigned in onCreate, so reading any of these earlier throws
     * UninitializedPropertyAccessException; the three private load animations are reached through
     * the getters at the end.
     */
    lateinit var tvSkip: TextView
    lateinit var ivBitmap: ImageLoaderView
    lateinit var tipLayout: ConstraintLayout
    lateinit var ivScan: ImageLoaderView
    lateinit var tvScan: FadeInTextView
    private lateinit var lottieScanLoad: LottieAnimationView
    lateinit var lottieScanComplete: LottieAnimationView
    lateinit var tvSolution: FadeInTextView
    private lateinit var lottieSolutionLoad: LottieAnimationView
    lateinit var lottieSolutionComplete: LottieAnimationView
    lateinit var tvReport: FadeInTextView
    private lateinit var lottieReportLoad: LottieAnimationView
    lateinit var lottieReportComplete: LottieAnimationView
    lateinit var tvCommit: TextView
    lateinit var ivClose : AppCompatImageView


    override fun createViewModel(): BaseViewModel {
        // ViewModelProviders scopes the model to this activity, so the same instance survives a
        // configuration change.
        return ViewModelProviders.of(this).get(DetectAnalyzeViewModel::class.java)
    }

    /**
     * 显示 Toast 并返回
     */
    fun finishWithTip(tip: String) {
        CommonUtils.showToast(tip)
        finish()
    }

    /**
     * 打开报告
     */
    fun openReport() {

        val data = (viewModel as DetectAnalyzeViewModel).skinArchive
        // Without an archive the report page gets reportId 0 and origin 2; with one it gets the
        // serialized archive and origin 1.
        if (data == null) {
            val intent = Intent(this, DetectReportActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("reportId", 0)
            bundle.putInt("EXTRA_DATA_ORIGIN", 2)
            intent.putExtras(bundle)
            startActivity(intent)
        }else{
            val intent = Intent(this, DetectReportActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_REPORT_BEAN", data)
            bundle.putInt("EXTRA_DATA_ORIGIN", 1)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        // The report JSON goes with it, for the report page's save after a login.
        DetectStateHolder.userConfig = tipText
        // Lets onDestroy keep the bitmap and suppresses its history toast.
        jumpedToReport = true
        SessionCleaner.clear()

        // A failing image save is logged and swallowed, since the report page has already been
        // started.
        try {
            Logger.log("MTCollectionService.analysisAction")
            AppManager.bridge?.saveImage("rensarix", null, 0)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onClick(v: View?) {
        // The when compares the clicked view by equality with the bound views, so a click from any
        // other view does nothing.
        when (v) {
            ivClose -> {
                CommonUtils.trackEvent("dynamic_effect_transition_page_return_button_click")

                // The engine is torn down only while analysis is still running. This clears the
                // skin option, unregisters module 5, drops the engine reference and clears pending
                // handler work, so a late result cannot reach a closed page.
                if (!analysisDone) {
                    if (AiEngineManager.skinEngine != null) {
                        AiEngineManager.skinEnableOption?.clearOption()
                        AiEngineManager.skinEngine!!.unregisterModule(5)
                        AiEngineManager.skinEngine = null
                    }
                    if (AiEngineManager.handler != null) {
                        AiEngineManager.handler!!.removeCallbacksAndMessages(null)
                    }
                }
                SessionCleaner.clear()
            }

            tvSkip -> {

                val nowMillis = SystemClock.uptimeMillis()
                // Debounced through the shared ClickState. For example, with a last click at 1000
                // ms, a tap at 1500 ms (500 ms later) is ignored, and one at 1800 ms (800 ms
                // later) opens the report and becomes the new last click.
                if (nowMillis - ClickState.lastClickTime > 700) {
                    ClickState.lastClickTime = nowMillis
                    CommonUtils.trackEvent("dynamic_effect_transition_page_skip_button_click")
                    openReport()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no bitmap there is nothing to analyse, so the page closes before any view is bound
        // or any engine is touched.
        if (DetectStateHolder.bitmap == null) {
            finish()
            return
        }
        EventBus.getDefault().register(this)
        // a new analysis: its picture gets its own id (made when the save needs it), not an earlier one's
        SharedState.text = ""
        // Lets the layout draw behind the status bar, which is made transparent on the next line.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.statusBarColor = Color.TRANSPARENT
        ivBitmap = findViewById(ViewIds.iv_bitmap)
        ivScan = findViewById(ViewIds.iv_scan)
        tipLayout = findViewById(ViewIds.tip_layout)
        tvScan = findViewById(ViewIds.tv_scan)
        lottieScanLoad = findViewById(ViewIds.lottie_scan_load)
        lottieScanComplete = findViewById(ViewIds.lottie_scan_complete)
        tvSolution = findViewById(ViewIds.tv_solution)
        lottieSolutionLoad = findViewById(ViewIds.lottie_solution_load)
        lottieSolutionComplete = findViewById(ViewIds.lottie_solution_complete)
        tvReport = findViewById(ViewIds.tv_report)
        lottieReportLoad = findViewById(ViewIds.lottie_report_load)
        lottieReportComplete = findViewById(ViewIds.lottie_report_complete)
        tvCommit = findViewById(ViewIds.tv_commit)
        ivClose = findViewById(ViewIds.iv_close)
        tvSkip = findViewById(ViewIds.tv_skip)

        CommonUtils.trackEvent("dynamic_effect_transition_page_access")
        val intent = intent
        cameraDirection = intent.getIntExtra("camera_direction", 2)
        ivBitmap.setImageBitmap(DetectStateHolder.bitmap)
        // The three loading animations loop until cancelled; the scan one is cancelled once the
        // result save succeeds.
        lottieScanLoad.setRepeatCount(ObjectAnimator.INFINITE)
        lottieReportLoad.setRepeatCount(ObjectAnimator.INFINITE)
        lottieSolutionLoad.setRepeatCount(ObjectAnimator.INFINITE)
        ivScan.setAnimation(scanAnimation)
        finishedAnimation.interpolator = DecelerateInterpolator()
        dismissAnimation.interpolator = DecelerateInterpolator()
        scanAnimation.start()
        tvScan.animateText("AI正在扫描您的面部皮肤")
        tvScan.startAnimation()
        // Listens to the typing animation of the scan text.
        tvScan.listener = LoadingRestartCallback(this)
        val countdownTime = 4000L
        val countdownInterval = 2000L
        // 4000 ms in total with a 2000 ms interval gives about two ticks before it finishes.
        countDownTimer = CompletionCountdownTimer(this, countdownTime, countdownInterval);

        ivClose.setOnClickListener(this)
        tvSkip.setOnClickListener(this)
        // Completion listeners form a chain: dismiss to scan, scan to solution, solution to
        // report, report to commit.
        dismissAnimation.setAnimationListener(ScanAnimationListener(this))
        lottieScanComplete.addAnimatorListener(SolutionAnimatorListener(this))
        lottieSolutionComplete.addAnimatorListener(ReportAnimatorListener(this))
        lottieReportComplete.addAnimatorListener(CommitAnimatorListener(this))

        Logger.log("皮肤检测开始 图片width = ${DetectStateHolder.bitmap?.width}, height = ${DetectStateHolder.bitmap?.height},config=${DetectStateHolder.bitmap?.config}")
        startTimeMillis = SystemClock.uptimeMillis()
        val bitmap = DetectStateHolder.bitmap
        // 分析回调
        val listener = DetectResultCallback(this)
        if ( bitmap != null) {
            val faceFrame: MTAiEngineFrame
            val faceResult: MTFaceResult

            // Models are initialised only for engines that already exist; a null engine is left
            // alone.
            if (AiEngineManager.faceEngine != null) {
                AiEngineManager.initFaceModels()
            }
            if (AiEngineManager.skinEngine != null) {
                AiEngineManager.initSkinModels()
            }
            AiEngineManager.listener = listener

            // A non-null result updates the face options and queues FaceDetectRunnable with a
            // fresh frame of the same bitmap on the executor. A null result calls the listener's
            // onStart directly.
            var result: MTAiEngineResult? = AiEngineManager.runEngine(AiEngineManager.createFrame(bitmap), 110)

            if (result != null) {
                faceResult = result.faceResult
                AiEngineManager.updateFaceOptions(faceResult)
                faceFrame = AiEngineManager.createFrame(bitmap)
                AiEngineManager.executor.execute(FaceDetectRunnable(faceFrame, result.faceResult))
            } else {
                AiEngineManager.listener?.onStart()
            }
        }
        (viewModel as DetectAnalyzeViewModel).isFinishedPicSave.observe(this, Observer { state ->
            if(state == true){
                Logger.log("图片保存成功")
                // then the skin profile of the analysis, with the saved picture's id
                (viewModel as DetectAnalyzeViewModel).saveFaceResult(1, "", "1,2", "2", tipText, SharedState.text)
            }else{
                Logger.log("图片保存失败")
            }
        })
        (viewModel as DetectAnalyzeViewModel).isFinishedFaceResultSave.observe(this, Observer { state ->
            if(state == true){
                Logger.log("分析结果保存成功")
                // the analysis is done: the scan row completes, which starts the steps to the report
                analysisDone = true
                lottieScanLoad.cancelAnimation()
                lottieScanLoad.visibility = View.INVISIBLE
                // The completion asset is loaded by name only at this point, then played over the
                // now-hidden loading animation.
                lottieScanComplete.setAnimation("ymyy_analyze_loading_complete.json")
                lottieScanComplete.playAnimation()
            }else{
                Logger.log("分析结果保存失败")
            }
        })
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The bitmap is kept only when the report page was opened.
        if (!jumpedToReport) {
            DetectStateHolder.bitmap = null
        }
        // Drops a pending skip message, so the report cannot open after this page is gone.
        if (skipHandler.hasMessages(1)) {
            skipHandler.removeMessages(1)
        }
        // Shown when the analysis finished but the user left without the report while logged in.
        if (!jumpedToReport && analysisDone && AppManager.bridge?.isLoggedIn() == true) {
            CommonUtils.showToast("测肤报告已经生成，请点击历史记录查看")
        }
        // Resets the picture id so the next analysis starts without one.
        SharedState.text = ""
        countDownTimer?.cancel()
        DetectStateHolder.detectRunning = false
        if (AiEngineManager.listener != null) {
            AiEngineManager.listener = null
        }
        super.onDestroy()
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed page in memory.
     */
    class ActivityHandler(activity: AnalyzeActivity) : Handler(Looper.getMainLooper()) {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            // Opens the report only for what == 1 and only while the activity still exists and is
            // not finishing.
            if (activity != null && !activity.isFinishing && msg.what == 1) {
                activity.openReport()
            }
        }
    }

    /**
     * These getters expose the private loading animations to code outside this class.
     */
    fun getLottieReportLoad(): LottieAnimationView {
        return lottieReportLoad
    }

    fun getLottieScanLoad(): LottieAnimationView {
        return lottieScanLoad
    }

    fun getLottieSolutionLoad(): LottieAnimationView {
        return lottieSolutionLoad
    }

    override fun getSpmPage(): String {
        return  "rensarix_dynamiceffecttransitionpage"
    }



}
