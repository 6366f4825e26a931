/*
 * Connects the mirror channel page's views to its view model and shared singletons. The
 * constructor looks up views from the root view and registers LiveData observers on the fragment's
 * view lifecycle. It also creates the click handlers, each of which receives this helper, and
 * starts the robot GIF and a background refresh. As a LifecycleObserver it only gets onResume,
 * onPause and onDestroy once it is added to a lifecycle. On resume it sets the resumed flag, may
 * ask for camera permission once, starts a 30-second timer task and hooks the skin-report
 * listener; pause and destroy undo these steps.
 */
package com.renvozo.youyanvirtualmirror.ui.channel.helper

import app.common.util2.CommonUtils

import com.blankj.utilcode.util.LogUtils

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.Glide
import app.common.util2.CommonUtils.trackEventParams
import app.common.ActivityUtils
import com.renvozo.rensarix.common.managers.MirrorConfigManager
import app.city.CallbackHolder
import com.renvozo.rensarix.common.repository.MirrorChannelBackgroundRepository
import app.ui.dialog.CommonDialog
import app.permission.PermissionHelper
import app.core.AppManager
import com.renvozo.rensarix.core.sp.AppDao
import com.renvozo.rensarix.core.widget.banner.MirrorBannerView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.youyanvirtualmirror.R
import com.renvozo.youyanvirtualmirror.listener.Callback2
import app.mirror.channel.MirrorChannelFragment
import com.renvozo.youyanvirtualmirror.ui.channel.item.CalendarContainerView
import com.renvozo.youyanvirtualmirror.ui.channel.item.DetectGradeView
import com.renvozo.youyanvirtualmirror.ui.channel.item.MirrorCameraView
import com.renvozo.youyanvirtualmirror.ui.channel.viewmodel.MirrorChannelViewModel
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter
import com.blankj.utilcode.util.AppUtils
import kotlinx.coroutines.Job
import java.util.Timer
import unnamed.ClickAction
import app.channel.helper.listener.BannerClickObserver
import app.channel.helper.listener.ChannelBackgroundObserver
import app.channel.helper.listener.ChartDataObserver
import app.channel.helper.listener.CityNameObserver
import app.channel.helper.listener.DetectTimerTask
import app.channel.helper.listener.DrawableImageTarget
import app.channel.helper.listener.GreetObserver
import app.channel.helper.listener.LinkDataObserver
import app.channel.helper.listener.TimelineObserver
import app.channel.helper.listener.ViewStateObserver

