/*
 * Tracks H5 page starts and stops as h5_start and h5_end events, and can notify a web page of
 * native navigation through its JS_PROVIDED_FUNCTIONS object. startPageByProtocol stores its
 * params in the shared static pageParams before reporting a copy, while stopPage reports only the
 * map it is given. Both page methods are synchronized on the receiver, so calls through the shared
 * instance run one at a time. Exceptions raised while reporting are logged, not thrown.
 */
package app.selsaza;

import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.rensarix.common.data.TrackSPM;

import app.common.util2.CommonUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * h5埋点
 */
public final class H5Tracker {

    /**
     * Shared instance; also passed to the static report methods.
     */
    public static final H5Tracker instance = new H5Tracker();
    public static TrackSPM trackSpm;
    /**
     * Holds the params of the last started page; it is replaced wholesale on each start and is not
     * cleared by stopPage.
     */
    public static HashMap<String, String> pageParams = new HashMap<>();

    /**
     * isNavClick selects onBackButtonClicked, otherwise onForwardToNativePage; a null web view
     * makes the call a no-op.
     */
    public final void callJsFunction(CommonWebView commonWebView, boolean isNavClick) {
        LogUtils.d("callbackH5PageStop");
        String functionName;
        String params = "";
        if (isNavClick) {
            functionName = "onBackButtonClicked";
        } else {
            functionName = "onForwardToNativePage";
        }
        if (null != commonWebView) {
            // params is empty, so a back click runs
            // JS_PROVIDED_FUNCTIONS.onBackButtonClicked({data:{}}); no result callback is passed.
            commonWebView.executeJavascript("JS_PROVIDED_FUNCTIONS." + functionName + "({data:" + (TextUtils.isEmpty(params) ? "{}" : params) + "})", null);
        }
    }

    /**
     * 提交数据
     * 对外暴露方法
     */
    public synchronized void startPageByProtocol(HashMap<String, String> params) {
        LogUtils.d("pageStartByProtocol -->  params = " + params);
        // putAll runs outside the try, so a null params map throws NullPointerException here,
        // after the old page params have already been cleared.
        pageParams.clear();
        pageParams.putAll(params);
        try {
            HashMap<String, String> map = new HashMap<>();
            // A copy is reported, so the event map is separate from the stored pageParams.
            map.putAll(pageParams);
            H5Tracker.reportPageStart(instance, map);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    public synchronized void stopPage(HashMap<String, String> params) {
        LogUtils.d("pageStop --> params = " + params);
        try {
            HashMap<String, String> map = new HashMap<>();
            // Here putAll sits inside the try, so a null map is caught and logged instead of
            // thrown.
            map.putAll(params);
            H5Tracker.reportPageEnd(instance, map);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * Logs the map and then sends it as an h5_start event.
     */
    public static final void reportPageStart(H5Tracker tracker, HashMap<String, String> map) {
        LogUtils.d("trackEvent pageId = h5_start, params = " + map.toString());
        if (!TextUtils.isEmpty("h5_start")) {
            CommonUtils.trackEventParams("h5_start", map);
        }
    }

    /**
     * Same as reportPageStart, but sends the h5_end event.
     */
    public static final void reportPageEnd(H5Tracker tracker, HashMap<String, String> map) {
        LogUtils.d("trackEvent pageId = h5_end, params = " + map.toString());
        if (!TextUtils.isEmpty("h5_end")) {
            CommonUtils.trackEventParams("h5_end", map);
        }
    }

}
