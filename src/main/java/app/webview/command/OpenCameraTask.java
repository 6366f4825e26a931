/*
 * AsyncTask that builds the camera-result scripts off the main thread from static state on
 * MTCommandOpenCameraScript, then resets that state and loads the first two scripts into the web
 * view on the main thread.
 */
package app.webview.command;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import app.jsbridge.util.JsMessageUtils;

import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;

public final class OpenCameraTask extends AsyncTask<Void, Void, String[]> {
    public final String path;
    public final WebView webView;

    public OpenCameraTask(String path, WebView webView) {
        this.path = path;
        this.webView = webView;
    }

    @Override
    public String[] doInBackground(Void... params) {
        String imagePath = null;
        boolean noPath = TextUtils.isEmpty(this.path);
        // An empty path consumes the stored camera path, clearing it so a later run cannot reuse
        // it.
        if (noPath) {
            imagePath = MTCommandOpenCameraScript.cameraImagePath;
            MTCommandOpenCameraScript.cameraImagePath = null;
        } else {
            imagePath = this.path;
        }

        String handlerCode = MTCommandOpenCameraScript.handlerCode;
        int width = MTCommandOpenCameraScript.imageWidth;
        int height = MTCommandOpenCameraScript.imageHeight;
        return JsMessageUtils.getCameraDataJs(handlerCode, imagePath, width, height);
    }

    @Override
    public void onPostExecute(String[] scripts) {
        // Width, height and handler code return to 0, 0 and "0" before the scripts load, even when
        // the web view is null.
        MTCommandOpenCameraScript.imageWidth = 0;
        MTCommandOpenCameraScript.imageHeight = 0;
        MTCommandOpenCameraScript.handlerCode = "0";
        if (this.webView != null) {
            this.webView.loadUrl(scripts[0]);
            this.webView.loadUrl(scripts[1]);
        }

    }
}