class ChannelHelper(
    @JvmField val mActivity: Activity,
    @JvmField val fragment: MirrorChannelFragment,
    @JvmField val viewModel: MirrorChannelViewModel,
    rootView: View
) : LifecycleObserver {

    /** 根布局 */
    @JvmField val viewLayout = rootView.findViewById<ConstraintLayout>(R.id.view_layout)

    /** 背景图 */
    @JvmField val ivBg = rootView.findViewById<ImageLoaderView>(R.id.iv_bg)

    /** 占位View */
    @JvmField val viewPatch = rootView.findViewById<View>(R.id.view_patch)

    /** 城市 */
    @JvmField val tvCity = rootView.findViewById<TextView>(R.id.tv_city)

    /** 机器人 */
    @JvmField val ivRobot = rootView.findViewById<ImageLoaderView>(R.id.iv_robot)

    /** 频道图 */
    @JvmField val ivChannel = rootView.findViewById<ImageLoaderView>(R.id.iv_channel)

    /** 检测文案 */
    @JvmField val tvSkin = rootView.findViewById<TextView>(R.id.tv_skin)

    /** 镜头 */
    @JvmField val cameraView = rootView.findViewById<MirrorCameraView>(R.id.mirror_camera_view)

    /** 日历 */
    @JvmField val calendarContainer = rootView.findViewById<CalendarContainerView>(R.id.calendar_container)

    /** 检测等级 */
    @JvmField val detectGradeView = rootView.findViewById<DetectGradeView>(R.id.detect_grade_view)

    /** Banner列表 */
    @JvmField val bannerView = rootView.findViewById<MirrorBannerView>(R.id.banner_view)

    /** 错误提示 */
    @JvmField val tvErrorTip = rootView.findViewById<TextView>(R.id.tv_error_tip)

    /** 重试提示 */
    @JvmField val tvRetry = rootView.findViewById<TextView>(R.id.tv_retry)

    /** 12像素换算成dp的值 */
    @JvmField val twelveDp = (12f / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** 是否处于resume状态 */
    @JvmField var resumed = false

    /** 定时器 */
    private var refreshTimer: Timer? = null

    /** 协程任务 */
    @JvmField var job: Job? = null

    /** 是否已获得登陆能力 */
    @JvmField var cameraAllowed = false

    /**
     * Each setup step has its own try block, so an exception in the first views or in the login
     * check is logged and observer and listener registration still runs.
     */
    init {
        // 展示初始视图
        try {
            val location = viewModel.locationInfo.value
            // A null location or a null or empty city all show the prompt to enable location.
            if (location?.city.isNullOrEmpty()) {
                tvCity.text = "点击开启定位"
            }
            // The banner is bound to the fragment itself, while the observers below use the
            // fragment's view lifecycle.
            bannerView.setLifecycleOwner(fragment)
            loadRobotGif()
        } catch (ex: Exception) {
            LogUtils.e(ex)
        }

        // 用户信息
        try {
            // A null bridge counts as not logged in, and cameraAllowed stays false if the call
            // throws.
            cameraAllowed = AppManager.bridge?.isLoggedIn() ?: false
        } catch (ex: Exception) {
            LogUtils.e(ex)
        }

        // 城市观察者
        viewModel.locationInfo.observe(fragment.viewLifecycleOwner, CityNameObserver<Any>(this))

        // 检测结果的观察者
        viewModel.mirrorStatusData.observe(fragment.viewLifecycleOwner, ViewStateObserver<Any>(this))

        // 日历的观察者
        viewModel.timelineListInfo.observe(fragment.viewLifecycleOwner, TimelineObserver<Any>(this))

        // Banner观察者
        viewModel.mirrorSchemeLiveData.observe(fragment.viewLifecycleOwner, LinkDataObserver<Any>(this))

        // 问候语观察者
        MirrorConfigManager.getInstance().mirrorConfigLiveData.observe(
            fragment.viewLifecycleOwner,
            GreetObserver<Any>(this)
        )

        // 获取背景图片更新
        MirrorChannelBackgroundRepository.getInstance().run {
            // The refresh is triggered before the observer is attached, and that observer receives
            // this helper rather than the repository.
            updateCurrentBackground()
            getMirrorChannelBackgroundLiveData().observe(
                fragment.viewLifecycleOwner,
                ChannelBackgroundObserver<Any>(this@ChannelHelper)
            )
        }

        // 城市点击
        CommonUtils.setFastClickListener(tvCity, ClickAction(0, this))

        // 检测文案点击
        CommonUtils.setFastClickListener(tvSkin, ClickAction(1, this))

        // 相机权限请求
        cameraView.setAskCameraPermissionListener(ClickAction(2, this))

        // 重试
        CommonUtils.setFastClickListener(tvRetry, ClickAction(3, this))

        // 底部日历点击事件
        calendarContainer.onChartItemSelectListener = ChartDataObserver(this)

        // Banner点击事件
        bannerView.onItemClickListener = BannerClickObserver()
    }

    /** 展示机器人动图 */
    fun loadRobotGif() = mActivity.also {
        // Glide is scoped to the activity and the GIF goes into a target holding this helper;
        // because of also, the function returns the activity, not the request.
        Glide.with(it)
            .asGif()
            .load(R.drawable.ymyy_mirror_robot_gif)
            .into(DrawableImageTarget(this@ChannelHelper))
    }

    /** 未授权相机时申请权限，可先弹出说明弹窗 */
    fun askCameraPermission(
        fragment: Fragment,
        showDialog: Boolean,
        showRationale: Boolean,
        onGranted: () -> Unit = { },
    ) {
        // When permission is already held nothing happens at all, so onGranted is not called in
        // that case.
        if (PermissionHelper.hasCameraPermission(mActivity)) return
        // If showDialog is false, the request starts at once. If it is true, an explanation dialog
        // with no cancel button is shown first, and its confirm button starts the same request.
        if (showDialog.not()) {
            requestCameraPermission(fragment, onGranted, showRationale)
        } else {
            val appName = AppUtils.getAppName()
            val remind = "“${appName}”想要获取相机权限"
            val tip = "为了使用魔镜功能，请为“${appName}”开放相机权限"
            CommonDialog.create(mActivity).apply {
                setTitleText(remind)
                setContentText(tip)
                setConfirmText("我知道了")
                cancelVisible = false
                setConfirmListener {
                    requestCameraPermission(fragment, onGranted, showRationale)
                }
                show()
            }
        }
    }

    /** 请求相机权限 */
    private fun requestCameraPermission(
        fragment: Fragment,
        onGranted: () -> Unit,
        showRationale: Boolean
    ) {
        val permissionList = listOf("android.permission.CAMERA")
        // onStart logs a refusal event and onSuccess refreshes the camera view before running
        // onGranted. onFailure shows the settings dialog only when showRationale is true.
        val callback = object : CallbackHolder.Callback2 {
            override fun onStart() {
                trackEventParams("apply_camera_permission", mapOf("状态" to "拒绝"))
            }

            override fun onSuccess() {
                cameraView.refreshPermissionState()
                onGranted()
                trackEventParams("apply_camera_permission", mapOf("状态" to "授权"))

            }

            override fun onFailure() {
                if (showRationale.not()) return
                val appName = AppUtils.getAppName()
                val remind = "“${appName}”想要获取相机权限"
                val tip = "请为“${appName}”开放相机权限，才能完整使用魔镜功能哦"
                CommonDialog.create(mActivity).apply {
                    setTitleText(remind)
                    setContentText(tip)
                    setConfirmText("去开启")
                    setConfirmListener {
                        // Opens this app's system settings screen from the activity.
                        ActivityUtils.openAppSettings(
                            mActivity,
                            761
                        )
                    }
                    // Cancelling the settings dialog logs a refusal through the shared
                    // PermissionRejectListener object.
                    cancelListener = PermissionRejectListener
                    cancelVisible = true
                    show()
                }
            }
        }

        /** 尝试申请权限 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 nothing is requested and onGranted never runs. CallbackHolder.callback
            // is one static slot, so each later request replaces the stored callback.
            fragment.requestPermissions(permissionList.toTypedArray(), 50035)
            CallbackHolder.callback = callback
        }
    }

    /** 展示加载失败状态 */
    fun showErrorState() {
        // The calendar, grade view and skin text become INVISIBLE and keep their layout space,
        // while the banner becomes GONE and frees its space.
        tvErrorTip.isVisible = true
        tvRetry.isVisible = true
        calendarContainer.isInvisible = true
        detectGradeView.isInvisible = true
        bannerView.isGone = true
        tvSkin.isInvisible = true
    }

    /** 隐藏或展示Banner */
    fun updateBannerVisibility(hide: Boolean) {
        // Showing the banner hides the calendar and grade view, but hiding it leaves them as they
        // are.
        if (hide) {
            bannerView.isGone = true
        } else {
            bannerView.isVisible = true
            calendarContainer.isInvisible = true
            detectGradeView.isInvisible = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The flag is set first, so the resumed check in the condition below is always true here.
        resumed = true
        cameraView.refreshPermissionState()
        cameraView.updateGreet()
        // 没有询问过且没有授权时，请求授权
        if (resumed && !AppDao.sp.getBoolean("ASKED_CAMERA_PERMISSION", false)
            && !PermissionHelper.hasCameraPermission(mActivity)
        ) {
            // The flag is saved right after prompting, whether or not the user grants, so later
            // resumes skip the prompt once it is in AppDao.sp.
            askCameraPermission(fragment, true, true)
            AppDao.sp.put("ASKED_CAMERA_PERMISSION", true)
        }
        // A cancelled Timer cannot be scheduled again, so each resume creates a new one. Its task
        // runs immediately, then every 30,000 ms until onPause cancels it.
        refreshTimer = Timer().apply {
            schedule(DetectTimerTask(this@ChannelHelper), 0L, 30 * 1000L)
        }
        // While the page is resumed, each completed skin-detection report triggers a background
        // refresh through RefreshListener.
        DetectFaceSkinReporter.listener = refreshListener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        resumed = false
        // refreshTimer still points at the cancelled timer until the next resume replaces it.
        refreshTimer?.cancel()
        DetectFaceSkinReporter.listener = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        job?.run { cancel() }
        val repository = MirrorChannelBackgroundRepository.getInstance()
        // The repository is a singleton from getInstance, so its job, observers and lastEndTime
        // outlive this helper unless they are cleared here.
        repository.initJob?.cancel()
        repository.getMirrorChannelBackgroundLiveData().removeObservers(fragment)
        repository.lastEndTime = null
        // Calling cancel again after onPause has no further effect.
        refreshTimer?.cancel()
    }

    /**
     * Properties and init run in textual order, so this is still null while init runs; it is first
     * read in onResume.
     */
    private val refreshListener = RefreshListener()

    /** 检测结果上报后的回调，刷新背景 */
    class RefreshListener : Callback2 {
        override fun onComplete() {
            MirrorChannelBackgroundRepository.getInstance().updateCurrentBackground()
        }
    }

    /**
     * One shared instance serves every settings dialog, and a click only logs the refusal event.
     */
    object PermissionRejectListener : View.OnClickListener {
        override fun onClick(v: View?) {
            trackEventParams("apply_camera_permission", mapOf("状态" to "拒绝"))
        }
    }
}
