/*
 * Base fragment for an account web page: it hosts a CommonWebView, sends mtcommand URLs to the
 * subclass's handleMtCommand, and serves the page's bridge calls through WebViewBridge. Bridge
 * requests go through the static doHttpRequest, which adds headers, the access token and a
 * signature before sending on the shared CommonParams client; downloads go through downloadFile.
 * Camera and gallery launches check storage first and, when permission is missing, park a
 * CameraLaunchTask or GalleryLaunchTask in pendingAction, which runs once request code 9 comes
 * back granted. Lifecycle callbacks pause, resume and tear down the web view, and the listener
 * updates the top bar of the MeltaZaWebFragment it casts itself to.
 */
package account.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.activity.MeltaZaExtra;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.camera.activity.MeltaZaCameraActivity;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.DeviceParamsHelper;
import com.renvozo.secret.SigEntity;
import com.renvozo.webview.core.CommonWebView;

import app.webview.callback.RequestProxyCallback;
import app.webview.callback.ScriptCallbackHelper;
import app.webview.callback.WebViewEventHelper;
import app.webview.callback.WebViewListener;
import app.webview.command.WebLoginCallback;
import app.webview.command.RequestConfig;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.http2.RequestOptions;
import app.account.params2.CommonParams;
import app.account.core.MeltaZaManager;
import app.common.util.CommonUtils;
import account.sdk.res.StringIds;
import app.webh5.modular.PathUtils;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 承载 WebView 的 Fragment 基类
 *
 */
public abstract class AccountWebFragment extends ToastFragment {
    /**
     * Web view driven by this fragment's lifecycle; onDestroy detaches and destroys it and then
     * sets it to null, so code reached afterwards must check for null.
     */
    public CommonWebView webView;
    /**
     * Created in onCreate and set to null in onDestroy, but only when webView is non-null at that
     * point; it holds this fragment weakly.
     */
    public WebViewBridge jsBridge;

    /**
     * Launch settings read in onCreate and non-null from then on; onPageFinished2 reads needResult
     * and WebBackHandler compares the current URL with its title.
     */
    public MeltaZaExtra extra;
    /**
     * Path the system camera is told to write its photo to; launchCamera sets it just before
     * building the capture intent, and it stays null until then.
     */
    public String cameraImagePath = null;
    /**
     * When true, the next finished page load clears the web view history and resets the flag, so
     * it acts only once.
     */
    public boolean clearHistoryOnFinish = false;
    public boolean unusedFlag = false;
    /**
     * Read and write storage permissions, shared by all instances and built on first use in
     * requestStoragePermission.
     */
    public static String[] storagePermissions;
    /**
     * Camera or gallery launch waiting on storage permission; onRequestPermissionsResult runs it
     * after a grant, and requestStoragePermission runs it at once below Android M.
     */
    public Runnable pendingAction;

