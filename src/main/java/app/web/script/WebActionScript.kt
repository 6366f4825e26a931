/*
 * Carries out named actions sent from a web page and answers location requests by running
 * JavaScript in the same WebView. handleAction picks a branch from the action string, reads
 * arguments from params and ignores unknown actions. start_location either returns a fix at once,
 * or sends zero coordinates and then starts LocationPermissionManager with a LocationCallback that
 * calls sendGeolocation again when the flow ends. Every path of sendGeolocation ends in callFunc,
 * which turns a coordinate map into JSON and calls JS_PROVIDED_FUNCTIONS.onNativeGeolocationTake.
 */
package app.web.script

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.text.TextUtils
import app.callback.CityLocationListener
import app.city.CityManager
import app.common.LocationUtils
import app.common.util2.CommonUtils
import app.ids.drawable.StringIds
import app.permission.PermissionHelper
import app.webview.listener.WechatShareDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvozo.webview.core.CommonWebView
import com.renvozo.rensarix.common.data.city.CityEntity
import com.renvozo.rensarix.core.data.LocationInfo
import com.renvozo.rensarix.core.managers.LocationPermissionManager
import com.renvozo.rensarix.core.managers.LocationPermissionManager.AskType
import com.renvozo.rensarix.mainpage.ui.webview.script.BaseScript
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity
import org.greenrobot.eventbus.EventBus

