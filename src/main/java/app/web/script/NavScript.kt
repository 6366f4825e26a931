/*
 * Handles navigation and dialog actions that a web page sends to native code, each named by an
 * action string and carrying string parameters. Depending on the action it sets icons on the title
 * bar and reports their selection back into the page's script, or updates a single icon. It can
 * also switch the status bar style, show or hide the back button, or show a bottom menu sheet
 * whose choice goes back through sendToJs. The last action posts a render-finished event on the
 * event bus. Unknown actions are ignored.
 */
package app.web.script

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.callback.PageChangeListener
import app.event.WebViewRendererEvent
import cn.piesat.bottomdialog.ActionSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvozo.webview.core.CommonWebView
import com.renvozo.rensarix.core.widget.view.MutiIconView
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar
import com.renvozo.rensarix.mainpage.ui.webview.script.BaseScript
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity
import com.renvozo.rensarix.common.web.BaseWebActivity
import org.greenrobot.eventbus.EventBus

class NavScript constructor(activity: Activity, view: CommonWebView, uri: Uri) :
    BaseScript(activity, view, uri) {
    /**
     * Must be assigned before nav_icon or nav_icon_change arrives; while it is null those actions
     * change nothing.
     */
    var titleBar: SimpleTitleBar? = null
    override fun handleAction(action: String, params: Map<String, String>) {
        when (action) {
            ACTION_NAV_ICON -> {
                if (params.containsKey("icons")) {
                    if (!TextUtils.isEmpty(params["icons"])) {
                        // icons holds a JSON array of icon entities; a JSON null or an empty array
                        // ends the action without touching the title bar.
                        val items: List<MutiIconView.IconEntity>? = Gson().fromJson(
                            params["icons"],
                            object : TypeToken<List<MutiIconView.IconEntity?>?>() {}.type
                        )
                        if (items == null || items.isEmpty()) {
                            return
                        }
                        if (titleBar != null) {
                            // Each selection calls the page's onNativeNavIconClick; for index 2
                            // and state 1 the script is
                            // JS_PROVIDED_FUNCTIONS.onNativeNavIconClick({data:{"index":2,"state":1}}).
                            val listener = object : PageChangeListener {
                                override fun onPageChanged(index: Int, state: Int) {
                                    val json = Gson().toJson(mapOf("index" to index, "state" to state))
                                    val webView = getWebView()
                                    webView?.executeJavascript(
                                        "JS_PROVIDED_FUNCTIONS.onNativeNavIconClick({data:" +
                                                (if (TextUtils.isEmpty(json)) "{}" else json) + "})",
                                        null
                                    )
                                }
                            }
                            titleBar!!.mutiIconView?.setIcons(items)
                            titleBar!!.mutiIconView?.setOnItemSelectStatusListener(listener)
                        }
                    }
                }
            }
            // Needs index plus either state or tip. A missing state becomes 0 and a missing tip an
            // empty string, so sending only tip also sets the icon to state 0. index and state
            // must parse as integers; an index outside the icon lists is caught below and only
            // printed.
            ACTION_NAV_ICON_CHANGE -> if (params.containsKey("index") && (params.containsKey("state") || params.containsKey(
                    "tip"
                ))
            ) {
                val index = params["index"]!!.toInt()
                val state = params["state"]?.toInt() ?: 0
                val tip = params["tip"] ?: ""
                titleBar?.mutiIconView?.let {
                    try {
                        it.icons[index].curState = state
                        it.itemViews[index].setImageBitmap(it.icons[index].getBitmap(state))
                        it.itemViews[index].setTip(tip)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            ACTION_NAV_COLOR_CHANGE -> {
                // State 0 sets only the light-status-bar flag, which gives dark status bar icons;
                // any other value clears all flags. Both branches replace every existing system UI
                // flag, not just the status bar one.
                val state: Int = params["state"]?.toInt() ?: 0
                if (state == 0) {
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                if (getActivity() is WebViewActivity) {
                    BaseWebActivity.`setBackVisibilityDefault$default`(getActivity() as WebViewActivity, true, 0, 2, null)
                }
            }
            ACTION_NAV_BACK_BUTTON -> if (getActivity() is WebViewActivity) {
                // A missing hide hides the button; otherwise only a case-insensitive "true" hides
                // it, so "1" or "yes" shows it.
                val hide: Boolean = params["hide"]?.toBoolean() ?: true
                BaseWebActivity.`setBackVisibilityDefault$default`(getActivity() as WebViewActivity, !hide, 0, 2, null)
                return
            }
            ACTION_BOTTOM_ALERT -> {
                // menus is a JSON array of strings; an empty string or an empty array shows
                // nothing.
                val list = params["menus"]
                if (TextUtils.isEmpty(list)) {
                    return
                }
                val items =
                    Gson().fromJson<List<String>>(
                        list,
                        object : TypeToken<List<String?>?>() {}.type
                    )
                if (items.isEmpty()) return
                val dialog = ActionSheetDialog(getActivity())
                dialog.builder()
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                var i = 0
                for (item in items) {
                    // each menu item reports its own position
                    val index = i
                    dialog.addSheetItem(item,
                        ActionSheetDialog.SheetItemColor.Normal,
                        object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onClick(which: Int) {
                                sendToJs(mapOf("index" to index))
                            }
                        })
                    i++
                }
                dialog.show()
            }
            ACTION_JSB_ENDED -> {
                val pageUrl = params["url"]
                // A missing url is posted as an empty string.
                EventBus.getDefault().post(WebViewRendererEvent(pageUrl ?: ""))
            }
        }
    }

    companion object {
        private const val ACTION_NAV_ICON = "nav_icon"
        private const val ACTION_NAV_ICON_CHANGE = "nav_icon_change"
        private const val ACTION_NAV_COLOR_CHANGE = "nav_color_change"
        private const val ACTION_NAV_BACK_BUTTON = "nav_back_button_hide"
        private const val ACTION_BOTTOM_ALERT = "bottom_alert"
        private const val ACTION_JSB_ENDED = "web_renderer_end"
    }
}
