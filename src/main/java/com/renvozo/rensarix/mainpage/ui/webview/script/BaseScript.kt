/*
 * Provides a base for web view command scripts that receive a JSON message with an action name and
 * optional data. The message is flattened into string parameters and passed to the subclass's
 * handleAction. Replies go back through sendToJs, which serializes a map and posts it to the page
 * using this command's handler code.
 */
package com.renvozo.rensarix.mainpage.ui.webview.script

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import app.common.util2.CommonUtils
import app.log.Logger
import app.webview.command.BaseCommandScript
import com.google.gson.Gson
import com.renvozo.webview.core.CommonWebView
import com.renvozo.webview.utils.UnProguard
import java.io.UnsupportedEncodingException

abstract class BaseScript : BaseCommandScript {
    constructor(activity: Activity, webView: CommonWebView, uri: Uri) : super(activity, webView, uri) {}

    override fun isNeedProcessInterval(): Boolean {
        return true
    }

    override fun execute(): Boolean {
        requestParams(object : ParamsCallback<BaseScript.DataModel>(BaseScript.DataModel::class.java) {

            override fun onReceiveValue(model: BaseScript.DataModel?) {
                if (model == null || TextUtils.isEmpty(model.action)) {
                    return
                }
                // Data keys keep their order. When data is not a map, the params map stays empty.
                val params = LinkedHashMap<String, String>()
                if (model.data is Map<*, *>) {
                    val data = model.data as Map<String, *>
                    for ((key, value) in data) {
                        if (value is String) {
                            params[key] = value
                        } else {
                            // Non-string values are passed on as JSON text, so a list of "a" and
                            // "b" becomes the string ["a","b"].
                            val valueJson = Gson().toJson(value)
                            params[key] = valueJson
                        }
                    }
                }
                val action = model.action ?: ""
                if (TextUtils.isEmpty(action)) {
                    Logger.log("未获取到 action")
                    return
                }
                Logger.log("webview, action: $action, params: $params")
                // handleAction runs only while the activity exists and is not finishing. Any
                // exception it throws is logged, not propagated.
                try {
                    if (activity != null  && !activity.isFinishing) {
                        handleAction(action, params)
                    }
                } catch (e: java.lang.Exception) {
                    Logger.logException(e)
                }

            }
        })
        // Returns true whether or not the callback has run or any action was handled.
        return true
    }

    /**
     * 处理 action
     */
    @Throws(UnsupportedEncodingException::class)
    abstract fun handleAction(action: String, params: Map<String, String>)

    fun sendToJs(map: Map<String, Any>) {
        val message = Gson().toJson(map)
        val jsPostMessage = CommonUtils.buildJsPostMessage(handlerCode, message)
        doJsPostMessage(jsPostMessage)
    }

    class DataModel : UnProguard {
        var action: String? = ""
        var data: Any? = null
    }
}
