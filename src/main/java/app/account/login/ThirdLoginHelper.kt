/*
 * Starts third-party authorization for the Tencent, Weixin and SinaWeibo platforms from a web
 * login request, then turns a successful result into a login or a reply to the web page.
 * PlatformLoginListener checks connectivity and the installed client, then attaches a
 * WeakActionListener to the platform instance before starting authorization. Tencent and SinaWeibo
 * tasks run on the shared executor from getExecutor; the Weixin request runs on the calling
 * thread. On success the listener builds a PlatformToken from stored SDK data. With no web view it
 * logs in through MeltaZaManager.loginWithPlatform; otherwise it sends the token and the original
 * action back through sendThirdPartyResult.
 */
package app.account.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import app.log.Logger
import app.account.core.MeltaZaManager
import app.account.core.LoginStateListener
import app.account.core.WebLoginHandler
import app.common.util2.CommonUtils
import share.platform.SnsPlatform
import share.platform.SnsPlatformListener
import share.prefs.PrefsStore
import share.model.ErrorInfo
import app.net.SnsUtils
import com.blankj.utilcode.util.ThreadUtils
import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo
import com.renvozo.libmtsns.Tencent.PlatformTencent
import com.renvozo.libmtsns.Weixin.PlatformWeixin
import com.renvozo.libmtsns.framwork.util.SNSLog
import com.renvozo.library.account.bean.MeltaZaPlatform
import com.renvozo.library.account.open.PlatformToken
import com.renvozo.library.util.Debug.Debug
import com.renvozo.webview.core.CommonWebView
import com.renvozo.rensarix.common.api.YmyyApi
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService

/**
 * 第三方登录（QQ、微信、新浪微博）辅助类
 * 1. 检查网络和客户端安装情况后触发第三方授权
 * 2. 授权成功后将token交给账号SDK登录，或回传给WebView
 * 3. Web账号登录成功后刷新用户信息
 */
@SuppressLint("MissingPermission")
class ThirdLoginHelper {

    /**
     * Log tag passed to Debug.h in WebAccountCallback.onStart.
     */
    val tag = "AccountThirdLoginHelper"

    /**
     * Filled lazily by getExecutor; being a public JvmField, a pool assigned here before the first
     * getExecutor call is used instead of the cached pool.
     */
    @JvmField
    var executor: ExecutorService? = null


