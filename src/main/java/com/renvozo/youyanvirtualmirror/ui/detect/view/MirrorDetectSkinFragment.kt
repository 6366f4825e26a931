/*
 * Drives the front-camera skin detection screen: it wires the views, keeps face-detection
 * listeners on DetectStateHolder while the screen is visible, and turns each face position report
 * into guidance text that also gates taking a photo. Visibility changes (onHiddenChanged, onResume
 * and onPause) decide when listeners are installed and when releaseFaceDetection removes them and
 * clears the shared faces array. A capture hands the latest faces to
 * DetectSkinViewModel.splitData, and results, history and events come back through LiveData
 * observers bound to the view lifecycle. The companion object offers static entry points that take
 * the fragment as an argument.
 */
package com.renvozo.youyanvirtualmirror.ui.detect.view

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanvirtualmirror.data.detect.skin.MirrorPageEnum
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.DetectSkinViewModel
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.MirrorAggregateViewModel
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.MirrorHistoryViewModel
import app.base.mirror.R
import rensarix.skin.dialog.DetectSkinCourseDialog
import app.mirror.camera.DetectSkinResultObserver
import app.mirror.camera.EventObserver
import app.mirror.camera.ReportObserver
import app.mirror.camera.SkinAnimatorListener
import ai.engine.manager.DetectStateHolder
import app.core.AppManager
import app.config2.MirrorConfigHolder
import app.config2.ModelRegistry
import app.common.util2.CommonUtils
import app.webh5.modular.MainThreadUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MirrorDetectSkinFragment : BaseFragment<BaseViewModel>(), View.OnClickListener {
    /**
     * Lazy so the dialog is built only once a context is attached; the same instance is reused, so
     * each showTutorialDialog call replaces its dismiss listener.
     */
    private val tutorialDialog by lazy { DetectSkinCourseDialog(requireContext()) }
    /**
     * Holds the delayed registration of the state listener; it is cancelled before each relaunch
     * so at most one registration is pending.
     */
    private var faceStateJob: Job? = null
    /**
     * Timer that hides the rear-camera tip again after three seconds.
     */
    private var rearTipJob: Job? = null
    private lateinit var ivClose: AppCompatImageView
    private lateinit var tvTitle: TextView
    private lateinit var ivCamera: AppCompatImageView
    private lateinit var ivTipArrow: AppCompatImageView
    private lateinit var tvTipDesc: TextView
    private lateinit var tvTutorials: TextView
    private lateinit var ivTakePhoto: AppCompatImageView
    private lateinit var tvHistory: TextView
    private lateinit var lottiePhoto: LottieAnimationView
    private lateinit var lottieTakePhoto: LottieAnimationView
    /**
     * Besides showing guidance, this view gates capture: while it is visible, takePhoto refuses to
     * capture.
     */
    private lateinit var tvWaring: TextView
    /**
     * When true, showRearCameraTip hides the tip at once; switchMirror sets it back to false.
     */
    private var hasRearCamera = false
    /**
     * Latest faces reported by DetectStateHolder; null until a report arrives and after
     * releaseFaceDetection, and passed as is to splitData.
     */
    private var faces: Array<MTFace>? = null

    /**
     * Scoped to the activity, so postPage reaches the page switching shared with the host
     * activity.
     */
    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MirrorAggregateViewModel::class.java)
    }

    /**
     * Fragment-scoped; checkModelsAndStart reaches it through the fragment to cancel a pending
     * detection.
     */
    val historyViewModel by lazy {
        ViewModelProviders.of(this).get(MirrorHistoryViewModel::class.java)
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(DetectSkinViewModel::class.java)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        setHidden(!hidden)
        if (!hidden) {
            //进入检测页
            lottiePhoto.playAnimation()
            // Showing the page again replays the rear-camera tip; onResume does not, but it
            // reloads the mirror user.
            showRearCameraTip()
            initFaceStateListener()
        } else {
            //退出检测页
            releaseFaceDetection()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            lottiePhoto.playAnimation()
            (viewModel as DetectSkinViewModel).run { viewModelScope.launch { initMirrorUser(1) } }
            initFaceStateListener()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both jobs run on the view model scope, which lives longer than the view, so they are
        // cancelled here to keep them from touching views after those views are destroyed.
        rearTipJob?.cancel()
        faceStateJob?.cancel()
        if (lottiePhoto.isAnimating) {
            lottiePhoto.clearAnimation()
        }
        if (lottieTakePhoto.visibility == View.VISIBLE) {
            if (lottieTakePhoto.isAnimating) {
                lottieTakePhoto.clearAnimation()
            }
        }
    }

    override val contentLayoutId: Int get() = R.layout.ymyy_fragment_skin_mirror

    override fun onPause() {
        super.onPause()
        // Listeners are removed while paused; onResume installs them again if the page is visible.
        releaseFaceDetection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Resets the flag so checkModelsAndStart can start a detection again for this view.
        DetectStateHolder.detectRunning = false
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        ivCamera = view.findViewById(R.id.iv_mirror_camera)
        ivTipArrow = view.findViewById(R.id.iv_tip_arrow)
        tvTipDesc = view.findViewById(R.id.tv_tip_desc)
        tvTutorials = view.findViewById(R.id.tv_tutorials)
        ivTakePhoto = view.findViewById(R.id.iv_take_photo)
        tvHistory = view.findViewById(R.id.tv_history)
        lottiePhoto = view.findViewById(R.id.lottie_photo)
        lottieTakePhoto = view.findViewById(R.id.lottie_take_photo)
        tvWaring = view.findViewById(R.id.tv_waring)
        val tvNotice = view.findViewById<TextView>(R.id.tv_notice)

        requireActivity().run {
            // entrancePage 2 hides the title and 1 shows it; any other value leaves the layout
            // default. The same two values decide what the close button does.
            if (this is MirrorAggregateActivity) {
                val pageFrom = entrancePage
                when (pageFrom) {
                    2 -> {
                        tvTitle.visibility = View.GONE
                    }
                    1 -> {
                        tvTitle.visibility = View.VISIBLE
                    }
                }
            }
        }
        // A skin mode of 1 (the skin detection camera last chosen) suppresses the rear camera tip.
        hasRearCamera = MirrorConfigHolder.INSTANCE.skinMode == 1
        // 是否显示过学习功能指引
        if (SPUtils.getInstance("ymyy_sp").getBoolean("sp_mirror_course", false)) {
            // The tip shows here only when the course flag is already stored; otherwise it waits
            // for the non-user path in showTutorialDialog.
            showRearCameraTip()
        }

        ivClose.setOnClickListener(this)
        CommonUtils.setFastClickListener(tvTutorials, this)
        CommonUtils.setFastClickListener(ivTakePhoto, this)
        lottieTakePhoto.setOnClickListener(this)
        CommonUtils.setFastClickListener(tvHistory, this)
        CommonUtils.setFastClickListener(tvHistory, this)
        CommonUtils.setFastClickListener(ivCamera, this)

        // Each animation frame update of lottiePhoto is passed to a listener that holds this
        // fragment.
        lottiePhoto.addAnimatorUpdateListener(SkinAnimatorListener(this))
        historyViewModel.run {
            // Both observers are tied to viewLifecycleOwner, so they detach when the view is
            // destroyed.
            historyLiveData.observe(viewLifecycleOwner, ReportObserver<Any>(this@MirrorDetectSkinFragment))
            historyStatusLiveData.observe(viewLifecycleOwner, EventObserver.instance)
        }
        (viewModel as DetectSkinViewModel).resultEnumLiveData.observe(viewLifecycleOwner, DetectSkinResultObserver<Any>(this@MirrorDetectSkinFragment))
    }

    override fun onClick(view: View?) {
        when (view) {
            ivClose -> {
                requireActivity().run {
                    if (this is MirrorAggregateActivity) {
                        val pageFrom = entrancePage
                        when (pageFrom) {
                            2 -> {
                                // Entered with page 2, closing ends the whole activity; with page
                                // 1 it switches the shared page back to the magic mirror.
                                requireActivity().finish()
                            }
                            1 -> {
                                activityViewModel.postPage(MirrorPageEnum.MAGIC_MIRROR)
                            }
                        }
                    }
                }
            }
            lottieTakePhoto -> {
                // Tapping the animated tip stores the flag, so updateTakePhotoTip shows the plain
                // button from then on, and then captures.
                lottieTakePhoto.clearAnimation()
                lottieTakePhoto.setVisibility(View.GONE)
                ivTakePhoto.setVisibility(View.VISIBLE)
                SPUtils.getInstance("ymyy_sp").put("sp_mirror_show_take_phone_course", true)
                takePhoto()
            }
            tvTutorials -> {
                CommonUtils.trackEvent("skin_test_photo_page_tutorial_button_click")
                showTutorialDialog(true)
            }
            ivTakePhoto -> {
                CommonUtils.trackEvent("skin_test_photo_page_photo_button_click")
                takePhoto()
            }
            tvHistory -> {
                val conn = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetworkInfo is null when no network is active; that case is passed on as
                // false rather than stopping the history request here.
                val networkAvailable = conn.activeNetworkInfo?.isAvailable ?: false
                historyViewModel.getDetectHistory(networkAvailable)
            }
            ivCamera -> {
                switchMirror()
            }
        }
    }

    /**
     * 切换到后置模式
     */
    private fun switchMirror() {
        // Assumes the host is MirrorAggregateActivity; the result is a nullable Boolean and only
        // true switches, while null or false does nothing.
        val state = (requireActivity() as MirrorAggregateActivity).queryCameraReady()
        if (state != null && state) {
            activityViewModel.postPage(MirrorPageEnum.REAR_MIRROR)
            // Clearing the flag lets showRearCameraTip display the tip again on the next return to
            // this page.
            hasRearCamera = false
            CommonUtils.trackEvent("skin_test_photo_page_switch_click")
        }
    }

    fun takePhoto() {
        // While a warning is shown, the capture is refused and the warning background animation is
        // stopped and started so it replays as feedback.
        if (tvWaring.visibility == View.VISIBLE) {
            val txtAnim = tvWaring.background as AnimationDrawable
            txtAnim.stop()
            txtAnim.start()
            return
        }
        val detectSkinViewModel = viewModel as DetectSkinViewModel
        // faces may still be null here if no face report has arrived since the listeners were
        // installed.
        detectSkinViewModel.viewModelScope.launch { detectSkinViewModel.splitData(faces) }
    }

    private fun initFaceStateListener() {
        // The faces listener is set at once, but the state listener only after one second, so no
        // warning appears during the first second after the page shows.
        DetectStateHolder.facesListener = object : DetectStateHolder.OnFacesDetectedListener {
            override fun onFacesDetected(faceList: Array<MTFace>) {
                faces = faceList
            }
        }
        faceStateJob?.cancel()
        faceStateJob = viewModel.viewModelScope.launch {
            delay(1000)
            DetectStateHolder.stateListener = object : DetectStateHolder.OnDetectStateListener {
                override fun onStateChanged(frontal: Boolean, areaRatio: Float) {
                    onDetectStateChanged(frontal, areaRatio)
                }
            }
        }
    }

    private fun releaseFaceDetection() {
        lottiePhoto.cancelAnimation()
        rearTipJob?.cancel()
        ivTipArrow.visibility = View.GONE
        tvTipDesc.visibility = View.GONE
        faceStateJob?.cancel()
        tvWaring.visibility = View.GONE
        // Any pending history detection is cancelled as part of leaving the page.
        historyViewModel.cancelDetect()
        if (DetectStateHolder.stateListener != null) {
            DetectStateHolder.stateListener = null
        }
        DetectStateHolder.facesListener = null
        // Dropping the stored faces keeps a later capture from using faces from an earlier
        // session.
        faces = null
    }

    private fun onDetectStateChanged(frontal: Boolean, areaRatio: Float) {
        // Views are updated only on the main thread, so the report is posted there whatever thread
        // delivered it.
        MainThreadUtils.runOnMainThread(
            Runnable {
                // Checks run in order and the first failing one wins: face present, not too small,
                // not too large, frontal. Example: areaRatio 0.05 shows the move-closer text, 0.35
                // the move-away text, and 0.2 with frontal true hides the warning and allows
                // capture; 0.08 and 0.3 themselves pass.
                if (!DetectStateHolder.faceDetected) {
                    tvWaring.visibility = View.VISIBLE
                    tvWaring.text = "请保持手机竖直"
                    return@Runnable
                }
                if (areaRatio < 0.08) { // 近一点
                    tvWaring.visibility = View.VISIBLE
                    tvWaring.text = "近一点"
                    return@Runnable
                }
                if (areaRatio > 0.3) { // 远一点
                    tvWaring.visibility = View.VISIBLE
                    tvWaring.text = "远一点"
                    return@Runnable
                }
                if (!frontal) { // 正脸
                    tvWaring.visibility = View.VISIBLE
                    tvWaring.text = "请正视镜头"
                    return@Runnable
                }
                tvWaring.visibility = View.GONE
            })
    }

    private fun showTutorialDialog(byUser: Boolean) {
        // Shown before its dismiss listener is set; the listener replaces any set by an earlier
        // call.
        tutorialDialog.show()
        tutorialDialog.setOnDismissListener {
            // Dismissing a tutorial the user opened does nothing more; otherwise the photo tip and
            // rear-camera tip follow.
            if (!byUser) {
                updateTakePhotoTip()
                showRearCameraTip()
            }
        }
    }

    private fun updateTakePhotoTip() {
        // Until the flag is stored, a looping Lottie tip replaces the button; INVISIBLE keeps the
        // button's layout space so the tip sits in its place.
        if (!SPUtils.getInstance("ymyy_sp").getBoolean("sp_mirror_show_take_phone_course", false)) {
            ivTakePhoto.visibility = View.INVISIBLE
            lottieTakePhoto.visibility = View.VISIBLE
            lottieTakePhoto.setAnimation("ymyy_mirror_take_phone_tip.json")
            lottieTakePhoto.repeatCount = LottieDrawable.INFINITE
            lottieTakePhoto.playAnimation()
        } else {
            ivTakePhoto.visibility = View.VISIBLE
        }
    }

    private fun showRearCameraTip() {
        if (hasRearCamera) {
            ivTipArrow.visibility = View.GONE
            tvTipDesc.visibility = View.GONE
            return
        }
        ivTipArrow.visibility = View.VISIBLE
        tvTipDesc.visibility = View.VISIBLE
        rearTipJob?.cancel()
        // Restarting cancels the previous timer, so the tip always stays three seconds from its
        // latest display.
        rearTipJob = viewModel.viewModelScope.launch {
            delay(3000)
            ivTipArrow.visibility = View.GONE
            tvTipDesc.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun showTutorialDialogFor(
            fragment: MirrorDetectSkinFragment,
            byUser: Boolean
        ) {
            // Static wrappers let callers holding only the fragment reach its private methods.
            fragment.showTutorialDialog(byUser)
        }

        @JvmStatic
        fun updateTakePhotoTip(
            fragment: MirrorDetectSkinFragment
        ) {
            fragment.updateTakePhotoTip()
        }

        /**
         * 模型都已下载时开始检测，否则提示未下载
         */
        @JvmStatic
        fun checkModelsAndStart(fragment: MirrorDetectSkinFragment) {

            fun checkModels(): Boolean {
                // Only builds whose product name is neither demo nor app check the models; any
                // empty file name in the registry fails the check, and an empty registry passes.
                if (AppManager.productName != "demo" && AppManager.productName != "app") {
                    LogUtils.d("下载模型的列表 = ${ModelRegistry.modelFileNames}")
                    ModelRegistry.modelFileNames.forEach { (_, modelFile) ->
                        if (TextUtils.isEmpty(modelFile)) {
                            return false
                        }
                    }
                }
                return true
            }

            if (!checkModels()) {
                CommonUtils.showToast(
                    CommonUtils.getLocalizedString(R.string.ymyy_text_it_has_not_download)
                )
            } else {
                // A pending history detection is cancelled before a skin detection starts.
                fragment.historyViewModel.cancelDetect()
                // The flag makes doneListener fire once until onViewCreated clears it; if
                // doneListener is null the flag is still set and nothing starts.
                if (!DetectStateHolder.detectRunning) {
                    DetectStateHolder.detectRunning = true
                    DetectStateHolder.doneListener?.onDetectDone()
                }
            }
        }
    }
}
