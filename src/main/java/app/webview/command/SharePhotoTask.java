/*
 * Shares an image through the script's callback and, when the script asks, also saves it to the
 * album; each share result is posted back to the page as a type object.
 */
package app.webview.command;

import android.app.Activity;

import app.jsbridge.util.JsMessageUtils;
import app.download2.DownloadHelper;
import app.webh5.modular.LogUtil;

import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;

import app.webview.callback.RequestProxyCallback;

public class SharePhotoTask implements Runnable {
    public final String imagePath;
    public final MTCommandSharePhotoScript script;
    public final int type;

    public SharePhotoTask(MTCommandSharePhotoScript script, String imagePath, int type) {
        this.script = script;
        this.imagePath = imagePath;
        this.type = type;
    }

    @Override
    public void run() {
        RequestProxyCallback callback = this.script.scriptCallback;
        if (callback != null) {
            // Hides the loading indicator only when the script was waiting for the image.
            if (script.waitingForImage) {
                callback.setLoadingVisible(this.script.getActivity(), false);
            }
            LogUtil.debug("MTScript", "onWebViewSharePhoto [title]" + this.script.shareTitle + " [img]" + this.imagePath + " [type]" + this.type);
            Activity activity = this.script.getActivity();
            // With no activity the share is skipped, but the album save below still runs.
            if (activity != null) {
                String title = this.script.shareTitle;
                String image = this.imagePath;
                int shareType = this.type;
                RequestProxyCallback.ShareResultCallback resultCallback = new RequestProxyCallback.ShareResultCallback() {
                    // Example: result type x is posted to the handler as {type:'x'}.
                    public void onResult(String resultType) {
                        BaseCommandScript commandScript = SharePhotoTask.this.script;
                        commandScript.doJsPostMessage(JsMessageUtils.buildJsPostMessage(commandScript.getHandlerCode(), "{type:'" + resultType + "'}"));
                    }
                };
                RequestProxyCallback shareCallback = this.script.scriptCallback;
                shareCallback.sharePhoto(activity, title, image, shareType, resultCallback);
            }
        }

        // Independent of the callback check: saving happens even when no callback is set.
        if (this.script.saveToAlbum) {
            LogUtil.debug("MTScript", "saveImageAlbum type:" + this.type);
            // Type 1 saves through DownloadHelper; every other type copies the file on a new named
            // thread via SaveImageTask.
            if (this.type == 1) {
                DownloadHelper.saveImage(this.imagePath);
            } else {
                Thread thread = new Thread(new SaveImageTask(this.script, this.imagePath), "CommonWebView-MTCommandSharePhotoScript-saveImageAlbum");
                thread.start();
            }
        }

    }
}
