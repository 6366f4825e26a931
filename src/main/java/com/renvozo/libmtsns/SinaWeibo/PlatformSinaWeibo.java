/*
 * Adapts a Weibo account to the shared SnsPlatform request model. The constructor registers app
 * credentials with the Weibo SDK once per process. requestAuth runs SSO login, and
 * onActivityResult must forward the activity result to the stored handler so that login can
 * finish; on success the token, uid and refresh token are saved under the "com_weibo_sdk_android"
 * prefs file. handleRequest dispatches each request subclass by type, checks its input, and posts
 * a start notice before building an Envelope for HttpTaskRunner, which runs it synchronously or
 * asynchronously according to the request's async flag. onFinish cancels runner tasks by URL, and
 * toSinaError turns Weibo error codes into localized ErrorInfo.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import share.model.ErrorInfo;
import share.platform.SnsPlatform;
import share.prefs.PrefsStore;
import i.a.g.j.data.Envelope;
import vendor.libs.sns.net.client.HttpTaskRunner;
import app.sina.auth.LogoutCallback;
import app.sina.auth.SinaFollowCheckCallback;
import app.sina.auth.SinaFriendsCallback;
import app.sina.auth.SinaStatusCallback;
import app.sina.auth.SinaTaskCallback;
import app.sina.auth.SinaUploadPicCallback;
import app.sina.auth.StringIds;
import app.sina.auth.UserInfoCallback;
import sns.tencent.model.SnsAuthInfo;
import app.net.SnsUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新浪微博
 */
public class PlatformSinaWeibo extends SnsPlatform {
    /**
     * Set only by requestAuth; onActivityResult hands results to it, so a result that arrives
     * before any login attempt is dropped.
     */
    public SsoHandler ssoHandler;

    /**
     * Posts a status with one picture named by title, or uploads each path in imagePaths.
     * getType's value is the code passed to notifyResult and matched in onFinish.
     */
    public static class UploadStatusRequest extends ShareRequest {
        /**
         * Sent as "lat"/"long" only when both coordinates are non-null; a single coordinate is
         * dropped.
         */
        public String latitude;
        public String longitude;
        /**
         * Read only when title is empty; paths that do not exist on disk are skipped.
         */
        public ArrayList<String> imagePaths;
        /**
         * Chooses HttpTaskRunner.runAsync over runSync; the other request types use their own
         * flags the same way.
         */
        public boolean async = false;

        @Override
        public int getType() {
            return 2001;
        }
    }

    /**
     * Queries friendships/show.json with userId as source_id and the saved uid as target_id.
     */
    public static class ShowFriendshipRequest extends ShareRequest {
        public String userId;
        public boolean async = false;

        @Override
        public int getType() {
            return 2005;
        }
    }

    /**
     * Follows userId through a POST-style Envelope to friendships/create.json.
     */
    public static class CreateFriendshipRequest extends ShareRequest {
        public String userId;
        public boolean async = false;

        @Override
        public int getType() {
            return 2006;
        }
    }

    /**
     * Keyword search against the at-users suggestion endpoint, returning at most 50 entries per
     * the URL's count.
     */
    public static class SearchUsersRequest extends ShareRequest {
        public String keyword;
        public boolean async = false;

        @Override
        public int getType() {
            return 2003;
        }
    }

    /**
     * Fetches the logged-in user's profile, optionally answering from the cached "user_info" pref
     * first.
     */
    public static class UserInfoRequest extends ShareRequest {
        public boolean async = false;
        /**
         * Read only when forceUpdate is false: if a cached profile was delivered and this is
         * false, handleRequest stops without any network check.
         */
        public boolean useCache = true;
        /**
         * True skips both the cached profile and the USERINFO_UPDATE_TIME interval check, so a
         * network call is always made.
         */
        public boolean forceUpdate = false;

        @Override
        public int getType() {
            return 2004;
        }
    }

    /**
     * Revokes the saved token server-side; reported under 65538 when no valid session exists.
     */
    public static class RevokeAuthRequest extends ShareRequest {
        public boolean async = false;

