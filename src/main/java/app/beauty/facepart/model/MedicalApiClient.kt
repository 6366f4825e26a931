/*
 * Builds and sends medical API requests through one shared client. request first tags the listener
 * with the last two path segments of the URL and moves its state from 1 to 2, then checks the
 * network. With no usable network it reports failure -404 and sends nothing. A "GET" puts the
 * parameters in the query string; any other method passes them as a map to HttpRequestManager. The
 * companion holds the lazily created singleton and a base URL picked by CacheConfig's debug mode.
 */
package app.beauty.facepart.model

import android.text.TextUtils

import com.renvozo.library.application.BaseApplication
import com.renvozo.library.medical.common.oauth.OauthBean
import com.renvozo.library.util.Debug.Debug

import app.cache.config.CacheConfig
import app.common.util.CommonUtils
import app.net.request.AbsNewRequestListener
import app.net.request.BaseOauthRequest
import app.net.request.ParamList
import app.net.request2.HttpRequestManager

import java.lang.ref.WeakReference
import java.net.URLEncoder

/**
 * 美业基础网络处理类，根据请求类型进行构建请求
 *
 */
class MedicalApiClient private constructor(bean: OauthBean?) : BaseOauthRequest(null) {

    /**
     * 发起网络请求
     *
     * @param url           请求URL
     * @param headers       请求header参数
     * @param params        请求参数
     * @param method        get/post请求
     * @param requestListener   请求回调函数
     */
    fun request(url: String, headers: HashMap<String, String>, params: ParamList,
                method: String, requestListener: AbsNewRequestListener<*>?) {
        var url = url
        val requestListenerReference = WeakReference(requestListener)
        if (requestListener != null) {
            var finalRequestTag = try {
                if (!TextUtils.isEmpty(url)) {

                    val start = url.substring(url.substring(0, url.lastIndexOf("/")).lastIndexOf("/"), url.length)
                    start
                } else {
                    ""
                }
            } catch (e: Exception) {
                // A URL with fewer than two slashes makes one lastIndexOf return -1, so substring
                // throws and the tag becomes an empty string.
                Debug.g(e)
                ""
            }

            requestListener.requestTag = finalRequestTag
            // 标记请求已开始
            if (requestListener.requestState == 1) {
                requestListener.requestState = 2
            }
            Debug.h("AbsNewRequestListener", "[$finalRequestTag] onStartRequest - ");


        }
        // The network check runs after tagging, so a listener that gets the -404 failure already
        // has its tag and state set.
        if (!CommonUtils.isNetworkUsable(BaseApplication.getApplication())) {
            val NO_NETWORK = "用户设备当前没有可用网络"
            requestListener?.onFailure(-404, NO_NETWORK, NO_NETWORK)

        } else if ("GET" == method) {
            var startIndicator = ""
            // The "?" is added even when no parameter is written, so an empty ParamList leaves the
            // URL ending in "?".
            url += "?"
            val paramItems = StringBuilder()

            for (i in params.keys.indices) {
                val tempKey = params.getKeyAt(i)
                // A pair is written only when the value found under its key is not null; pairs
                // with null values leave no trace in the query.
                val tempValue = if (params.keys.contains(tempKey)) {
                    params.values[params.keys.indexOf(tempKey)]
                } else {
                    null
                }

                if (tempValue != null) {
                    // The first written pair only arms the separator, and later pairs are prefixed
                    // with "&"; so a=1, b=null, c=3 gives "a=1&c=3".
                    if (startIndicator.isEmpty()) {
                        startIndicator = "&"
                    } else
                        paramItems.append(startIndicator)
                    paramItems.append(URLEncoder.encode(params.getKeyAt(i)))
                        .append("=")
                        .append(URLEncoder.encode(params.values[i]))
                }
            }

            url += paramItems
            HttpRequestManager.getInstance()
                    .executeTextRequest(url, headers, null, requestListener)
        } else {
            // Any method string other than exactly "GET", including lowercase "get", takes this
            // branch and sends the parameters as a map.
            val paramHashMap = params.toMap()
            HttpRequestManager.getInstance().executeTextRequest(url, headers, paramHashMap, requestListener)
        }


    }

    companion object {

        private var instance: MedicalApiClient? = null

        /**
         * Evaluated once when the companion is initialized, so a later change to debug mode does
         * not switch hosts.
         */
        @JvmField
        var baseUrl: String = if (CacheConfig.isDebugMode()) "http://preapi.medical.example" else "https://api.medical.example"

        /**
         * Synchronized so that concurrent first calls create a single instance.
         */
        @Synchronized
        fun getInstance(): MedicalApiClient {
            if (instance == null) instance = MedicalApiClient(null)
            return instance!!
        }
    }
}
