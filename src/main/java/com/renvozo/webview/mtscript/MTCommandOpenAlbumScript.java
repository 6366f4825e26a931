/*
 * Opens an image picker for the page and later returns the chosen image. execute stores the
 * requested width, height and handler code in static fields. It then either lets the script
 * callback take over through canShare, or starts a GET_CONTENT chooser with request code 681.
 * sendAlbumResult later reads those statics and builds two JavaScript URLs on a pool thread. It
 * then resets the statics and loads both URLs on the main thread.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.jsbridge.util.JsMessageUtils;
import app.lib.webview.ResourceIds;
import app.webview.command.BaseCommandScript;

import java.util.HashMap;

public class MTCommandOpenAlbumScript extends BaseCommandScript {
    /**
     * Shared between execute and sendAlbumResult; "0" is the value held between requests.
     */
    public static String handlerCode = "0";
    public static int imageWidth = 0;
    public static int imageHeight = 0;

    public MTCommandOpenAlbumScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
        public int width;  // 需要显示的宽度
        public int height;  // 需要显示的高度
        public HashMap data;
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void handleParams(Model params) {
                // These are set before the picker opens because sendAlbumResult reads them later
                // from the statics, with no reference to this instance.
                imageHeight = params.height;
                imageWidth = params.width;
                handlerCode = getHandlerCode();

                Activity activity = getActivity();
                if (activity != null) {
                    // When canShare returns true, the callback is taken to have handled the
                    // request and no picker is started here.
                    if (scriptCallback != null && scriptCallback.canShare(activity, encodeParams(params.data))) {
                        // 外部不需要执行
                    } else {
                        // 本地执行调用打开相册
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        // The chooser result is delivered to the activity's onActivityResult under
                        // request code 681, not to this class.
                        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(ResourceIds.meitu_webview_choose_file)), 681);
                    }
                }
            }
        });
        return true;
    }

    public static void sendAlbumResult(WebView webView, final String data) {
        new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                // Builds the scripts on a pool thread; onPostExecute then loads the first two
                // entries of the returned array.
                return JsMessageUtils.getCameraDataJs(handlerCode, data, imageWidth, imageHeight);
            }

            @Override
            protected void onPostExecute(String[] result) {
                // 重置参数
                imageWidth = 0;
                imageHeight = 0;
                handlerCode = "0";
                // The statics are reset even when the web view is null and nothing is loaded.
                if (webView != null) {
                    webView.loadUrl(result[0]);
                    webView.loadUrl(result[1]);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean isNeedProcessInterval() {
        return true;
    }

}