        @Override
        public int getType() {
            return 2002;
        }
    }

    /**
     * authInfo is static, so only the first instance reads the config; later instances reuse the
     * same AuthInfo and skip WbSdk.install.
     */
    public PlatformSinaWeibo(Activity rawActivity) {
        super(rawActivity);

        if (authInfo == null) {
            PlatformSinaWeiboConfig config = (PlatformSinaWeiboConfig) getConfig();

            String APP_KEY = config.getAppKey();      // 应用的APP_KEY
            String REDIRECT_URL = config.getRediretUrl();     // 应用的回调页
            String SCOPE = config.getScope();
            // An empty or null configured scope falls back to this fixed permission list.
            if (TextUtils.isEmpty(SCOPE)) {
                SCOPE =
                        "email,direct_messages_read,direct_messages_write,"
                                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                + "invitation_write";
            }

            // Without an activity authInfo stays null, so the next instance retries this whole
            // block.
            if(getRawActivity() != null) {
                authInfo = new AuthInfo(getRawActivity().getApplicationContext(), APP_KEY, REDIRECT_URL, SCOPE);
            }
            // Uses the constructor argument directly rather than getRawActivity(), and passes
            // whatever authInfo holds at this point.
            WbSdk.install(rawActivity.getApplicationContext(), authInfo);
        }
    }

    @Override
    public int[] getSupportedTypes() {
        // The supported request codes come from PlatformWeiboSSOShare rather than from this
        // class's own request getType values.
        return PlatformWeiboSSOShare.REQUEST_CODES;
    }

    /**
     * Returns true only when the stored token's session is valid; with no activity it returns
     * false without reading the token.
     */
    @Override
    public boolean isLimited() {
        Activity activity = getRawActivity();
        if (activity == null) {
            return false;
        }

        Oauth2AccessToken accessToken = SnsUtils.readWeiboToken(activity);
        return accessToken.isSessionValid();
    }

    /**
     * Despite the name, signs the user out locally: it wipes WebView cookies and the Weibo prefs,
     * then reports 65538 with code 0 and the logout-success string through notifyFailure. No
     * network call is made here.
     */
    @Override
    public void performAuth() {
        if (!isContextValid()) {
            return;
        }

        // CookieSyncManager must exist before CookieManager is used on older Android releases, so
        // its instance is created first.
        CookieSyncManager.createInstance(getRawActivity());
        CookieManager.getInstance().removeAllCookie();
        SnsUtils.clearWeiboPrefs(getRawActivity());

        String result = getRawActivity().getString(StringIds.logout_success);
        notifyFailure(65538, new ErrorInfo(0, result));
    }

