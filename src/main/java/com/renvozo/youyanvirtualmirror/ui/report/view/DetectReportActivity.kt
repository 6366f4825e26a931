/*
 * Shows one skin detection report: a GL-backed filter preview inside the collapsing app bar, a
 * report fragment with tabs, a history fragment, a delete button, a floating animation link and a
 * save prompt on back. onCreate chooses the data source from the intent. It either parses a
 * profile bean directly or loads a report id through DetectReportViewModel, whose LiveData streams
 * are handled by separate observer classes that receive this activity. State is shared through
 * static holders: DetectStateHolder keeps the bitmap, detect entity, user config and timeline, and
 * the view model's companion keeps reportId, picId and reportInfo. onDestroy clears them and stops
 * the render thread. EventBus events drive the login refresh, report switching and tab switching.
 */
package com.renvozo.youyanvirtualmirror.ui.report.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.material.appbar.AppBarLayout
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanvirtualmirror.ui.MirrorBaseActivity
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel
import com.renvozo.youyanvirtualmirror.ui.report.weight.SkinFilterView

import app.log.Logger
import app.common.util2.CommonUtils
import app.core.AppManager
import app.event2.LoginSuccessEvent
import i.a.a.c.router.PageRouter
import app.ui.common.CommonDialog.CommonDialogListener
import com.renvozo.youyanvirtualmirror.R
import ai.engine.manager.DetectStateHolder
import rensarix.skin.dialog.DeleteReportHistoryDialog
import rensarix.skin.dialog.SaveReportDialog
import app.report.callback.DeleteHistoryListener
import app.report.callback.PicSaveCallback
import app.report.callback.ReportDialogCallback
import app.report.callback.SkinArchiveObserver
import app.report.callback.SkinProfileObserver
import app.report.callback.SuspensionLinkObserver
import app.report.callback.TimelineObserver
import app.report.callback.UpdatePopupObserver
import app.report.callback.ViewStateObserver
import event.AlgorithmUpdateEvent
import event.SwitchSkinEvent
import event.SwitchTabFromFilterEvent
import app.skin.decoration.ReleaseSurfaceTask
import app.skin.decoration.SkinDecorationController
import app.report.popup.SuggestPopupHelper
import app.media.BitmapSaveTask
import app.media.SharedState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 测肤报告 Activity.
 */
