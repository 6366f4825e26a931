/*
 * Hosts a CommonWebView in an activity and reports page timing and outcome events. onCreate
 * records the start time, works out the source page, wires the chrome client, view client and
 * listener, then loads the start URL. The listener and clients turn page callbacks into progress
 * bar, error view and title bar changes, and keep currentUrl, pageLoading and pageTitle up to
 * date; the listener also sends the page's custom-scheme calls to script handlers. File chooser,
 * camera and album results come back through onActivityResult, which hands them to the chrome
 * client's pending callbacks. Several methods cast this activity to WebViewActivity, so the
 * concrete subclass must be that type.
 */
package com.renvozo.rensarix.common.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.PermissionUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.sp.AppDao;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import app.event.WebViewRendererEvent;
import app.common.NetworkTypeUtils;
import app.web.bridge.WebViewRequestHandler;
import app.load.state.LoadViewModel;
import app.entrance.dialog.EntranceDialog;
import app.webview.listener.BackPressListener;
import app.web.script.CallScript;
import app.web.script.NativeDataScript;
import app.web.script.PageRouteScript;
import app.web.script.WebActionScript;
import app.web.script.NavScript;
import app.selsaza.H5Tracker;
import app.R;
import app.common.util2.CommonUtils;
import app.lib.webview.client.WebBaseBackHandler;
import app.lib.webview.client.WebChromeClientBase;
import app.webview.callback.WebViewListener;
import app.webview.command.OpenCameraTask;
import app.webh5.modular.LogUtil;
import app.webh5.modular.WebH5Utils;
import app.log.Logger;
import app.permission.PermissionBuilder;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseWebBackClickListener;

/**
 * 通用webview基类
 */
public abstract class BaseWebActivity extends CommonBaseActivity {

    /**
     * Maps view ids to views and is filled lazily by findViewCached. It stays null until the first
     * lookup.
     */
    public HashMap viewCache5;

    /**
     * Becomes true on the first WebViewRendererEvent. It limits the render-time report to one, and
     * onBackPressed reports its value.
     */
    public boolean rendered;

    /**
     * 从哪个界面来 来源页面
     */
    public String fromPageSource = "";

    /**
     * 是否为用户主动导航，onPageFinished判断是否需要上报
     */
    public boolean userNavigated;

    /**
     * 记录进入webView的时间
     */
    public long startTime = -1L;

    /**
     * Set in each onStart and read in onStop to compute how long the page was visible. It is -1
     * until the first onStart.
     */
    public long visibleStartTime = -1L;

    /**
     * 当前正在加载的url
     */
    public String currentUrl = "";

    /**
     * 进入时的url
     */
    public String initialUrl = "";


    /**
     * 页面加载状态
     */
    public boolean pageLoading;

    /**
     * The last usable page title. The title bar falls back to it when a page reports the
     * load-failure title.
     */
    public String pageTitle = "";