    /**
     * Every branch except RevokeAuthRequest either reports an input error and returns, or first
     * posts an ErrorInfo(-1001) to the listener and then starts an HTTP task whose callback
     * reports the outcome. Requests of other types fall through with no notification.
     */
    @Override
    public void handleRequest(ShareRequest request) {
        if (request instanceof UploadStatusRequest) {
            UploadStatusRequest uploadStatusRequest = (UploadStatusRequest) request;
            // Rejected when content is empty, or when title is empty and imagePaths is null or
            // empty. Example: title "", imagePaths [a.jpg], content "hi" passes; title "/x.jpg",
            // content "" fails.
            if ((TextUtils.isEmpty(uploadStatusRequest.title) && !(uploadStatusRequest.imagePaths != null && uploadStatusRequest.imagePaths.size() > 0))
                    || TextUtils.isEmpty(uploadStatusRequest.content)) {
                //分享的内容不能为空

                notifyResult(2001, ErrorInfo.byCode(getRawActivity(), -1004), uploadStatusRequest.listener);
                return;
            }

            //先通知开始请求
            notifyResult(2001, new ErrorInfo(-1001, ""), uploadStatusRequest.listener);

            // A non-empty title is treated as a local file path, and this branch wins even when
            // imagePaths is also set.
            if (!TextUtils.isEmpty(uploadStatusRequest.title)) {
                final File file = new File(uploadStatusRequest.title);
                // The start notice has already been sent, so a missing file yields a start notice
                // followed by the -1004 result.
                if (!file.exists()) {
                    notifyResult(2001, ErrorInfo.byCode(getRawActivity(), -1004), uploadStatusRequest.listener);
                    return;
                }

                final Activity activity = getRawActivity();
                final String accessToken = SnsUtils.readWeiboAccessToken(activity);

                SinaStatusCallback callback = new SinaStatusCallback(PlatformSinaWeibo.this, uploadStatusRequest);

                HashMap<String, Object> params = new HashMap<>();
                params.put("access_token", accessToken);
                params.put("status", uploadStatusRequest.content);
                params.put("pic", file);
                // Latitude and longitude are both required; if either is null neither is sent.
                if (!(uploadStatusRequest.latitude == null || uploadStatusRequest.longitude == null)) {
                    params.put("lat", uploadStatusRequest.latitude);
                    params.put("long", uploadStatusRequest.longitude);
                }
                Envelope envelope =
                        new Envelope("https://upload.api.weibo.com/2/statuses/upload.json", params);
                // Both runner calls receive the same callback, which owns result reporting for
                // this request.
                if (uploadStatusRequest.async) {
                    HttpTaskRunner.getInstance().runAsync(callback, envelope);
                } else {
                    HttpTaskRunner.getInstance().runSync(callback, envelope);
                }
            } else {
                // Multi-picture path: each existing file becomes its own upload_pic.json Envelope
                // carrying only the token and the picture; content is not sent with these
                // envelopes.
                List<String> images = new ArrayList<>();

                if (uploadStatusRequest.imagePaths != null && uploadStatusRequest.imagePaths.size() > 0) {
                    images.addAll(uploadStatusRequest.imagePaths);
                }

                final int taskCount = images.size();

                final List<Envelope> envelopes = new ArrayList<>();
                final Activity activity = getRawActivity();
                final String accessToken = SnsUtils.readWeiboAccessToken(activity);
                Envelope envelope;
                File file;
                // Missing files are skipped silently, so realTaskCount can be smaller than
                // taskCount. Example: three paths with one missing gives two envelopes.
                for (int i = 0; i < taskCount; i++) {
                    file = new File(images.get(i));
                    if (!file.exists()) {
                        continue;
                    }

                    HashMap<String, Object> params = new HashMap<>(4);
                    params.put("access_token", accessToken);
                    params.put("pic", file);
                    envelope = new Envelope("https://api.weibo.com/2/statuses/upload_pic.json", params);
                    envelopes.add(envelope);
                }

                // If no path exists, realTaskCount is 0 and an empty envelope array is still
                // handed to the runner.
                int realTaskCount = envelopes.size();
                final ArrayList<String> results = new ArrayList<>();
                Envelope[] taskEnvelopes = envelopes.toArray(new Envelope[envelopes.size()]);
                // The shared results list and the token are passed so the callback can collect the
                // upload responses; it receives realTaskCount and realTaskCount + 1 (for two
                // pictures, 2 and 3).
                SinaUploadPicCallback callback = new SinaUploadPicCallback(PlatformSinaWeibo.this, results, accessToken, uploadStatusRequest, realTaskCount, realTaskCount + 1);
                if (uploadStatusRequest.async) {
                    HttpTaskRunner.getInstance().runAsync(callback, taskEnvelopes);
                } else {
                    HttpTaskRunner.getInstance().runSync(callback, taskEnvelopes);
                }
            }
        } else if (request instanceof ShowFriendshipRequest) {
            ShowFriendshipRequest showFriendshipRequest = (ShowFriendshipRequest) request;
            // The null test never fires after a successful instanceof check; only an empty userId
            // reaches the -1004 result.
            if (showFriendshipRequest == null || TextUtils.isEmpty(showFriendshipRequest.userId)) {
                notifyResult(2005, ErrorInfo.byCode(getRawActivity(), -1004), showFriendshipRequest.listener);
                return;
            }

            //先通知开始请求
            notifyResult(2005, new ErrorInfo(-1001, ""), showFriendshipRequest.listener);

            final Activity activity = getRawActivity();
            SinaFollowCheckCallback callback = new SinaFollowCheckCallback(PlatformSinaWeibo.this, showFriendshipRequest);
            String accessToken = SnsUtils.readWeiboAccessToken(activity);
            // The uid saved by requestAuth; an empty string is used when no login has stored one.
            String uid = new PrefsStore(activity, "com_weibo_sdk_android", Context.MODE_PRIVATE).getString("uid", "");
            // The token and both ids are appended to the URL without encoding, so the Envelope
            // carries no params map.
            String showFriendshipUrl = "https://api.weibo.com/2/friendships/show.json?access_token=" + accessToken + "&source_id=" + showFriendshipRequest.userId
                    + "&target_id=" + uid;
            Envelope envelope = new Envelope(showFriendshipUrl, null);

            if (showFriendshipRequest.async) {
                HttpTaskRunner.getInstance().runAsync(callback, envelope);
            } else {
                HttpTaskRunner.getInstance().runSync(callback, envelope);
            }
        } else if (request instanceof CreateFriendshipRequest) {
            CreateFriendshipRequest friendshipRequest = (CreateFriendshipRequest) request;
            if (friendshipRequest == null || TextUtils.isEmpty(friendshipRequest.userId)) {
                //分享的内容不能为空

                notifyResult(2006, ErrorInfo.byCode(getRawActivity(), -1004), friendshipRequest.listener);
                return;
            }

            //先通知开始请求
            notifyResult(2006, new ErrorInfo(-1001, ""), friendshipRequest.listener);

            final Activity activity = getRawActivity();
            SinaTaskCallback callback = new SinaTaskCallback(PlatformSinaWeibo.this, friendshipRequest);
            String accessToken = SnsUtils.readWeiboAccessToken(activity);

            // Only the token and the target uid are sent to create.json.
            HashMap<String, Object> params = new HashMap<>();
            params.put("access_token", accessToken);
            params.put("uid", friendshipRequest.userId);

            Envelope envelope =
                    new Envelope("https://api.weibo.com/2/friendships/create.json", params);
            if (friendshipRequest.async) {
                HttpTaskRunner.getInstance().runAsync(callback, envelope);
            } else {
                HttpTaskRunner.getInstance().runSync(callback, envelope);
            }
        } else if (request instanceof SearchUsersRequest) {
            SearchUsersRequest usersRequest = (SearchUsersRequest) request;
            if (usersRequest == null || TextUtils.isEmpty(usersRequest.keyword)) {
                //分享的内容不能为空

                notifyResult(2003, ErrorInfo.byCode(getRawActivity(), -1004), usersRequest.listener);
                return;
            }

            //先通知开始请求
            notifyResult(2003, new ErrorInfo(-1001, ""), usersRequest.listener);

            String accessToken = SnsUtils.readWeiboAccessToken(getRawActivity());
            SinaFriendsCallback callback = new SinaFriendsCallback(PlatformSinaWeibo.this, usersRequest);
            // URLEncoder.encode(String) uses the platform default charset; the result limit and
            // filter values are fixed in the URL.
            String usersUrl = "https://api.weibo.com/2/search/suggestions/at_users.json?access_token=" + accessToken + "&q=" + URLEncoder.encode(usersRequest.keyword)+"&count=50&type=0&range=2";
            Envelope envelope = new Envelope(usersUrl, null);
            if (usersRequest.async) {
                HttpTaskRunner.getInstance().runAsync(callback, envelope);
            } else {
                HttpTaskRunner.getInstance().runSync(callback, envelope);
            }
        } else if (request instanceof UserInfoRequest) {
            // Unless forceUpdate is set, a cached profile may be delivered first, and a fresh
            // request is sent only once the configured interval has passed since
            // USERINFO_UPDATE_TIME.
            UserInfoRequest userInfoRequest = (UserInfoRequest) request;
            //不强制刷新，则查询缓存并处理
            if (!userInfoRequest.forceUpdate) {
                SnsAuthInfo authInfo = null;

                final Activity activity = getRawActivity();
                PrefsStore preferences = new PrefsStore(activity, "com_weibo_sdk_android", Context.MODE_PRIVATE);
                String userStringInfo = preferences.getString("user_info", null);
                // Parses the JSON saved under "user_info"; a null result means nothing usable is
                // cached and the interval check follows directly.
                authInfo = SnsUtils.parseWeiboUser(userStringInfo);

                if (authInfo != null) {
                    notifyResult(2004, ErrorInfo.byCode(getRawActivity(), 0), userInfoRequest.listener, authInfo);
                    // Once a cached profile has been sent, useCache false ends the request there,
                    // while true continues to the staleness check, so the listener may see two
                    // results.
                    if (!userInfoRequest.useCache) {
                        String log = "You choose no check data lately";
                        SNSLog.info(log);
                        return;
                    }
                }

                boolean expired = true;

                // The interval is configured in seconds and compared in milliseconds. Example:
                // 3600 becomes 3,600,000 ms, and a last update 1,000,000 ms ago counts as fresh.
                long interval = ((PlatformSinaWeiboConfig) getConfig()).getUserInterval();
                PrefsStore prefs = new PrefsStore(getRawActivity(), "com_weibo_sdk_android", Context.MODE_PRIVATE);
                // A missing timestamp reads as 0, so diffTime equals the current epoch time and
                // the data counts as expired for any realistic interval.
                long lastTime = prefs.prefs.getLong("USERINFO_UPDATE_TIME", 0L);
                long targetTime = interval * 1000;
                long currentTime = System.currentTimeMillis();
                long diffTime = currentTime - lastTime;

                //本地时间比保存的时间早，则更新本地时间戳并视为过期
                if (diffTime < 0) {
                    PrefsStore.PrefsEditor editor = (PrefsStore.PrefsEditor) prefs.edit();
                    editor.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
                    editor.commit();
                } else if (diffTime <= targetTime) {
                    //两次更新小于间隔时间
                    expired = false;
                }

                // When the data is fresh, no start notice is sent and the listener gets nothing
                // beyond any cached result already delivered.
                if (!expired) {
                    SNSLog.info("No need to update UserInfo");
                    return;
                }
            }

            //先通知开始请求
            notifyResult(2004, new ErrorInfo(-1001, ""), userInfoRequest.listener);

            String accessToken = SnsUtils.readWeiboAccessToken(getRawActivity());
            final Activity activity = getRawActivity();
            // Uses the uid saved at login; if none is stored, the uid query value is empty.
            String uid = new PrefsStore(activity, "com_weibo_sdk_android", Context.MODE_PRIVATE).getString("uid", "");

            boolean async = userInfoRequest.async;
            UserInfoCallback callback = new UserInfoCallback(PlatformSinaWeibo.this, userInfoRequest);
            String usersUrl = "https://api.weibo.com/2/users/show.json?access_token=" + accessToken + "&uid=" + uid;
            Envelope envelope = new Envelope(usersUrl, null);
            if (async) {
                HttpTaskRunner.getInstance().runAsync(callback, envelope);
            } else {
                HttpTaskRunner.getInstance().runSync(callback, envelope);
            }
        } else if (request instanceof RevokeAuthRequest) {
            RevokeAuthRequest authRequest = (RevokeAuthRequest) request;
            // The token is checked locally first, so an expired or absent token never reaches the
            // revoke endpoint.
            Oauth2AccessToken accessToken = SnsUtils.readWeiboToken(getRawActivity());
            if (accessToken != null && accessToken.isSessionValid()) {
                String token = accessToken.getToken();

                LogoutCallback callback = new LogoutCallback(PlatformSinaWeibo.this, authRequest);
                HashMap<String, Object> params = new HashMap<>();
                params.put("access_token", token);
                Envelope envelope =
                        new Envelope("https://api.weibo.com/oauth2/revokeoauth2", params);
                if (authRequest.async) {
                    HttpTaskRunner.getInstance().runAsync(callback, envelope);
                } else {
                    HttpTaskRunner.getInstance().runSync(callback, envelope);
                }
            } else {
                // Reported with code 65538 rather than RevokeAuthRequest's own 2002.
                notifyResult(65538, new ErrorInfo(-1003,getRawActivity().getString(StringIds.login_first)), authRequest.listener);
            }
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult, or SSO login started by
     * requestAuth never completes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SNSLog.debug("requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data + " mSsoHandler:" + ssoHandler);
        // Null until requestAuth has run at least once.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Cancels in-flight runner tasks by endpoint URL for the given request code; unlisted codes do
     * nothing.
     */
    @Override
    public void onFinish(int requestType) {
        switch (requestType) {
            // 65538 and 2002 both cancel the revoke endpoint.
            case 65538: {
                HttpTaskRunner.getInstance().endSpecificTask("https://api.weibo.com/oauth2/revokeoauth2");
            }
            break;
            case 2002: {
                HttpTaskRunner.getInstance().endSpecificTask("https://api.weibo.com/oauth2/revokeoauth2");
            }
            break;
            case 2005: {
                HttpTaskRunner.getInstance().endSpecificTask("https://api.weibo.com/2/friendships/show.json");
            }
            break;
            case 2006: {
                HttpTaskRunner.getInstance().endSpecificTask("https://api.weibo.com/2/friendships/create.json");
            }
            break;
            case 2003: {
                HttpTaskRunner.getInstance().endSpecificTask("https://api.weibo.com/2/search/suggestions/at_users.json");
            }
            break;
            case 2004: {
                HttpTaskRunner.getInstance().endSpecificTask("https://api.weibo.com/2/users/show.json");
            }
            break;
            // Only the single-picture upload URL is named here, so upload_pic.json tasks from the
            // multi-image path are not ended by this case.
            case 2001: {
                HttpTaskRunner.getInstance().endSpecificTask("https://upload.api.weibo.com/2/statuses/upload.json");
            }
            break;
            case 65536: {
                // 65536 passes "ALL" to the runner instead of a URL.
                HttpTaskRunner.getInstance().endSpecificTask("ALL");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Clears WebView cookies before SSO and stores a fresh SsoHandler so onActivityResult can
     * route the result back. The listener returns early whenever the context is no longer valid.
     */
    @Override
    public void requestAuth(final AuthCallback2 callback) {
        if (!isContextValid()) {
            return;
        }

        SNSLog.debug("realAuthorize");

        CookieSyncManager.createInstance(getRawActivity());
        CookieManager.getInstance().removeAllCookie();
        SNSLog.debug("cookie clear");

        // Each call replaces any earlier handler, so only the latest login attempt receives
        // results.
        ssoHandler = new SsoHandler(getRawActivity());
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                SNSLog.debug("onComplete");

                if (!isContextValid()) {
                    return;
                }

                // The SDK's own keeper store is written before the app's own prefs copy below.
                AccessTokenKeeper.writeAccessToken(getRawActivity(), token);
                String accessToken = token.getToken();
                // Converts the absolute expiry in ms to remaining seconds as a string. Example: an
                // expiry 7,200,000 ms ahead gives "7200".
                String expiresTime = String.valueOf((token.getExpiresTime() - System.currentTimeMillis()) / 1000);
                String uid = token.getUid();
                String refreshToken = token.getRefreshToken();

                Bundle values = token.getBundle();
                String phoneNum = values.getString("userName");

                // Rebuilt from the token string and remaining seconds; only this copy's validity
                // decides between the success and failure branches.
                Oauth2AccessToken newToken = new Oauth2AccessToken(accessToken, expiresTime);
                newToken.setRefreshToken(refreshToken);

                if (newToken.isSessionValid()) {
                    final Activity activity = getRawActivity();
                    if (activity != null) {
                        // Stores uid, token, refresh token and expiry in the prefs file that
                        // handleRequest later reads for uid and user_info.
                        PrefsStore.PrefsEditor editor = (PrefsStore.PrefsEditor) new PrefsStore(activity, "com_weibo_sdk_android", Context.MODE_PRIVATE).edit();

                        //保存权限凭证
                        editor.putString("uid", uid);
                        editor.putString("access_token", newToken.getToken());
                        editor.putString("refresh_token", newToken.getRefreshToken());
                        // Saves whatever expiry the rebuilt token reports, not the original
                        // token's getExpiresTime.
                        editor.putLong("expires_in", newToken.getExpiresTime());
                        editor.commit();
                    }

                    // Saved only when the SDK bundle carries a "userName" entry.
                    if (phoneNum != null) {
                        final Activity activity1 = getRawActivity();
                        PrefsStore.PrefsEditor editor = (PrefsStore.PrefsEditor) new PrefsStore(activity1, "com_weibo_sdk_android", Context.MODE_PRIVATE).edit();
                        editor.putString("userName", phoneNum);
                        editor.commit();
                    }

                    //再通知登录成功
                    String result = getRawActivity().getString(StringIds.login_success);
                    // Login success is signalled as 65537 with code 0 through notifyFailure, after
                    // the credentials have been committed.
                    notifyFailure(65537, new ErrorInfo(0, result));

                    if (callback != null) {
                        callback.onAuthorized();
                    }
                } else {
                    // An invalid session yields only a Toast, adding the returned "code" if
                    // present; no notify call or AuthCallback2 call is made.
                    String code = values.getString("code");
                    String message = getRawActivity().getString(StringIds.weibosdk_demo_toast_auth_failed);
                    if (!TextUtils.isEmpty(code)) {
                        message = message + "\nObtained the code: " + code;
                    }
                    Toast.makeText(getRawActivity(), message, Toast.LENGTH_LONG).show();
                }
            }

            // User cancellation is reported under 65537 through notifyCancel.
            @Override
            public void cancel() {
                SNSLog.debug("onCancel");

                if (!isContextValid()) {
                    return;
                }

                notifyCancel(65537);
            }

            // SDK errors are reported under 65537 with code -1006 and the SDK's message text.
            @Override
            public void onFailure(WbConnectErrorMessage e) {
                SNSLog.debug("onWeiboException");

                if (!isContextValid()) {
                    return;
                }

                notifyFailure(65537, new ErrorInfo(-1006, e.getErrorMessage()));
            }
        });
    }

    /**
     * 根据新浪回传的错误码，返回本地化的错误码
     */
    public ErrorInfo toSinaError(int errorCode) {
        // Picks a string resource for each known Weibo code. Resource numbering does not follow
        // the code order, for example 10016 maps to sina_error_15 and 20506 to sina_error_62.
        int res = 0;
        switch (errorCode) {
            case 10001:
                res = StringIds.sina_error_1;
                break;
            case 10002:
                res = StringIds.sina_error_2;
                break;
            case 10003:
                res = StringIds.sina_error_3;
                break;
            case 10004:
                res = StringIds.sina_error_4;
                break;
            case 10005:
                res = StringIds.sina_error_5;
                break;
            case 10006:
                res = StringIds.sina_error_6;
                break;
            case 10007:
                res = StringIds.sina_error_7;
                break;
            case 10008:
                res = StringIds.sina_error_8;
                break;
            case 10009:
                res = StringIds.sina_error_9;
                break;
            case 10010:
                res = StringIds.sina_error_10;
                break;
            case 10011:
                res = StringIds.sina_error_11;
                break;
            case 10012:
                res = StringIds.sina_error_12;
                break;
            case 10013:
                res = StringIds.sina_error_13;
                break;
            case 10014:
                res = StringIds.sina_error_14;
                break;
            case 10016:
                res = StringIds.sina_error_15;
                break;
            case 10017:
                res = StringIds.sina_error_16;
                break;
            case 10018:
                res = StringIds.sina_error_17;
                break;
            case 10020:
                res = StringIds.sina_error_18;
                break;
            case 10021:
                res = StringIds.sina_error_19;
                break;
            case 10022:
                res = StringIds.sina_error_20;
                break;
            case 10023:
                res = StringIds.sina_error_21;
                break;
            case 10024:
                res = StringIds.sina_error_22;
                break;
            case 20001:
                res = StringIds.sina_error_23;
                break;
            case 20002:
                res = StringIds.sina_error_24;
                break;
            case 20003:
                res = StringIds.sina_error_25;
                break;
            case 20005:
                res = StringIds.sina_error_26;
                break;
            case 20006:
                res = StringIds.sina_error_27;
                break;
            case 20007:
                res = StringIds.sina_error_28;
                break;
            case 20008:
                res = StringIds.sina_error_29;
                break;
            case 20009:
                res = StringIds.sina_error_30;
                break;
            case 20012:
                res = StringIds.sina_error_31;
                break;
            case 20013:
                res = StringIds.sina_error_32;
                break;
            case 20014:
                res = StringIds.sina_error_33;
                break;
            case 20015:
                res = StringIds.sina_error_34;
                break;
            case 20016:
                res = StringIds.sina_error_35;
                break;
            case 20017:
                res = StringIds.sina_error_36;
                break;
            case 20018:
                res = StringIds.sina_error_37;
                break;
            case 20019:
                res = StringIds.sina_error_38;
                break;
            case 20020:
                res = StringIds.sina_error_39;
                break;
            case 20021:
                res = StringIds.sina_error_40;
                break;
            case 20022:
                res = StringIds.sina_error_41;
                break;
            case 20031:
                res = StringIds.sina_error_42;
                break;
            case 20032:
                res = StringIds.sina_error_43;
                break;
            case 20101:
                res = StringIds.sina_error_44;
                break;
            case 20102:
                res = StringIds.sina_error_45;
                break;
            case 20103:
                res = StringIds.sina_error_46;
                break;
            case 20104:
                res = StringIds.sina_error_47;
                break;
            case 20109:
                res = StringIds.sina_error_48;
                break;
            case 20111:
                res = StringIds.sina_error_49;
                break;
            case 20201:
                res = StringIds.sina_error_50;
                break;
            case 20203:
                res = StringIds.sina_error_51;
                break;
            case 20204:
                res = StringIds.sina_error_52;
                break;
            case 20046:
                res = StringIds.sina_error_53;
                break;
            case 20506:
                res = StringIds.sina_error_62;
                break;
            case 21311:
                res = StringIds.sina_error_54;
                break;
            // 21312 and 21313 map to sina_error_56 and sina_error_55, the reverse of neighbouring
            // order.
            case 21312:
                res = StringIds.sina_error_56;
                break;
            case 21313:
                res = StringIds.sina_error_55;
                break;
            // These codes, like 21327, 21332 and 21501 below, bypass the message lookup and return
            // ErrorInfo.byCode(-1002) directly.
            case 21314:
            case 21315:
            case 21316:
            case 21317:
                return ErrorInfo.byCode(getRawActivity(), -1002);
            case 21318:
                res = StringIds.sina_error_58;
                break;
            case 21319:
                res = StringIds.sina_error_59;
                break;
            case 21320:
                res = StringIds.sina_error_60;
                break;
            case 21321:
                res = StringIds.sina_error_61;
                break;
            case 21327:
                return ErrorInfo.byCode(getRawActivity(), -1002);
            case 21332:
                return ErrorInfo.byCode(getRawActivity(), -1002);
            case 21501:
                return ErrorInfo.byCode(getRawActivity(), -1002);
            // Unknown codes fall back to the generic share error message.
            default:
                res = StringIds.share_error_unknow;
                break;
        }

        // Needs a live activity for the string lookup.
        String message = getRawActivity().getString(res);
        // Only the generic message gets the raw code appended. Example: 99999 gives the generic
        // text followed by "(99999)".
        if (res == StringIds.share_error_unknow) {
            message += "(" + errorCode + ")";
        }
        // The returned ErrorInfo keeps the Weibo code, not a local one.
        return new ErrorInfo(errorCode, message);
    }

    /**
     * Intentionally empty; ssoHandler and the static authInfo stay as they are.
     */
    public void release() {}

    /**
     * Shared by all instances and set in the constructor only while null.
     */
    public static AuthInfo authInfo;
}