    /**
     * Handles one platform login request per call; a platform whose value matches none of the
     * three branches starts nothing and shows no message.
     */
    inner class PlatformLoginListener : WebLoginHandler() {

        override fun handleLogin(
            context: Activity,
            view: CommonWebView?,
            platform: MeltaZaPlatform,
            action: Int
        ) {
            // A new listener is built per request so the action code and target web view of this
            // request travel with its result.
            val listener = WeakActionListener(context, view, platform, action)

            if (MeltaZaPlatform.QQ.value == platform.value) {
                // A null activeNetworkInfo means no active network; the request stops with a toast
                // before any platform work.
                val activeNetworkInfo =
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
                    CommonUtils.showToast("网络连接失败,请稍后重试~")
                    return
                }
                // Only a return of exactly 1 counts as installed, so any other value aborts with
                // the "not installed or too old" toast.
                if (SnsUtils.isPackageInstalled(context, "com.tencent.mobileqq") != 1) {
                    CommonUtils.showToast("未安装QQ或版本过低~")
                    return
                }
                val platformTencent =
                    SnsUtils.getPlatformInstance(context, PlatformTencent::class.java) as PlatformTencent
                // The listener is set before the task is submitted so the result of this run is
                // delivered to it.
                platformTencent.listener = listener
                //在线程池异步执行
                getExecutor().execute(TencentTask(platformTencent))
            } else if (MeltaZaPlatform.WECHAT.value == platform.value) {
                val activeNetworkInfo =
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
                    CommonUtils.showToast("网络连接失败,请稍后重试~")
                    return
                }
                if (SnsUtils.isPackageInstalled(context, "com.tencent.mm") != 1) {
                    CommonUtils.showToast("未安装微信或版本过低~")
                    return
                }
                val platformWeixin =
                    SnsUtils.getPlatformInstance(context, PlatformWeixin::class.java) as PlatformWeixin
                platformWeixin.listener = listener
                // Unlike the other two platforms, the Weixin auth-code request is executed
                // directly on the calling thread, not on the executor.
                platformWeixin.execute(PlatformWeixin.AuthCodeRequest())
            } else if (MeltaZaPlatform.SINA.value == platform.value) {
                val activeNetworkInfo =
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
                    CommonUtils.showToast("网络连接失败,请稍后重试~")
                    return
                }
                if (SnsUtils.isPackageInstalled(context, "com.sina.weibo") != 1) {
                    CommonUtils.showToast("未安装新浪微博或版本过低~")
                    return
                }
                val platformSinaWeibo =
                    SnsUtils.getPlatformInstance(context, PlatformSinaWeibo::class.java) as PlatformSinaWeibo
                platformSinaWeibo.listener = listener
                //在线程池异步执行
                getExecutor().execute(SinaWeiboTask(platformSinaWeibo))
            }
        }
    }

    /**
     * Login-state callback that refreshes user details after a web account login; onComplete and
     * onCancel do nothing.
     */
    inner class WebAccountCallback : LoginStateListener() {

        override fun onComplete() {}

        override fun onStart() {
            Debug.h(tag, "WebAccountListener.onWebAccountLogin: ")
            // User details are fetched only when MeltaZaManager already holds a non-empty access
            // token; otherwise the start event is only logged.
            if (!TextUtils.isEmpty(MeltaZaManager.getAccessToken())) {
                //获取用户详情更新本地的用户信息
                Logger.log("loginSuccess")
                YmyyApi.getUserDetail()
            }
        }

        override fun onCancel() {}


    }


    /**
     * 第三方登录弱引用回调监听
     */
    inner class WeakActionListener(
        context: Activity,
        webView: CommonWebView?,
        platform: MeltaZaPlatform,
        var action: Int
    ) : SnsPlatformListener() {
        /**
         * Weak references keep a pending authorization from holding the activity or web view
         * alive; if either is collected, the result is dropped or handled as if no web view was
         * given.
         */
        val activityRef: WeakReference<Activity> = WeakReference(context)
        val viewRef: WeakReference<CommonWebView?> = WeakReference(webView)

        override fun onResult(
            platform: SnsPlatform,
            code: Int,
            resultMsg: ErrorInfo,
            vararg objects: Any?
        ) {
            Logger.log("WeakPlatformActionListener.onStatus() called with: platform = [" + platform + "], action = [" + code + "], resultMsg = [" + resultMsg.code + "], objects = [" + objects + "]")
            // Results are routed by the simple class name of the platform instance; a platform
            // class matching none of the three names is ignored.
            when (platform.javaClass.simpleName) {
                PlatformWeixin::class.java.simpleName -> {
                    when (code) {
                        // For Weixin only code 3008 with an ErrorInfo code of 0 is acted on; any
                        // other code or a non-zero error code is ignored after logging.
                        3008 -> if (resultMsg.code == 0) {
                            val activity: Activity? = activityRef.get()
                            // A collected or finishing activity drops the result, so no login
                            // starts for a screen that is gone.
                            if (activity == null || activity.isFinishing) return
                            val login = viewRef.get()
                            // A null view takes the in-app login path; a live view gets the token
                            // plus the stored action so the page can finish its own flow.
                            if (login == null) {
                                //进行外部登录
                                MeltaZaManager.loginWithPlatform(
                                    activity,
                                    buildWeixinToken(activity),
                                    MeltaZaPlatform.WECHAT
                                )
                            } else {
                                MeltaZaManager.sendThirdPartyResult(
                                    activity,
                                    login,
                                    buildWeixinToken(activity),
                                    MeltaZaPlatform.WECHAT,
                                    action
                                )
                            }
                        }
                    }
                }
                PlatformSinaWeibo::class.java.simpleName -> {
                    when (code) {
                        // SinaWeibo and Tencent both act on code 65537 with an ErrorInfo code of
                        // 0; other results are only logged.
                        65537 -> if (resultMsg.code == 0) {
                            val activity: Activity? = activityRef.get()
                            val login = viewRef.get()
                            // The view is read before the activity check here, but both references
                            // are only used after the check, so the order has no effect.
                            if (activity == null || activity.isFinishing) return
                            if (login == null) {
                                MeltaZaManager.loginWithPlatform(
                                    activity,
                                    buildWeiboToken(activity),
                                    MeltaZaPlatform.SINA
                                )
                            } else {
                                MeltaZaManager.sendThirdPartyResult(
                                    activity,
                                    login,
                                    buildWeiboToken(activity),
                                    MeltaZaPlatform.SINA,
                                    action
                                )
                            }
                        }
                    }
                }
                PlatformTencent::class.java.simpleName -> {
                    when (code) {
                        65537 -> if (resultMsg.code == 0) {
                            val activity: Activity? = activityRef.get()
                            val login = viewRef.get()
                            if (activity == null || activity.isFinishing) return
                            if (login == null) {
                                // Both Tencent branches build the same token from values read
                                // through SnsUtils: access token and expiry are set, and no
                                // refresh token is set.
                                val accessToken = SnsUtils.readTencentToken(activity)
                                val expiresTime =
                                    SnsUtils.readTencentExpires(activity)
                                val token = PlatformToken() // 用来保存第三方SDK需要的token
                                token.accessToken = accessToken
                                token.expiresIn = expiresTime
                                MeltaZaManager.loginWithPlatform(
                                    activity,
                                    token,
                                    MeltaZaPlatform.QQ
                                )
                            } else {
                                val accessToken = SnsUtils.readTencentToken(activity)
                                val expiresTime =
                                    SnsUtils.readTencentExpires(activity)
                                val token = PlatformToken() // 用来保存第三方SDK需要的token
                                token.accessToken = accessToken
                                token.expiresIn = expiresTime
                                MeltaZaManager.sendThirdPartyResult(
                                    activity,
                                    login,
                                    token,
                                    MeltaZaPlatform.QQ,
                                    action
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * 分享或登录等回调监听
         *
         * @param platform The calling platform instance。
         * @param code     SNS operation code。
         * @param progress SNS operation progress percentage.
         */
        override fun onProgress(platform: SnsPlatform, code: Int, progress: Int) {
            // Progress is only logged; no login step depends on it.
            Logger.log("WeakPlatformActionListener.onActionProgress() called with: platform = [$platform], action = [$code], progress = [$progress]")
        }
    }

    /**
     * Builds a SinaWeibo token: the access token comes from SnsUtils and the refresh token from
     * the "refresh_token" key in the "com_weibo_sdk_android" preferences, with the given default
     * when the key is missing; no expiry is set.
     */
    fun buildWeiboToken(context: Activity): PlatformToken {
        val token: PlatformToken
        val accessToken: String = SnsUtils.readWeiboAccessToken(context)
        val pref = PrefsStore(context, "com_weibo_sdk_android", Context.MODE_PRIVATE)
        SNSLog.debug("refreshToken: pref:" + pref.getString("refresh_token", ""))
        val refreshToken = pref.getString("refresh_token", "")
        token = PlatformToken() // 用来保存第三方SDK需要的token
        token.accessToken =
            accessToken
        token.refreshToken = refreshToken
        return token
    }

    /**
     * Builds a Weixin token whose accessToken field carries the value stored under "auth_code" in
     * the "com_weixin_sdk_android" preferences; refresh token and expiry are left unset.
     */
    fun buildWeixinToken(context: Activity): PlatformToken {
        val accessToken: String =
            PrefsStore(context, "com_weixin_sdk_android", Context.MODE_APPEND)
                .getString("auth_code", "")
        val token = PlatformToken() // 用来保存第三方SDK需要的token
        token.accessToken =
            accessToken
        return token
    }


    /**
     * Synchronized on the helper so concurrent callers share one pool; the first call with no
     * executor set stores ThreadUtils.getCachedPool and later calls return that same pool.
     */
    fun getExecutor(): ExecutorService {
        synchronized(this) {
            if (executor == null) {
                executor = ThreadUtils.getCachedPool()
            }
            return executor!!
        }
    }
}