@Route(path = "/mirror/report")
class DetectReportActivity : MirrorBaseActivity<BaseViewModel>(), CommonDialogListener, View.OnClickListener,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * start always passes data origin 2, which onRefresh handles by reloading the report by id
     * rather than parsing the intent.
     */
    companion object {

        // intent extra
        // the key that onCreate reads, as the report route (/mirror/report?reportId=) passes it
        private const val EXTRA_REPORT_ID = "reportId"
        /**
         * onCreate and onRefresh act on two origins. Origin 1 is network-checked and its bean is
         * parsed from the intent; origin 2 loads the report by id. Any other value takes neither
         * branch in onRefresh.
         */
        private const val EXTRA_DATA_ORIGIN = "EXTRA_DATA_ORIGIN"

        @JvmStatic
        fun start(activity: Activity, reportId: Int) {
            val intent = Intent(activity, DetectReportActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(EXTRA_REPORT_ID, reportId)
            bundle.putInt(EXTRA_DATA_ORIGIN, 2)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    private lateinit var ivBack: AppCompatImageView
    private lateinit var ivDelete: AppCompatImageView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var skinFilterView: SkinFilterView

    /**
     * Shown only by showErrorView, and hidden again by the showLoading, hideLoading and
     * hideErrorView overrides.
     */
    private lateinit var errorCover: View
    lateinit var lottieWindow: LottieAnimationView
    /**
     * Lazy, so there is a single history fragment per activity. Every use of its views
     * (rootLayout, emptyDetectLayout) is guarded by isAdded.
     */
    val lordaZoHistoryFragment by lazy { LordaZoHistoryFragment() }
    /**
     * Stays null until showReportFragment first runs; after that, the same instance is reused.
     */
    var lordaZoFragment: LordaZoFragment? = null

    // 是否需要重新设置皮肤管理参数
    private var needsRefresh = false

    @Autowired
    @JvmField
    var reportId = -1

    /**
     * Keeps 2 when the intent carries no origin extra.
     */
    private var dataOrigin = 2

    /**
     * Its listener is attached at the end of onCreate, and the delete button shows it.
     */
    private val dialog by lazy { DeleteReportHistoryDialog(this) }

    /**
     * Assigned only by bindProfile; while it is null, bindSkinFilter builds nothing.
     */
    private var profileBean: SkinProfileBean? = null

    private val windowEventParams by lazy { mapOf("页面" to "报告页") }

    /**
     * Public so it can be assigned from outside the class. While it is null, clicks on the
     * floating animation do nothing.
     */
    var suspensionUrl: String? = null

    /**
     * Returning true consumes the gesture before any child view receives it. The flag lives on a
     * shared helper, so onDestroy resets it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 弹窗显示时拦截所有触摸事件
        if (SuggestPopupHelper.isShowing) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout flags plus a transparent status bar let the content draw behind the status bar.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.statusBarColor = Color.TRANSPARENT
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        ivBack = findViewById(R.id.iv_back)
        ivDelete = findViewById(R.id.iv_delete)
        appBarLayout = findViewById(R.id.app_bar_layout)
        lottieWindow = findViewById(R.id.lottie_window)
        skinFilterView = findViewById(R.id.skin_filter_view)
        errorCover = findViewById(R.id.error_cover)
        // Hidden until refreshDeleteVisibility or a login event shows it.
        ivDelete.visibility = View.GONE
        val extras = intent.extras
        if (extras != null && intent.hasExtra(EXTRA_DATA_ORIGIN)) {
            dataOrigin = extras.getInt(EXTRA_DATA_ORIGIN)
        }
        // Only origin 1 checks the network. A null network info also counts as offline, because
        // the comparison is != true.
        if (dataOrigin == 1 &&
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isAvailable != true
        ) {
            showErrorView()
        } else {
            // A bean carried in the intent takes priority over loading by id.
            val profileBean = (viewModel as DetectReportViewModel).parseProfileBean(intent)
            if (profileBean != null) {
                bindProfile(profileBean)
            } else {
                // Stored in the view model's companion, where the tracking and fragment code read
                // it. Without the extra, the shared field keeps whatever value it already holds.
                if (intent.hasExtra("reportId")) {
                    DetectReportViewModel.reportId = intent.getIntExtra("reportId", -1)
                }
                // An id of 0 also passes this check; only -1 or lower leads to the toast.
                if (DetectReportViewModel.reportId > -1) {
                    (viewModel as DetectReportViewModel).loadProfileById(DetectReportViewModel.reportId)
                } else {
                    showToast("你还没有测肤记录哈~")
                }
            }
            // The report ID is tracked only when it is positive; 0 or -1 is sent as an empty
            // string.
            CommonUtils.trackEventParams(
                "report_page_access",
                hashMapOf(
                    "报告ID" to if (DetectReportViewModel.reportId > 0) DetectReportViewModel.reportId.toString() else "",
                    "pic_id" to DetectReportViewModel.picId

                )
            )
        }

        // Runs on every path. When the profile arrives asynchronously, profileBean is still null
        // here, so this call only sets needsRefresh.
        bindSkinFilter()

        (viewModel as DetectReportViewModel).isDisplayVersionDialog()

        (viewModel as DetectReportViewModel).getLordaZoWindow()

        (viewModel as DetectReportViewModel).viewStateData.observe(
            this,
            ViewStateObserver(this)
        )
        (viewModel as DetectReportViewModel).updatePopupData.observe(
            this,
            UpdatePopupObserver(this)
        )

        (viewModel as DetectReportViewModel).skinArchiveData.observe(
            this,
            SkinArchiveObserver(this)
        )

        (viewModel as DetectReportViewModel).skinProfileData.observe(
            this,
            SkinProfileObserver(this)
        )

        (viewModel as DetectReportViewModel).timelineData.observe(
            this,
            TimelineObserver(this)
        )

        (viewModel as DetectReportViewModel).suspensionLinkData.observe(
            this@DetectReportActivity,
            SuspensionLinkObserver(this@DetectReportActivity)
        )
        // All four listeners route to onClick, which tells the views apart by identity.
        ivBack.setOnClickListener(this@DetectReportActivity)
        ivDelete.setOnClickListener(this@DetectReportActivity)
        // The offset callback drives the visibility of the history empty-state layout.
        appBarLayout.addOnOffsetChangedListener(this@DetectReportActivity)
        lottieWindow.setOnClickListener(this@DetectReportActivity)

        dialog.listener = DeleteHistoryListener(this@DetectReportActivity)
    }

    override fun onDestroy() {
        // The flag outlives this instance; left true, the next report screen would swallow every
        // touch.
        SuggestPopupHelper.isShowing = false
        EventBus.getDefault().unregister(this)
        // 释放滤镜渲染线程
        val controller = skinFilterView.callback
        // The callback is null when bindSkinFilter never built a controller, so there is nothing
        // to release.
        if (controller != null) {
            val renderManager = controller.renderManager
            // Marked released first, then the surface and EGL release is posted to the render
            // handler so it runs on the render thread; quitSafely still runs messages already
            // queued, so that release runs before the looper stops.
            renderManager.released = true
            renderManager.renderHandler.post {
                ReleaseSurfaceTask(renderManager).run()
                renderManager.eglCore?.release()
            }
            renderManager.renderThread.quitSafely()
        }
        // Also removes skinFilterView from the default EventBus.
        EventBus.getDefault().unregister(skinFilterView)
        // These static holders outlive the activity. Clearing them stops a later report screen
        // from reusing this one's bitmap, entity, config, timeline, id or info. Note that reportId
        // is reset to 0, not -1.
        SharedState.text = ""
        DetectStateHolder.bitmap = null
        DetectStateHolder.detectEntity = null
        DetectStateHolder.userConfig = ""
        DetectStateHolder.timelineInfo = null
        DetectReportViewModel.reportId = 0
        DetectReportViewModel.reportInfo = ""
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(loginSuccessEvent: LoginSuccessEvent) {
        // Reloads the history only if the fragment is attached, because loading touches its views.
        if (lordaZoHistoryFragment.isAdded) {
            lordaZoHistoryFragment.loadHistory()
        }
        ivDelete.visibility = View.VISIBLE
        // Now that the user is logged in, this call passes its login check and may start saving
        // the bitmap.
        showToastIfAlive()
        lordaZoFragment?.apply {
            updateTabLayoutStyle()
            adapterOf().run {
                // timelineInfo is cleared before item 0 is rebound, so that row redraws without
                // it.
                DetectStateHolder.timelineInfo = null
                notifyItemChanged(0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests a frame every time the activity resumes; this is a no-op when no controller
        // exists.
        skinFilterView.callback?.renderManager?.requestRender()

        (viewModel as DetectReportViewModel).initMirrorUser()
    }

    override fun getLayoutId() = R.layout.activity_detect_report

    override fun onClick(v: View) {
        if (v == ivBack) {
            // Goes through onBackPressed, so the save prompt can still appear.
            onBackPressed()
        } else if (v == ivDelete) {
            CommonUtils.trackEventParams(
                "report_page_delete_click",
                mapOf(
                    "报告ID" to DetectReportViewModel.reportId.toString(),
                    "pic_id" to DetectReportViewModel.picId
                )
            )

            dialog.show()
        } else if (v == lottieWindow) {
            // Routes to the URL and then tracks the click with the fixed page params.
            suspensionUrl?.apply {
                PageRouter.routeToPage(
                    this@DetectReportActivity,
                    this
                )
                CommonUtils.trackEventParams(
                    "suspension_icon_click", windowEventParams
                )
            }
        }
    }

    override fun getSpmPage(): String {
        return "rensarix_reportpage"
    }

    /**
     * 显示皮肤管理区域的背景和参数设置.
     */
    fun bindSkinFilter() {
        // Requires a bitmap that is not recycled, a detect entity and a profileBean. If any is
        // missing, control falls through to set needsRefresh.
        if (DetectStateHolder.bitmap != null && DetectStateHolder.bitmap?.isRecycled == false && DetectStateHolder.detectEntity != null) {
            // Inside apply, this is profileBean, which is passed as the controller's fourth
            // argument.
            profileBean?.apply {
                needsRefresh = false
                val filterPic = DetectStateHolder.bitmap!!
                try {
                    // Clears any children, such as those from an earlier controller, before a new
                    // controller is built on this view.
                    skinFilterView.removeAllViews()
                    val controller = SkinDecorationController(
                        skinFilterView,
                        filterPic,
                        DetectStateHolder.detectEntity!!,
                        this
                    )
                    skinFilterView.callback = controller
                    // The bitmap's recycled state is checked again before it is used as the mask.
                    if (!filterPic.isRecycled) {
                        controller.glView.setMaskImage(filterPic)
                        controller.renderManager.requestRender()
                    }
                    // The filter area gets a fixed 300dp height.
                    skinFilterView.layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            CommonUtils.dpToPxFromApp(300F).toInt()
                        )
                } catch (e: Exception) {
                    // Exceptions are logged and swallowed. The return below still runs, so
                    // needsRefresh stays false even after a failure.
                    Logger.e(e)
                }
                return
            }
        }
        // Reached only when a prerequisite is missing.
        needsRefresh = true
    }

    /**
     * 管理滑动事件的一些操作
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. With a history root 600px high, an offset of -595 gives 5, which is ≤10, so
        // the empty layout shows. An offset of -500 gives 100, so it hides.
        if (lordaZoHistoryFragment.isAdded) {
            val height = lordaZoHistoryFragment.rootLayout.height
            val canScroll = (verticalOffset + height) <= 10
            lordaZoHistoryFragment.emptyDetectLayout.visibility =
                if (canScroll) View.VISIBLE else View.GONE
        }
    }

    /**
     * 展示里面的两个 Fragment
     */
    fun bindProfile(profileBean: SkinProfileBean) {
        // The delete button visibility is recalculated each time a profile is bound, because it
        // depends on login state.
        this.profileBean = profileBean
        refreshDeleteVisibility()
        if (lordaZoHistoryFragment.isAdded) {
            lordaZoHistoryFragment.setSelectedId(DetectReportViewModel.reportId)
        }
        // hasQuestionFeedBack is true only for positive report ids.
        showReportFragment(profileBean, DetectReportViewModel.reportId > 0)
        showHistoryFragment()
    }

    /**
     * commit is asynchronous, so isAdded turns true only after the transaction runs.
     */
    private fun showHistoryFragment() {
        if (lordaZoHistoryFragment.isAdded) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.report_history_content, lordaZoHistoryFragment)
            .commit()
    }

    /**
     * Arguments are set only when the fragment is first created. Later calls reuse the existing
     * fragment without changing its bean or flag.
     */
    fun showReportFragment(profileBean: SkinProfileBean?, hasQuestionFeedBack: Boolean) {
        if (lordaZoFragment == null) {
            lordaZoFragment = LordaZoFragment().apply {
                arguments = Bundle().apply {
                    // A null bean leaves out EXTRA_BEAN, but the feedback flag is still set.
                    profileBean?.run {
                        putSerializable("EXTRA_BEAN", this)
                    }
                    putBoolean("EXTRA_HAS_QUESTION_FEED_BACK", hasQuestionFeedBack)

                }
            }
        }
        lordaZoFragment?.apply {
            if (!isAdded) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.report_tab_content, this)
                    .commit()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchSkinEvent(switchSkinEvent: SwitchSkinEvent) {
        val switchReportId = switchSkinEvent.id
        // Negative ids are ignored; 0 is accepted and loaded.
        if (switchReportId < 0) return
        needsRefresh = true
        (viewModel as DetectReportViewModel).loadProfileById(switchReportId)
        Logger.d("switchReportId = $switchReportId")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchTabFromFilterEvent(switchTabFromFilterEvent: SwitchTabFromFilterEvent) {
        Logger.d("SwitchTabFromFilterEvent = $switchTabFromFilterEvent")
        val layoutParams = appBarLayout.layoutParams
        // If the layout params or behavior are of another type, the event is dropped silently.
        if (layoutParams !is CoordinatorLayout.LayoutParams) return
        val behavior = layoutParams.behavior
        if (behavior !is AppBarLayout.Behavior) return
        val curOffset = behavior.topAndBottomOffset
        //1. 展开报告
        if (lordaZoHistoryFragment.isAdded) {
            // Sets the offset to minus the history root height, which scrolls the app bar up by
            // that much. For example, a height of 600 gives -600.
            behavior.topAndBottomOffset = -lordaZoHistoryFragment.rootLayout.height
            //2.tab切换到点击的tab
            lordaZoFragment?.apply {
                val position = switchTabFromFilterEvent.position
                // Selects the tab only when the history fragment is attached.
                tabLayout.adapter.selectTab(position, true)
            }
        }
    }

    /**
     * AppBar 未处于初始位置时将其复位, 并通知报告页与滤镜区域.
     */
    fun expandAppBar() {
        val layoutParams = appBarLayout.layoutParams
        if (layoutParams !is CoordinatorLayout.LayoutParams) return
        val behavior = layoutParams.behavior
        if (behavior !is AppBarLayout.Behavior) return
        // Does nothing when the app bar is already at offset 0, so the report and filter
        // notifications fire only on a real reset.
        if (behavior.topAndBottomOffset != 0) {
            behavior.topAndBottomOffset = 0
            lordaZoFragment?.scrollToTop()
            skinFilterView.callback?.onAlgorithmUpdate(AlgorithmUpdateEvent(0))
        }
    }

    /**
     * A reportId of 0 or less is tracked as an empty string, e.g. 0 → "".
     */
    fun trackSavePopupClick(save: Boolean) {
        CommonUtils.trackEventParams(
            "report_page_save_report_popup_button_click",
            hashMapOf(
                "按钮" to if (save) "保存" else "不保存",
                "报告ID" to if (DetectReportViewModel.reportId > 0) DetectReportViewModel.reportId.toString() else "",
                "pic_id" to DetectReportViewModel.picId
            )
        )
    }

    override fun onBackPressed() {
        CommonUtils.trackEventParams(
            "report_page_return_click",
            hashMapOf(
                "报告ID" to if (DetectReportViewModel.reportId > 0) DetectReportViewModel.reportId.toString() else "",
                "pic_id" to DetectReportViewModel.picId
            )
        )
        // A null bridge counts as logged out. When both fragments are attached and no user is
        // logged in, the save prompt replaces leaving the screen.
        if (lordaZoFragment != null && lordaZoFragment!!.isAdded && lordaZoHistoryFragment.isAdded
            && AppManager.bridge?.isLoggedIn() != true
        ) {
            SaveReportDialog(this).apply {
                dialog?.show()
                // The listener is attached after show and receives this activity twice.
                listener = ReportDialogCallback(this@DetectReportActivity, this@DetectReportActivity)
                CommonUtils.trackEventParams(
                    "report_page_save_report_popup_impression",
                    hashMapOf(
                        "报告ID" to if (DetectReportViewModel.reportId > 0) DetectReportViewModel.reportId.toString() else "",
                        "pic_id" to DetectReportViewModel.picId
                    )
                )
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Confirm does nothing; only cancel closes the activity.
     */
    override fun onConfirm() {
    }

    override fun onCancel() {
        finish()
    }

    private fun showToastIfAlive() {
        // Without a login, this launches the login flow and returns. The login success event calls
        // this method again.
        if (AppManager.bridge?.isLoggedIn() != true) {
            AppManager.bridge?.launchLogin(2, 1004)
            return
        }
        val filterPic = DetectStateHolder.bitmap
        val textrue = DetectStateHolder.detectEntity
        // A save starts only when the bitmap, entity and non-empty user config are present and the
        // view model's isSave flag is still false.
        if (textrue != null && filterPic != null && !TextUtils.isEmpty(
                DetectStateHolder.userConfig
            ) && DetectStateHolder.detectEntity != null && filterPic != null && !(viewModel as DetectReportViewModel).isSave
        ) {
            (viewModel as DetectReportViewModel).isSave = true
            // isSave is set just before the loading dialog, so repeated calls do not start a
            // second save.
            showLoadingDialog()
            // The save task runs on a cached thread pool, off the main thread, and reports through
            // PicSaveCallback.
            val picSaveCallback =
                PicSaveCallback(this)
            //保存图片
            ThreadUtils.getCachedPool().execute(BitmapSaveTask(filterPic, "aaa", picSaveCallback))
        }
    }

    fun refreshDeleteVisibility() {
        // The delete button is visible only for a logged-in user whose productName is not "app"; a
        // null bridge hides it.
        if (AppManager.bridge?.isLoggedIn() == true && AppManager.productName != "app") {
            ivDelete.visibility = View.VISIBLE
        } else {
            ivDelete.visibility = View.GONE
        }
    }

    override fun showLoading(msg: String) {
        super.showLoading(msg)
        // The error cover is hidden while loading.
        errorCover.visibility = View.GONE
    }

    override fun hideLoading(it: String) {
        super.hideLoading(it)
        // Hiding the loading state also clears the error view and the cover.
        hideErrorView()
        errorCover.visibility = View.GONE
    }

    override fun hideErrorView() {
        super.hideErrorView()
        errorCover.visibility = View.GONE
    }

    override fun showErrorView(
        msg: String,
        errorCode: Int,
        setIsFullScreen: Boolean,
    ) {
        // Loading is hidden first, then the message and fullscreen mode are applied. The delete
        // button is hidden along with the error.
        hideLoading()
        statusView?.showMessage(msg, errorCode)
        statusView?.setIsFullScreen(setIsFullScreen)
        errorCover.visibility = View.VISIBLE
        ivDelete.visibility = View.GONE
    }

    /**
     * The base class is typed to BaseViewModel, so every cast to DetectReportViewModel in this
     * class relies on this factory.
     */
    override fun createViewModel() =
        ViewModelProviders.of(this).get(DetectReportViewModel::class.java)

    override fun onRefresh() {
        when {
            dataOrigin == 1 -> {
                val connectivity = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                // The banner reloads whenever the network is available, even when the intent
                // yields no bean.
                if (connectivity.activeNetworkInfo != null && connectivity.activeNetworkInfo!!.isAvailable) {
                    val profileBean = (viewModel as DetectReportViewModel).parseProfileBean(intent)
                    profileBean?.run {
                        bindProfile(this)
                        bindSkinFilter()
                        hideErrorView()
                    }
                    lordaZoFragment?.loadBannerData()
                }
            }
            // Origin 2 reloads by the shared reportId, then refreshes the banner and the floating
            // window data.
            dataOrigin == 2 -> {
                (viewModel as DetectReportViewModel).loadProfileById(DetectReportViewModel.reportId)
                lordaZoFragment?.loadBannerData()
                (viewModel as DetectReportViewModel).getLordaZoWindow()
            }
        }
    }
}