class WebActionScript(activity: Activity, webView: CommonWebView, uri: Uri) :
    BaseScript(activity, webView, uri) {

    /**
     * Maps the page's numeric alert_type to an AskType; any other number falls back to ALWAYS when
     * the permission is requested.
     */
    val askTypes = mapOf(
        0 to AskType.ONCE_OF_INSTALL,
        1 to AskType.ONCE_OF_OPEN,
        2 to AskType.ALWAYS,
        3 to AskType.DURATION,
        4 to AskType.SYSTEM,
    )

    override fun handleAction(action: String, params: Map<String, String>) {
        when (action) {
            "go_back" -> {
                getActivity()?.finish()
            }

            "tag_is_transfer_page" -> {
                val isTransferPage: String = params["is_transfer_page"] ?: ""
                val activity = getActivity()
                if (activity is WebViewActivity) {
                    // toBoolean is true only for "true" in any letter case, so a missing parameter
                    // gives false.
                    activity.urlLoaded = isTransferPage.toBoolean()
                }
            }

            "manually_switch_city" -> {
                val city = params["city"] ?: ""
                // The city is saved even when the parameter is missing and the empty string is
                // stored.
                CityManager.instance.saveSelectedCity(city)
                val activity = getActivity()
                if (activity is WebViewActivity)
                    // Listeners only hear about the switch when the host is a WebViewActivity.
                    EventBus.getDefault().post(CityEntity(city))
            }

            "event_analytics" -> {
                val eventId = params["eventId"]
                // Without an event id nothing is tracked, even when params are present.
                if (eventId.isNullOrEmpty())
                    return
                val paramsStr = params["params"]
                var paramsMap: Map<String, String> = emptyMap()
                if (!TextUtils.isEmpty(paramsStr)) {
                    // Gson returns null for blank JSON, so the fallback keeps the map non-null.
                    paramsMap = Gson().fromJson<Map<String, String>>(paramsStr, StringMapTypeToken().type) ?: emptyMap()
                }
                CommonUtils.trackEventParams(eventId, paramsMap)
            }

            "start_location" -> {
                // alert_type is parsed with toInt, and a missing value selects ONCE_OF_INSTALL.
                val alertType = params["alert_type"]?.toInt() ?: 0
                val showStatEvent = params["show_stat_event"] ?: ""
                val positiveClickStatEvent = params["positive_click_stat_event"] ?: ""
                val negativeClickStatEvent = params["negative_click_stat_event"] ?: ""
                val duration = params["duration"] ?: "0"
                val activity = getActivity()!!
                // A real fix is fetched only when the app has location permission and GPS is on;
                // either one missing takes the permission path.
                val isGpsEnable = PermissionHelper.hasLocationPermission(activity) && LocationUtils.isGpsEnabled(activity)
                if (isGpsEnable) {
                    sendGeolocation()
                    return
                }
                // Report an empty position right away; the real one follows once permission is granted
                sendGeolocation(false)
                LocationPermissionManager.askLocationPermission(
                    getActivity()!!,
                    askTypes[alertType] ?: AskType.ALWAYS,
                    LocationCallback(this, showStatEvent, positiveClickStatEvent, negativeClickStatEvent),
                    duration = (duration.toLong() * 1000L)
                )
            }

            "share" -> {
                // A missing activity counts as no network.
                val isNetworkAvailable = (getActivity()?.let {
                    val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    connectivityManager.activeNetworkInfo?.isAvailable ?: false
                } ?: false)

                if (!isNetworkAvailable) {
                   val errorTip = getActivity()!!.getString(StringIds.ymyy_text_net_work_error_tips)
                    CommonUtils.showToast(errorTip)
                    return
                }
                val title: String = params["title"] ?: ""
                val description: String = params["description"] ?: ""
                val picture: String = params["picture"] ?: ""
                val url: String = params["url"] ?: ""
                val analyticsParams: String = params["analyticsParams"] ?: ""
                var analyticsParamsMap: MutableMap<String, String> = mutableMapOf()
                if (!TextUtils.isEmpty(analyticsParams)) {
                    // The map is mutable because WechatShareDialog adds the channel name to it
                    // before tracking.
                    analyticsParamsMap = Gson().fromJson<MutableMap<String, String>>(analyticsParams, MutableMapTypeToken().type) ?: mutableMapOf()
                }

                val dialog = WechatShareDialog(getActivity()!!)
                dialog.title = title

                dialog.description = description
                dialog.picture = picture
                dialog.url = url
                dialog.analyticsParams = analyticsParamsMap

                if (!dialog.dialog.isShowing)
                    dialog.dialog.show()
            }
        }
    }

    /**
     * With update false, zeros are sent synchronously. Otherwise CityManager answers
     * asynchronously: a location sends lonStr/latStr, and a city selection instead of a fix sends
     * zeros. The zeros are numbers while real values are the strings from LocationInfo.
     */
    fun sendGeolocation(update: Boolean = true, refreshNearbyList: Boolean = false) {
        val func = "onNativeGeolocationTake"
        if (!update) {
            callFunc(
                arrayOf(
                    "longitude" to 0,
                    "latitude" to 0
                ), func
            )
            return
        }
        CityManager.instance.requestLocation(object :CityLocationListener{
            override fun onLocationReceived(info: LocationInfo) {
                callFunc(
                    arrayOf(
                        "longitude" to info.lonStr,
                        "latitude" to info.latStr
                    ), func
                )
            }

            override fun onCitySelected(cityName: String?) {
                callFunc(
                    arrayOf(
                        "longitude" to 0,
                        "latitude" to 0
                    ), func
                )
            }

        },refreshNearbyList)


    }

    /** Passes the coordinates as JSON to the page's JS_PROVIDED_FUNCTIONS handler. */
    private fun callFunc(geo: Array<out Pair<String, Any?>>, method: String) {
        // For the zero case the script becomes
        // JS_PROVIDED_FUNCTIONS.onNativeGeolocationTake({data:{"longitude":0,"latitude":0}}). If
        // there is no WebView, nothing runs.
        val map = mapOf(*geo)
        val webView = getWebView()
        val jsonStr = Gson().toJson(map)
        webView?.executeJavascript("JS_PROVIDED_FUNCTIONS.$method({data:" + (if (TextUtils.isEmpty(jsonStr)) "{}" else jsonStr) + "})", null)
    }


}

/**
 * Gson needs these subclasses to keep the generic Map type at runtime, which erasure would
 * otherwise lose.
 */
class StringMapTypeToken : TypeToken<Map<String, String>>()
class MutableMapTypeToken:TypeToken<MutableMap<String,String>>()
