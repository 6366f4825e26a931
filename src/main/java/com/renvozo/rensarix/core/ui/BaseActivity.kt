/*
 * Base activity that loads one shared layout, places the subclass layout inside its refresh
 * container, and maps the view model's status and load-tip LiveData onto loading views, a loading
 * dialog and an error view. onCreate sets the theme and orientation, sets the base layout, creates
 * the view model, attaches observers, and then looks up and caches views, in that order. Activity
 * and permission results are routed to PhotoManager, LocationPermissionManager or the subclass
 * hooks. PhotoManager holds static state that the photo results read and that onDestroy clears.
 */
package com.renvozo.rensarix.core.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.common.LocationUtils
import app.common.util2.CommonUtils
import app.env.CoreEnv
import app.event.EmptyEvent
import app.load.state.LoadState
import app.load.state.LoadTipEntity
import app.res.AppLayout
import app.res.ColorRes
import app.res.DrawableRes
import app.res.StyleIds
import app.res.ViewIds
import app.ui.binding.ActivityFinishClickListener
import app.ui.binding.ActivityLoadMoreListener
import app.ui.binding.ActivityRefreshListener
import app.ui.binding.ActivityRetryListener
import app.ui.binding.PermissionDialogListener
import app.ui.common.CommonDialog
import app.ui.common.LoadingDialog
import app.ui.common.PopupHost
import com.renvozo.library.lotus.process.Lotus
import com.renvozo.rensarix.core.lotusimpl.ImDialogDestroyLotus
import com.renvozo.rensarix.core.lotusimpl.InitRensarixLotus
import com.renvozo.rensarix.core.managers.LocationPermissionManager
import com.renvozo.rensarix.core.managers.PhotoManager
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.view.CustomErrorView
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.blankj.utilcode.util.BarUtils
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import java.util.HashMap
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply createViewModel and may override getLayoutId and the open hooks; the view
 * model exists only after onCreate has run createViewModel.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    /**
     * Holds the CustomErrorView from the base layout; if that view is missing it stays null and
     * every tip and error call is skipped.
     */
    var statusView: PopupHost? = null
    var titleBar: SimpleTitleBar? = null
    var refreshLayout: SmartRefreshLayout? = null
    /**
     * The JVM setter is renamed so it does not clash with Activity's setContentView(View).
     */
    @set:JvmName("setContentViewRef")
    var contentView: View? = null
    var loadingView: View? = null
    /**
     * Called once per onCreate, after setContentView and before any view is looked up, so it
     * cannot rely on titleBar, refreshLayout or the other view fields.
     */
    abstract fun createViewModel(): VM

    /** The view model as the subclass's own type (for activities declared over BaseViewModel). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("viewModelAs")
    fun <T : BaseViewModel> getViewModel(): T = viewModel as T

    /**
     * Zero means no subclass layout is inflated into the refresh container.
     */
    open fun getLayoutId(): Int = 0

    /**
     * Called for permission request code 0 whatever the result, and for codes 1 to 3 only when
     * every permission was granted.
     */
    open fun onPermissionsReady() {

    }

    open fun initView() {}
    open fun isFullScreen() = false

    /**
     * The photo branches run only for RESULT_OK while PhotoManager still holds its references.
     * Code 678 is checked apart from the result code, so the location listener hears the GPS state
     * even after a cancelled return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && !PhotoManager.isReferencesCleared()) {
            when (requestCode) {
                // Crops the image at the camera Uri that PhotoManager stored before the capture;
                // nothing happens if no Uri was stored.
                30004 -> {
                    if (!PhotoManager.isReferencesCleared()) {
                        PhotoManager.cameraUri?.let {
                            PhotoManager.cropImage(it)
                            LogUtils.d("${PhotoManager.cameraUri}")
                        }
                    }
                }
                10003 -> {
                    LogUtils.d("onGalleryResult--->" + data?.data)
                    // Returning here leaves the whole method, which also skips the 678 check; that
                    // check cannot match while requestCode is 10003.
                    val activity = PhotoManager.activityRef?.get() ?: return
                    // The picked Uri becomes a file path that is stored as outputUri. With
                    // RATIO_NO that Uri goes straight to the callback; otherwise the original
                    // picked Uri, not outputUri, is sent to cropping.
                    data?.data?.let { dataUri ->
                        PhotoManager.outputUri = Uri.parse(
                            CommonUtils.getFilePathFromUri(
                                activity,
                                dataUri
                            )
                        )
                        LogUtils.d("onGalleryResult--pickImgUrl-->${PhotoManager.outputUri}")
                        if (PhotoManager.ratioRef?.get() == PhotoManager.ImageRatio.RATIO_NO) {
                            PhotoManager.onImageCallback(PhotoManager.outputUri)
                        } else {
                            PhotoManager.cropImage(dataUri)
                        }
                    }
                }
                // Delivers the stored outputUri to the image callback without reading the returned
                // Intent.
                30006 -> {
                    if (!PhotoManager.isReferencesCleared()) {
                        PhotoManager.outputUri?.let { PhotoManager.onImageCallback(it) }
                    }
                }
            }
        }
        // Both outcomes go through a reference that may already be cleared, in which case nothing
        // is reported.
        if (requestCode == 678) {
            if (LocationUtils.isGpsEnabled(CoreEnv.application)) {
                LocationPermissionManager.listenerRef?.get()?.onSuccess()
            } else {
                LocationPermissionManager.listenerRef?.get()?.onError("未开启系统GPS")
            }
        }
    }

    /**
     * Theme and orientation are set before super.onCreate so they apply to the window created
     * there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(StyleIds.ymyy_AppTheme)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(AppLayout.ymyy_activity_base)
        viewModel = createViewModel()
        // IdleState hides only the status view, while RefreshState and FailureState hide only the
        // loading indicators; any other value is ignored.
        viewModel.statusData.observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                when (value) {
                    is LoadState.IdleState -> statusView?.hide()
                    is LoadState.RefreshState -> hideLoading()
                    is LoadState.FailureState -> hideLoading()
                }
            }

        })
        viewModel.loadTipStatus.observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                // A null value, or any value that is not a LoadTipEntity, makes this cast throw.
                val loadTipEntity: LoadTipEntity = value as LoadTipEntity
                // the status code selects how the tip is presented
                when (loadTipEntity.status) {
                    // Status 1 uses the same status-view call as showToast, here with a picture as
                    // well.
                    1 -> {
                        hideLoading()
                        statusView?.setPlaceholderImage(loadTipEntity.message, loadTipEntity.picRes)
                    }
                    2 -> {
                        hideLoading()
                        statusView?.showAtTop(
                            loadTipEntity.message,
                            loadTipEntity.picRes,
                            11
                        )
                    }
                    3 -> {
                        hideLoading()
                        statusView?.showMessage(loadTipEntity.message, loadTipEntity.picRes)
                    }
                    // Status 4 shows the inline loading view and status 6 the dialog; status 5
                    // hides both, because hideLoading covers the view and the dialog.
                    4 -> {
                        showLoading(loadTipEntity.message)
                        statusView?.hide()
                    }
                    5 -> {
                        hideLoading()
                    }
                    6 -> {
                        showLoadingDialog()
                        statusView?.hide()
                    }
                    // Status 7 hides only the status view and leaves the loading indicators
                    // unchanged; status values not listed do nothing.
                    7 -> statusView?.hide()
                }
            }
        })
        // These lookups fill the view cache, so later findViewCached calls for the same ids skip
        // the search.
        titleBar = findViewCached<SimpleTitleBar>(ViewIds.mTitleBar)
        refreshLayout = findViewCached<SmartRefreshLayout>(ViewIds.mActContainer)
        val layout = getLayoutId()
        // The subclass layout is inflated without a parent and added to the container at full
        // size; if the container is missing, contentView is still set but never attached.
        if (layout != 0) {
            contentView = View.inflate(this, layout, null)
            findViewCached<SmartRefreshLayout>(ViewIds.mActContainer)?.addView(
                contentView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }

        loadingView = findViewCached<LinearLayout>(ViewIds.mFgLoading)
        val errorView = findViewCached<CustomErrorView>(ViewIds.mErrorView)
        statusView = errorView
        // Each listener is built with this activity as its target.
        errorView?.setBtnClickListener(ActivityRetryListener(this))
        findViewCached<SimpleTitleBar>(ViewIds.mTitleBar)?.setLeftClickListener(ActivityFinishClickListener(this))
        refreshLayout?.setOnRefreshListener(ActivityRefreshListener(this))
        refreshLayout?.setOnLoadMoreListener(ActivityLoadMoreListener(this))
        if (isFullScreen()) {
            // transparent status bar with the content laid out behind it
            val window: Window = this.window
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // statusBarColor takes effect only with DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // translucent status cleared; light mode then gives dark status bar icons.
            val statusBarColor = CommonUtils.getColor(ColorRes.ymyy_core_color_ffffff)
            val window: Window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusBarColor
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            // The first child of the content frame stops fitting system windows so it is not
            // padded for the status bar, and the insets are sent again so the change applies.
            val childAt = window.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
            if (childAt != null) {
                ViewCompat.setFitsSystemWindows(childAt, false)
                childAt.requestApplyInsets()
            }
            BarUtils.setStatusBarLightMode(this, true)
        }
        // The init runs when shouldInitLotus returns its default false; a subclass that returns
        // true skips it.
        if (!shouldInitLotus()) {
            Lotus.getInstance().invoke(InitRensarixLotus::class.java).init()
        }
    }

    /**
     * Clears the static PhotoManager fields so no reference to this activity or its pending Uris
     * remains after it is gone.
     */
    override fun onDestroy() {
        PhotoManager.activityRef = null
        PhotoManager.listenerRef = null
        PhotoManager.ratioRef = null
        PhotoManager.cameraUri = null
        PhotoManager.outputUri = null
        // Dialog cleanup is handed to Lotus before super.onDestroy runs.
        Lotus.getInstance().invoke(ImDialogDestroyLotus::class.java)
            .onDialogDestroy(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // all() on an empty array is true, so an empty result, such as from an interrupted
        // request, is checked for separately and counts as not granted.
        val granted = grantResults.isNotEmpty() &&
            grantResults.all { ret -> ret == PackageManager.PERMISSION_GRANTED }
        // Codes 1, 2 and 3 each show the settings dialog with their own message when anything was
        // denied; code 0 skips the grant check; any other code is ignored.
        when (requestCode) {
            0 -> {
                onPermissionsReady()
            }
            2 -> {
                if (!granted) {
                    showPermissionDialog("需要存储权限”，设置->应用与权限 -> 权限管理” 中设置运行！")
                } else {
                    onPermissionsReady()
                }
            }
            1 -> {
                if (!granted) {
                    showPermissionDialog("需要麦克风权限”，设置->应用与权限 -> 权限管理” 中设置运行！")
                } else {
                    onPermissionsReady()
                }
            }
            3 -> {
                if (!granted) {
                    showPermissionDialog("需要相机权限”，请可以在 “设置->应用与权限 -> 权限管理” 中设置运行！")
                } else {
                    onPermissionsReady()
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEmptyMessage(event: EmptyEvent) = Unit

    /**
     * The dialog cannot be cancelled by back or by a touch outside, so a button must be chosen.
     * The positive button opens this app's settings page, and the negative one only lets the
     * dialog close itself.
     */
    open fun showPermissionDialog(msg: String) {
        val builder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(this)
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton("去手动授权", DialogClickListener(0, this))
        builder.setNegativeButton("取消", DialogClickListener(1, this))
        val dialog: android.app.AlertDialog = builder.create()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    open fun onRefresh() {

    }

    open fun onPermissionGranted(requestCode: Int) {

    }

    /**
     * An empty name hides the title bar; any other name sets the text and shows the bar again.
     */
    fun setTitleText(name: String) {
        if (TextUtils.isEmpty(name)) {
            findViewCached<SimpleTitleBar>(ViewIds.mTitleBar)?.visibility = View.GONE
            return
        }
        findViewCached<SimpleTitleBar>(ViewIds.mTitleBar)?.setText(name)
        findViewCached<SimpleTitleBar>(ViewIds.mTitleBar)?.visibility = View.VISIBLE
    }

    /**
     * The dialog is built once with the first message and then reused, so the msg of later calls
     * does not change its text.
     */
    open fun showLoadingDialog(msg: String = "") {
        if (loadingDialog == null) {
            loadingDialog =
                LoadingDialog(this, 0, 2).apply {
                    setLoadingText(msg)
                }
        }
        loadingDialog?.showDialog()
    }

    /**
     * Makes the inline loading view visible; hideLoading hides it again.
     */
    open fun showLoading(msg: String = "") {
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * Sends the message to the status view's placeholder call, the same call that load-tip status
     * 1 uses.
     */
    fun showToast(msg: String) {
        statusView?.setPlaceholderImage(msg)
    }


    /**
     * Shows the message and icon and then sets full-screen mode; with no status view, nothing
     * happens.
     */
    open fun showErrorView(
        msg: String = "哎呀，加载失败啦~",
        iconRes: Int = DrawableRes.ymyy_ic_net_error,
        isFullScreen: Boolean = false
    ) {
        statusView?.showMessage(msg, iconRes)
        statusView?.setIsFullScreen(isFullScreen)
    }

    open fun hideErrorView() {
        statusView?.hide()
    }

    /**
     * Created lazily by showLoadingDialog; hideLoading dismisses it but keeps it for reuse.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * The default false makes onCreate run the Lotus init.
     */
    open fun shouldInitLotus() = false

    /**
     * Hides both the inline view and the dialog, so it undoes either showLoading or
     * showLoadingDialog.
     */
    open fun hideLoading(msg: String = "") {
        loadingView?.visibility = View.GONE
        loadingDialog?.dismissDialog()
    }

    /**
     * Ends refresh and load-more after a 100 ms delay, with the refresh marked successful either
     * way; a failure also closes the header or footer.
     */
    open fun finishRefresh(isSuccess: Boolean = true) {
        refreshLayout?.finishRefresh(100, true, false)
        refreshLayout?.finishLoadMore(100)
        if (!isSuccess) {
            refreshLayout?.closeHeaderOrFooter()
        }
    }

    /**
     * Created on the first lookup and never cleared while the activity lives.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null result is stored, but the next call searches again because the lookup tests the value
     * and not the key. The cast to T is unchecked, so a wrong type only fails where the caller
     * uses the view.
     */
    open fun <T : View> findViewCached(viewId: Int): T? {
        var view: View? = null
        if (viewCache == null) {
            viewCache = HashMap()
        }
        viewCache?.let {
            view = it.get(viewId)
            if (view == null) {
                view = findViewById<View>(viewId)
                it.put(viewId, view)
            }
        }
        return view as T?
    }

    /**
     * Forwards a stored request code to onPermissionGranted when invoked.
     */
    private class InitPermissionGranted(
        private val activity: BaseActivity<*>,
        private val requestCode: Int
    ) : () -> Unit {
        override fun invoke() {
            activity.onPermissionGranted(requestCode)
        }
    }

    /**
     * Builds a CommonDialog with the message and passes it, wrapped in a Ref.ObjectRef, to
     * PermissionDialogListener so the listener can reach the dialog it belongs to.
     */
    private class InitPermissionRationale(
        private val activity: BaseActivity<*>,
        private val msg: String
    ) : () -> Unit {
        override fun invoke() {
            var dialog = CommonDialog(activity).apply {
                setMessage(msg)
                setTitleText("权限申请")
                setConfirmText("去设置")
                setCancelText("拒绝")
            }
            dialog.setClickListener(
                PermissionDialogListener(
                    activity,
                    Ref.ObjectRef<CommonDialog?>().apply {
                        element = dialog
                    }
                )
            )
            dialog.show()
        }
    }

    /**
     * Shows a fixed toast through CommonUtils.
     */
    private class InitPermissionDenied : () -> Unit {
        override fun invoke() {
            CommonUtils.showToast("你拒绝了权限申请")
        }
    }

    /**
     * Action 0 opens this app's details page in system settings; any other action, such as the
     * negative button's 1, adds nothing to the dialog's own dismissal.
     */
    private class DialogClickListener(
        private val action: Int,
        private val activity: BaseActivity<*>
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (action) {
                0 -> {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.data = Uri.parse("package:" + activity.packageName)
                    // NEW_TASK starts settings in its own task, while NO_HISTORY and
                    // EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the recents
                    // list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                }
            }
        }
    }

}
