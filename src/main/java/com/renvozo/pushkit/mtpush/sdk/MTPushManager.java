/*
 * Runs the client side of an MQTT push channel on one background looper: the notify methods post
 * message codes, and handleMessage runs them on the shared work thread one at a time. Turning push
 * on stores the debug choice, fetches a broker address list and a client id plus token over HTTP
 * when preference flags ask for it, then builds and connects the Paho client, subscribes and
 * checks the ping. The broker list, current list index, token, client id and request flags live in
 * the mt_push.config preferences. A connect failure either moves the index forward or clears the
 * token, so the next check can repair it. A counter stops checkConnect after three attempts until
 * clearReconnectAction resets it.
 */
package com.renvozo.pushkit.mtpush.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Pair;

import app.common.util.CommonUtils;
import app.push.core.PushConfig;
import app.push.core.PushContext;
import app.push.core.PushLog;
import app.sentinel.EmptySentinel;
import app.common.util2.PahoClient;
import app.common.util2.PushConfigStore;

import com.renvozo.pushkit.map.MatchMaker;
import com.renvozo.pushkit.mtpush.WakeupJobService;
import com.renvozo.pushkit.mtpush.WakeupReceiver;
import com.renvozo.pushkit.mtpush.WakeupService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTPushManager implements Handler.Callback {

    /**
     * Message codes handled in doMessage; for MSG_TURN_ON_PUSH arg1 0 means debug, and for
     * MSG_CHECK_CONNECT arg1 0 means drop the current connection before reconnecting.
     */
    public static final int MSG_TURN_ON_PUSH = 1;
    public static final int MSG_CHECK_CONNECT = 2;
    public static final int MSG_CHECK_NEW_MQTT_CLIENT = 3;
    public static final int MSG_CHECK_PING = 4;
    public static final int MSG_TRY_SUBSCRIBE = 5;
    public static final int MSG_TURN_OFF_PUSH = 6;
    /**
     * MSG_MQTT_START, MSG_MQTT_GOING and MSG_MQTT_END form a progress cycle for one pushId: start
     * reports once and queues GOING, GOING reports again every 30 s, and END cancels the pending
     * GOING and reports the outcome.
     */
    public static final int MSG_MQTT_START = 7;
    public static final int MSG_MQTT_GOING = 8;
    public static final int MSG_MQTT_END = 9;
    public static final int MSG_SELF_WAKE_CONTROL = 10;

    /**
     * Single shared instance; building it creates the work-thread handler and the Paho client
     * wrapper when the class is loaded.
     */
    public static final MTPushManager INSTANCE = new MTPushManager();


    public static String PATTERN_IP = "(\\d*\\.){3}\\d*";
    /** The push server (broker list and token registration), debug and release; apart, so that setting them starts no work thread. */
    static final class Hosts {
        static String testHost = "http://test.push-service.example/";
        static String onlineHost = "https://push-service.example/";
    }

    /**
     * Set by initContext; every handler path reads it, so a notify method that calls initContext
     * has to run before any message is handled.
     */
    public Context applicationContext;
    public PahoClient pahoClient;
    public Handler handler;
    /**
     * Stays the no-op EMPTY listener when MatchMaker cannot supply one, so callback calls never
     * need a null check.
     */
    public EmptySentinel listener = EmptySentinel.EMPTY;

    /**
     * Counts checkConnect attempts; checkConnect refuses to run once it reaches 3, and only
     * clearReconnectAction sets it back to 0.
     */
    public int tryCount = 0;
    /**
     * Non-null only while the connectivity receiver is registered; the turn-on path uses this to
     * register it once, and stopPush uses it to unregister it once.
     */
    public WakeupReceiver wakeupReceiver;

    public static MTPushManager getInstance() {
        return INSTANCE;
    }

    public MTPushManager() {
        // Bound to the looper of the shared work thread, so every posted message and delayed retry
        // runs on that thread in order.
        HandlerThread workThread = PushContext.getWorkThread();
        handler = new Handler(workThread.getLooper(), this);
        // The listener is resolved before PahoClient is built because the client receives it in
        // its constructor; reversing these lines would hand the client the EMPTY listener.
        initMTPushListener();
        pahoClient = new PahoClient(listener);
    }

    private void initMTPushListener() {
        try {
            // Any Throwable, including a missing class, leaves the EMPTY default in place.
            listener = MatchMaker.getMTPushListener();
        } catch (Throwable tr) {
            PushLog.getLogger().d("no pushkit.action.MTPushListener");
        }
    }

    /**
     * 保存 application context
     */
    public void initContext(Context context) {
        // Also published as PushContext.appContext, which releaseLocalMsg and the self-wake branch
        // read instead of the field.
        applicationContext = context.getApplicationContext();
        PushContext.appContext = applicationContext;
    }

    /**
     * In debug builds a failure in doMessage is rethrown on the work thread; otherwise it is
     * logged, the listener is told the client will close and reconnect, and false is returned,
     * which doMessage itself never returns.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean result;
        try {
            result = doMessage(msg);
        } catch (Throwable tr) {
            if (PushConfigStore.instance.isDebug(applicationContext)) {
                throw tr;
            } else {
                PushLog.getLogger().e("mt doMessage error.", tr);
                listener.onClientErrorWillCloseAndReconnect(msg.toString(), tr);
                result = false;
            }
        }
        return result;
    }

    public void notifyMessage(Message msg) {
        handler.sendMessage(msg);
    }

    private boolean doMessage(Message msg) {
        // Codes with no case fall through and still return true.
        switch (msg.what) {
            case MSG_TURN_ON_PUSH:
                // notifyTurnOnPush encodes debug as 0, so any other arg1 value means release.
                boolean isDebug = msg.arg1 == 0;
                PushLog.getLogger().d("MTPush On");
                // init runs first because a debug/release switch wipes the stored config, and the
                // turn flag must be set before checkConnect because requestRegisterToken and
                // tryPahoConnect both return early when it is off.
                init(applicationContext, isDebug);
                PushLog.setTurnEnabled(applicationContext, 5, true);
                checkConnect(false);
                //发送 token
                String token = PushConfigStore.instance.getToken(applicationContext);
                PushLog.sendChannelToken(applicationContext, token, 5);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // Checking for an existing receiver keeps repeated turn-on messages from
                    // registering a second receiver.
                    if (wakeupReceiver == null) {
                        wakeupReceiver = new WakeupReceiver();
                        // Registration is posted to the main looper, so it happens after this
                        // message is handled, not before the next line runs.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                applicationContext.registerReceiver(
                                        wakeupReceiver,
                                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                                PushLog.getLogger().d("mt register CONNECTIVITY_ACTION on " + Build.VERSION.SDK_INT);
                            }
                        });
                    }
                }
                // Runs last, after the connection attempt, so held notifications go out once push
                // is set up.
                releaseLocalMsg();
                break;
            case MSG_TURN_OFF_PUSH:
                PushLog.getLogger().d("MTPush Off");
                // Only a channel that is currently on is stopped, so a repeated turn-off does
                // nothing.
                if (PushLog.isTurnEnabled(applicationContext, 5)) {
                    MTPushManager.getInstance().stopPush(applicationContext);
                    PushLog.setTurnEnabled(applicationContext, 5, false);
                }
                break;
            case MSG_CHECK_CONNECT:
                checkConnect(msg.arg1 == 0);
                break;
            case MSG_CHECK_PING:
                pahoClient.checkPing();
                break;
            case MSG_TRY_SUBSCRIBE:
                trySubscribe();
                break;
            case MSG_MQTT_START:
                if (msg.obj instanceof String) {
                    // The same pushId is carried into every MSG_MQTT_GOING, so reports repeat for
                    // one id until MSG_MQTT_END arrives.
                    String pushId = String.valueOf(msg.obj);
                    listener.onMTMqttSendOut(pushId);
                    Message message = Message.obtain();
                    message.obj = pushId;
                    message.what = MSG_MQTT_GOING;
                    handler.sendMessageDelayed(message, 30000);
                }
                break;
            case MSG_MQTT_GOING:
                if (msg.obj instanceof String) {
                    String pushId = String.valueOf(msg.obj);
                    listener.onMTMqttSendOut(pushId);
                    // Removing any queued GOING first leaves at most one pending, so the 30 s
                    // report never doubles up.
                    handler.removeMessages(MSG_MQTT_GOING);
                    Message message = Message.obtain();
                    message.what = MSG_MQTT_GOING;
                    message.obj = pushId;
                    handler.sendMessageDelayed(message, 30000);
                }
                break;
            case MSG_MQTT_END:
                handler.removeMessages(MSG_MQTT_GOING);
                if (msg.obj instanceof Pair) {
                    // The sender must put a String pushId in first and a Throwable, or null, in
                    // second; other types fail the casts and reach the handler in handleMessage.
                    Pair result = (Pair) msg.obj;
                    String pushId = (String) result.first;
                    Throwable tr = (Throwable) result.second;
                    listener.onMTMqttSendComplete(pushId, tr);
                }
                break;
            case MSG_SELF_WAKE_CONTROL:
                boolean appWakePermission = PushConfig.getInstance().getNotificationPermission();
                // Self-wake is scheduled as enabled only when both the notification permission and
                // the stored key_self_wake pref are true.
                boolean netWakePermission = CommonUtils.getBooleanPref(PushContext.appContext, "InnerConfig", "key_self_wake", false);
                PushLog.getLogger().d("appWakePermission:" + appWakePermission + ", netWakePermission:" + netWakePermission);
                // WakeupService is started whatever the permissions are; only the job schedule
                // gets the combined permission flag.
                WakeupService.start(applicationContext, "turnOnMTPush");
                WakeupJobService.schedule(applicationContext,
                        appWakePermission && netWakePermission,
                        CommonUtils.getPrefLong(PushContext.appContext, "InnerConfig", "key_self_wake_interval", 0L));
                break;
        }
        return true;
    }

    /**
     * 发送本地暂存且未过期的消息，并清除存储
     */
    private void releaseLocalMsg() {
        // In quiet hours it returns before reading the store, so held messages stay until a later
        // turn-on.
        if (app.common.util2.CommonUtils.isInQuietHours()) {
            return;
        }
        Context context = PushContext.appContext;
        // Each key is a pushId and each value should be the message JSON string; a null
        // PushContext.appContext means there is nothing to release.
        Map<String, ?> allMsg = context == null ? null : context.getSharedPreferences("mt.push.msg.store", Context.MODE_PRIVATE).getAll();
        if (allMsg != null && allMsg.size() != 0) {
            for (String pushId : allMsg.keySet()) {
                Object value = allMsg.get(pushId);
                if (value instanceof String) {
                    String jsonStr = (String) value;
                    // -1 stays when the JSON fails to parse, so that message is dropped unsent but
                    // its entry is still removed below.
                    long expire = -1;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        expire = jsonObject.optLong("expire");
                    } catch (JSONException exception) {
                        PushLog.getLogger().e(exception);
                    }
                    // expire is in seconds and is compared in milliseconds; 0 means no expiry.
                    // Example: expire 2000000000 becomes 2000000000000 ms, so the message is sent
                    // while the clock reads less than that.
                    boolean expired = expire == 0 || expire * 1000 >= System.currentTimeMillis();
                    if (expired) {
                        PushLog.getLogger().d("send sleep pushId:" + pushId);
                        PushLog.sendNotificationEvent(applicationContext, jsonStr, 5, false, true);
                    }
                }
                // Every entry is removed after its turn, whether it was sent, had passed its
                // expiry or was not a String, so nothing is released twice.
                if (PushContext.appContext != null) {
                    CommonUtils.removePref(PushContext.appContext, "mt.push.msg.store", pushId);
                }
            }
        }
    }

    public void notifyCheckPing() {
        handler.sendEmptyMessage(MSG_CHECK_PING);
    }

    /**
     * Skips scheduling when a check is already queued or a connect is running, so bursts of
     * triggers add at most one pending MSG_CHECK_CONNECT.
     */
    public void notifyCheckConnect(boolean isNeckCloseAndReconnect) {
        if (handler.hasMessages(MSG_CHECK_CONNECT)) {
            return;
        }
        if (pahoClient.isConnecting) {
            return;
        }
        if (handler.hasMessages(MSG_CHECK_CONNECT)) {
            return;
        }
        // 0 ms on the first try or with a network, 5000 ms after earlier tries while offline.
        long delay = waitingTime();
        Message msg = handler.obtainMessage(MSG_CHECK_CONNECT);
        // 0 asks checkConnect to drop the current connection before it reconnects.
        msg.arg1 = isNeckCloseAndReconnect ? 0 : 1;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Runs on the work thread and is blocking: the IP and token HTTP calls are synchronous, then
     * the MQTT connect. Each call uses one of three attempts, so scheduled retries stop by
     * themselves.
     */
    public void checkConnect(boolean isNeckCloseAndReconnect) {
        if (tryCount < 3) {
            tryCount += 1;
        } else {
            PushLog.getLogger().d("checkConnect tryCount>=3, return.");
            return;
        }
        // isNeedRequestNewIp also writes the next refresh time whenever it returns true, even if
        // the request below fails.
        if (isNeedRequestNewIp(applicationContext)) {
            requestIpAddress(applicationContext);
        }
        boolean isNeedReqToken = applicationContext.getSharedPreferences("mt_push.config", Context.MODE_PRIVATE)
                .getBoolean("key_request_token_flag_", true);
        if (isNeedReqToken) {
            // Forced, so a new token is requested even when a token and client id are already
            // stored.
            requestRegisterToken(true);
        }
        // May run a second time here when a successful registration above has already connected.
        tryPahoConnect(isNeckCloseAndReconnect);

    }

    /**
     * Clears queued checks and the attempt counter, so the next checkConnect can run three more
     * times.
     */
    public void clearReconnectAction() {
        handler.removeMessages(MSG_CHECK_CONNECT);
        tryCount = 0;
    }

    /**
     * True only if pahoClient.connect returned without throwing; the failure is logged and the
     * caller decides whether to retry on the main thread.
     */
    private boolean tryNewMqttClient(String serverUrl, String clientId) {
        boolean isNewMqttClient = false;
        try {
            pahoClient.connect(serverUrl, clientId);
            isNewMqttClient = true;
        } catch (Throwable e) {
            PushLog.getLogger().e("tryNewMqttClient errors. change to ui thread", e);
        }
        return isNewMqttClient;
    }

    /**
     * The finally block always queues a MSG_CHECK_CONNECT with the same reconnect choice. That
     * passes through checkConnect's counter, so this main-thread retry loop ends after three
     * attempts.
     */
    private void newMqttClientByUIThread(final String serverUrl, final String clientId, final boolean isNeckCloseAndReconnect) {
        // 在 ui 主线程上搞一发
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    pahoClient.connect(serverUrl, clientId);
                    PushLog.getLogger().d("newMqttClientByUIThread success.");
                } catch (Throwable e) {
                    PushLog.getLogger().e("newMqttClientByUIThread error.", e);
                } finally {
                    Message message = handler.obtainMessage(MSG_CHECK_CONNECT);
                    message.arg1 = isNeckCloseAndReconnect ? 0 : 1;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Subscribes with the stored client id, which can differ from the id inside the current MQTT
     * client until tryPahoConnect builds a new one.
     */
    public void trySubscribe() {
        String clientId = PushConfigStore.instance.getClientId(applicationContext);
        pahoClient.subscribe(clientId);
    }

    private long waitingTime() {
        long time = 0;
        // tryCount is 0 only before the first checkConnect or after a reset, so the first check is
        // never delayed.
        if (tryCount != 0 && !PushLog.isNetworkConnected(applicationContext)) {
            time = 5;
        }
        return time * 1000;
    }

    /**
     * Synchronous HTTP GET, so it must run off the main thread. On success the stored index goes
     * back to 0 and the request flag is cleared; any failure, including an unusable body, is only
     * logged and the flag stays set.
     */
    public void requestIpAddress(Context context) {
        String host = PushConfigStore.instance.isDebug(context) ? Hosts.testHost : Hosts.onlineHost;
        String url = host + "push";

        PushLog.getLogger().d("mt requestIpAddress ... ");
        Request.Builder builder = CommonUtils.createPushHeaderBuilder();
        builder.url(url);
        Request request = builder.build();
        OkHttpClient client = PushLog.getPushHelper();
        Call call;
        try {
            call = client.newCall(request);
            Response response = call.execute();
            String respIpAddresses = null;
            if (response.body() != null) {
                respIpAddresses = response.body().string();
            }
            PushLog.getLogger().d("mt respIpAddress:" + respIpAddresses);
            boolean isParseSuccess = parseIpAddress(context, respIpAddresses);
            if (isParseSuccess) {
                // A new list is read from its start, so an index left from the old list cannot
                // point past its end.
                PushConfigStore.instance.setCurrentIpIndex(context, 0);
                CommonUtils.putBooleanPref(context, "mt_push.config", "key_request_ip_address_flag_", false);
            } else {
                // Thrown only to reach the shared catch below, so a parse failure and a network
                // failure are logged the same way.
                throw new AndroidRuntimeException("mt resp can't find ip list.");
            }
        } catch (Throwable e) {
            PushLog.getLogger().e("mt requestIpAddress errors ", e);
        }
    }

    /**
     * 从 reps 中解析出来 ip 列表
     */
    private boolean parseIpAddress(Context context, String respIpAddresses) throws JSONException {
        // Needs a JSON body with data.push as a non-empty array; empty strings in it are skipped,
        // and the result is false when none remain.
        boolean success = false;
        JSONObject jsonObject = new JSONObject(respIpAddresses);
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            JSONArray push = data.optJSONArray("push");
            if (push != null && push.length() > 0) {
                ArrayList<String> ipAddresses = new ArrayList<>();
                for (int i = 0; i < push.length(); i++) {
                    String address = push.optString(i);
                    if (!TextUtils.isEmpty(address)) {
                        ipAddresses.add(address);
                    }
                }
                if (ipAddresses.size() > 0) {
                    // The in-memory list keeps entries as received, while the stored copy below
                    // trims each one.
                    PushConfigStore.instance.ipAddresses = ipAddresses;
                    // 以逗号拼接后存盘
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < ipAddresses.size(); i++) {
                        builder.append(ipAddresses.get(i).trim());
                        builder.append(",");
                    }
                    // The list is known to be non-empty here, so the trailing comma always exists.
                    // Example: ["a", "b"] is stored as "a,b".
                    builder.deleteCharAt(builder.length() - 1);
                    CommonUtils.putStringPref(context, "mt_push.config", "key_ip_address_list", builder.toString());
                    success = true;
                }
            }
        }
        return success;
    }

    public String getRequestIPAddress() {
        List<String> ipAddresses = PushConfigStore.instance.getIpAddressList(applicationContext);
        if (ipAddresses == null || ipAddresses.isEmpty()) {
            return null;
        }
        int index = applicationContext.getSharedPreferences("mt_push.config", Context.MODE_PRIVATE)
                .getInt("key_cur_ip_address_index_", 0);
        // An index past the end, left from a longer list, is reset to 0 and saved.
        if (index >= ipAddresses.size()) {
            index = 0;
            PushConfigStore.instance.setCurrentIpIndex(applicationContext, index);
        }
        String ipAddress = ipAddresses.get(index);
        return "ssl://" + ipAddress;
    }

    /**
     * 获取下一组要请求的 ip
     */
    public int nextIpIndex() {
        // Advances the stored index and wraps to 0 at the end of the list, also setting the flag
        // that makes the next checkConnect fetch a new list. Example with 3 entries: stored 1
        // becomes 2; stored 2 becomes 3, and 3 + 1 > 3 wraps it to 0 and sets the flag.
        int currentIpIndex = applicationContext.getSharedPreferences("mt_push.config", Context.MODE_PRIVATE)
                .getInt("key_cur_ip_address_index_", 0);
        currentIpIndex += 1;
        if (currentIpIndex + 1 > PushConfigStore.instance.getIpAddressList(applicationContext).size()) {
            //遍历完毕 重新请求新 ip
            CommonUtils.putBooleanPref(applicationContext, "mt_push.config", "key_request_ip_address_flag_", true);
            currentIpIndex = 0;
        }
        PushConfigStore.instance.setCurrentIpIndex(applicationContext, currentIpIndex);
        return currentIpIndex;
    }

    /**
     * 停止推送并断开连接
     */
    public void stopPush(Context context) {
        // The turn flag is cleared first, so a connect attempt that runs after this sees push as
        // off and returns.
        PushLog.setTurnEnabled(applicationContext, 5, false);
        pahoClient.disconnect();
        if (wakeupReceiver != null) {
            // Unregisters through the context passed in, while registration used
            // applicationContext.
            context.unregisterReceiver(wakeupReceiver);
            PushLog.getLogger().d("mt unregister CONNECTIVITY_ACTION");
            wakeupReceiver = null;
        }
    }

    /**
     * Does nothing when offline, when push is off, or when the request flag is clear. Past those
     * checks it calls the server only if the token or client id is missing or isForce is true, and
     * it blocks on the HTTP call.
     */
    public void requestRegisterToken(boolean isForce) {
        if (!PushLog.isNetworkConnected(applicationContext)) {
            PushLog.getLogger().e("mt reqRegisterToken network doesn't works");
            return;
        }
        if (!PushLog.isTurnEnabled(applicationContext, 5)) {
            PushLog.getLogger().e("mt reqRegisterToken return. isPushOn=false");
            return;
        }
        boolean isNeedReqToken = applicationContext.getSharedPreferences("mt_push.config", Context.MODE_PRIVATE)
                .getBoolean("key_request_token_flag_", true);
        if (!isNeedReqToken) {
            PushLog.getLogger().e("mt requestRegisterToken return. isNeedReqToken = false");
            return;
        }
        String host = PushConfigStore.instance.isDebug(applicationContext) ? Hosts.testHost : Hosts.onlineHost;
        String url = host + "push/1/registration/tokens";
        String clientId = PushConfigStore.instance.getClientId(applicationContext);
        String token = PushConfigStore.instance.getToken(applicationContext);
        PushLog.getLogger().d("mt reqRegisterToken..., clientId=" + clientId
                + " token=" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(clientId) || isForce) {
            String appkey = PushLog.getMetaData(applicationContext, "MTPUSH_APP_KEY");
            PushLog.getLogger().d("mt appKey=" + appkey);

            FormBody.Builder formBodyBuilder = null;
            // With a known client id the request becomes a form POST carrying it; without one the
            // builder keeps OkHttp's default GET, and the server assigns an id.
            if (!TextUtils.isEmpty(clientId)) {
                formBodyBuilder = new FormBody.Builder();
                formBodyBuilder.add("clientid", clientId);
            }

            Request.Builder builder = CommonUtils.createPushHeaderBuilder();
            builder.url(url);
            builder.addHeader("Authorization", "appkey " + appkey);
            if (formBodyBuilder != null) {
                FormBody body = formBodyBuilder.build();
                builder.method("POST", body);
            }
            Request request = builder.build();
            OkHttpClient client = PushLog.getPushHelper();
            try {
                Call call = client.newCall(request);
                Response response = call.execute();

                // The client id comes back in a response header and the token in the JSON body;
                // both must be non-empty to count as success.
                String clientIdHead = response.headers().get("X-Client-Id");

                String respUserToken2 = null;
                if (response.body() != null) {
                    respUserToken2 = response.body().string();
                }
                PushLog.getLogger().d("mt respRegisterToken: clientId=" + clientIdHead
                        + " resp=" + (respUserToken2 == null ? "null" : "***"));
                JSONObject jsonObject = new JSONObject(respUserToken2);
                String newToken = jsonObject.optString("token");
                boolean clientIdOk = !TextUtils.isEmpty(clientIdHead);
                boolean tokenOk = !TextUtils.isEmpty(newToken);
                if (clientIdOk && tokenOk) {
                    // 注册 token 成功
                    PushConfigStore.instance.setRequestTokenFlag(applicationContext, false);
                    // 写回盘
                    CommonUtils.putStringPref(applicationContext, "mt_push.config", "key_client_id_", clientIdHead);
                    CommonUtils.putStringPref(applicationContext, "mt_push.config", "key_token_", newToken);
                    PushLog.sendChannelToken(applicationContext, newToken, 5);
                    // Reconnects with a forced disconnect because the stored credentials changed.
                    tryPahoConnect(true);
                } else {
                    throw new AndroidRuntimeException("reqRegisterToken fail: cidOk=" + clientIdOk + ", tokenOk=" + tokenOk);
                }
            } catch (Throwable e) {
                PushLog.getLogger().e("reqRegisterToken error.", e);
                // Any failure, whether HTTP, JSON or a missing field, sets the flag again, so the
                // next checkConnect retries the registration.
                PushConfigStore.instance.setRequestTokenFlag(applicationContext, true);
            }
        }
    }

    /**
     * Connects only when online, with push on, and with both a broker URL and a client id.
     * Otherwise it flags token registration if the id is missing and queues a delayed check, whose
     * own retry goes through checkConnect's counter.
     */
    public void tryPahoConnect(boolean isNeckCloseAndReconnect) {
        if (!PushLog.isNetworkConnected(applicationContext)) {
            PushLog.getLogger().e("mt tryPahoConnect network doesn't works");
            return;
        }
        if (!PushLog.isTurnEnabled(applicationContext, 5)) {
            PushLog.getLogger().e("mt tryPahoConnect isPushOn=false, connection stopped");
            return;
        }
        String serverUrl = getRequestIPAddress();
        String clientId = PushConfigStore.instance.getClientId(applicationContext);
        boolean clientIdIsEmpty = TextUtils.isEmpty(clientId);
        boolean serverUrlIsEmpty = TextUtils.isEmpty(serverUrl);
        if (!clientIdIsEmpty && !serverUrlIsEmpty) {
            // serverUrl 或 clientId 与当前 mqttClient 不一致时需要新建
            boolean isNeedNewMqttClient = true;
            // A client already connected to the same URI with the same id is reused; any
            // difference, or no client yet, makes a new one.
            if (pahoClient.mqttClient != null) {
                String newServerUrl = serverUrl == null ? "" : serverUrl;
                String newClientId = clientId != null ? clientId : "";
                isNeedNewMqttClient = !(newServerUrl.equals(pahoClient.mqttClient.getServerURI())
                        && newClientId.equals(pahoClient.mqttClient.getClientId()));
            }
            if (isNeedNewMqttClient) {
                boolean isNewMqttClient = tryNewMqttClient(serverUrl, clientId);
                // With three attempts used, a failed build gives up instead of trying again on the
                // main thread.
                if (!isNewMqttClient && tryCount >= 3) {
                    PushLog.getLogger().d("mt tryNewMqttClient more than 5. Oh!! ");
                    return;
                }

                if (!isNewMqttClient) {
                    // The main-thread attempt queues its own follow-up check, so this call returns
                    // here without connecting.
                    newMqttClientByUIThread(serverUrl, clientId, isNeckCloseAndReconnect);
                    return;
                } else {
                    PushLog.getLogger().d("mt tryNewMqttClient success.");
                }
            }
            if (isNeckCloseAndReconnect) {
                // Done after any rebuild, so a forced reconnect always starts from a disconnected
                // client.
                pahoClient.disconnect();
            }
            MqttClient mqttClient = pahoClient.mqttClient;
            if (mqttClient == null || !mqttClient.isConnected()) {
                PahoClient client = pahoClient;
                Context context = applicationContext;
                // Locking on the PahoClient wrapper and testing isConnecting keep two threads from
                // running connect on it at once; isConnecting is cleared in finally whatever the
                // outcome.
                synchronized (client) {
                    if (context == null) {
                        PushLog.getLogger().d("Context is null, must set Context");
                    } else if (client.mqttClient == null) {
                        PushLog.getLogger().d("connectMqttServer retrun. mqttClient is null.");
                    } else {
                        String mqttClientId = client.mqttClient.getClientId();
                        String mqttServerUri = client.mqttClient.getServerURI();
                        if (client.isConnecting) {
                            PushLog.getLogger().d(mqttClientId + " is isConnecting  to server");
                        } else {
                            try {
                                MqttClient currentClient = client.mqttClient;
                                if (currentClient == null || !currentClient.isConnected()) {
                                    PushLog.getLogger().d("connecting 2 mqttServer:" + mqttServerUri + " clientId=" + mqttClientId);
                                    client.isConnecting = true;
                                    PahoClient.instanceCount++;
                                    // Options are created once per wrapper: clean session, 300 s
                                    // keep-alive, MQTT version 4 (3.1.1), and the package name as
                                    // user name.
                                    if (client.connectOptions == null) {
                                        MqttConnectOptions options = new MqttConnectOptions();
                                        client.connectOptions = options;
                                        options.setCleanSession(true);
                                        options.setKeepAliveInterval(300);
                                        options.setMqttVersion(4);
                                        String packageName = context.getPackageName();
                                        client.connectOptions.setUserName(packageName);
                                    }
                                    // 以 appkey 和 token 作为连接密码
                                    String appKey = PushLog.getMetaData(context, "MTPUSH_APP_KEY");
                                    String mqttToken = PushConfigStore.instance.getToken(context);
                                    String password = "appkey=" + URLEncoder.encode(appKey, "UTF-8") + "&token="
                                            + URLEncoder.encode(mqttToken, "UTF-8");
                                    client.connectOptions.setPassword(password.toCharArray());
                                    client.mqttClient.connect(client.connectOptions);
                                    client.connected = true;
                                    PushLog.getLogger().d("mqttClient connected");
                                    client.closed = false;
                                    // Subscribing right after connect puts the client on its own
                                    // client id.
                                    client.subscribe(mqttClientId);
                                    client.connected = true;
                                } else {
                                    PushLog.getLogger().e(mqttClientId + " has already connected to mqtt server " + mqttServerUri);
                                    client.subscribe(mqttClientId);
                                }
                            } catch (MqttException e) {
                                int reasonCode = e.getReasonCode();
                                // Already connected counts as success and only subscribes; connect
                                // in progress is left alone.
                                if (reasonCode == MqttException.REASON_CODE_CLIENT_CONNECTED) {
                                    PushLog.getLogger().d("mqtt: client connected");
                                    client.subscribe(mqttClientId);
                                } else if (reasonCode == MqttException.REASON_CODE_CONNECT_IN_PROGRESS) {
                                    PushLog.getLogger().d("mqtt: connect in progress");
                                } else {
                                    PushLog.getLogger().e("MqttException2! reasonCode=" + reasonCode, e);
                                    // On failed authentication the stored token is cleared and
                                    // registration flagged, so the next checkConnect requests new
                                    // credentials. Any other code moves to the next broker
                                    // address.
                                    if (reasonCode == MqttException.REASON_CODE_FAILED_AUTHENTICATION) {
                                        // 认证失败，清除 token 并重新申请
                                        CommonUtils.putStringPref(context, "mt_push.config", "key_token_", "");
                                        PushConfigStore.instance.setRequestTokenFlag(context, true);
                                    } else {
                                        getInstance().nextIpIndex();
                                    }
                                }
                            } catch (Exception e) {
                                PushLog.getLogger().d("MqttException failed3!", e);
                            } finally {
                                client.isConnecting = false;
                            }
                        }
                    }
                }
            }
            // Runs whether or not the connect above succeeded.
            trySubscribe();
            pahoClient.checkPing();
        } else {
            PushLog.getLogger().d("mt clientId=" + (clientIdIsEmpty ? "empty" : clientId)
                    + " serverUrl=" + (serverUrlIsEmpty ? "empty" : serverUrl)
                    + " checkConnect params erros, goto checkConnect.");
            if (clientIdIsEmpty) {
                // 没有 clientId 先设置为申请
                PushConfigStore.instance.setRequestTokenFlag(applicationContext, true);
            }
            // true marks the queued check to drop the connection before reconnecting.
            notifyCheckConnect(true);
        }
    }

    /**
     * 解析ip 地址
     */
    public boolean isNeedRequestNewIp(Context context) {
        // True when the flag is already set, when the stored list is empty or starts with a plain
        // dotted address, or when the stored refresh time has passed. A never-stored time defaults
        // to 0, so the first call always returns true.
        boolean isNeedReqIZpAddress = context.getSharedPreferences("mt_push.config", Context.MODE_PRIVATE)
                .getBoolean("key_request_ip_address_flag_", false);
        //1. isNeedReqIZpAddress false时候， 检测是否需要刷新 sp中 ip
        boolean isNeedRefreshIp = false;
        //2. 检查 ip 列表
        if (!isNeedReqIZpAddress) {
            List<String> serverIpList = PushConfigStore.instance.getIpAddressList(context);
            // getIpAddressList is used here without a null check, unlike in getRequestIPAddress.
            if (serverIpList.size() == 0) {
                //为空需要请求新 ip
                isNeedRefreshIp = true;
            } else {
                String ip = serverIpList.get(0);
                if (!TextUtils.isEmpty(ip)) {
                    Pattern pattern = Pattern.compile(PATTERN_IP);
                    Matcher matcher = pattern.matcher(ip);
                    if (matcher.find()) {
                        // 列表中是 ip 地址，请求新地址
                        isNeedRefreshIp = true;
                    }
                }
            }
        }

        //3. 刷新 ip
        isNeedReqIZpAddress = isNeedRefreshIp ? true : isNeedReqIZpAddress;

        //4. 到达下次请求时间则刷新
        if (!isNeedReqIZpAddress) {
            long time = context.getSharedPreferences("mt_push.config", Context.MODE_PRIVATE)
                    .getLong("key_request_ip_address_time_", 0L);
            if (System.currentTimeMillis() >= time) {
                isNeedReqIZpAddress = true;
            }
        }
        if (isNeedReqIZpAddress) {
            // Each true result pushes the next refresh 24 to 47 hours ahead, since nextInt(24)
            // gives 0 to 23. Example: a draw of 5 gives 29 h, or 104,400,000 ms.
            long nextTime = System.currentTimeMillis() + (24 + new Random().nextInt(24)) * 60 * 60 * 1000;
            PushLog.getLogger().d("mt requestIpAddress next time : " + nextTime);
            CommonUtils.putLongPrefWithContext(context, "mt_push.config", "key_request_ip_address_time_", nextTime);
        }
        return isNeedReqIZpAddress;
    }

    /**
     * 初始化 debug 等参数设置
     */
    public void init(Context context, boolean isDebug) {
        // Switching between debug and release clears every mt_push.config entry (token, client id,
        // broker list, index and flags) and disconnects, since each mode talks to a different
        // host. key_debug is written after the clear so the clear cannot remove it.
        boolean preIsDebug = PushConfigStore.instance.isDebug(context);
        StringBuilder logString = new StringBuilder();
        logString.append("MTPush init isDebug = " + isDebug);
        if (isDebug != preIsDebug) {
            logString.append(", but oldDebug=" + preIsDebug + " clear all cache data.");
            context.getSharedPreferences("mt_push.config", Context.MODE_PRIVATE).edit().clear().apply();
            pahoClient.disconnect();
        }
        PushLog.getLogger().d(logString.toString());
        CommonUtils.putBooleanPref(context, "mt_push.config", "key_debug", isDebug);
    }

    /**
     * Saves the context right away on the caller's thread, then hands the rest to the work thread
     * with debug encoded as arg1 0.
     */
    public void notifyTurnOnPush(Context context, boolean isDebug) {
        initContext(context);
        Message message = handler.obtainMessage(MSG_TURN_ON_PUSH);
        message.arg1 = isDebug ? 0 : 1;
        handler.sendMessage(message);
    }

    /**
     * Turn-off runs on the work thread, so it is handled after any messages already queued.
     */
    public void notifyTurnOffPush(Context context) {
        initContext(context);
        handler.sendEmptyMessage(MSG_TURN_OFF_PUSH);
    }

    /**
     * The self-wake decision is read from prefs when the message is handled, not when this is
     * called.
     */
    public void controlSelfWake(Context context) {
        initContext(context);
        handler.sendEmptyMessage(MSG_SELF_WAKE_CONTROL);
    }
}
