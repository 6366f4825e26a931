/*
 * Runs the rear-camera mirror screen. onViewCreated binds the controls and reads the flash and
 * voice-tip toggles back from the "ymyy_sp" preferences, and one onClick then handles every tap.
 * The close, camera and flash actions cast the host to MirrorAggregateActivity, so the fragment
 * must live there, and page changes go through the activity-scoped MirrorAggregateViewModel.
 * History loading and detection cancelling go through a fragment-scoped MirrorHistoryViewModel,
 * whose LiveData is observed for the view's lifetime.
 */
package com.renvozo.youyanvirtualmirror.ui.detect.view

import app.common.util2.CommonUtils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.renvozo.rensarix.common.sp.AppConfigDao
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanvirtualmirror.data.detect.skin.MirrorPageEnum
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.MirrorAggregateViewModel
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.MirrorHistoryViewModel
import com.renvozo.youyanvirtualmirror.ui.dialog.RearMirrorTipDialog

import app.mirror.detect.viewmodel.MirrorDetectViewModel
import app.mirror.camera.DetectErrorObserver
import app.mirror.camera.RearMirrorHistoryObserver
import app.mirror.camera.RearMirrorResetRunnable
import com.renvozo.youyanvirtualmirror.R
import app.config2.MirrorConfigHolder
import app.media.AudioTipsPlayer
import app.common.util2.CommonUtils.trackEvent
import app.ui.base.TrackedFragment
import ai.engine.manager.DetectStateHolder

import i.a.a.c.router.PageRouter
import app.log.Logger
import com.blankj.utilcode.util.SPUtils

class RearMirrorFragment : TrackedFragment<BaseViewModel>(), View.OnClickListener {

    lateinit var ivClose: AppCompatImageView
    lateinit var ivCamera: AppCompatImageView
    lateinit var lottieVolume: LottieAnimationView
    lateinit var lottieLight: LottieAnimationView
    lateinit var lottieTip: LottieAnimationView
    lateinit var tvTutorials: TextView
    lateinit var tvHistory: TextView

    /**
     * While true, tipShown() does nothing. It is set before the dialog is shown and is a plain
     * public JVM field that other holders of this fragment can change.
     */
    @JvmField
    var tipShown = false

    /**
     * One dialog instance is reused on every show, and the isAdded check keeps it from being added
     * twice.
     */
    private val tipDialog by lazy {
        RearMirrorTipDialog()
    }

    /**
     * Flash state pushed to the preview controller and saved under sp_last_mirror_camera_light; it
     * stays true until onViewCreated reads the stored value.
     */
    private var lightOn = true

