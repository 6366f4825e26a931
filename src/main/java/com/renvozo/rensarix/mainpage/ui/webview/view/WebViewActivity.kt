/*
 * Shows an H5 page in a web activity, opened through launch or the /H5/web route. onCreate
 * registers for EventBus and network changes and applies the fullscreen mode; onDestroy removes
 * both registrations. onStart and onStop open and close the shared page tracking while holding a
 * lock on H5Tracker.instance. Native events reach the page as JS_PROVIDED_FUNCTIONS calls: network
 * change, login success and return from a native page.
 */
package com.renvozo.rensarix.mainpage.ui.webview.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import app.R
import app.callback.ActivityResultListener
import app.core.AppManager
import app.event2.LoginSuccessEvent
import app.cache.forbid.SpmTracker
import app.entrance.dialog.EntranceDialog
import app.webview.listener.NativeNavTitleClickListener
import app.web.script.PageRouteScript
import app.selsaza.H5Tracker
import app.common.util2.CommonUtils.showToast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_2G
import com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_3G
import com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_4G
import com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_5G
import com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_NO
import com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_UNKNOWN
import com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_WIFI
import com.google.gson.Gson
import com.renvozo.webview.core.CommonWebView
import com.renvozo.rensarix.common.web.BaseWebActivity
import com.renvozo.rensarix.core.sp.AppDao
import com.renvozo.rensarix.core.utils.TempDataSpace
import com.tencent.smtt.sdk.WebSettings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.net.SnsUtils
import com.blankj.utilcode.util.AppUtils

