/*
 * Shares an image requested by the page, either directly from a given source or, for type 2, by
 * asking the page to send the image as Base64 data. For type 2 the script parks itself in the
 * static pendingScript, shows loading if it can, and calls window.postImageData(). The data later
 * arrives through the static saveShareImage, which decodes it on a background thread, saves a JPEG
 * temp file and runs SharePhotoTask for the parked script. saveLock serializes these saves, and
 * pendingScript is cleared after each save attempt and whenever the data is empty.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.common.util.CommonUtils;
import app.webview.callback.RequestProxyCallback;
import app.webview.command.BaseCommandScript;
import app.webview.command.SharePhotoTask;
import app.webh5.modular.LogUtil;
import app.webh5.modular.PathUtils;

public class MTCommandSharePhotoScript extends BaseCommandScript {

    public static final String NAME = "MTJs:saveShareImage";

    /**
     * Serializes background saves so that only one image is decoded and written at a time.
     */
    public static final Object saveLock = new Object();
    /**
     * The script waiting for image data. It is set by a type 2 request and cleared by release, by
     * an empty saveShareImage call, and after a save attempt for that script.
     */
    public static MTCommandSharePhotoScript pendingScript;
    /**
     * True while the loading indicator shown for a type 2 request is still up; the save path
     * checks it before hiding loading.
     */
    public boolean waitingForImage = false;
    public String shareTitle;
    public boolean saveToAlbum;

    /**
     * Type codes passed to SharePhotoTask; an image saved from page data is always shared as
     * TYPE_FILE.
     */
    public static final int TYPE_HTTP = 1;
    public static final int TYPE_FILE = 3;

    public static final String MT_SCRIPT = "sharePhoto";

    public MTCommandSharePhotoScript() {
        super(null, null, null);
    }

    public MTCommandSharePhotoScript(Activity activity, CommonWebView webView, Uri localUri) {
        super(activity, webView, localUri);
    }

    /**
     * 释放 MTCommandSharePhotoScript
     */
    public static void release() {
        pendingScript = null;
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {

            @Override
            public void onReceive(Model model) {
                shareTitle = model.title;
                saveToAlbum = model.saveAlbum;
                // Reset on every request; it becomes true only if loading is actually shown for
                // type 2.
                waitingForImage = false;
                String shareImageUrl = model.image;
                int type = model.type;
                if (type == 2) {
                    // the page posts the image data back, which arrives in saveShareImage
                    final RequestProxyCallback callback = scriptCallback;
                    if (callback != null) {
                        waitingForImage = true;
                        callback.setLoadingVisible(getActivity(), true);
                    }
                    // The script is parked even without a host callback; the save then shares
                    // without any loading to hide.
                    pendingScript = MTCommandSharePhotoScript.this;

                    doJsPostMessage("javascript:window.postImageData()");
                } else {
                    // All other types, such as 1 for HTTP and 3 for a file, share the given image
                    // directly on the main thread.
                    runOnMainThread(new SharePhotoTask(MTCommandSharePhotoScript.this, shareImageUrl, type));
                }
            }
        });

        return true;
    }

    /**
     * 保存分享图片
     */
    public static void saveShareImage(final String imageData) {
        // Empty data only clears the pending script, so the waiting request is dropped without
        // sharing.
        if (!TextUtils.isEmpty(imageData)) {
            // The pending script is read once, before the thread starts, so the save applies to
            // whichever request was waiting at the time of the call.
            final MTCommandSharePhotoScript script = pendingScript;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (saveLock) {
                        boolean shared = false;
                        try {
                            // Invalid Base64 throws IllegalArgumentException, which is caught
                            // below; bytes that do not form an image make decodeByteArray return
                            // null.
                            byte[] imageByte = Base64.decode(imageData, Base64.NO_WRAP);
                            Bitmap image = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                            if (CommonUtils.isBitmapValid(image)) {
                                String destFileName = PathUtils.generateTempPath();
                                CommonUtils.saveBitmap(image, destFileName, Bitmap.CompressFormat.JPEG);
                                LogUtil.logPath(destFileName);

                                // Without a waiting script the file is still saved, but nothing is
                                // shared.
                                if (script != null) {
                                    script.runOnMainThread(new SharePhotoTask(script, destFileName, TYPE_FILE));
                                    shared = true;
                                }
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Loading is hidden only if no share was started and loading was shown
                            // for this request; once a share has started, this path leaves loading
                            // alone.
                            if (!shared && script != null && script.waitingForImage) {
                                hideLoading(script);
                            }
                            // The pending script is cleared only if no newer request has replaced
                            // it in the meantime.
                            if (pendingScript == script) {
                                pendingScript = null;
                            }
                        }
                    }
                }
            }, "CommonWebView-MTCommandSharePhotoScript-saveShareImage").start();
        } else {
            pendingScript = null;
        }
    }

    /**
     * Clears the wait flag and hides loading on the activity's UI thread, because this is called
     * from the save thread.
     */
    private static void hideLoading(final MTCommandSharePhotoScript script) {
        script.waitingForImage = false;
        final RequestProxyCallback callback = script.scriptCallback;
        final Activity activity = script.getActivity();
        if (callback != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.setLoadingVisible(activity, false);
                }
            });
        }
    }

    @Override
    public boolean isNeedProcessInterval() {
        return true;
    }

    public static class Model implements UnProguard {
        public int type;
        public String image;
        public String title;
        public boolean saveAlbum;
    }
}
