/*
 * Opens the system camera for the page. It reads the requested width, height and extra data from
 * the page's JSON and stores them in static fields. The host callback may take over the request;
 * otherwise an image-capture activity is launched that writes to a newly generated file path. The
 * static fields carry the handler code, size and output path past the activity launch with request
 * code 680, so they outlive this script instance until the next camera command overwrites them.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvozo.library.util.DeviceParamsHelper;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.lib.common.helper.util.CommonUtils;
import app.webview.callback.RequestProxyCallback;
import app.webview.command.BaseCommandScript;
import app.webh5.modular.LogUtil;
import app.webh5.modular.PathUtils;

import java.io.File;
import java.util.HashMap;

public class MTCommandOpenCameraScript extends BaseCommandScript {

    /**
     * Handler code of the latest camera request, kept static so it stays available after this
     * script instance is gone; it starts as "0" until a request sets it.
     */
    public static String handlerCode = "0";

    public static int imageWidth;
    public static int imageHeight;
    /**
     * Output file path generated for the latest capture, set just before the capture intent is
     * sent.
     */
    public static String cameraImagePath;

    public MTCommandOpenCameraScript(Activity activity, CommonWebView webView, Uri localUri) {
        super(activity, webView, localUri);
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void onReceive(Model model) {
                String handlerCode = getHandlerCode();
                imageHeight = model.height;
                imageWidth = model.width;
                MTCommandOpenCameraScript.handlerCode = handlerCode;

                Activity activity = getActivity();
                if (activity != null) {
                    // If hasPermission returns true, the host has dealt with the request and the
                    // built-in camera launch is skipped; the extra data is passed to it through
                    // encodeParams.
                    final RequestProxyCallback callback = scriptCallback;
                    // the host app may take over opening the camera
                    if (callback != null
                            && callback.hasPermission(activity, MTCommandOpenCameraScript.this.encodeParams(model.data))) {
                        return;
                    }

                    // 检查内存卡是否读写
                    if (!DeviceParamsHelper.INSTANCE.isStorageReadable() || !CommonUtils.hasMinimumStorage()) {
                        LogUtil.w("MTScript", "无法读写存储卡, 不能启动相机");
                        return;
                    }

                    try {
                        // A new path is generated for each capture and stored before the intent
                        // goes out, so the file location is known while the camera app runs.
                        cameraImagePath = PathUtils.generateCameraPath();
                        Intent tmp = new Intent("android.media.action.IMAGE_CAPTURE");
                        tmp.putExtra(MediaStore.EXTRA_OUTPUT, PathUtils.getFileUri(getWebView(), new File(cameraImagePath)));
                        // The read and write URI grants let the camera app write into the file URI
                        // returned by getFileUri.
                        tmp.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivityForResult(tmp, 680);
                    } catch (Exception e) {
                        // A failure while building or launching the intent is only printed; this
                        // command never posts a reply to the page on any path.
                        e.printStackTrace();
                    }
                }
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        // Returns true, unlike the login, request-proxy, title and storage commands in this
        // package.
        return true;
    }

    public static class Model implements UnProguard {
        public int width;
        public int height;
        public HashMap data;
    }
}
