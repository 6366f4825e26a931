/*
 * Routes login and share requests to the Facebook SDK and reports each outcome through
 * notifyResult and notifyFailure under action codes 6001 to 6004 or the task key 65537.
 * handleRequest stores the request in pendingRequest and then branches. For a share, dispatchShare
 * checks that the app is installed and that a cached user exists, starting a login if none does,
 * before it builds SDK content and opens a ShareDialog. A login either returns the cached user or
 * starts a new login through startLogin, which launches FacebookActivity for result;
 * onActivityResult passes the result into the one lazily created CallbackManagerImpl. Login and
 * /me tasks share key 65537 in pendingTasks, so storing one cancels the other. The fields
 * showToast, tipText, requestCode and pendingRequest are set per request and read later by
 * callbacks.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginClient;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import share.model.ErrorInfo;
import share.prefs.PrefsStore;
import app.util.ScreenUtils;
import i.k.a0.j;
import i.k.a0.k;
import i.k.z.a0;
import i.k.z.b0;
import i.k.z.y;
import app.net.SnsUtils;
import app.common.util.CommonUtils;
import sns.facebook.PermissionFilter;
import sns.facebook.LoginCallback;
import sns.facebook.LoginCancelCallback;
import sns.facebook.StringRes;
import sns.facebook.ResIds;
import sns.facebook.util.FacebookPlaceholder;
import share.platform.SnsPlatform;
import share.platform.SnsPlatformListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformFacebook extends SnsPlatform {

    /**
     * Login results are reported under action 6001, and handleRequest copies showToast into the
     * platform field before the install check runs.
     */
    public static class LoginRequest extends ShareRequest {
        public boolean showToast = true;

        @Override
        public int getAction() {
            return 6001;
        }
    }

    /**
     * linkUrl is the only field of this request that goes into the shared content, while tipText
     * replaces the default not-installed message.
     */
    public static class LinkShareRequest extends ShareRequest {
        public String linkUrl;
        public String tipText;
        public boolean showToast = true;

        @Override
        public int getAction() {
            return 6004;
        }
    }

    /**
     * There is no showToast here, so a photo request keeps whatever platform showToast value the
     * previous Login, Link or Video request left.
     */
    public static class PhotoShareRequest extends ShareRequest {
        public String description;
        public String tipText;

        @Override
        public int getAction() {
            return 6002;
        }
    }

    /**
     * shareVideo turns videoPath into a file Uri through SnsUtils.getFileUri. showToast and
     * tipText are copied to the platform by handleRequest.
     */
    public static class VideoShareRequest extends ShareRequest {
        public String description;
        public String tipText;
        public String videoPath;
        public boolean showToast = true;

        @Override
        public int getAction() {
            return 6003;
        }
    }

    /**
     * 回调管理器
     */
    public i.k.e callbackManager;

    /**
     * 当前请求的类型，用于分享结果回调
     */
    public int requestCode = -1;

    /**
     * 分享请求
     */
    public ShareRequest pendingRequest;
    /**
     * In-flight callbacks are keyed by task code. Login and the /me request both use 65537, so
     * putting a new task first cancels the one already there. start() and onFinish cancel tasks
     * from this map.
     */
    public SparseArray<CancelableCallback> pendingTasks = new SparseArray<PlatformFacebook.CancelableCallback>();
    /**
     * checkFacebookInstalled reads this platform-wide flag: true shows a toast, and false sends
     * the error to the pending request's listener. Login, Link and Video requests overwrite it.
     */
    public boolean showToast = true;

    /**
     * This is the not-installed message. When it is empty, checkFacebookInstalled fills it with
     * the default string, and that value stays until the next request copies its own tipText in.
     */
    public String tipText;
    /**
     * The callback is created on the first share and then reused. Each share method reassigns its
     * request before registering it.
     */
    public ShareCallback shareCallback;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The time is formatted once, at construction. Every successful share from this instance
     * therefore stores this same string as "oldtime", not the moment of that share.
     */
    public final String lastShareTime = dateFormat.format(new Date());
    public PlatformFacebook(Activity act) {
        super(act);
        i.k.i_2.c_3 = ((PlatformFacebookConfig) getConfig()).getAppKey();
        //初始化FBSDK
        i.k.i_2.o(act.getApplicationContext());
        // Android never uses 0 as a resource id, so 0 here means no progress-dialog layout was
        // supplied, and b0.m is used in its place.
        if (ResIds.sns_progressdialog != 0) {
            b0.n = ResIds.sns_progressdialog;
        } else {
            b0.n = b0.m;
        }
             String oldTime = getActiveActivity().getSharedPreferences("FACEBOOK", Context.MODE_PRIVATE).getString("oldtime", dateFormat.format(new Date()));
            try {
                Date oldDate = dateFormat.parse(oldTime);
                long diff = dateFormat.parse(lastShareTime).getTime() - oldDate.getTime();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
    }

    @Override
    public int[] getSupportedTypes() {
        return PlatformFacebookSSOShare.REQUEST_CODES;
    }


    /**
     * 清理针对这个平台的动作
     */
    @Override
    public void start() {
        // Without an active activity nothing is cancelled and no stored data is cleared.
        Activity act = getActiveActivity();
        if (act == null) {
            return;
        }

        //取消所有进行中的请求
        int size = pendingTasks.size();
        // Tasks are cancelled but left in pendingTasks. A cancelled wrapper ignores any SDK result
        // that arrives later.
        for (int i = 0; i < size; i++) {
            pendingTasks.valueAt(i).cancelRequest();
        }
        //清理本地缓存信息
        SnsUtils.clearFacebookPrefs(act);
        //清除FBSDK token
        k manager = k.a();
        AccessToken.f(null);
        Profile.c(null);

        SharedPreferences.Editor editor = manager.c.edit();
        editor.putBoolean("express_login_allowed", false);
        editor.apply();
    }

    @Override
    public void onFinish(int requestCode) {
        // In the code shown, tasks are stored only under 65537, so only that code finds a task to
        // cancel.
        CancelableCallback task = pendingTasks.get(requestCode);
        if (task != null) {
            task.cancelRequest();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dropped when the context is gone, or when no login or share has yet created
        // the callback manager through getCallbackManager.
        if (!isContextValid() || callbackManager == null) {
            return;
        }
        ((CallbackManagerImpl) callbackManager).a(requestCode, resultCode, data);
    }

    @Override
    public void performAuth() {

    }

    @Override
    public void requestAuth(AuthCallback2 callback) {
        // Every auth request becomes a publish-type login through loginWithScope, with the
        // caller's callback passed on.
        loginWithScope(callback);
    }

    @Override
    public void handleRequest(ShareRequest request) {

        // The request is stored before the context check because dispatchShare and
        // checkFacebookInstalled read it from this field, not from a parameter.
        pendingRequest = request;

        if (!isContextValid()) {
            return;
        }
        // Only tipText is copied for a photo share. showToast is left unchanged.
        if (request instanceof PhotoShareRequest) {
            tipText = ((PhotoShareRequest) request).tipText;
            dispatchShare();
        } else if (request instanceof LoginRequest) {
            LoginRequest loginRequest = (LoginRequest) request;

            showToast = loginRequest.showToast;
            Activity activity = getActiveActivity();
            if (activity == null) {
                return;
            }
            if (!checkFacebookInstalled()) {
                return;
            }

            PlatformFacebookConfig config = (PlatformFacebookConfig) getConfig();
            // The default interval is 3600 s. A stamp of 0 (never fetched) gives an interval equal
            // to the current time in ms, far above 3,600,000, so login is forced.
            long userInterval = config.getUserInterval();
            boolean login = false;

            PrefsStore prefs = new PrefsStore(activity, "com_facebook_sdk_android", Context.MODE_APPEND);
            long last = prefs.prefs.getLong("USERINFO_UPDATE_TIME", 0);
            long current = System.currentTimeMillis();

            long interval = current - last;
            // A negative interval means the stored stamp is in the future, for example after the
            // clock moved back. The stamp is reset to now and login is forced.
            if (interval < 0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
                editor.commit();
                login = true;
            } else if (interval > userInterval * 1000) {
                login = true;
            }

            if (login) {
                SnsUtils.clearFacebookPrefs(activity);
                // On both refresh paths the listener first gets -1002 for 6001, and then a new
                // login starts with no AuthCallback2.
                notifyResult(6001, ErrorInfo.create(activity, -1002), loginRequest.listener);
                loginWithScope(null);
            } else {
                FacebookPlaceholder placeholder = SnsUtils.readFacebookUser(activity);
                if (placeholder == null) {
                    notifyResult(6001, ErrorInfo.create(activity, -1002), loginRequest.listener);
                    loginWithScope(null);
                } else {
                    // A cached user younger than the interval is returned directly with code 0,
                    // and no login is made.
                    notifyResult(6001, ErrorInfo.create(activity, 0), loginRequest.listener, placeholder);
                }
            }

        } else if (request instanceof LinkShareRequest) {
            LinkShareRequest linkShareRequest = (LinkShareRequest) request;
            showToast = linkShareRequest.showToast;
            tipText = linkShareRequest.tipText;
            dispatchShare();
        } else if (request instanceof VideoShareRequest) {
            VideoShareRequest videoShareRequest = (VideoShareRequest) request;
            showToast = videoShareRequest.showToast;
            tipText = videoShareRequest.tipText;
            dispatchShare();
        }
    }


    /**
     * 处理登陆逻辑,请求登陆完成后再进行请求的逻辑
     *
     * @param callback 自定义回调
     */
    public final void loginWithScope(AuthCallback2 callback) {
        // Stored data is cleared first. A scope such as "a,b" splits into ["a","b"] without
        // trimming, and an empty scope passes null permissions. isPublish is always true here, so
        // the empty-permission shortcut to fetchUserInfo in startLogin is never taken on this
        // path.
        if (!isContextValid()) {
            return;
        }
        SnsUtils.clearFacebookPrefs(getRawActivity());
        PlatformFacebookConfig config = (PlatformFacebookConfig) getConfig();
        List<String> permissions = null;
        String scope = config.getScope();
        if (!TextUtils.isEmpty(scope)) {
            permissions = Arrays.asList(scope.split(","));
        }
        startLogin(callback, permissions, true);
    }

    @Override
    public boolean isLimited() {
        return true;
    }

    //----------------------------FACEBOOK登陆SDK核心实现--------------------

    /**
     * @param filteredPermissions 原始数据，非已过滤数据
     * @param isPublish           是否是Publish行为
     */
    public final void startLogin(AuthCallback2 callback, Collection<String> filteredPermissions, boolean isPublish) {


        // When the app is missing, the method returns before any task is stored. The error has
        // already gone to a toast or to the pending listener.
        if (!checkFacebookInstalled()) {
            return;
        }

        Collection<String> permissions;
        // A non-publish login whose filtered permissions are empty skips the SDK login and fetches
        // the profile with the current token.
        if (isPublish) {
            permissions = PermissionFilter.filterPublish(filteredPermissions);
        } else {
            permissions = PermissionFilter.filterNonPublish(filteredPermissions);
            if (permissions.isEmpty()) {
                //如果经过非发布过滤后，Permission为空，则直接拉取个人信息
                fetchUserInfo(callback);
                return;
            }
        }

        // The stored task is the LoginCancelCallback wrapper. It replaces, and first cancels, any
        // earlier login or /me task under 65537.
        LoginCancelCallback loginCallback = new LoginCancelCallback(this, new LoginCallback(this, callback, filteredPermissions, isPublish));

        //65537为登录请求的任务键
        CancelableCallback task = pendingTasks.get(65537);
        if (task != null) {
            task.cancelRequest();
        }
        //临时保存一次请求
        pendingTasks.put(65537, loginCallback);

        k manager = k.a();
        i.k.e callbackManager = getCallbackManager();
        //FBSDK要求必须是CallbackManagerImpl对象
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, " +
                    "please use the provided Factory.");
        }
        //发起FacebookSDK请求
        ((CallbackManagerImpl) callbackManager).b(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), new i.k.a0.i_2(manager, loginCallback));
        k loginManager = k.a();
        boolean started = false;
        Activity activity = getRawActivity();
        // Each permission must pass k.b, or a FacebookException is thrown before the login
        // activity is started. The task stored above stays in the map.
        for (String permission : permissions) {
            if (!k.b(permission)) {
                throw new FacebookException(String.format("Cannot pass a read permission (%s) to a request for publish authorization",
                        permission));
            }
        }
        // Permissions go into an unmodifiable set, so duplicates in the scope collapse. The
        // request id is a fresh random UUID.
        LoginClient.Request request = new LoginClient.Request(loginManager.a,
                Collections.unmodifiableSet(new HashSet<>(permissions)), loginManager.b, loginManager.d, i.k.i_2.b(),
                UUID.randomUUID().toString());
        request.f = AccessToken.d();
        a0.e(activity, "activity");
        // When no logger is returned, the start event is not logged. A JSONException while
        // building the extras is swallowed and leaves the bundle without "6_extras".
        i.k.a0.h logger = ScreenUtils.getLoginLogger(activity);
        if (logger != null) {
            Bundle bundle = i.k.a0.h.b(request.e);
            try {
                JSONObject extras = new JSONObject();
                extras.put("login_behavior", request.a.toString());
                extras.put("request_code", LoginClient.j());
                extras.put("permissions", TextUtils.join(",", request.b));
                extras.put("default_audience", request.c.toString());
                extras.put("isReauthorize", request.f);
                if (logger.c != null) {
                    extras.put("facebookVersion", logger.c);
                }
                bundle.putString("6_extras", extras.toString());
            } catch (JSONException e) {
            }
            logger.a.l("fb_mobile_login_start", null, bundle);
        }
        CallbackManagerImpl.c(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), new j(loginManager));
        Intent intent = new Intent();
        a0.g();
        intent.setClass(i.k.i_2.l, FacebookActivity.class);
        intent.setAction(request.a.toString());
        Bundle requestBundle = new Bundle();
        requestBundle.putParcelable("request", request);
        intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
        a0.g();
        // The activity is started only when the package manager resolves the intent. A null
        // resolution or an ActivityNotFoundException leaves started false.
        if (i.k.i_2.l.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                activity.startActivityForResult(intent, LoginClient.j());
                started = true;
            } catch (ActivityNotFoundException e) {
            }
        }
        // The failure is passed to loginManager.c with result code ERROR and then thrown, so it
        // reaches the caller of handleRequest or requestAuth.
        if (!started) {
            FacebookException exception = new FacebookException("Log in attempt failed: " +
                    "FacebookActivity could not be started. Please make sure you added " +
                    "FacebookActivity to the AndroidManifest.");
            loginManager.c(activity,
                    LoginClient.Result.Code.ERROR, null, exception, false, request);
            throw exception;
        }
    }

    public final void fetchUserInfo(AuthCallback2 callback) {
        // On key 65537 this reports -1009 before any request and -1010 when the graph response
        // arrives, ahead of the final 0 or -1006.
        notifyFailure(65537, new ErrorInfo(-1009, ""));

        AccessToken accessToken = AccessToken.b();
        Activity activity = getRawActivity();
        String token = accessToken.d;
        // The token is stored encoded under "access_token" only when both the activity and the
        // token are non-null.
        if (activity != null && token != null) {
            PrefsStore prefs = new PrefsStore(activity, "com_facebook_sdk_android", Context.MODE_APPEND);
            PrefsStore.PrefsEditor editor = prefs.new Editor();
            editor.delegate.putString("access_token", SnsUtils.encodeString(token, true));
            editor.commit();
        }

        // Success needs a non-empty "name" and a user that SnsUtils can parse. The name, the raw
        // JSON and USERINFO_UPDATE_TIME are then saved, and handleRequest compares that stamp
        // against the refresh interval. A missing name, a parse failure or a failed commit all end
        // in -1006.
        y.b userCallback = new y.b() {

            @Override
            public void a(JSONObject jsonObject) {
                SNSLog.debug("executeMeRequestAsync ---- onCompleted:" + jsonObject);
                Activity activity = getActiveActivity();
                if (activity == null) {
                    return;
                }
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("name"))) {
                    String name = jsonObject.optString("name");
                    SharedPreferences.Editor editor = new PrefsStore(activity, "com_facebook_sdk_android", Context.MODE_APPEND)
                            .edit();
                    editor.putString("userName", name);
                    editor.commit();

                    String facebookUser = jsonObject.toString();
                    FacebookPlaceholder placeholder = SnsUtils.parseFacebookUser(facebookUser);
                    if (placeholder != null) {
                        editor = new PrefsStore(activity, "com_facebook_sdk_android", Context.MODE_APPEND)
                                .edit();
                        editor.putString("USERINFO", facebookUser);
                        editor.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
                        if (editor.commit()) {
                            notifyFailure(65537, new ErrorInfo(0, activity.getString(StringRes.login_success)));
                            //回调用户成功登陆
                            if (callback != null) {
                                callback.onLoginSuccess();
                            }
                            return;
                        }
                    }
                }

                notifyFailure(65537, new ErrorInfo(-1006, activity.getString(StringRes.login_fail)));
            }

            @Override
            public void b(FacebookException e) {
                onFacebookError(65537, e, null);
            }
        };

        Bundle bundle = new Bundle(1);
        bundle.putString("fields", "name,location,id,gender,link");

        // This wrapper is built with a graph callback, so only its c() forwards. A cancelled
        // wrapper returns before reaching the removal, so remove(65537) cannot drop a newer task
        // that replaced it.
        CancelableCallback meCallback = new CancelableCallback<>(new GraphRequest.d() {
            @Override
            public void c(GraphResponse response) {
                notifyFailure(65537, new ErrorInfo(-1010, ""));
                pendingTasks.remove(65537);

                FacebookRequestError error = response.c_3;
                // An error in the response goes to onFacebookError, and otherwise the JSON body
                // goes to the success path.
                if (error != null) {
                    userCallback.b(error.k);
                } else {
                    userCallback.a(response.b);
                }
            }
        });

        //临时保存一次请求
        CancelableCallback task = pendingTasks.get(65537);
        // Any earlier login or /me task under 65537 is cancelled before this request takes its
        // place.
        if (task != null) {
            task.cancelRequest();
        }
        pendingTasks.put(65537, meCallback);
        new GraphRequest(AccessToken.b(), "me", bundle, HttpMethod.GET, meCallback).e();

    }

    /**
     * 处理Facebook错误
     */
    public final void onFacebookError(final int requestCode,final FacebookException error, final SnsPlatformListener listener) {
        SNSLog.error("facebook error,message:" + error.getMessage());
        Activity activity = getActiveActivity();
        if (activity == null) {
            return;
        }

        // A cancellation maps to -1008 and a network-looking message maps to -1005. Any other
        // error gives -1006 with the raw message. Without an active activity nothing is reported.
        if (error instanceof FacebookOperationCanceledException) {
            notifyResult(requestCode, new ErrorInfo(-1008,
                    activity.getString(StringRes.com_facebook_request_canceled)), listener);
        } else if (isNetworkError(error)) {
            notifyResult(requestCode, new ErrorInfo(-1005,
                    activity.getString(StringRes.com_facebook_network_error)), listener);
        } else {
            notifyResult(requestCode, new ErrorInfo(-1006,
                    error.getMessage()), listener);
        }
    }

    /**
     * The check is a substring match on the exception message. A null exception or an empty
     * message gives false, while a message containing "java.net.UnknownHostException" gives true.
     */
    public final boolean isNetworkError(FacebookException e) {
        if (e != null) {
            String msg = e.getMessage();
            //处理网络错误
            if (!TextUtils.isEmpty(msg)
                    && (msg.contains("CONNECTION_FAILURE")
                    || msg.contains("Connection timed out")
                    || msg.contains("could not construct request body")
                    || msg.contains("java.net.ConnectException")
                    || msg.contains("java.net.UnknownHostException"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取回调管理器
     */
    public final i.k.e getCallbackManager() {
        // One manager is shared by logins and shares, so onActivityResult reaches callbacks
        // registered by either.
        if (callbackManager == null) {
            callbackManager = new CallbackManagerImpl();
        }
        return callbackManager;
    }


    /**
     * 检查是否安装了Facebook客户端
     */
    public final boolean checkFacebookInstalled() {
        // Any result other than 1 from SnsUtils.isPackageInstalled counts as not installed. An
        // empty tipText is replaced by the default string and kept.
        if (SnsUtils.isPackageInstalled(getRawActivity(), "com.facebook.katana") != 1) {
            if (TextUtils.isEmpty(tipText)) {
                tipText = getRawActivity().getString(StringRes.share_uninstalled_facebook);
            }
            if (showToast) {
                Toast.makeText(getRawActivity(), tipText, Toast.LENGTH_SHORT).show();
            } else {
                // With toasts off the error goes to the pending request's listener under that
                // request's action code.
                if (pendingRequest != null) {
                    notifyResult(pendingRequest.getAction(), new ErrorInfo(-1006,
                            tipText), pendingRequest.listener);
                }
            }
            return false;
        }
        return true;
    }



    /**
     * 分发不同类型的请求
     */
    public final void dispatchShare() {
        // The steps run in order: active activity, install check, then cached user. Without a
        // cached user a login starts and the share stops here, with the request left in
        // pendingRequest.
        Activity act = getActiveActivity();
        if (act == null) {
            return;
        }
        if (!checkFacebookInstalled()) {
            return;
        }
        if (SnsUtils.readFacebookUser(act) == null) {
            loginWithScope(null);
            return;
        }

        // Dispatch goes by runtime type, so a LoginRequest in pendingRequest does nothing here.
        if (pendingRequest != null) {
            if (pendingRequest instanceof PhotoShareRequest) {
                tipText = ((PhotoShareRequest) pendingRequest).tipText;
                sharePhoto((PhotoShareRequest) pendingRequest);
            } else if (pendingRequest instanceof LinkShareRequest) {
                tipText = ((LinkShareRequest) pendingRequest).tipText;
                shareLink((LinkShareRequest) pendingRequest);
            } else if (pendingRequest instanceof VideoShareRequest) {
                tipText = ((VideoShareRequest) pendingRequest).tipText;
                shareVideo((VideoShareRequest) pendingRequest);
            }
        }
    }

    /**
     * Each constructor fills only one of the wrapped callbacks and leaves the other null. Every
     * event method runs onComplete first and then drops the event once the wrapper is cancelled.
     */
    public class CancelableCallback<RESULT> implements i.k.h<RESULT>, GraphRequest.d {

        public CancelableCallback(i.k.h<RESULT> callback) {
            this.callback = callback;
        }

        public CancelableCallback(GraphRequest.d callback) {
            this.graphCallback = callback;
        }

        public GraphRequest.d graphCallback;
        /**
         * The flag only ever changes from false to true, and nothing resets it.
         */
        public boolean cancelled = false;
        public i.k.h<RESULT> callback;

        @Override
        public void onCancel() {
            onComplete();
            if (cancelled) {
                return;
            }
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onSuccess(RESULT result) {
            onComplete();
            if (cancelled) {
                return;
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void a(FacebookException exception) {
            onComplete();
            if (cancelled) {

                return;
            }
            if (callback != null) {
                callback.a(exception);
            }
        }

        @Override
        public void c(GraphResponse response) {
            onComplete();
            if (cancelled) {

                return;
            }
            if (graphCallback != null) {
                graphCallback.c(response);
            }
        }

        /**
         * 请求完成或取消的处理
         */
        public void onComplete() {
        }

        /**
         * 请求被打断
         */
        public void cancelRequest() {
            // onCancel runs before the flag is set, so the first cancel forwards one onCancel to a
            // wrapped result callback. A second cancelRequest forwards nothing.
            onCancel();
            cancelled = true;
        }
    }

    /**
     * Created once per platform and reused; each share sets request to its own, and results
     * use requestCode as read at callback time.
     */
    public class ShareCallback implements i.k.h {

        /**
         * Each share method reassigns this field before it registers the callback.
         */
        public ShareRequest request;

        public ShareCallback(ShareRequest request) {
            this.request = request;
        }

        @Override
        public void onCancel() {
            // Cancellation is reported as -1008 under the requestCode that holds at callback time.
            notifyResult(requestCode, ErrorInfo.create(getRawActivity(), -1008), request.listener);
        }

        @Override
        public void onSuccess(Object obj) {
            i.k.b0.c result = (i.k.b0.c) obj;
            // Success is reported as -1001 under the current requestCode and with a fixed message.
            notifyResult(requestCode, new ErrorInfo(-1001, "分享成功"), request.listener);
            // The construction-time lastShareTime is saved as "oldtime" in the FACEBOOK prefs, and
            // the constructor reads it from there.
            SharedPreferences prefs =
                    getActiveActivity().getSharedPreferences(
                            "FACEBOOK",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("oldtime", lastShareTime);
            editor.apply();

        }

        @Override
        public void a(FacebookException e) {
            // Any share error is reported as -1011, and the exception's message is not used.
            notifyResult(requestCode, ErrorInfo.create(getRawActivity(), -1011), request.listener);
        }
    }

//---------------------------------图文分享---------------------------------

    /**
     * 图文分享
     */
    public final void sharePhoto(PhotoShareRequest request) {
        // An empty path fails at once with -1030 under 6002, and no dialog is opened.
        if (TextUtils.isEmpty(request.imagePath)) {
            notifyResult(6002, ErrorInfo.create(getRawActivity(), -1030), request.listener);
            return;
        }

        Bitmap bitmap = null;
        FileInputStream in = null;
        // If the file is absent or reading it throws, bitmap stays null and the content is built
        // anyway. The stream is closed in every case.
        if (CommonUtils.fileExists(request.imagePath)) {
            try {
                in = new FileInputStream(request.imagePath);
                bitmap = CommonUtils.decodeStreamBitmap(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A non-empty description gets three leading newlines, so "hi" becomes "\n\n\nhi". It
        // becomes the hashtag text.
        String description = TextUtils.isEmpty(request.description) ? "" : "\n\n\n" + request.description;

        SharePhoto.b photoBuilder = new SharePhoto.b();
        photoBuilder.b = bitmap;
        SharePhoto sharePhoto = photoBuilder.a();

        SharePhotoContent.b contentBuilder = new SharePhotoContent.b();
        contentBuilder.g.add(new SharePhoto.b().b(sharePhoto).a());
        ShareHashtag.b hashtagBuilder = new ShareHashtag.b();
        hashtagBuilder.a = description;
        contentBuilder.f = hashtagBuilder.a();
        SharePhotoContent content = contentBuilder.b();

        i.k.z.f shareDialog = new ShareDialog(getActiveActivity());
        // requestCode is set before the callback is registered because ShareCallback reads it only
        // when the result arrives. A later share overwrites the code reported for an earlier one.
        requestCode = 6002;
        i.k.e callbackManager = getCallbackManager();
        if (shareCallback == null) {
            shareCallback = new ShareCallback(request);
        }
        shareCallback.request = request;
        shareDialog.f(callbackManager, shareCallback);
        shareDialog.h(content, i.k.z.f.e);

    }

    public final void shareVideo(VideoShareRequest request) {
        Activity act = getRawActivity();
        Uri mUriFile = SnsUtils.getFileUri(act, null, new File(request.videoPath));

            // The description is prefixed the same way as in sharePhoto and used as the hashtag
            // text.
            String description = TextUtils.isEmpty(request.description) ? "" : "\n\n\n" + request.description;
            ShareVideo.b videoBuilder = new ShareVideo.b();
            videoBuilder.b = mUriFile;
            ShareVideo shareVideo = videoBuilder.a();

            ShareVideoContent.b contentBuilder = new ShareVideoContent.b();
            contentBuilder.a(shareVideo);
            ShareHashtag.b hashtagBuilder = new ShareHashtag.b();
            hashtagBuilder.a = description;
            contentBuilder.f = hashtagBuilder.a();

            ShareVideoContent content = new ShareVideoContent(contentBuilder, null);

        i.k.z.f shareDialog = new ShareDialog(getActiveActivity());
        // Video results are reported under 6003, read from requestCode when the callback fires.
        requestCode = 6003;
        i.k.e callbackManager = getCallbackManager();
        if (shareCallback == null) {
            shareCallback = new ShareCallback(request);
        }
        shareCallback.request = request;
        shareDialog.f(callbackManager, shareCallback);
        shareDialog.h(content, i.k.z.f.e);

    }

//---------------------------------链接分享---------------------------------

    /**
     * 链接分享
     */
    public final void shareLink(LinkShareRequest request) {
        ShareLinkContent.b contentBuilder = new ShareLinkContent.b();
        // The link is parsed with Uri.parse.
        contentBuilder.a = Uri.parse(request.linkUrl);
        ShareHashtag.b hashtagBuilder = new ShareHashtag.b();
        // The hashtag text is a fixed literal. Of this request's fields, only linkUrl enters the
        // content.
        hashtagBuilder.a = "<font color=\\\"#cbccd1\\\"><small>\u8bf7\u8f93\u5165\u5bc6\u7801</small></font>\n\n\n#exampleapp";
        contentBuilder.f = hashtagBuilder.a();
        ShareLinkContent content = new ShareLinkContent(contentBuilder, null);
        i.k.z.f shareDialog = new ShareDialog(getActiveActivity());
        // Link results are reported under 6004, through the same reused ShareCallback.
        requestCode = 6004;
        i.k.e callbackManager = getCallbackManager();
        if (shareCallback == null) {
            shareCallback = new ShareCallback(request);
        }
        shareCallback.request = request;
        shareDialog.f(callbackManager, shareCallback);
        shareDialog.h(content, i.k.z.f.e);
    }
}