    /**
     * Activity scope means the pages posted here reach the activity and every fragment that shares
     * the same instance.
     */
    private val aggregateViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MirrorAggregateViewModel::class.java)
    }

    /**
     * Fragment scope, so its history data and detection are tied to this fragment.
     */
    private val historyViewModel by lazy {
        ViewModelProviders.of(this).get(MirrorHistoryViewModel::class.java)
    }


    /**
     * The base view model is a MirrorDetectViewModel, also scoped to this fragment.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(MirrorDetectViewModel::class.java)
    }

    override fun getPageName() = "rensarix_rearshotpage"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
    }

    /**
     * setHidden gets the inverted flag, true when the page becomes visible. Hiding cancels history
     * detection and releases audio tips, so neither keeps running behind another page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        setHidden(!hidden)
        if (hidden) {
            historyViewModel.cancelDetect()
            AudioTipsPlayer.INSTANCE.release()
        }
    }

    override val contentLayoutId: Int get() = R.layout.ymyy_fragment_rear_mirror

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears the shared detection flag every time the view is built.
        DetectStateHolder.detectRunning = false
        ivClose = view.findViewById(R.id.iv_close)
        ivCamera = view.findViewById(R.id.iv_mirror_camera)
        lottieVolume = view.findViewById(R.id.lottie_volume)
        lottieLight = view.findViewById(R.id.lottie_light)
        lottieTip = view.findViewById(R.id.lottie_tip)
        tvTutorials = view.findViewById(R.id.tv_tutorials)
        tvHistory = view.findViewById(R.id.tv_history)


        // The tip dialog opens on entry only while the course flag is false, which is also its
        // value when it was never saved.
        if (!SPUtils.getInstance("ymyy_sp").getBoolean("sp_rear_mirror_show_course", false)) {
            tryTipDialog()
        }

        // Both toggles default to on. The voice-tip state lives in the shared
        // DetectStateHolder.tipShown, not in this fragment.
        lightOn = SPUtils.getInstance("ymyy_sp").getBoolean("sp_last_mirror_camera_light", true)
        DetectStateHolder.tipShown = SPUtils.getInstance("ymyy_sp").getBoolean("sp_last_mirror_camera_volume", true)
        refreshVolumeAnimation()
        // Besides choosing the animation, this also applies the restored flash state to the
        // preview controller if one exists.
        refreshLightAnimation()

        ivClose.setOnClickListener(this)
        // Every control except the close button uses the fast-click listener.
        CommonUtils.setFastClickListener(tvTutorials, this)
        CommonUtils.setFastClickListener(tvHistory, this)
        CommonUtils.setFastClickListener(ivCamera, this)
        CommonUtils.setFastClickListener(lottieVolume, this)
        CommonUtils.setFastClickListener(lottieLight, this)
        CommonUtils.setFastClickListener(lottieTip, this)

        // Bound to viewLifecycleOwner so both observers detach when the view is destroyed.
        historyViewModel.historyLiveData.observe(viewLifecycleOwner, RearMirrorHistoryObserver<Any>(this))
        historyViewModel.historyStatusLiveData.observe(viewLifecycleOwner, DetectErrorObserver.INSTANCE)
    }


    override fun onClick(v: View?) {
        // Acts only when the host is a MirrorAggregateActivity; an entrancePage other than 1 or 2
        // does nothing.
        if (v == ivClose) {
            requireActivity().let {
                (it as? MirrorAggregateActivity)?.let {
                    // entrance page 2 closes the activity, 1 goes back to the magic mirror page
                    val entrancePage = it.entrancePage
                    if (entrancePage == 2) {
                        it.finish()
                    } else if (entrancePage == 1) {
                        aggregateViewModel.postPage(MirrorPageEnum.MAGIC_MIRROR)
                    }
                }

            }
        } else if (v == tvTutorials) {
            // Tutorial link from the loaded config, else from the stored app config, else the default page
            val skinAfterTutorial = if (MirrorConfigHolder.appConfig != null) {
                MirrorConfigHolder.INSTANCE.getMirrorConfig()?.skinAfterTutorial
            } else {
                if (AppConfigDao.getAllAppConfig() == null) null else AppConfigDao.getAllAppConfig()?.skinAfterTutorial
            } ?: "mbyy.ymyy://H5?url=https://pre-app.skin.example/skin-examination-tutorial/"
            PageRouter.routeToPage(requireContext(), skinAfterTutorial)
            trackEvent("rear_shot_page_tutorial_button_click")
        } else if (v == tvHistory) {
            // A missing active network counts as unavailable, so the view model receives false; it
            // only ever gets this boolean.
            historyViewModel.getDetectHistory(requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE).let { it as ConnectivityManager }.let { it.activeNetworkInfo }.let { it?.isAvailable }.let { it ?: false })
            trackEvent("rear_shot__page_skin_test_history_record_click")
        } else if (v == ivCamera) {
            (requireActivity() as MirrorAggregateActivity).queryCameraReady()?.let {
                if (it) {
                    aggregateViewModel.postPage(MirrorPageEnum.MIRROR_DETECT_SKIN)
                    trackEvent("rear_shot_page_switch_click")
                }
            }
        } else if (v == lottieVolume) {
            // The animation is chosen from the state before the toggle. For example, with tips on,
            // the close-volume animation plays, the state becomes off, and off is what gets saved.
            lottieVolume.clearAnimation()
            refreshVolumeAnimation()
            lottieVolume.playAnimation()
            DetectStateHolder.tipShown = !DetectStateHolder.tipShown
            SPUtils.getInstance("ymyy_sp").put("sp_last_mirror_camera_volume", DetectStateHolder.tipShown)
            trackEvent("rear_shot_page_volume_click")
        } else if (v == lottieLight) {
            // refreshLightAnimation first applies the old flash state and picks the animation. The
            // call after the toggle then sets the controller to the new value, so the preview ends
            // in sync with what is saved.
            lottieLight.clearAnimation()
            refreshLightAnimation()
            lottieLight.playAnimation()
            lightOn = !lightOn
            (requireActivity() as MirrorAggregateActivity).let {
                it.cameraPreviewFragment?.controller?.setFlashMode(lightOn)
            }
            SPUtils.getInstance("ymyy_sp").put("sp_last_mirror_camera_light", lightOn)
            trackEvent("rear_shot_page_flashlight_click")
        } else if (v == lottieTip) {
            // The dialog opens only while tipShown is still false.
            lottieTip.clearAnimation()
            tryTipDialog()
            lottieTip.playAnimation()
            trackEvent("rear_shot_page_gif_click")
        }
    }

    /**
     * The host must be a MirrorAggregateActivity. lightOn true selects the close-light animation
     * and false the open-light one.
     */
    private fun refreshLightAnimation() {
        (requireActivity() as MirrorAggregateActivity).let {
            it.cameraPreviewFragment?.controller?.setFlashMode(lightOn)
        }
        if (lightOn) {
            lottieLight.setAnimation("ymyy_rear_mirror_camera_close_light.json")
        } else {
            lottieLight.setAnimation("ymyy_rear_mirror_camera_open_light.json")
        }
    }

    /**
     * Same rule as the light: tips on selects the close-volume animation.
     */
    private fun refreshVolumeAnimation() {
        if (DetectStateHolder.tipShown) {
            lottieVolume.setAnimation("ymyy_rear_mirror_camera_close_volume.json")
        } else {
            lottieVolume.setAnimation("ymyy_rear_mirror_camera_open_volume.json")
        }
    }

    /**
     * Any exception thrown while showing is logged and swallowed, so view setup or the click
     * handler carries on.
     */
    private fun tryTipDialog() {
        try {
            tipShown()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun tipShown() {
        if (!tipShown) {
            tipShown = true
            if (!tipDialog.isAdded) {
                tipDialog.show(requireFragmentManager(), "rear_mirror_tip_dialog_tag")
            }
            // Posts RearMirrorResetRunnable with this fragment to the current thread's looper, so
            // it runs after the dialog show has been queued.
            Handler().post(RearMirrorResetRunnable(this))
        }
    }

    /**
     * Releases audio tips on pause as well as on hide.
     */
    override fun onPause() {
        AudioTipsPlayer.INSTANCE.release()
        super.onPause()
    }

}
