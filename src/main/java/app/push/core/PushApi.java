/*
 * Sends the push client's state to the push server and applies what comes back: device tokens,
 * user aliases, wake statistics, message receipt and click reports, and the channel strategy. Each
 * request gathers values from the PushConfig singleton and the "InnerConfig" preferences, posts
 * them as a form via buildFormBody and the shared OkHttpClient from PushManager, and treats only a
 * JSON reply whose "code" is 1 as success. uploadToken, combineToken and requestStrategy block
 * until the reply arrives and return the outcome; the other senders enqueue the call and handle
 * the reply on OkHttp's callback thread. Failures leave retry state behind, such as the re-upload
 * flag, the alias re-bind flag and the saved wake list.
 */
package app.push.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.pushkit.sdk.MeituPush;
import com.renvozo.pushkit.sdk.info.PopInfo;
import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.renvozo.pushkit.sdk.info.SelfWakeBean;
import com.renvozo.pushkit.sdk.info.StrategyBean;
import com.renvozo.pushkit.sdk.info.TokenInfo;
import com.renvozo.pushkit.sdk.info.WakeBean;

import app.common.util.CommonUtils;
import app.push.core.device.DeviceInfo;
import app.push.core.listener.PushKitListenerImpl;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushApi {
    /** The strategy server of a release build (a setting points it elsewhere). */
    static String strategyHost = "https://push.example/";
    /** The strategy server in test mode (a setting points it elsewhere). */
    static String testStrategyHost = "http://prepush.example/";

    /**
     * Binds the current uid, imei and gid aliases to the device token, but only when the stored
     * re-bind flag is set. The flag is cleared on a code-1 reply and set again on any failure, so
     * the binding is retried on a later call until the server accepts it.
     */
    public static void bindAliases() {
        final Context context = MeituPush.getContext();
        boolean isRebind = CommonUtils.getBooleanPref(PushContext.appContext, "InnerConfig", "key_re_bind_alias_flag", false);
        PushLog.getLogger().d("checkNeedBindAlias--> isRebind=" + isRebind);
        if (!isRebind) {
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        String tokenValue = null;
        int tokenChannel = 0;
        // isCombine() picks how tokens are gathered. On -1 nothing is sent. On 1 both the MT_PUSH
        // token and the combined token go up. On 0 only the single token is sent. For any other
        // value no token fields are added, but the request is still made.
        int combineType = MeituPush.isCombine();
        if (combineType == -1) {
            return;
        }
        if (combineType == 1) {
            TokenInfo tokenInfo = PushConfig.getInstance().getTokenInfoByChannel(PushChannel.MT_PUSH);
            TokenInfo tokenInfoManu = PushConfig.getInstance().getCombineTokenInfo();
            if (tokenInfoManu != null) {
                paramMap.put("manu_token", tokenInfoManu.deviceToken);
                paramMap.put("manu_channel", Integer.toString(tokenInfoManu.pushChannel.getPushChannelId()));
            } else {
                PushLog.getLogger().d("combine bindAlias. tokenInfoManu is null.");
            }
            if (tokenInfo != null) {
                tokenValue = tokenInfo.deviceToken;
                paramMap.put("device_token", tokenValue);
                tokenChannel = tokenInfo.pushChannel.getPushChannelId();
                paramMap.put("channel", Integer.toString(tokenChannel));
            } else {
                PushLog.getLogger().d("combine bindAlias. tokenInfo is null.");
            }
        } else if (combineType == 0) {
            TokenInfo tokenInfo = PushConfig.getInstance().getSingleTokenInfo();
            if (tokenInfo != null) {
                tokenValue = tokenInfo.deviceToken;
                paramMap.put("device_token", tokenValue);
                tokenChannel = tokenInfo.pushChannel.getPushChannelId();
                paramMap.put("channel", Integer.toString(tokenChannel));
            } else {
                PushLog.getLogger().d("single. tokenInfo is null.");
            }
        }
        // These finals copy the token and channel so the anonymous callback can report them. They
        // stay null and 0 when no token was found.
        final String deviceToken = tokenValue;
        final int channelId = tokenChannel;

        String imei = PushConfig.getInstance().getImei();
        final long uid = PushConfig.getInstance().getUid();
        final String gid = PushConfig.getInstance().getGid();
        int notificationStatus = PushHelper.getNotificationStatus(context);

        // buildAliasJson may return an empty string, for example when no alias is set. In that
        // case the "aliases" field is left out and the server gets only the token data.
        String aliases = PushLog.buildAliasJson(uid, imei, gid);
        if (!TextUtils.isEmpty(aliases)) {
            paramMap.put("aliases", aliases);
        }
        // "silent" carries the notification status from PushHelper as a number in text form, so
        // the server can tell whether notifications are switched off.
        paramMap.put("silent", String.valueOf(notificationStatus));

        final String url = PushConfig.getInstance().getHost() + "alias/bind.json";
        PushLog.getLogger().d("start to bindAliases channel=" + paramMap.toString());
        RequestBody formBody = buildFormBody(paramMap);

        Request.Builder requestBuilder = CommonUtils.createPushHeaderBuilder();
        requestBuilder.url(url);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        OkHttpClient okHttpClient = PushManager.getInstance().getHttpClient();
        Call call = okHttpClient.newCall(request);
        // The call runs asynchronously, so this method returns before the result is known. The
        // outcome is seen only through the re-bind flag and the result passed to
        // sendAliasBindResult.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PushLog.getLogger().e("bind aliases errors ", e);
                // A transport failure marks the binding for retry, just like a reply that is not
                // code 1.
                PushConfig.getInstance().setReBindAliasFlag(true);
                PushLog.sendAliasBindResult(context, false, deviceToken, channelId, uid, imei, gid, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // code starts at 0 so that an unreadable body or invalid JSON counts as failure.
                // optInt also returns 0 when "code" is missing.
                int code = 0;
                String errMsg = null;
                try {
                    String respStr = response.body().string();
                    PushLog.getLogger().d("bind aliases response = " + respStr);
                    JSONObject jsonObject = new JSONObject(respStr);
                    code = jsonObject.optInt("code");
                } catch (Exception e) {
                    PushLog.getLogger().e("bind aliases Exception", e);
                    errMsg = e.getMessage();
                }

                if (code == 1) {
                    PushLog.getLogger().d("bind uid success ");
                    PushConfig.getInstance().setReBindAliasFlag(false);
                } else {
                    PushLog.getLogger().d("bind aliases failed ");
                    PushConfig.getInstance().setReBindAliasFlag(true);
                }

                PushLog.sendAliasBindResult(context, code == 1, deviceToken, channelId, uid, imei, gid, errMsg);
            }
        });

    }

    /**
     * Removes the aliases saved under the "_un" preference keys from the current token. Those keys
     * are deleted only after a code-1 reply, so a failed unbind is sent again on the next call
     * with the same values.
     */
    public static void unbindAliases() {
        final Context context = MeituPush.getContext();

        String imei = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_imei_un", "");
        final String gid = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_gid_un", "");
        final long uid = CommonUtils.getPrefLong(PushContext.appContext, "InnerConfig", "key_uid_long_un", 0L);

        String aliases = PushLog.buildAliasJson(uid, imei, gid);
        // With no saved alias there is nothing to unbind, so no request is made.
        if (TextUtils.isEmpty(aliases)) {
            return;
        }

        // An unbind needs the device token that the aliases were tied to. Without one the call is
        // skipped and the saved aliases are kept.
        final TokenInfo tokenInfo = MeituPush.getTokenInfo();
        if (tokenInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("aliases", aliases);
        final String deviceToken = tokenInfo.deviceToken;
        final int channelId = tokenInfo.pushChannel.getPushChannelId();
        paramMap.put("channel", String.valueOf(channelId));
        paramMap.put("device_token", deviceToken);

        final String url = PushConfig.getInstance().getHost() + "alias/unbind.json";
        PushLog.getLogger().d("start to unbind aliases " + paramMap.toString());
        RequestBody formBody = buildFormBody(paramMap);

        Request.Builder requestBuilder = CommonUtils.createPushHeaderBuilder();
        requestBuilder.url(url);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        OkHttpClient okHttpClient = PushManager.getInstance().getHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PushLog.getLogger().e("unbindAlias error. ", e);
                PushLog.sendAliasUnbindResult(context, false, deviceToken, channelId, uid, imei, gid, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = 0;
                String errMsg = null;
                try {
                    String respStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(respStr);
                    PushLog.getLogger().d("unbindAlias response = " + respStr);
                    code = jsonObject.optInt("code");
                } catch (Exception e) {
                    PushLog.getLogger().e("unbindAlias", e);
                    errMsg = e.getMessage();
                }
                // On failure the three preferences stay in place so the same aliases can be sent
                // again later.
                if (code == 1) {
                    CommonUtils.removePref(PushContext.appContext, "InnerConfig", "key_gid_un");
                    CommonUtils.removePref(PushContext.appContext, "InnerConfig", "key_uid_long_un");
                    CommonUtils.removePref(PushContext.appContext, "InnerConfig", "key_imei_un");
                }
                PushLog.sendAliasUnbindResult(context, code == 1, deviceToken, channelId, uid, imei, gid, errMsg);
            }
        });
    }

    /**
     * Tells the PushKit listener about new tokens when TokenInfo.isDiff finds a change between
     * each previous and current pair. When curManu is null, only the first pair is compared and
     * null is passed for the second channel and token. Callers pass the previous tokens as read
     * before saving the new ones.
     */
    public static void notifyTokenChanged(TokenInfo curMt, TokenInfo preMt, TokenInfo curManu, TokenInfo preManu) {
        PushKitListenerImpl listener = PushManager.getInstance().pushkitListener;
        // Manu的Token可能不存在
        if (curManu != null) {
            boolean changedMt = TokenInfo.isDiff(preMt, curMt);
            boolean changedManu = TokenInfo.isDiff(preManu, curManu);
            if (changedMt || changedManu) {
                listener.onTokenChanged(curMt.pushChannel.name(), curMt.deviceToken,
                        curManu.pushChannel.name(), curManu.deviceToken);
            }
        } else {
            boolean changedMt = TokenInfo.isDiff(preMt, curMt);
            if (changedMt) {
                listener.onTokenChanged(curMt.pushChannel.name(), curMt.deviceToken, null, null);
            }
        }
    }

    /**
     * Turns a parameter map into a URL-encoded form body. Entries with a null key or a null value
     * are skipped, so an absent token or alias becomes a missing field instead of an empty one.
     */
    public static RequestBody buildFormBody(Map<String, String> paramMap) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> item : paramMap.entrySet()) {
            if (item == null) {
                continue;
            }
            if (item.getKey() != null && item.getValue() != null) {
                // FormBody.Builder percent-encodes names and values: space and the form's
                // reserved characters are escaped, non-ASCII text becomes UTF-8 escapes, and a
                // literal '+' becomes %2B so the server can't read it as a space. For example,
                // "a b+c" becomes "a%20b%2Bc".
                builder.add(item.getKey(), item.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Reports which packages woke this app. Before sending, the new package name is merged with
     * the list left unsent by earlier attempts. The merged list is saved back unless the server
     * answers with code 1, so reports build up across failures until one succeeds.
     */
    public static void uploadBeenWake(final String beenWokePkg) {
        TokenInfo tokenInfo = MeituPush.getTokenInfo();
        if (tokenInfo == null) {
            return;
        }

        MeituPush.getContext();
        PushConfig pushConfig = PushConfig.getInstance();
        List<String> list = null;
        // The pending list is stored as a JSON array string. It is empty after a successful
        // upload, so only the new package name is sent in that case.
        String json = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_been_wake", "");
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new PkgListType(pushConfig).getType());
        }
        if (list == null) {
            list = new LinkedList<>();
        }

        list.add(beenWokePkg);
        // Passing the list through a HashSet removes repeats but does not keep the order. For
        // example, pending ["a","b"] plus "a" gives ["a","b"] in any order.
        List<String> distinctList = new LinkedList<>(new HashSet<>(list));
        if (distinctList.size() == 0) {
            PushLog.getLogger().d("doBeenWakeCount return. list is empty");
            return;
        }
        // The reply callback captures this JSON so it can save exactly the list that was sent.
        final String beenWake = new Gson().toJson(distinctList, new TypeToken<List<String>>() {
        }.getType());

        Map<String, String> paramMap = new HashMap<>();
        if (distinctList.size() > 0) {
            paramMap.put("pkgs_success", beenWake);
        }
        String aliases = PushLog.buildAliasJson(PushConfig.getInstance().getUid(), PushConfig.getInstance().getImei(),
                PushConfig.getInstance().getGid());
        if (!TextUtils.isEmpty(aliases)) {
            paramMap.put("aliases", aliases);
        }
        String deviceToken = tokenInfo.deviceToken;
        int channelId = tokenInfo.pushChannel.getPushChannelId();
        paramMap.put("device_token", deviceToken);
        paramMap.put("channel", String.valueOf(channelId));

        final String url = PushConfig.getInstance().getHost() + "stats/waked.json";
        PushLog.getLogger().d("start to upload beenWake: " + paramMap.toString());
        RequestBody formBody = buildFormBody(paramMap);

        Request.Builder requestBuilder = CommonUtils.createPushHeaderBuilder();
        requestBuilder.url(url);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        OkHttpClient okHttpClient = PushManager.getInstance().getHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PushLog.getLogger().e("upload beenWake1", e);
                // A transport error keeps the merged list so the next call resends it along with
                // any new package name.
                CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_been_wake", beenWake);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = 0;
                try {
                    String str = response.body().string();
                    PushLog.getLogger().d("beenWake response=" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    code = jsonObject.optInt("code");
                } catch (Exception e) {
                    PushLog.getLogger().e("upload beenWake2", e);
                }
                String saveStr = beenWake;//触发失败就保存
                if (code == 1) {//被唤醒上传成功
                    String self = PushContext.appContext.getPackageName();
                    // This is a substring test on the JSON text. It records the time of the last
                    // successful report that included this app's own package name.
                    if (beenWake.contains(self)) {
                        CommonUtils.putLongPrefWithContext(PushContext.appContext, "InnerConfig", "key_self_wake_time", System.currentTimeMillis());
                    }
                    saveStr = "";
                }
                CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_been_wake", saveStr);
            }
        });
    }

    /**
     * Holds the first non-empty result of getSystemVersion for the life of the process.
     */
    public static String cachedSysVersion;

    /**
     * Returns a version string chosen by market. For one fixed market value it reads a system
     * property. For any other non-empty market it reads the version name of the package from
     * PushLog.getPackageInfo4. For an empty or null market it returns "unknown" without caching
     * it.
     */
    public static String getSystemVersion(final Context context, final String market) {
        if (!TextUtils.isEmpty(cachedSysVersion)) {
            return cachedSysVersion;
        } else if ("6184557077625634817".equalsIgnoreCase(market)) {
            cachedSysVersion = SystemProperties.get("ro.build.version.meios", "");
            return cachedSysVersion;
        } else if (!TextUtils.isEmpty(market)) {
            PackageInfo packageInfo = PushLog.getPackageInfo4(context);
            String version = "";
            if (packageInfo != null) {
                version = app.common.util2.CommonUtils.getVersionNameFromInfo(packageInfo);
            }
            cachedSysVersion = version;
            return cachedSysVersion;
        }
        return "unknown";
    }

    /**
     * The parameter holds the whole message JSON, not just a URI; it is also kept unchanged as
     * payload. Returns null when the JSON is invalid, when its "sdk_uri" is not in the mtpushsdk
     * scheme, or when the message is a dry run. Any exception is logged and also gives null.
     */
    public static PushInfo parsePushInfo(String sdkUri) {
        PushInfo result = null;
        try {
            PushInfo pushInfo = new PushInfo();
            JSONObject json = new JSONObject(sdkUri);
            pushInfo.payload = sdkUri;
            Uri uri = Uri.parse(json.optString("sdk_uri"));
            // An "sdk_uri" that is missing parses as an empty URI with a null scheme, so it is
            // rejected here as well.
            if (!"mtpushsdk".equals(uri.getScheme())) {
                return null;
            }
            pushInfo.taskType = uri.getQueryParameter("task_type");
            pushInfo.id = json.optString("id");
            String isDryRun = uri.getQueryParameter("dryrun");
            // Only the value 1 marks a dry run. For example "dryrun=1" counts as received (with
            // null) and returns null, while "dryrun=0" goes on. A value that is not a number
            // throws, and the catch below turns that into a null result.
            if (!TextUtils.isEmpty(isDryRun) && 1 == Integer.parseInt(isDryRun)) {
                PushLog.getLogger().d("dryrun for testing msg arrival rate");
                //此消息不用于后续操作
                PushManager.getInstance().notifyMessageReceived(null);
                return null;
            }

            pushInfo.sdk_uri = json.optString("sdk_uri");
            pushInfo.title = json.optString("title");
            pushInfo.desc = json.optString("desc");
            pushInfo.uri = json.optString("uri");
            pushInfo.url = json.optString("url");
            pushInfo.sound = json.optString("sound");
            pushInfo.attachment = json.optString("attachment");
            pushInfo.bigPicture = json.optString("big_picture_url");
            pushInfo.extra = json.optString("extra");
            pushInfo.expire = json.optLong("expire");
            pushInfo.pkg = json.optString("pkg");
            pushInfo.scheme = json.optString("scheme");
            // popInfo is attached only when a "pop" object exists; otherwise pushInfo.popInfo
            // keeps its default.
            PopInfo popInfo = new PopInfo();
            JSONObject popJson = json.optJSONObject("pop");
            if (popJson != null) {
                popInfo.title = popJson.optString("title");
                popInfo.desc = popJson.optString("desc");
                JSONArray array = popJson.optJSONArray("buttons");
                if (array != null) {
                    String[] buttons = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        // Each button must be a JSON string. Any other element type throws
                        // ClassCastException, and the whole message then parses to null.
                        buttons[i] = (String) array.opt(i);
                    }
                    popInfo.buttons = buttons;
                }
                pushInfo.popInfo = popInfo;
            }
            result = pushInfo;
        } catch (Exception e) {
            PushLog.getLogger().e("parsePushInfo [" + sdkUri + "]", e);
        }
        return result;
    }

    /**
     * Uploads two tokens together, the one in tokenInfo and the one in tokenInfoManu, and blocks
     * until the server replies. It returns true only for a code-1 reply. Both arguments must be
     * non-null, because their fields are read without checks. On success both tokens are saved and
     * the listener is notified. On failure or on any throwable the re-upload flag is set.
     */
    public static boolean combineToken(final TokenInfo tokenInfo, final TokenInfo tokenInfoManu) {
        final Context context = MeituPush.getContext();
        Map<String, String> paramMap = new HashMap<>();

        final String deviceToken = tokenInfo.deviceToken;
        final int deviceChannel = tokenInfo.pushChannel.getPushChannelId();

        final long uid = PushConfig.getInstance().getUid();
        final String imei = PushConfig.getInstance().getImei();
        final String gid = PushConfig.getInstance().getGid();

        int notificationStatus = PushHelper.getNotificationStatus(context);
        // "changed" tells the server whether an earlier upload is still pending: 1 when the
        // re-upload flag is set, else 0. "last_request_time" carries the time of the last
        // successful binding.
        final int pending = PushConfig.getInstance().isReuploadPending() ? 1 : 0;
        final long lastRequestTime = PushConfig.getInstance().getBindTokenLastTime();

        paramMap.put("device_token", tokenInfo.deviceToken);
        paramMap.put("channel", String.valueOf(tokenInfo.pushChannel.getPushChannelId()));

        paramMap.put("manu_token", tokenInfoManu.deviceToken);
        paramMap.put("manu_channel", String.valueOf(tokenInfoManu.pushChannel.getPushChannelId()));

        paramMap.put("silent", String.valueOf(notificationStatus));
        paramMap.put("changed", Integer.toString(pending));
        paramMap.put("last_request_time", Long.toString(lastRequestTime));

        String aliases = PushLog.buildAliasJson(uid, imei, gid);
        if (!TextUtils.isEmpty(aliases)) {
            paramMap.put("aliases", aliases);
        }

        final String url = PushConfig.getInstance().getHost() + "token/combine.json";
        PushLog.getLogger().d("start to combineToken: " + paramMap.toString());
        RequestBody formBody = buildFormBody(paramMap);

        Request.Builder requestBuilder = CommonUtils.createPushHeaderBuilder();
        requestBuilder.url(url);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        OkHttpClient okHttpClient = PushManager.getInstance().getHttpClient();
        boolean tokenSuccess = false;
        String lang = null;
        String country = null;
        String errMsg = null;
        try {
            Call call = okHttpClient.newCall(request);
            // execute() runs the request on the calling thread, unlike the enqueue() calls used by
            // the other senders here.
            Response response = call.execute();
            String respStr = null;
            // Token infos held by PushManager are cleared once a reply arrives, whatever the code.
            // The catch block clears them too, so no path leaves them in place after the attempt.
            PushManager.getInstance().clearTokenInfos();
            if (response.body() != null) {
                respStr = response.body().string();
                PushLog.getLogger().d("combine response = " + respStr);
            }
            int code = 0;
            if (!TextUtils.isEmpty(respStr)) {
                JSONObject jsonObject = new JSONObject(respStr);
                code = jsonObject.optInt("code");
            }
            if (code == 1) {
                // The previous tokens must be read before saveTokenInfo below replaces them;
                // otherwise notifyTokenChanged would compare each new token with itself and report
                // no change.
                TokenInfo preTokenInfo = PushConfig.getInstance().getTokenInfoById(tokenInfo.pushChannel.getPushChannelId());
                TokenInfo preTokenInfoManu = PushConfig.getInstance().getTokenInfoById(tokenInfoManu.pushChannel.getPushChannelId());
                PushLog.getLogger().d("combine token success ");
                long lastTime = System.currentTimeMillis();
                PushConfig.getInstance().saveTokenInfo(tokenInfo);
                PushConfig.getInstance().saveTokenInfo(tokenInfoManu);
                PushConfig.getInstance().clearPendingTokenInfo();
                CommonUtils.putLongPrefWithContext(PushContext.appContext, "InnerConfig", "key_bind_token_last_time", lastTime);
                PushConfig.getInstance().setReuploadFlag(false);
                // Aliases sent along with a successful token upload count as bound, so the
                // separate re-bind is no longer needed.
                if (!TextUtils.isEmpty(aliases)) {
                    PushConfig.getInstance().setReBindAliasFlag(false);
                }

                lang = CommonParamsInterceptor.getRequestParam(response, "lang");
                country = CommonParamsInterceptor.getRequestParam(response, "country");

                tokenSuccess = true;

                PushManager.getInstance().sendTokenMessage(tokenInfo);
                notifyTokenChanged(tokenInfo, preTokenInfo, tokenInfoManu, preTokenInfoManu);
            } else {
                PushLog.getLogger().d("bind token failed ");

                PushConfig.getInstance().setReuploadFlag(true);
            }
            // The result is reported on both the success and the failure path. The alias result is
            // reported only when aliases were actually sent and accepted.
            PushLog.sendManuTokenResult(context, code == 1, tokenInfo.deviceToken, tokenInfo.pushChannel.getPushChannelId(), tokenInfoManu.deviceToken, tokenInfoManu.pushChannel.getPushChannelId(), lang, country, errMsg);
            if (code == 1 && !TextUtils.isEmpty(aliases)) {
                PushLog.sendAliasBindResult(context, true, deviceToken, deviceChannel, uid, imei, gid, errMsg);
            }

        } catch (Throwable e) {
            // Network errors, invalid JSON and failures in the success steps all end up here and
            // are handled as a failed upload.
            PushLog.getLogger().e("combindToken errors ", e);
            PushManager.getInstance().clearTokenInfos();
            PushConfig.getInstance().setReuploadFlag(true);
            PushLog.sendManuTokenResult(context, false, tokenInfo.deviceToken, tokenInfo.pushChannel.getPushChannelId(), tokenInfoManu.deviceToken, tokenInfoManu.pushChannel.getPushChannelId(), lang, country, e.getMessage());
        }
        return tokenSuccess;
    }


    /**
     * Reports a click on a message to the server without waiting for the reply. The device token
     * is looked up for the channel the message came through, which may differ from the current
     * channel.
     */
    public static void reportMsgClicked(final PushInfo pushInfo, PushChannel channel) {
        final Context context = MeituPush.getContext();
        int channelId = channel.getPushChannelId();
        String id = pushInfo.id;
        String taskType = pushInfo.taskType;
        String sdkUri = pushInfo.sdk_uri;
        // Messages with an empty id or id "0" are not reported.
        if (TextUtils.isEmpty(id) || "0".equals(id)) {
            return;
        }
        String deviceToken = null;
        // When no token is stored for that channel, "device_token" is left out and the report is
        // still sent.
        TokenInfo tokenInfo = PushConfig.getInstance().getTokenInfoById(channelId);
        if (tokenInfo != null) {
            deviceToken = tokenInfo.deviceToken;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("task_id", id);
        paramMap.put("task_type", taskType);
        if (!TextUtils.isEmpty(sdkUri)) {
            paramMap.put("sdk_uri", sdkUri);
        }
        paramMap.put("uid", Long.toString(PushConfig.getInstance().getUid()));
        if (!TextUtils.isEmpty(deviceToken)) {
            paramMap.put("device_token", deviceToken);
        }
        paramMap.put("channel", String.valueOf(channelId));
        paramMap.put("imei", PushConfig.getInstance().getImei());

        String projectName = PushLog.getPushKitAppId(context);

        String path = PushConfig.getInstance().getHost() + projectName + "/push/message/clicked.json";
        RequestBody formBody = buildFormBody(paramMap);
        PushLog.getLogger().d("reqMsgClickedAck " + paramMap.toString());

        Request.Builder requestBuilder = CommonUtils.createPushHeaderBuilder();
        requestBuilder.url(path);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        OkHttpClient okHttpClient = PushManager.getInstance().getHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PushLog.getLogger().e("requestMsgClicked error.", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                PushLog.getLogger().d("requestMsgClicked response = " + response.body().string());
            }
        });
    }

    /**
     * Acknowledges that a message arrived, using the current token, without waiting for the reply.
     * It is skipped when the id is "0" or there is no token. Unlike reportMsgClicked, an empty id
     * is still sent.
     */
    public static void reportMsgReceived(final PushInfo pushInfo) {
        Context context = MeituPush.getContext();
        String id = pushInfo.id;
        String taskType = pushInfo.taskType;
        String sdkUri = pushInfo.sdk_uri;
        if ("0".equals(id)) {
            return;
        }
        final TokenInfo tokenInfo = MeituPush.getTokenInfo();
        if (tokenInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("task_id", id);
        paramMap.put("task_type", taskType);
        if (!TextUtils.isEmpty(sdkUri)) {
            paramMap.put("sdk_uri", sdkUri);
        }
        paramMap.put("uid", Long.toString(PushConfig.getInstance().getUid()));
        paramMap.put("device_token", tokenInfo.deviceToken);
        paramMap.put("channel", String.valueOf(tokenInfo.pushChannel.getPushChannelId()));
        // A zero bind time means no successful token binding was recorded, so "last_bind" is left
        // out.
        long lastTime = PushConfig.getInstance().getBindTokenLastTime();
        if (lastTime != 0) {
            paramMap.put("last_bind", Long.toString(lastTime));
        }

        String projectName = PushLog.getPushKitAppId(context);

        String path = PushConfig.getInstance().getHost() + projectName + "/push/message/ack.json";
        RequestBody formBody = buildFormBody(paramMap);
        PushLog.getLogger().d("reqMsgReceivedAck " + paramMap.toString());

        Request.Builder requestBuilder = CommonUtils.createPushHeaderBuilder();
        requestBuilder.url(path);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        OkHttpClient okHttpClient = PushManager.getInstance().getHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PushLog.getLogger().e("requestMsgReceivedAck failure.", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                PushLog.getLogger().d("requestMsgReceivedAck response = " + response.body().string());
            }
        });
    }

    /**
     * Asks the strategy server which push channel or channels to use, sending device facts for
     * each channel listed in "key_channel_array". It blocks until the reply arrives. It returns
     * true only when a code-1 reply was fully applied: host, channels, wake tasks and the
     * self-wake settings. Otherwise it returns false and nothing from the reply is applied.
     */
    public static boolean requestStrategy() {
        final Context context = MeituPush.getContext();
        TokenInfo tokenInfo = MeituPush.getTokenInfo();
        Map<String, String> paramMap = new HashMap<>();
        // When no current token is available, it falls back to the stored token. If neither
        // exists, the request goes out without token fields.
        if (tokenInfo == null) {
            tokenInfo = PushConfig.getInstance().readTokenInfo("key_token_info");
        }
        if (tokenInfo != null) {
            paramMap.put("device_token", tokenInfo.deviceToken);
            paramMap.put("channel", String.valueOf(tokenInfo.pushChannel.getPushChannelId()));
        }

        int emuiVersionInt = PushHelper.getEmuiApiLevel(context);
        PackageManager pm = context.getPackageManager();
        int hwidVersion = 0;
        // The version stays 0 when the package is not installed: the lookup throws and the
        // exception is ignored. A 0 version is not sent below.
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.huawei.hwid", 0);
            if (packageInfo != null) {
                hwidVersion = app.common.util2.CommonUtils.getVersionCodeFromInfo(packageInfo);
            }
        } catch (Throwable ignored) {
        }
        PackageManager pm2 = context.getPackageManager();
        int xmServerInfo = 0;
        try {
            PackageInfo packageInfo = pm2.getPackageInfo("com.xiaomi.xmsf", 0);
            if (packageInfo != null) {
                xmServerInfo = app.common.util2.CommonUtils.getVersionCodeFromInfo(packageInfo);
            }
        } catch (Throwable ignored) {
        }
        String autoPushChannel = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_channel_array", "");
        paramMap.put("client_channels", autoPushChannel);
        // The channel list is matched as text, so each section applies when the stored string
        // contains that channel's id written out as digits.
        if (autoPushChannel.contains(Integer.toString(PushChannel.OPPO.getPushChannelId()))) {
            boolean isOpPush = false;
            // lastDeviceCode caches the check across calls: -1 means not checked yet, 1 supported,
            // 0 not supported. When the reflective call fails, the cache stays -1 and the check is
            // tried again next time.
            if (DeviceInfo.lastDeviceCode != -1) {
                PushLog.getLogger().w("oppoOK: DeviceData.isSupportOppo=" + DeviceInfo.lastDeviceCode);
                isOpPush = DeviceInfo.lastDeviceCode == 1;
            } else {
                try {
                    Class<?> manager = Class.forName("com.heytap.mcssdk.PushManager");
                    Method method = manager.getMethod("isSupportPush", Context.class);
                    isOpPush = (boolean) method.invoke(null, context);
                    PushLog.getLogger().d("oppoOK: bool=" + isOpPush);
                    DeviceInfo.lastDeviceCode = isOpPush ? 1 : 0;
                } catch (Exception e) {
                    PushLog.getLogger().w("oppoOK Exception: ", e);
                }
            }
            paramMap.put("support_opush", Integer.toString(isOpPush ? 1 : 0));
        }
        if (autoPushChannel.contains(Integer.toString(PushChannel.VIVO.getPushChannelId()))) {
            boolean isVivoPush = false;
            if (DeviceInfo.lastPlatformCode != -1) {
                isVivoPush = DeviceInfo.lastPlatformCode == 1;
            } else {
                // The same caching applies to lastPlatformCode. The config provider's rows are
                // name/value pairs, and support needs "pushEnable" set to true and a non-empty
                // "pushPkgName".
                Uri uri = Uri.parse("content://com.vivo.push.sdk.service.SystemPushConfig/config");
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor == null) {
                        DeviceInfo.lastPlatformCode = 0;
                    } else {
                        String pkg = null;
                        boolean enable = false;
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            if ("pushPkgName".equalsIgnoreCase(name)) {
                                pkg = cursor.getString(cursor.getColumnIndex("value"));
                            } else if ("pushEnable".equalsIgnoreCase(name)) {
                                enable = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("value")));
                            }
                        }
                        // The version comes from the named package's meta-data: first
                        // "com.vivo.push.sdk_version", then "sdk_version" when the first is empty.
                        if (enable && !TextUtils.isEmpty(pkg)) {
                            long version = 0L;
                            try {
                                ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                                String vvStr = "";
                                if (info.metaData != null) {
                                    Object obj = info.metaData.get("com.vivo.push.sdk_version");
                                    vvStr = "";
                                    if (obj == null) {
                                        vvStr = "";
                                    } else {
                                        vvStr = obj.toString();
                                    }
                                    if (TextUtils.isEmpty(vvStr)) {
                                        Object obj2 = info.metaData.get("sdk_version");
                                        vvStr = "";
                                        if (obj2 != null) {
                                            vvStr = obj2.toString();
                                        }
                                    }
                                }

                                // An empty or non-numeric version throws here, which leaves
                                // version at 0 and so marks the platform as not supported.
                                version = Long.parseLong(vvStr);
                            } catch (Exception ignored) {
                            }

                            // For example, a meta-data version of "1300" gives 1300 >= 1200, so it
                            // is supported and cached as 1, while "1100" caches 0.
                            isVivoPush = version >= 1200;
                            DeviceInfo.lastPlatformCode = isVivoPush ? 1 : 0;
                        } else {
                            DeviceInfo.lastPlatformCode = 0;
                        }
                    }
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
            paramMap.put("support_vpush", Integer.toString(isVivoPush ? 1 : 0));
        }

        // The build's display string is sent as "flyme" whenever the channel is listed and the
        // string is non-empty.
        if (autoPushChannel.contains(Integer.toString(PushChannel.MEI_ZU.getPushChannelId()))) {
            String FLYME = "";
            try {
                FLYME = Build.DISPLAY;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(FLYME)) {
                paramMap.put("flyme", FLYME + "");
            }
        }

        // Play services are treated as present when the named content provider resolves. A null
        // result or a thrown error gives has_gms=0.
        if (autoPushChannel.contains(Integer.toString(PushChannel.FCM.getPushChannelId()))) {
            boolean hashGms = false;
            try {
                String PROVIDER = "com.google.android.gms.phenotype";
                ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(PROVIDER, 0);
                hashGms = providerInfo != null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (!hashGms) {
                Log.d("MLog", "can\'t find gms contentProvider:" + ("com.google.android.gms" + ".phenotype"));
            }
            paramMap.put("has_gms", Integer.toString(hashGms ? 1 : 0));
        }
        // Installed versions are sent only when they are positive, so a missing package adds no
        // field.
        if (autoPushChannel.contains(Integer.toString(PushChannel.XIAO_MI.getPushChannelId())) && xmServerInfo > 0) {
            paramMap.put("xmsf_version", xmServerInfo + "");
        }
        if (autoPushChannel.contains(Integer.toString(PushChannel.HUA_WEI.getPushChannelId()))) {
            if (emuiVersionInt > 0) {
                paramMap.put("emui_api_level", emuiVersionInt + "");
            }
            if (hwidVersion > 0) {
                paramMap.put("hwid_version", hwidVersion + "");
            }
        }

        // isNoWake(n) excludes wake type n. The excluded types are left out of the support list
        // sent to the server and are removed from the returned wake tasks below.
        boolean wake2 = PushConfig.getInstance().isNoWake(2);
        boolean wake1 = PushConfig.getInstance().isNoWake(1);

        // Builds a JSON-style array of the allowed wake types. Neither excluded gives "[1,2]",
        // only 1 excluded gives "[2]", only 2 excluded gives "[1]". When both are excluded the
        // field is not sent.
        String supportChannels = "[" + (wake1 ? "" : Integer.toString(1)) + ((wake2 || wake1) ? "" : ",")
                + (wake2 ? "" : Integer.toString(2)) + "]";
        if (!wake2 || !wake1) {
            paramMap.put("support_wake", supportChannels);
        }

        PushLog.getLogger().d("reqStrategy Param=" + paramMap.toString());
        String projectName = PushLog.getPushKitAppId(context);
        // Debug mode uses the test host; the path is built from the PushKit app id.
        String base = PushConfig.getInstance().isDebug() ? testStrategyHost : strategyHost;
        String url = base + projectName + "/" + "push/strategy/channel.json";
        RequestBody formBody = buildFormBody(paramMap);

        Request.Builder requestBuilder = CommonUtils.createPushHeaderBuilder();
        requestBuilder.url(url);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        OkHttpClient okHttpClient = PushManager.getInstance().getHttpClient();
        String respStr = null;
        try {
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            PushChannel channel = PushChannel.NONE;
            respStr = response.body().string();
            // A body that is empty or not valid JSON makes Gson fail or return null. The throwable
            // is caught below and the method returns false.
            StrategyBean strategyBean = new Gson().fromJson(respStr, StrategyBean.class);
            int code = strategyBean.code;
            boolean combine = strategyBean.combine;
            String host = strategyBean.host;
            List<WakeBean> listWake = strategyBean.listWakes;
            // Only the first entry of "channels" is used; a missing or empty array gives 0.
            int channelInt = strategyBean.channels != null && strategyBean.channels.length > 0 ? strategyBean.channels[0] : 0;
            // at least 30s
            long timeThen = Math.max(30 * 1000, strategyBean.t_then_wake);
            SelfWakeBean selfWakeBean = strategyBean.selfWakeBean;

            if (wake2) {
                listWake = WakeBean.clearExceptionTask(listWake, 2);
            }
            if (wake1) {
                listWake = WakeBean.clearExceptionTask(listWake, 1);
            }

            //移除本包名
            Map<String, String> mapPkg = strategyBean.map;
            if (mapPkg != null) {
                mapPkg.remove(context.getPackageName());
            }

            PushLog.getLogger().d("respStrategy    :    " + "code=" + code + " channelId=" + channelInt +
                    " combine=" + combine + " host=" + host + " listWake.size=" +
                    ((listWake != null && listWake.size() > 0) ? listWake.size() : "") + " mapPkg.size=" +
                    ((mapPkg != null && mapPkg.size() > 0) ? mapPkg.size() : "") + " selfWakeBean=" + (selfWakeBean == null ? "null" : selfWakeBean.toString()));
            // No setting from the reply is stored unless the code is 1.
            if (code != 1) {
                //不更新
                return false;
            }

            if (URLUtil.isNetworkUrl(host)) {
                if (!TextUtils.isEmpty(host) && !host.endsWith("/")) {
                    host = host + "/";
                }
                CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_host", host);//http prefix
            }

            // In single mode only the chosen channel runs. In combined mode MT_PUSH runs next to
            // it, so a reply with combine=true and channel id c switches to {MT_PUSH, c}.
            PushChannel[] channels;
            if (!combine) {
                channel = PushChannel.getPushChannel(channelInt);
                PushConfig.getInstance().setSingleChannel(channelInt);
                channels = new PushChannel[]{channel};
            } else {
                channel = PushChannel.getPushChannel(channelInt);
                PushConfig.getInstance().setCombineChannel(channelInt);
                channels = new PushChannel[]{PushChannel.MT_PUSH, channel};
            }

            // Channels are switched before wake tasks are scheduled, and each reply replaces the
            // previous schedule with its own delay and list.
            PushManager.getInstance().switchChannels(channels);
            //设置wake相关时间
            PushManager.getInstance().getChannelHandler().scheduleWakeTask(timeThen, listWake);
            // The self-wake preferences are written before scheduleChannelSwitch runs, so the
            // rescheduling sees the new on/off value and interval.
            if (selfWakeBean != null) {//通知更新保活机制
                CommonUtils.putBooleanPref(PushContext.appContext, "InnerConfig", "key_self_wake", selfWakeBean.on);
                CommonUtils.putLongPrefWithContext(PushContext.appContext, "InnerConfig", "key_self_wake_interval", selfWakeBean.interval);
                // 强制更新
                PushManager.getInstance().scheduleChannelSwitch();
            }

            // init jpush
            if(!GDPRManager.isInGdpr(PushContext.appContext)){
                // Starting this extra channel depends on both a stored preference and the device
                // not being under GDPR.
                if (CommonUtils.getBooleanPref(PushContext.appContext, "InnerConfig", "key_use_jpush", false)) {
                    PushManager.getInstance().initJpush();
                }
            }else{
                PushLog.getLogger().d("isGDPR forbid jpush.wake");
            }

            return true;
        } catch (Throwable e) {
            // The raw reply is logged so a malformed strategy reply can be inspected; respStr is
            // still null if the failure came before the body was read.
            PushLog.getLogger().e("respStrategy=" + respStr);
            PushLog.getLogger().e("respStrategy errors", e);
            return false;
        }
    }

    /**
     * Uploads a single device token and blocks until the reply arrives, returning true only for
     * code 1. The steps match combineToken, but only one token is saved and the listener gets null
     * for the second channel. tokenInfo must be non-null.
     */
    public static boolean uploadToken(final TokenInfo tokenInfo) {
        final Context context = MeituPush.getContext();
        Map<String, String> paramMap = new HashMap<String, String>();

        final String deviceToken = tokenInfo.deviceToken;
        final int channelId = tokenInfo.pushChannel.getPushChannelId();

        final long uid = PushConfig.getInstance().getUid();
        final String imei = PushConfig.getInstance().getImei();
        final String gid = PushConfig.getInstance().getGid();

        int notificationStatus = PushHelper.getNotificationStatus(context);
        final int pending = PushConfig.getInstance().isReuploadPending() ? 1 : 0;
        final long lastRequestTime = PushConfig.getInstance().getBindTokenLastTime();
        paramMap.put("device_token", tokenInfo.deviceToken);
        paramMap.put("channel", String.valueOf(tokenInfo.pushChannel.getPushChannelId()));

        paramMap.put("silent", String.valueOf(notificationStatus));
        paramMap.put("changed", Integer.toString(pending));
        paramMap.put("last_request_time", Long.toString(lastRequestTime));

        String aliases = PushLog.buildAliasJson(uid, imei, gid);
        if (!TextUtils.isEmpty(aliases)) {
            paramMap.put("aliases", aliases);
        }
        final String url = PushConfig.getInstance().getHost() + "token/upload.json";

        PushLog.getLogger().d("start to uploadToken: " + paramMap.toString());
        RequestBody formBody = buildFormBody(paramMap);

        Request.Builder requestBuilder = CommonUtils.createPushHeaderBuilder();
        requestBuilder.url(url);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        OkHttpClient okHttpClient = PushManager.getInstance().getHttpClient();
        boolean tokenSuccess = false;
        String lang = null;
        String country = null;
        String errMsg = null;
        try {
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            String respStr = null;
            // Token infos are cleared once a reply arrives, whatever the code, and again in the
            // catch block on failure.
            PushManager.getInstance().clearTokenInfos();
            if (response.body() != null) {
                respStr = response.body().string();
                PushLog.getLogger().d("upload response = " + respStr);
            }
            int code = 0;
            if (!TextUtils.isEmpty(respStr)) {
                JSONObject jsonObject = new JSONObject(respStr);
                code = jsonObject.optInt("code");
            }
            if (code == 1) {
                // The old token for this channel is read before saveTokenInfo, so
                // notifyTokenChanged can detect a real change.
                TokenInfo preTokenInfo = PushConfig.getInstance().getTokenInfoById(tokenInfo.pushChannel.getPushChannelId());
                PushLog.getLogger().d("bind token success ");
                long lastTime = System.currentTimeMillis();
                PushConfig.getInstance().saveTokenInfo(tokenInfo);
                PushConfig.getInstance().clearPendingTokenInfo();
                CommonUtils.putLongPrefWithContext(PushContext.appContext, "InnerConfig", "key_bind_token_last_time", lastTime);
                PushConfig.getInstance().setReuploadFlag(false);
                if (!TextUtils.isEmpty(aliases)) {
                    PushConfig.getInstance().setReBindAliasFlag(false);
                }
                lang = CommonParamsInterceptor.getRequestParam(response, "lang");
                country = CommonParamsInterceptor.getRequestParam(response, "country");

                tokenSuccess = true;

                PushManager.getInstance().sendTokenMessage(tokenInfo);
                notifyTokenChanged(tokenInfo, preTokenInfo, null, null);
            } else {
                PushLog.getLogger().d("bind token failed ");

                PushConfig.getInstance().setReuploadFlag(true);
            }
            // errMsg is always null on this path; an exception message is reported only from the
            // catch block.
            PushLog.sendTokenResult(context, code == 1, tokenInfo.deviceToken, tokenInfo.pushChannel.getPushChannelId(), lang, country, errMsg);
            if (code == 1 && !TextUtils.isEmpty(aliases)) {
                PushLog.sendAliasBindResult(context, true, deviceToken, channelId, uid, imei, gid, errMsg);
            }
        } catch (Throwable e) {
            PushLog.getLogger().e("uploadToken errors ", e);
            PushManager.getInstance().clearTokenInfos();
            // Any throwable, including a failure in the success steps above, marks the token for
            // re-upload and reports a failed result.
            PushConfig.getInstance().setReuploadFlag(true);
            PushLog.sendTokenResult(context, false, tokenInfo.deviceToken, tokenInfo.pushChannel.getPushChannelId(), lang, country, e.getMessage());
        }
        return tokenSuccess;
    }

}