    public HashMap extraHeaders;
    /** The page's parameters that the last data task read (WeakAsyncTask). */
    public HashMap requestParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; the extra is looked up under the simple name of
        // its class.
        extra = getArguments().getParcelable(MeltaZaExtra.class.getSimpleName());
        // Without a passed extra, a default built from the manager's client id is used, so later
        // reads of extra need no null check.
        if (extra == null) {
            extra = new MeltaZaExtra(MeltaZaManager.getClientId());
        }
        jsBridge = new WebViewBridge(this);
    }

    /**
     * 发送网页端请求, 返回响应内容, 无内容时返回 null
     *
     * @param isGetRequest true 时签名追加到 URL, 否则签名加入表单参数
     */
    public static String doHttpRequest(String urlStr, HashMap params, HashMap headers, RequestConfig config, boolean isGetRequest) {
        // Only connectTimeout is copied from the config, and the options are handed to the shared
        // CommonParams instance rather than attached to postRequest.
        if (config != null) {
            RequestOptions options = new RequestOptions();
            options.connectTimeout = config.connectTimeout;
            CommonParams.getInstance().setClientConfig(options);
        }
        HttpRequest postRequest = new HttpRequest();
        String json = "";
        // Null form values are replaced by empty strings inside the caller's own map, so the
        // signing step and addFormField below never receive null.
        if (params != null && !params.isEmpty()) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                String value = (String) entry.getValue();
                if (value == null) {
                    entry.setValue("");
                }
            }
        }
        String access_token = null;
        // Every header is copied onto the request; the Access-Token value, if present, is also
        // kept for resolving and signing.
        if (headers != null && !headers.isEmpty()) {
            for (Object o : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if ("Access-Token".equals(key)) {
                    access_token = value;
                }
                postRequest.addHeader(key, value);
            }
        }
        // The header token, or null when none was given, goes through resolveAccessToken, and a
        // non-empty result is sent as the Access-Token header.
        access_token = CommonParams.resolveAccessToken(access_token);
        if (!TextUtils.isEmpty(access_token)) {
            postRequest.addHeader("Access-Token", access_token);
        }
        // GET requests carry the signature in the URL; every other request passes the URL, token
        // and form map to addSignParams instead.
        if (isGetRequest) {
            HashMap secParams = null;
            if (config != null) {
                secParams = config.signParams;
            }
            // Signing happens only with a non-empty URL and non-empty signParams from the config;
            // otherwise the URL is sent unchanged.
            if (!TextUtils.isEmpty(urlStr) && secParams != null && !secParams.isEmpty()) {
                //1 AccessToken
                String accessToken = CommonParams.resolveAccessToken(access_token);
                boolean hasAccessToken = false;
                if (!TextUtils.isEmpty(accessToken)) {
                    // The token is put into secParams only so it is part of the signature, and
                    // step 4 removes it again from the config's map.
                    secParams.put("Access-Token", accessToken);
                    hasAccessToken = true;
                }
                //2 sig sigVersion sigTime
                SigEntity entity;
                // Only the map's values are signed, in its iteration order; the keys are not part
                // of the input.
                String[] parameters = (String[]) secParams.values().toArray(new String[0]);
                Uri uri = Uri.parse(urlStr);
                String signUrl = urlStr;
                // The signed target is the URL path without its leading slash, so a path of
                // /api/user signs as api/user; with no path the whole URL is signed.
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    signUrl = path.substring(1);
                }
                // With web login enabled, the application instance is passed to generatorSig as an
                // extra argument.
                boolean isWebLoginEnabled = MeltaZaManager.isWebLoginEnabled();
                if (isWebLoginEnabled) {
                    entity = SigEntity.generatorSig(signUrl, parameters, "YOUR_SIG_APP_ID", BaseApplication.getApplication());
                } else {
                    entity = SigEntity.generatorSig(signUrl, parameters, "YOUR_SIG_APP_ID");
                }
                // After this log, the three signature fields are appended with '&', so a URL
                // ending in ?x=1 ends in ?x=1&sig=..&sigVersion=..&sigTime=.. with the entity's
                // values.
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("addParamsSign2GetUrlSuffix url = " + urlStr + " urlPath = " + signUrl);
                }

                //3 urlStr拼接
                urlStr += "&sig=" + entity.sig + "&sigVersion=" + entity.sigVersion + "&sigTime=" + entity.sigTime;

                //4 移除access_token
                if (hasAccessToken) {
                    secParams.remove("Access-Token");
                }
            }
        } else {
            // Non-GET path: addSignParams receives the URL, token, form map and true before the
            // map is copied into form fields below.
            CommonParams.addSignParams(urlStr, access_token, params, true);
        }
        // Form fields are copied after signing, so any entries the signing call leaves in params
        // are sent as well.
        postRequest.setUrl(urlStr);
        if (params != null && !params.isEmpty()) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                postRequest.addFormField(key, value);
            }
        }
        // Failures never reach the caller: a body read error sets json to null, and any other
        // exception is logged and leaves json as the empty string.
        try {
            HttpManager httpManager = CommonParams.getInstance();
            Response response = httpManager.executeRequest(postRequest, httpManager.client);
            if (response != null) {
                try {
                    json = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    json = null;
                }
            } else {
                json = null;
            }

        } catch (Exception e) {
            MeltaZaLog.error(e.getMessage());
        }

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug(json);
        }

        // Callers get either non-empty response text or null, never an empty string.
        if (!TextUtils.isEmpty(json)) {
            return json;
        } else {
            return null;
        }
    }


    /**
     * 下载网络文件
     *
     * @param destFileDirStr String  保存路径
     */
    public static void downloadFile(String url, String destFileDirStr, RequestProxyCallback.ShareInfoCallback shareInfoCallback) {
        HttpRequest getRequest = new HttpRequest();
        // destFileDirStr names the target file itself: when it does not exist, only its parent
        // directories are created.
        File destFileDir = new File(destFileDirStr);
        if (!destFileDir.exists()) {
            //创建父目录
            destFileDir.getParentFile().mkdirs();
        }
        MeltaZaLog.debug(url);
        MeltaZaLog.debug(destFileDirStr);
        // 简单设置url
        getRequest.setUrl(url);

        HttpManager postManager = CommonParams.getInstance();
        // The download is enqueued asynchronously on the shared client, so this method returns at
        // once; FileVerifier gets the target path, callback, file and source URL to handle the
        // response.
        FileVerifier callback = new FileVerifier(destFileDirStr, shareInfoCallback, destFileDir, url);
        postManager.bindCallback(getRequest, callback);

        // 执行异步请求
        postManager.enqueueRequest(getRequest, callback, postManager.client);
    }

    /**
     * Entry point for the page's camera request: it returns when the fragment is detached, needs
     * readable storage with enough free space, and defers the launch through pendingAction when
     * storage permission is missing.
     */
    public static void launchCameraIfPermitted(AccountWebFragment fragment, String params) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (DeviceParamsHelper.INSTANCE.isStorageReadable() && CommonUtils.hasMinimumStorage()) {
            if (!fragment.hasStoragePermission()) {
                fragment.pendingAction = new CameraLaunchTask(fragment, activity, params);
                fragment.requestStoragePermission();
                return;
            }
            fragment.launchCamera(activity, params);
        } else {
            MeltaZaLog.warn("无法读写存储卡, 不能启动相机");
        }
    }

    /**
     * Same flow as launchCameraIfPermitted, but it parks a GalleryLaunchTask and ends in
     * launchGallery.
     */
    public static void launchGalleryIfPermitted(AccountWebFragment fragment, String params) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (DeviceParamsHelper.INSTANCE.isStorageReadable() && CommonUtils.hasMinimumStorage()) {
            if (!fragment.hasStoragePermission()) {
                fragment.pendingAction = new GalleryLaunchTask(fragment, activity, params);
                fragment.requestStoragePermission();
                return;
            }
            fragment.launchGallery(activity, params);
        } else {
            MeltaZaLog.warn("无法读写存储卡, 不能启打开相册");
        }
    }

    /**
     * Called by CameraLaunchTask once permission is granted, so the storage checks are not
     * repeated.
     */
    public static void launchCameraDirect(AccountWebFragment fragment, Activity activity, String params) {
        fragment.launchCamera(activity, params);
    }

    /**
     * Called by GalleryLaunchTask once permission is granted, so the storage checks are not
     * repeated.
     */
    public static void launchGalleryDirect(AccountWebFragment fragment, Activity activity, String params) {
        fragment.launchGallery(activity, params);
    }

    /**
     * Both read and write external storage must be granted; the check uses the application
     * context, so no attached activity is needed.
     */
    public final boolean hasStoragePermission() {
        int readResult = ContextCompat.checkSelfPermission(BaseApplication.getApplication(), "android.permission.READ_EXTERNAL_STORAGE");
        if (readResult != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return ContextCompat.checkSelfPermission(BaseApplication.getApplication(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the system image picker with a request code chosen from the type in params:
     * idcard-front or idcard-back give 369, idcard-handheld or passport-handheld give 370,
     * anything else gives 681, including missing, empty or unparsable params.
     */
    public final void launchGallery(Activity activity, String params) {
        int canCropImage = 0;
        String picType = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                picType = jsonObject.optString("type");
                if (!TextUtils.isEmpty(picType)) {
                    if (picType.equals("idcard-front") || picType.equals("idcard-back")) {
                        canCropImage = 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Any failure to start the picker is printed and otherwise ignored.
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            String txtChoosePic = activity.getString(StringIds.meltaza_choose_file);
            if (!TextUtils.isEmpty(picType) && "idcard-handheld".equals(picType)) {//持证件拍照
                activity.startActivityForResult(Intent.createChooser(i, txtChoosePic), 370);
            } else if (!TextUtils.isEmpty(picType) && "passport-handheld".equals(picType)) {
                activity.startActivityForResult(Intent.createChooser(i, txtChoosePic), 370);
            } else {
                activity.startActivityForResult(Intent.createChooser(i, txtChoosePic),
                        canCropImage == 1 ? 369 : 681);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listed type values start MeltaZaCameraActivity with request code 368; when params are empty,
     * unparsable or have no type, the system camera is started instead under request code 680,
     * writing to a fresh path.
     */
    public final void launchCamera(Activity activity, String params) {
        boolean needDetail = false;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String picType = jsonObject.optString("type");
                //证件拍照类型：idcard-front、idcard-back、idcard-handheld、passport-handheld、passport、face
                if (!TextUtils.isEmpty(picType)) {
                    switch (picType) {
                        case "idcard-front":
                            MeltaZaCameraActivity.start(activity, 1, 368);
                            needDetail = true;
                            break;
                        case "idcard-back":
                            MeltaZaCameraActivity.start(activity, 2, 368);
                            needDetail = true;
                            break;
                        case "idcard-handheld":
                        case "passport-handheld":
                            MeltaZaCameraActivity.start(activity, 4, 368);
                            break;
                        case "passport":
                            MeltaZaCameraActivity.start(activity, 3, 368);
                            break;
                        case "face":
                            MeltaZaCameraActivity.start(activity, 5, 368);
                            break;
                    }
                    // Any non-empty type sets needDetail, which keeps the system-camera path below
                    // from running.
                    needDetail = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!needDetail) {
            try {
                cameraImagePath = PathUtils.generateCameraPath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                Uri imageUri;
                // From Android N, file URIs may not be shared with other apps, so a FileProvider
                // content URI with authority package name plus .meltaza is passed along with a
                // read grant; older versions take a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Context context = getActivity();
                    imageUri = FileProvider.getUriForFile(
                            activity, context == null ? "" : context.getPackageName() + ".meltaza",
                            new File(cameraImagePath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(new File(cameraImagePath));
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // When startActivityIfNeeded returns false, the camera permission toast shows only
                // if CAMERA is not granted; with the permission granted nothing is shown.
                if (!activity.startActivityIfNeeded(intent, 680)) {
                    boolean hasCameraPermission = ContextCompat.checkSelfPermission(BaseApplication.getApplication(),
                                    "android.permission.CAMERA")
                            == PackageManager.PERMISSION_GRANTED;
                    if (hasCameraPermission) {
                        return;
                    }
                    showToast(StringIds.meltaza_tip_permission_camera);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The same permission check runs after any exception while building or starting
                // the intent.
                boolean hasCameraPermission =
                        ContextCompat.checkSelfPermission(BaseApplication.getApplication(),
                                        "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
                if (hasCameraPermission) {
                    return;
                }
                showToast(StringIds.meltaza_tip_permission_camera);
            }
        }
    }

    /**
     * Requests the storage pair under request code 9, which onRequestPermissionsResult matches; it
     * returns silently when the fragment is detached.
     */
    public final void requestStoragePermission() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (storagePermissions == null) {
                storagePermissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }
            activity.requestPermissions(storagePermissions, 9);
        } else if (pendingAction != null) {
            pendingAction.run();
        }
    }

    /**
     * Pauses the web view along with the fragment, and does nothing for it once onDestroy has
     * cleared it.
     */
    @Override
    public void onPause() {
        super.onPause();
        MeltaZaLog.debug("onPause start");
        if (webView != null) {
            webView.onPause();
        }
        MeltaZaLog.debug("onPause end");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant counts only when the result array is non-empty and every entry is 0,
        // PERMISSION_GRANTED; an empty array, as from a cancelled dialog, shows the storage toast.
        if (requestCode == 9) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != 0) {
                    granted = false;
                    break;
                }
            }
            if (!granted) {
                showToast(StringIds.meltaza_tip_permission_sd);
                return;
            }
            if (pendingAction != null) {
                pendingAction.run();//有待执行的Action,只要授权成功,马上执行
            }
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        MeltaZaLog.debug("onStop");
        super.onStop();
    }

    /**
     * Listeners are cleared and the view detached from its parent before destroy(); if destroy()
     * throws, the error is swallowed and webView keeps its reference.
     */
    @Override
    public void onDestroy() {
        MeltaZaLog.debug("onDestroy start");

        if (webView != null) {
            webView.setCommonWebViewListener(null);
            webView.setMTCommandScriptListener(null);
            if (jsBridge != null) {
                jsBridge = null;
            }
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ignored) {
            }
        }
        super.onDestroy();
        MeltaZaLog.debug("onDestroy end");

    }

    /**
     * 处理 mtcommand 协议, 由子类实现
     *
     * @param url mtcommand协议
     */
    public abstract boolean handleMtCommand(String url);

    /**
     * Web view callbacks: only mtcommand URLs are intercepted, and other URLs return false so the
     * web view carries on normally.
     */
    public WebViewListener webViewListener = new WebViewListener() {

        @Override
        public boolean handleUrlLoading(CommonWebView view, Uri uri) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("WebView shouldOverrideUrlLoading url is " + uri);
            }
            // For mtcommand URLs, handleMtCommand's result is returned as is: true consumes the
            // URL, false passes it back to the web view.
            String scheme = uri.getScheme();
            //处理MTCOMMAND协议
            if (!TextUtils.isEmpty("mtcommand") && "mtcommand".equals(scheme)) {
                boolean success = handleMtCommand(uri.toString());
                // not an account command: the web view's own commands take it (album, camera,
                // requests), which call back into this page's jsBridge
                if (!success) {
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("Protocol abandoned");
                    }
                }
                return success;
            }
            return false;
        }

        @Override
        public boolean isBackHandled(CommonWebView view) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("onPageStarted->url=" + url);
            }
        }

        // New-window requests follow the same mtcommand rule as handleUrlLoading, without the
        // abandoned-protocol log.
        @Override
        public boolean handleNewWindowUrl(CommonWebView view, Uri uri) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("WebView shouldOverrideUrlLoading url is " + uri);
            }
            String scheme = uri.getScheme();
            //处理MTCOMMAND协议
            if (!TextUtils.isEmpty("mtcommand") && "mtcommand".equals(scheme)) {
                return handleMtCommand(uri.toString());
            }
            return false;
        }

        @Override
        public void onPageFinished2(WebView view, String url) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("onPageFinished url=" + url);
            }
            if (clearHistoryOnFinish) {
                view.clearHistory();
                clearHistoryOnFinish = false;
            }

            // The concrete fragment must be a MeltaZaWebFragment, or this cast throws.
            MeltaZaWebFragment fragment = (MeltaZaWebFragment) AccountWebFragment.this;
            fragment.pageLoaded = true;
            // The back control is shown when the web view can go back and hidden when it cannot,
            // in both top bar styles that exist; without a web config, showing is on by default.
            if (MeltaZaManager.getWebConfig() != null ? MeltaZaManager.getWebConfig().showBackButton : true) {
                if (view.canGoBack()) {//需要展示返回按钮
                    if (fragment.topBar != null && fragment.topBar.leftMenuSubView.getVisibility() != View.VISIBLE) {
                        fragment.topBar.leftMenuSubView.setVisibility(View.VISIBLE);
                    }
                    if (fragment.mdTopBar != null &&
                            fragment.mdTopBar.leftView.getVisibility() != View.VISIBLE) {
                        fragment.mdTopBar.leftView.setVisibility(View.VISIBLE);
                    }
                } else {//不需要展示返回按钮
                    if (fragment.mdTopBar != null &&
                            fragment.mdTopBar.leftView.getVisibility() != View.GONE) {
                        fragment.mdTopBar.leftView.setVisibility(View.GONE);
                    }
                    if (fragment.topBar != null && fragment.topBar.leftMenuSubView.getVisibility() != View.GONE) {
                        fragment.topBar.leftMenuSubView.setVisibility(View.GONE);
                    }
                }
            }
            // Pages opened with needResult keep their title; others take the page title in
            // whichever top bars exist.
            if (view == null || fragment.extra.needResult) {
                return;
            }
            if (fragment.topBar != null) {
                fragment.topBar.setTitle(view.getTitle());
            }
            if (fragment.mdTopBar != null) {
                fragment.mdTopBar.setTitle(view.getTitle());
            }
        }

        // On a load error the web view is made visible and the loading indicator is stopped and
        // hidden.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            MeltaZaWebFragment fragment = (MeltaZaWebFragment) AccountWebFragment.this;
            if (fragment.loadingView != null) {
                fragment.loadingView.stopAnimation();
                fragment.loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            return false;
        }

        // Delegates to WebViewEventHelper; the legacy callbacks below do the same for the older
        // WebView type.
        @Override
        public boolean startExternalActivity(Context context, Intent intent, String pkg) {
            return WebViewEventHelper.startActivityIfPossible(this, context, intent, pkg);
        }

        @Override
        @Deprecated
        public void onPageStartedLegacy(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
            WebViewEventHelper.onPageStartedLegacy(this, webView, url, bitmap);
        }

        @Override
        @Deprecated
        public void onPageFinishedLegacy(com.tencent.smtt.sdk.WebView webView, String url) {
            WebViewEventHelper.onPageFinishedLegacy(this, webView, url);
        }

        @Override
        @Deprecated
        public void onReceivedErrorLegacy(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
            WebViewEventHelper.onReceivedErrorLegacy(this, webView, errorCode, description, failingUrl);
        }
    };

    /**
     * Callbacks the web view uses to reach this fragment; it holds the fragment through a
     * WeakReference, so the bridge does not keep a destroyed fragment alive, and callbacks that
     * need it skip the work once it is gone.
     */
    public static class WebViewBridge implements RequestProxyCallback {
        public WeakReference<AccountWebFragment> activityRef;

        public WebViewBridge(AccountWebFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * 网页端接口调用, 签名加入表单参数
         *
         * @param params WEB请求的参数
         * @return json 结果
         */
        @Override
        public String sendRequest(final Context context, String url,
                                  HashMap<String, String> params,
                                  HashMap<String, String> headers,
                                  RequestConfig requestConfig) {
            return AccountWebFragment.doHttpRequest(url, params, headers, requestConfig, false);
        }

        /**
         * 网页端接口调用，签名追加到 URL 的 GET 模式
         *
         * @return json 结果
         */
        @Override
        public String sendGetRequest(Context context, String url,
                                     HashMap<String, String> headers,
                                     RequestConfig requestConfig) {
            //GET 方式没有表单参数
            return AccountWebFragment.doHttpRequest(url, null, headers, requestConfig, true);
        }

        /**
         * 下载网络文件到指定路径
         */
        @Override
        public void sharePageInfo(final Context context, String url, String filePath, RequestProxyCallback.ShareInfoCallback shareInfoCallback) {
            AccountWebFragment.downloadFile(url, filePath, shareInfoCallback);
        }

        /**
         * 网页端打开相机, 需要存储权限
         */
        @Override
        public boolean hasPermission(final Context context, final String json) {
            // Starts the camera flow through launchCameraIfPermitted and returns true whether or
            // not the fragment is still alive.
            WeakReference<AccountWebFragment> ref = activityRef;
            if (ref != null) {
                AccountWebFragment activity = ref.get();
                if (activity != null) {
                    launchCameraIfPermitted(activity, json);
                }
            }
            return true;
        }

        /**
         * 网页端打开相册, 需要存储权限
         */
        @Override
        public boolean canShare(final Context context, final String json) {
            // Starts the gallery flow through launchGalleryIfPermitted and returns true whether or
            // not the fragment is still alive.
            WeakReference<AccountWebFragment> ref = activityRef;
            if (ref != null) {
                AccountWebFragment activity = ref.get();
                if (activity != null) {
                    launchGalleryIfPermitted(activity, json);
                }
            }
            return true;
        }

        @Override
        public void setHeaders2(Context context, String requestUrl, HashMap<String, String> responseHeaders) {

        }

        @Override
        public boolean tryOpenIntent(Context context, Intent intent) {
            return ScriptCallbackHelper.handleIntent(this, context, intent);
        }

        @Override
        public void sharePhoto(Context context, String filename, String extra, int type, RequestProxyCallback.ShareResultCallback shareResultCallback) {

        }

        @Override
        public void uploadFile(Context context, String filename, String transId, String md5, String extra, RequestProxyCallback.ShareResultCallback shareResultCallback) {

        }

        @Override
        public void setLoadingVisible(Context context, boolean visible) {

        }

        @Override
        public void setLoadingEnabled(Context context, boolean visible) {

        }

        @Override
        public void onWebViewReady(Context context, WebView view, String postMessageScript) {

        }

        @Deprecated
        @Override
        public void onWebViewClosedLegacy(Context context, com.tencent.smtt.sdk.WebView view, String postMessageScript) {
            ScriptCallbackHelper.onPostMessageLegacy(this, context, view, postMessageScript);
        }

        /**
         * Opens a new web activity with a fresh extra for the client id, and context must be an
         * Activity. With after true, the path becomes a file URL and fixed session values ask for
         * a result with loading shown; otherwise the path is used as given with no result. Either
         * way the page cannot be cancelled, and -1 is the request code.
         */
        @Override
        public void login(Context context, boolean after, String path, String title, WebLoginCallback authCallback2) {
            MeltaZaExtra account = new MeltaZaExtra(MeltaZaManager.getClientId());
            if (after) {
                account.title = MeltaZaWebViewActivity.buildFileUrl(path);
                account.needResult = true;
                account.sessionId = "MTAccountWebUI";
                account.showLoading = true;
                account.sessionToken = "webH5/MTAccountWebUI/v3.3.0.1.zip";
            } else {
                account.title = path;
                account.needResult = false;
            }
            account.cancelable = false;
            MeltaZaWebViewActivity.launchWithExtra((Activity) context, account, -1);
        }
    }
}