    /**
     * Assigned in initWebView, so it is null before onCreate runs. Most methods here fetch the
     * view again through findViewCached instead of using this field.
     */
    public CommonWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_activity_base_web;
    }

    @Override
    public BaseViewModel createViewModel() {
        return new LoadViewModel();
    }

    /**
     * 在Activity初始化方法onCreate中被调用
     */
    public abstract String getInitialUrl();


    /**
     * Called once from onCreate, before the first load, so callbacks for the first page already
     * reach these handlers. A background colour of 0 makes the web view transparent, which works
     * with the translucent window format set in onCreate.
     */
    public void initWebView() {
        CommonWebView commonWebView = (CommonWebView) findViewCached(R.id.mWebView);
        webView = commonWebView;
        commonWebView.setWebChromeClient(new WebChromeClientImpl());
        commonWebView.setWebViewClient(new WebViewClientImpl());
        commonWebView.setCommonWebViewListener(new CommonWebViewListener());

        commonWebView.setIsCanDownloadApk(true);
        commonWebView.setIsCanSaveImageOnLongPress(true);
        commonWebView.setBackgroundColor(0);

        // Commands that scripts in the page send to native code are handled by
        // WebViewRequestHandler.
        commonWebView.setMTCommandScriptListener(new WebViewRequestHandler());
    }

    /**
     * Returns null if initWebView has not run yet.
     */
    public final CommonWebView getBaseWebView() {
        return webView;
    }

    public final void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {

            if (url.startsWith("zip://")) {
                // 加载zip资源
                Uri uri = Uri.parse(url);
                // The zip and modular query parameters name the package and the module directory.
                String zipName = uri.getQueryParameter("zip");
                String modular = uri.getQueryParameter("modular");
                String zipPathWithoutDoubleSlash = String.format("webH5/%s/%s", modular, zipName);
                String zipPath = url.substring("zip://".length(), url.indexOf('?'));
                String modularFilePath = WebH5Utils.getModularFilePath(modular, zipPath);
                url = "file://" + modularFilePath;
                String html5FilePath = "";
                HashMap<String, String> headers = new HashMap<String, String>();

                // Every zip request sends a fixed language header of "en".
                String language = "en";
                headers.put("language", language);
                CommonWebView commonWebView = (CommonWebView) findViewCached(R.id.mWebView);
                commonWebView.request(url, modular,
                        zipPathWithoutDoubleSlash, html5FilePath, headers);
            } else {
                CommonWebView commonWebView = (CommonWebView) findViewCached(R.id.mWebView);
                // Plain URLs are requested with no module, package path or headers.
                commonWebView.request(url, null, null, null, null);
            }

        }
    }

    /**
     * 以默认颜色（白色）设置返回按钮的显示情况
     *
     * @param activity  当前页面
     * @param isVisible 是否显示
     * @param color     颜色
     * @param mask      未传入参数的标记位
     * @param marker    未使用
     */
    public static void setBackVisibilityDefault$default(BaseWebActivity activity, boolean isVisible, int color,
                                                        int mask, Object marker) {
        // Bridges calls that leave out the colour argument. If bit 2 of mask is set, white
        // replaces the given colour. For example, mask 2 gives white and mask 0 keeps the colour
        // that was passed in.
        activity.setBackVisibilityDefault(isVisible, (mask & 2) != 0 ? Color.parseColor("#ffffff") : color);
    }

    /**
     * 根据返回显示情况
     *
     * @param isVisible 是否显示
     * @param color     颜色
     */
    public void setBackVisibilityDefault(boolean isVisible, int color) {
        ImageView backView = (ImageView) findViewCached(R.id.mBackView);
        backView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The tint is applied even when the icon is hidden, so it is already in place when the
        // icon is shown again.
        backView.setColorFilter(color);
    }

    /**
     * The view argument is ignored. Clears the web view's cache and shows a toast confirming it.
     */
    public final void clearCache(View view) {
        ((CommonWebView) findViewCached(R.id.mWebView)).clearCache(true);
        CommonUtils.showToast("清除缓存成功");
    }


    public final void loadEditedUrl(View view) {
        EditText urlInput = (EditText) findViewCached(R.id.urlInput);
        String url = urlInput.getText().toString();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        CommonWebView commonWebView = (CommonWebView) findViewCached(R.id.mWebView);
        // Empty input was already returned on above, so only non-empty text reaches the request.
        commonWebView.request(url, null, null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The request code selects which pending chooser callback on the chrome client gets the
        // result.
        super.onActivityResult(requestCode, resultCode, intent);
        //处理通用webview的图片选择
        CommonWebView commonWebView = (CommonWebView) findViewCached(R.id.mWebView);
        // If the web view or its chrome client is missing, the result is dropped.
        if (commonWebView != null && commonWebView.webChromeClient != null) {
            LogUtil.debug("CommonWebView", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
            WebChromeClientBase chromeClient = commonWebView.webChromeClient;
            if (requestCode == 693) {
                // 单个文件选择的回调
                ValueCallback<Uri> uploadMessage = chromeClient.uploadMessage;
                if (uploadMessage != null) {
                    if (resultCode == RESULT_OK) {
                        // When the picker returns no data URI, the file the camera saved is used
                        // instead, but only if that file exists.
                        Uri uri = intent == null ? null : intent.getData();
                        // 没有返回数据时使用拍照保存的文件
                        if (uri == null && chromeClient.cameraFilePath != null) {
                            File file = new File(chromeClient.cameraFilePath);
                            if (file.exists()) {
                                uri = Uri.fromFile(file);
                                LogUtil.notifyMediaScan(chromeClient.cameraFilePath);
                            }
                        }
                        try {
                            // An exception from the page's callback is logged and not rethrown, so
                            // the cleanup below still runs.
                            chromeClient.uploadMessage.onReceiveValue(uri);
                        } catch (Exception e) {
                            LogUtil.error("CommonWebChromeClient", "mUploadMessage.onReceiveValue failure");
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // A cancelled or failed pick still answers the callback, with null, so
                            // the page's file input is released.
                            uploadMessage.onReceiveValue(null);
                        } catch (Exception e) {
                            LogUtil.error("CommonWebChromeClient", "mUploadMessage.onReceiveValue failure");
                            e.printStackTrace();
                        }
                    }
                    // Both pending fields are cleared so this callback cannot be answered twice
                    // and the next chooser starts fresh.
                    chromeClient.uploadMessage = null;
                    chromeClient.cameraFilePath = null;
                }
            } else if (requestCode == 694) {
                // 多个文件选择的回调
                ValueCallback<Uri[]> uploadMessages = chromeClient.uploadMessages;
                if (uploadMessages != null) {
                    if (resultCode == RESULT_OK) {
                        Uri uri = intent == null ? null : intent.getData();
                        // 没有返回数据时使用拍照保存的文件
                        if (uri == null && chromeClient.cameraFilePath != null) {
                            File file = new File(chromeClient.cameraFilePath);
                            if (file.exists()) {
                                uri = Uri.fromFile(file);
                                LogUtil.notifyMediaScan(chromeClient.cameraFilePath);
                            }
                        }
                        try {
                            if (uri != null) {
                                // The multi-select callback receives either a one-element array or
                                // an empty array. Only a single URI is taken from the intent.
                                chromeClient.uploadMessages.onReceiveValue(new Uri[]{uri});
                            } else {
                                chromeClient.uploadMessages.onReceiveValue(new Uri[0]);
                            }
                        } catch (Exception e) {
                            LogUtil.error("CommonWebChromeClient", "mUploadMessage.onReceiveValue failure");
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // A cancelled pick answers the multi-select callback with an empty
                            // array.
                            uploadMessages.onReceiveValue(new Uri[0]);
                        } catch (Exception e) {
                            LogUtil.error("CommonWebChromeClient", "mUploadMessage.onReceiveValue failure");
                            e.printStackTrace();
                        }
                    }
                    // Cleared for the same reason as in the single-file branch.
                    chromeClient.uploadMessages = null;
                    chromeClient.cameraFilePath = null;
                }
            } else if (requestCode == 680) {
                // 拍照的回调
                if (resultCode == RESULT_OK) {
                    // The camera result is processed on the shared thread pool, and only when the
                    // result is OK.
                    new OpenCameraTask(null, chromeClient.webView)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            } else if (requestCode == 681 && resultCode == RESULT_OK && intent != null) {
                // 相册选图的回调，解析出图片路径
                CommonWebView albumWebView = chromeClient.webView;
                // Turns the album result into a file path. How that is done depends on the URI's
                // scheme and prefix. Any path that cannot be resolved stays null.
                Uri data = intent.getData();
                Context context = albumWebView.getContext();
                String path = null;
                if (data != null) {
                    String scheme = data.getScheme();
                    if (!TextUtils.isEmpty(scheme)) {
                        if (data.toString().startsWith("content://com.android.providers")) {
                            Cursor cursor = null;
                            try {
                                // 从文档uri末尾取出图片id
                                String uriString = data.toString();
                                // Takes the image id from the end of a document-provider URI. For
                                // example, a URI ending in "image%3A42" gives "3A42" after the
                                // last '%', and then "42" after the last 'A'.
                                String encodedId = uriString.substring(uriString.lastIndexOf("%") + 1,
                                        uriString.length());
                                String[] selectionArgs = {encodedId.substring(encodedId.lastIndexOf("A") + 1,
                                        encodedId.length())};
                                cursor = context.getContentResolver()
                                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                null, "_id = ?", selectionArgs, null);
                                int columnIndex = cursor.getColumnIndex("_data");
                                // If several rows match, the last one read wins.
                                while (cursor.moveToNext()) {
                                    path = cursor.getString(columnIndex);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else if ("file".equals(scheme)) {
                            String uriString = data.toString();
                            if (uriString.length() > 8) {
                                path = uriString.substring(7);
                            }
                        } else if (data.toString().startsWith("content://media")) {
                            String[] projection = {"_data"};
                            Cursor cursor = null;
                            try {
                                cursor = context.getContentResolver().query(data, projection, null, null, null);
                                if (cursor != null) {
                                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                                    // The cursor is moved to the first row before reading. An
                                    // empty result leaves path null.
                                    cursor.moveToFirst();
                                    if (cursor.getCount() != 0) {
                                        path = cursor.getString(columnIndexOrThrow);
                                    }
                                } else {
                                    // If the query returns no cursor, the URI's own path is used
                                    // as the file path.
                                    path = data.getPath();
                                }
                            } catch (Throwable e) {
                                // 查询失败时忽略，不返回路径
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                        } else if (data.getHost().equals("com.miui.gallery.open")) {
                            // For this gallery host, "/raw/" is removed from the URI path. For
                            // example, "/raw/storage/x.jpg" becomes "storage/x.jpg".
                            path = data.getPath().replace("/raw/", "");
                        }
                    }
                }
                // Sends the path to the page even when it is null, so every OK album result with
                // an intent gets an answer.
                MTCommandOpenAlbumScript.sendAlbumResult(albumWebView, path);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("onStart");
        // Restarted on every onStart, so each onStart and onStop pair measures one visible period.
        visibleStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("onStop");
        // Reports the visible time against initialUrl, not the page currently shown.
        long stayTime = System.currentTimeMillis() - visibleStartTime;
        Map<String, String> param = new HashMap<>();
        param.put("URL", initialUrl);
        param.put("停留时长", String.valueOf(stayTime));
        CommonUtils.trackEventParams("c_transfer_page_time", param);
    }

    @Override
    public void onBackPressed() {
        // Handles back in this order: a one-time prompt, then web history, then closing the
        // activity with a report.
        WebViewActivity webViewActivity = (WebViewActivity) this;
        boolean dialogShown = false;
        // 在中转页首次返回时弹出提示框
        if (webViewActivity.getUrlLoaded()
                && !AppDao.INSTANCE.getSp().getBoolean("HAS_IN_TRANSFER_PAGE", false)) {
            webViewActivity.getDialog().show();
            EntranceDialog dialog = webViewActivity.getDialog();
            // The dialog's listener is set after show; BackPressListener receives the activity.
            dialog.listener = new BackPressListener(webViewActivity);
            AppDao.INSTANCE.getSp().put("HAS_IN_TRANSFER_PAGE", true);
            dialogShown = true;
        }
        if (dialogShown) {
            return;
        }
        CommonWebView commonWebView = (CommonWebView) findViewCached(R.id.mWebView);
        if (commonWebView != null && commonWebView.canGoBack()) {
            // 添加网页后退时网页callBack
            H5Tracker.instance.callJsFunction(getBaseWebView(), true);
            commonWebView.goBack();
            return;
        } else {
            // Measured from onCreate's startTime. The report also records whether the first render
            // finished.
            long staytime = System.currentTimeMillis() - startTime;
            String rendered_ = rendered ? "是" : "否";
            Map<String, String> param = new HashMap<>();
            param.put("渲染完成", rendered_);
            param.put("URL", initialUrl);
            param.put("时长", String.valueOf(staytime));
            CommonUtils.trackEventParams("c_webview_goback", param);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded first, so render and back-press durations start at activity creation.
        startTime = System.currentTimeMillis();
        initialUrl = getInitialUrl();
        // Null from the subclass is normalised to "", so later string use and the reports never
        // see null.
        if (initialUrl == null) {
            initialUrl = "";
        }
        currentUrl = initialUrl;

        WebViewActivity webViewActivity = (WebViewActivity) this;
        int fromPage;
        if (getIntent().hasExtra("fromPage")) {
            // An intent extra overrides the activity's fromPage field. Source codes 8 and 9 map to
            // named source labels, and any other code maps to the unknown-page label.
            fromPage = getIntent().getIntExtra("fromPage", webViewActivity.fromPage);
        } else {
            fromPage = webViewActivity.fromPage;
        }
        switch (fromPage) {
            case 8:
                fromPageSource = "拍照完成页";
                break;
            case 9:
                fromPageSource = "保分页";
                break;
            default:
                fromPageSource = "未知页面";

        }

        Map<String, String> param = new HashMap<>();
        param.put("来源", fromPageSource);
        param.put("URL", initialUrl);
        CommonUtils.trackEventParams("c_webview_page_init", param);

        // A translucent window format, used together with the transparent web view background.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Must run before the title bar wiring and loadUrl, because those rely on the configured
        // web view.
        initWebView();

        ((SimpleTitleBar) findViewCached(R.id.mTitleBar)).setLeftClickListener((new BaseWebBackClickListener(0, this)));
        ((ImageView) findViewCached(R.id.mBackView)).setOnClickListener((new BaseWebBackClickListener(1, this)));
        loadUrl(initialUrl);

    }

    @Override
    public void onDestroy() {
        CommonWebView commonWebView = (CommonWebView) findViewCached(R.id.mWebView);
        if (commonWebView != null) {
            // The web view is destroyed before super.onDestroy tears the activity down.
            commonWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        CommonWebView commonWebView = (CommonWebView) findViewCached(R.id.mWebView);
        if (commonWebView != null) {
            // Forwards the pause to the web view.
            commonWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        CommonWebView commonWebView = (CommonWebView) findViewCached(R.id.mWebView);
        if (commonWebView != null) {
            // Forwards the resume to the web view.
            commonWebView.onResume();
        }
    }

    /**
     * Delivered by EventBus on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onWebViewRendererEvent(WebViewRendererEvent event) {
        Logger.debug("onWebViewRendererEvent");
        String topActivity = getClass().getName();
        // 仅在当前为顶层Activity且首次渲染完成时上报
        if (CommonUtils.isTopActivity(this, topActivity) && !rendered) {
            long renderTime = System.currentTimeMillis() - startTime;
            Map<String, String> renderParam = new HashMap<>();
            renderParam.put("URL", event.url);
            renderParam.put("时长", String.valueOf(renderTime));
            CommonUtils.trackEventParams("c_webview_render_end", renderParam);
        }
        rendered = true;
    }

    @Override
    public View findViewCached(int id) {
        // Created on the first lookup.
        if (viewCache5 == null) {
            viewCache5 = new HashMap<Integer, View>();
        }

        View view;
        view = (View) viewCache5.get(id);
        // A missing id is stored as null. Because get then returns null, it is looked up again on
        // later calls.
        if (view == null) {
            view = findViewById(id);
            viewCache5.put(id, view);
        }

        return view;
    }

    /**
     * The Legacy methods hold the logic. The platform WebView callbacks forward to them and pass
     * null for the view.
     */
    public final class CommonWebViewListener implements WebViewListener {

        @Override
        public void onPageStartedLegacy(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
            // When a page starts, the progress bar is shown, icons left by the previous page are
            // removed from the title bar, and the activity is marked as not loaded.
            pageLoading = true;
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.mProgressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            Logger.debug("WebView onPageStart = " + url);
            currentUrl = url;
            if (getTitleBar() != null) {
                LinearLayout mutiIconView = getTitleBar().getMutiIconView();
                if (mutiIconView != null) {
                    mutiIconView.removeAllViews();
                }
            }
            ((WebViewActivity) BaseWebActivity.this).setUrlLoaded(false);
        }

        @Override
        public void onReceivedErrorLegacy(com.tencent.smtt.sdk.WebView view, int errorCode, String description,
                                          String failingUrl) {
            // On error, the web view is made invisible and the error view is shown. The report
            // uses getInitialUrl(), not failingUrl.
            Logger.debug("WebView onPageError = " + currentUrl);
            pageLoading = false;
            String mInitialUrl_ = getInitialUrl();
            CommonUtils.trackEventWithParam("c_webview_loading_fail", "URL", mInitialUrl_ == null ? "" : mInitialUrl_);
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.mProgressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            WebViewActivity webViewActivity = (WebViewActivity) BaseWebActivity.this;
            CommonWebView webView = (CommonWebView) webViewActivity.findViewCached(R.id.mWebView);
            if (webView != null) {
                webView.setVisibility(View.INVISIBLE);
            }
            webViewActivity.showErrorView("哎呀，加载失败啦~", app.res.DrawableRes.ymyy_ic_net_error, false);
        }

        @Override
        public void onPageFinishedLegacy(com.tencent.smtt.sdk.WebView webView, String url) {
            // A finished page makes the web view visible again and hides the error view. This is
            // the only place here that recovers from the error state.
            pageLoading = false;
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.mProgressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            Logger.debug("WebView onPageSuccess = " + currentUrl);
            WebViewActivity webViewActivity = (WebViewActivity) BaseWebActivity.this;
            CommonWebView webView_ = (CommonWebView) webViewActivity.findViewCached(R.id.mWebView);
            if (webView_ != null) {
                webView_.setVisibility(View.VISIBLE);
            }
            webViewActivity.hideErrorView();
        }

        @Override
        public boolean handleUrlLoading(CommonWebView view, Uri uri) {
            // Declines every regular URL load.
            return false;
        }

        @Override
        public boolean handleNewWindowUrl(CommonWebView view, Uri uri) {
            // Handles only the app's custom scheme, and compares it without regard to case. The
            // host picks the script. A null or unknown host returns false.
            if (uri == null) {
                return false;
            }
            // 只处理youyan协议的h5调用原生
            if (!"rensarix".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            WebViewActivity webViewActivity = (WebViewActivity) BaseWebActivity.this;
            Logger.info("h5 call native: ", uri.toString());
            String host = uri.getHost();
            if (host == null) {
                return false;
            }
            switch (host) {
                case "system":
                    new WebActionScript(webViewActivity, view, uri).execute();
                    break;
                case "network_type":
                    // The network type is sent straight back to the page, with no script
                    // execution.
                    NativeDataScript networkScript = new NativeDataScript(webViewActivity, view, uri);
                    Integer networkType = NetworkTypeUtils.getNetworkType(networkScript.getActivity());
                    networkScript.sendToJs(MapsKt.mapOf(new Pair<>("data", networkType)));
                    break;
                case "data":
                    new NativeDataScript(webViewActivity, view, uri).execute();
                    break;
                case "page":
                    // This script is stored on the activity so it can still be reached after it
                    // runs.
                    webViewActivity.setNativeHelper(new PageRouteScript(webViewActivity, view, uri));
                    webViewActivity.getNativeHelper().execute();
                    break;
                case "view":
                    // This script is given the title bar so it can change it.
                    NavScript viewScript = new NavScript(webViewActivity, view, uri);
                    viewScript.setTitleBar(webViewActivity.getTitleBar());
                    viewScript.execute();
                    break;
                case "local":
                    new CallScript(webViewActivity, view, uri).execute();
                    break;
                default:
                    return false;
            }
            // True means the URL was consumed here.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            onPageStartedLegacy(null, url, bitmap);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onReceivedErrorLegacy(null, errorCode, description, failingUrl);
        }

        @Override
        public boolean isBackHandled(CommonWebView view) {
            // Never claims the back press. Back handling is done in onBackPressed.
            return false;
        }

        @Override
        public void onPageFinished2(WebView view, String url) {
            onPageFinishedLegacy(null, url);
        }

        @Override
        public boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                       long contentLength) {
            // Never handles downloads itself.
            return false;
        }

        @Override
        public boolean startExternalActivity(Context context, Intent intent, String url) {
            // Starts whatever intent it is given and returns true to report that it was launched.
            context.startActivity(intent);
            return true;
        }
    }

    /**
     * Tracks user navigation, hides the progress bar and updates the title when a page finishes.
     */
    public final class WebViewClientImpl extends WebBaseBackHandler {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Set on every overridden navigation and never reset here. Once it is set, every later
            // finished page is reported.
            BaseWebActivity.this.userNavigated = true;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.mProgressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // A success is reported only after user navigation, and only while this activity is on
            // top.
            if ((BaseWebActivity.this.userNavigated)
                    && CommonUtils.isTopActivity(BaseWebActivity.this, BaseWebActivity.this.getClass().getName())) {
                String mInitialUrl_ = getInitialUrl();
                CommonUtils.trackEventWithParam("c_webview_loading_success", "URL", mInitialUrl_ == null ? "" : mInitialUrl_);
            }

            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // The load-failure title is not shown. The previous pageTitle is shown instead and
                // left unchanged.
                if (title.equals("网页无法打开")) {
                    ((SimpleTitleBar) findViewCached(R.id.mTitleBar)).setText(pageTitle);
                } else {
                    pageTitle = title;
                    ((SimpleTitleBar) findViewCached(R.id.mTitleBar)).setText(title);
                }

            }
        }
    }

    /**
     * Hides the title bar in full screen and keeps camera permission ahead of the file chooser.
     */
    public final class WebChromeClientImpl extends WebChromeClientBase {

        @Override
        public void setFullscreen(boolean fullscreen) {
            // Full screen hides the title bar; leaving full screen shows it again.
            if (fullscreen) {
                ((SimpleTitleBar) findViewCached(R.id.mTitleBar)).setVisibility(View.GONE);
            } else {
                ((SimpleTitleBar) findViewCached(R.id.mTitleBar)).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showFileChooser(int requestCode, String message, boolean isVideo) {

            // 检查权限
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // The chooser needs camera permission. If it is already granted, the chooser opens at
            // once. Otherwise it opens only after the request succeeds.
            if (!PermissionUtils.isGranted(permissions)) {
                // A refusal answers the page's file input with nothing, so it is not left waiting.
                Function0<Unit> cancel = () -> {
                    // Clearing the fields means onActivityResult will not answer these callbacks a
                    // second time.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (uploadMessages != null) {
                        uploadMessages.onReceiveValue(null);
                        uploadMessages = null;
                    }
                    return Unit.INSTANCE;
                };
                new PermissionBuilder(BaseWebActivity.this).permissions(permissions).onSuccess(() -> {
                    super.showFileChooser(requestCode, message, isVideo);
                    return Unit.INSTANCE;
                }).onDenial(cancel).onDoNotShow(cancel).request();
                return;
            }
            super.showFileChooser(requestCode, message, isVideo);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar follows the page's load progress.
            super.onProgressChanged(view, newProgress);
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.mProgressBar);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Uses the same title rule as onPageFinished, so either callback can update the title
            // bar.
            if (!TextUtils.isEmpty(title) && title != null) {
                if (title.equals("网页无法打开")) {
                    ((SimpleTitleBar) findViewCached(R.id.mTitleBar)).setText(pageTitle);
                } else {
                    pageTitle = title;
                    ((SimpleTitleBar) findViewCached(R.id.mTitleBar)).setText(title);
                }

            }


        }
    }
}