@Route(path = "/H5/web")
class WebViewActivity : BaseWebActivity(), NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * getInitialUrl prefers the raw "url" extra over this injected value.
     */
    @Autowired
    @JvmField
    var url: String? = ""

    // 页面来源
    @Autowired
    @JvmField
    var fromPage = -1

    /**
     * Receives every onActivityResult after the superclass has handled it.
     */
    var resultListener: ActivityResultListener? = null


    /**
     * onCreate replaces this with the "rensarix_fullscreen_webview" extra when that extra is
     * present.
     */
    @Autowired
    @JvmField
    var fullscreen = 0 // 1:全屏

    /** The page is the transfer page: the first back press there asks in a dialog (BaseWebActivity). */
    var urlLoaded = false
    var nativeHelper: PageRouteScript? = null

    /**
     * Level sent to the page for each network type: 2G and 3G both give 3, wifi 1, none 0, unknown
     * -1.
     */
    private val networkTypeLevels = mapOf(
        NETWORK_2G to 3,
        NETWORK_3G to 3,
        NETWORK_4G to 4,
        NETWORK_5G to 5,
        NETWORK_WIFI to 1,
        NETWORK_NO to 0,
        NETWORK_UNKNOWN to -1
    )

    /**
     * Created on first access and bound to this activity.
     */
    val dialog: EntranceDialog by lazy {
        EntranceDialog(this)
    }

    // 实现网络状态监听接口
    @Override
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        // A null or unmapped type gives -1. For example, NETWORK_4G produces the script argument
        // {data:{"data":4}}.
        val level: Int = networkTypeLevels.get(networkType) ?: -1
        val json = Gson().toJson(mapOf("data" to level))
        val webView: CommonWebView? = baseWebView
        if (webView != null) {
            webView.executeJavascript("JS_PROVIDED_FUNCTIONS.onNetworkStatusChanged({data:" + (if (TextUtils.isEmpty(json)) "{}" else json) + "})", null)
        }
    }

    @Override
    override fun onDisconnected() {
    }

    @Override
    override fun onRefresh() {
        // The URL falls back to initialUrl only when nothing is loading and currentUrl is empty. A
        // refresh during loading does nothing.
        val targetUrl = if (!pageLoading && TextUtils.isEmpty(currentUrl)) initialUrl else currentUrl
        if (!pageLoading) {
            loadUrl(targetUrl)
        }
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context?, url: String?, params: Map<String, String> = emptyMap(), fromPage: Int = -1) {
            com.blankj.utilcode.util.LogUtils.i("跳转的地址=$url")
            if (TextUtils.isEmpty(url)) {
                showToast("未获取到地址信息")
                return
            }
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("fromPage", fromPage)
            if (params.isNotEmpty()) {
                params.entries.forEach { (key, value) ->
                    intent.putExtra(key, value)
                }
            }
            context?.startActivity(intent)
        }
    }

    override fun initWebView() {
        super.initWebView()
        // Cache mode is LOAD_DEFAULT when web cache is enabled in AppDao, otherwise LOAD_NO_CACHE.
        fun checkWebCache() = if (AppDao.isWebCacheEnabled()) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        baseWebView.settings.cacheMode = checkWebCache()
        // The user agent is chosen by AppManager.productName; only "app" includes the installed
        // version name.
        baseWebView.settings.userAgentString = when (AppManager.productName) {
            "app" -> "rensarix_android_${AppUtils.getAppVersionName()}"
            "meiyan" -> "acme_android_2.4.0"
            else -> "acme_android_2.4.0"
        }
    }

    override fun finish() {
        // Page tracking for the shared trackSpm stops before the activity finishes.
        SpmTracker.stopPageTrack(H5Tracker.trackSpm, null, true)
        super.finish()
    }

    override fun getInitialUrl(): String? {
        // If the extra key exists but holds null, this returns null rather than the injected url.
        return if (intent.hasExtra("url")) {
            intent.getStringExtra("url")
        } else {
            url
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The listener and SnsUtils see the result after super, in that order.
        resultListener?.onActivityResult(requestCode, resultCode, data)
        SnsUtils.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        NetworkUtils.registerNetworkStatusChangedListener(this)

        if (intent != null && intent.hasExtra("rensarix_fullscreen_webview")) {
            fullscreen = intent.getIntExtra("rensarix_fullscreen_webview", 0)
        }
        if (fullscreen == 1) {
            titleBar?.visibility = View.GONE
            // API 30 and above draws behind the system bars with a transparent status bar. Older
            // versions use translucent status and navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
            setBackVisibilityDefault(true, this.resources.getColor(R.color.color_gray))
        } else {
            titleBar?.visibility = View.VISIBLE
        }
        // The title click listener is set in both modes, even while the title bar is hidden.
        titleBar?.tvMiddle?.setOnClickListener(NativeNavTitleClickListener(this))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // A failure here is only logged, so the network listener is still unregistered and
        // super.onDestroy still runs.
        try {
            val extraNames = listOf("sourcePhoto", "fixedPhoto")
            TempDataSpace.removeTempData(extraNames, TempDataSpace.SaveType.FOREVER)
        } catch (e: Exception) {
            com.blankj.utilcode.util.LogUtils.e(e)
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedLoginSuccessMessage(event: LoginSuccessEvent) {
        com.blankj.utilcode.util.LogUtils.d("onReceivedLoginSuccessMessage")
        //用户登录成功之后，调用js方法执行相关逻辑
        val webView: CommonWebView? = baseWebView
        val jsonStr = ""
        if (webView != null) {
            // jsonStr is empty, so the page always receives {data:{}}.
            webView.executeJavascript("JS_PROVIDED_FUNCTIONS.onUserLoginSuccess({data:" + (if (TextUtils.isEmpty(jsonStr)) "{}" else jsonStr) + "})", null)
        }
    }

    override fun onRestart() {
        super.onRestart()
        val webView: CommonWebView? = baseWebView
        com.blankj.utilcode.util.LogUtils.d("callbackH5PageStart")
        //在从native重新回到web的时候调用
        val jsonStr = ""
        if (webView != null) {
            // Runs on every restart, for example when returning from a native page, and sends
            // {data:{}}.
            webView.executeJavascript("JS_PROVIDED_FUNCTIONS.onReturnFromNativePage({data:" + (if (TextUtils.isEmpty(jsonStr)) "{}" else jsonStr) + "})", null)
        }
    }

    override fun onStart() {
        super.onStart()
        val pageUrl = currentUrl
        // 记录h5页面的进入
        synchronized(H5Tracker.instance) {
            com.blankj.utilcode.util.LogUtils.d("pageStartByNative --> url = $pageUrl")
            val params = HashMap<String, String>()
            // A null currentUrl leaves params empty.
            if (pageUrl != null) {
                params["cur_url"] = pageUrl
                params["pre_url"] = ""
                params["dpre_url"] = ""
            }
            // The first start creates the shared trackSpm; later starts reuse it.
            if (H5Tracker.trackSpm == null) {
                H5Tracker.trackSpm = SpmTracker.startPageTrackById("h5", params)
            } else {
                SpmTracker.startPageTrack(H5Tracker.trackSpm, params)
            }
        }
    }

    override fun onStop() {
        // 记录h5页面的离开
        synchronized(H5Tracker.instance) {
            com.blankj.utilcode.util.LogUtils.d("pageStopByNative")
            var params: HashMap<String, String>
            // pageParams is copied into a new map. Any exception while copying falls back to an
            // empty map.
            try {
                params = HashMap()
                params.putAll(H5Tracker.pageParams)
            } catch (e: Exception) {
                params = HashMap()
            }
            SpmTracker.stopPageTrack(H5Tracker.trackSpm, params)
        }
        // Called after the lock is released and before super.onStop, with false as its flag.
        H5Tracker.instance.callJsFunction(baseWebView, false)
        super.onStop()
    }

}
