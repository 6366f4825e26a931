/*
 * Wraps the Magnet YY SDK behind one process-wide companion. init builds the SDK options once from
 * manifest meta-data, and authorize, login and bindAccount each call it before using Magnet.
 * Results flow through AuthorizeCallback or LoginCallback, first to the per-call listener and then
 * to every YyCallback added with setListener, which stays in the shared list until clearListeners
 * runs. bindAccount sends the current YY web token and uid to the account server's /yy/bind.json.
 */
package com.renvozo.library.account.yy

import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import account.sdk.login.callback.ExpiredCheckCallback
import account.sdk.res.yy.YyCallback
import app.account.core.MeltaZaManager
import app.account.params2.CommonParams
import app.lib.account.core.yy.ChatIdConverter
import app.lib.account.core.yy.MtProject
import app.lib.account.core.yy.YyAuthListener
import app.lib.account.core.yy.YyLoginEvent
import app.lib.account.core.yy.YyLoginListener
import app.http2.HttpManager
import app.http2.HttpRequest
import com.renvozo.library.account.util.MeltaZaLog
import com.renvozo.library.application.BaseApplication
import com.unionyy.mobile.magnet.core.init.MagnetOption
import com.unionyy.mobile.magnet.core.login.AuthCallback
import com.unionyy.mobile.magnet.southpole.Magnet
import org.greenrobot.eventbus.EventBus

internal class MTYYSDK {

    companion object {

        /**
         * Gates the one-time option building in init; logout also reads it to skip Magnet entirely
         * before any init.
         */
        private var initialized = false

        /**
         * Starts as an empty block; after the first init it captures the application and the id
         * and key values, and every later init passes the same block to Magnet.init.
         */
        private var sdkBuilder: MagnetOption.() -> Unit = {}

        private val listeners = ArrayList<YyCallback>()

        /**
         * Appends without a duplicate check, so a callback added twice is notified twice per
         * result.
         */
        fun setListener(listener: YyCallback) {
            listeners.add(listener)
        }

        fun clearListeners() {
            listeners.clear()
        }

        /**
         * 开启 YY SDK 用户授权
         */
        fun authorize(listener: YyAuthListener?) {
            init()
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                Log.i("MTYYSDK", "YY SDK authorize ...")
            }
            Magnet.authorizedLogin(AuthorizeCallback(listener))
        }

        /**
         * 初始化 YY SDK
         */
        fun init() {
            if (!initialized) {
                initialized = true
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    Log.i("MTYYSDK", "YY SDK init ...")
                }
                val applicationInfo = BaseApplication.getApplication().packageManager
                    .getApplicationInfo(BaseApplication.getApplication().packageName, PackageManager.GET_META_DATA)
                val yyAppId = applicationInfo.metaData.getString("YY_UDB_APPID")
                val yyAppKey = applicationInfo.metaData.getString("YY_UDB_APPKEY")
                val mtSource = applicationInfo.metaData.getString("MEIPAI_YY_SOURCE")
                // This value is read as an int meta-data entry and turned into text; a missing
                // entry gives 0, so the key becomes "0".
                val mtAppKey = applicationInfo.metaData.getInt("MEIPAI_YY_APP_KEY").toString()
                val app = BaseApplication.getApplication()
                val yyudb = ChatIdConverter(yyAppId, yyAppKey)
                val mtProject = MtProject(mtSource, mtAppKey)
                // The lambda only captures the values here; Magnet applies it when Magnet.init
                // runs below.
                sdkBuilder = {
                    application = app
                    setAppName(yyudb.appId)
                    udb {
                        this.appid = yyudb.appId
                        this.appKey = yyudb.appKey
                    }
                    thirdParty {
                        source = mtProject.source
                        this.appKey = mtProject.appKey
                    }
                }
            }
            // This runs on every init call, not only the first, always with the builder from the
            // first call.
            Magnet.init(sdkBuilder)
        }

        /**
         * 登录 YY SDK , 通过 openId accessToken
         */
        fun login(openId: String?, accessToken: String?, listener: YyLoginListener?) {
            if (TextUtils.isEmpty(openId)) {
                // With no listener, the failure is posted as YyLoginEvent(2) on the default
                // EventBus instead; shared listeners are not told, and Magnet is never reached.
                listener?.onError(Exception("openId is invalid "))?:EventBus.getDefault()
                        .post(YyLoginEvent(2))
                return
            }
            if (TextUtils.isEmpty(accessToken)) {
                listener?.onError(Exception("accessToken is invalid "))?:EventBus.getDefault()
                        .post(YyLoginEvent(2))
                return
            }
            init()
            Magnet.login(openId, accessToken, LoginCallback(listener))
        }

        /**
         * 退出登录 YY SDK
         */
        fun logout() {
            if(initialized){
                Magnet.logout()
            }
        }

        /**
         * 绑定 YY 账号
         */
        fun bindAccount(isSync: Boolean) {
            init()
            val ticket: String = Magnet.getWebToken()
            // The uid becomes its decimal text through string concatenation before being sent as
            // yyuid.
            val yyUid = "" + Magnet.getUid()
            if (!TextUtils.isEmpty(yyUid) && !TextUtils.isEmpty(ticket)) {
                // The bind also needs the app's own access token; without one, nothing is sent and
                // no callback fires.
                val token = MeltaZaManager.getAccessToken()
                if (!TextUtils.isEmpty(token)) {
                    val request = HttpRequest()
                    request.setUrl(MeltaZaManager.getApiHost() + "/yy/bind.json")
                    if (!TextUtils.isEmpty(token)) {
                        request.addHeader("Access-Token", token)
                    }
                    // The common client params get the YY ticket and uid added first, so
                    // addHeaders receives the full map together with the token.
                    val params = CommonParams.buildCommonParams(MeltaZaManager.getClientId())
                    params["ticket"] = ticket
                    params["yyuid"] = yyUid
                    CommonParams.addHeaders(request, false, token, params, false)
                    try {
                        val manager = HttpManager.getInstance()
                        // isSync is used only by ExpiredCheckCallback, which is bound to the
                        // request and also handles its response.
                        val callback = ExpiredCheckCallback(isSync)
                        manager.bindCallback(request, callback)
                        manager.enqueueRequest(request, callback, manager.client)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Forwards Magnet's authorize result to the per-call listener first, then to each shared
         * YyCallback, building a fresh Exception from the code and message for each one.
         */
        class AuthorizeCallback(private val listener: YyAuthListener?) : AuthCallback {
            override fun onSuccess() {
                listener?.onSuccess()
                listeners.forEach { it.onSuccess() }
            }

            override fun onFail(code: Int, message: String?) {
                // A null message shows up as the text "null" in the exception message.
                listener?.onError(Exception("$code $message"))
                listeners.forEach { it.onError(Exception("$code $message")) }
            }
        }

        /**
         * Uses the same fan-out as AuthorizeCallback, but a failure with no per-call listener also
         * posts to EventBus, matching the early returns in login.
         */
        class LoginCallback(private val listener: YyLoginListener?) : AuthCallback {
            override fun onSuccess() {
                listener?.onSuccess()
                listeners.forEach { it.onSuccess() }
            }

            // As for a rejected openId or accessToken: without a listener, YyLoginEvent(2) is posted.
            override fun onFail(code: Int, message: String?) {
                listener?.onError(Exception("$code $message")) ?: EventBus.getDefault().post(YyLoginEvent(2))
                listeners.forEach { it.onError(Exception("$code $message")) }
            }
        }

    }
}
