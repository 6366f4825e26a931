/*
 * Drives one Paho MQTT client for the push channel and reports its events to MTPushManager as
 * Android Message objects. connect tears down any current client, then builds a new one with a
 * callback and clears subscribed. subscribe then puts that client on the token's topic once, and
 * disconnect marks the state closed and closes the client. The closed flag is shared with the
 * callback: connectionLost asks MTPushManager to reconnect only while closed is false. Incoming
 * messages are parsed as JSON, filtered by mid and Base64-decoded. Messages flagged sleepCare are
 * cached, and messages are shown as notifications unless quiet hours hold them back.
 */
package app.common.util2;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import app.push.core.DiskIdStore;
import app.push.core.PushContext;
import app.push.core.PushLog;
import app.sentinel.EmptySentinel;

import com.renvozo.pushkit.mtpush.sdk.MTPushManager;

import java.util.LinkedList;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class PahoClient extends ClientState {

    public static int instanceCount;

    public Client mqttClient;
    public MqttConnectOptions connectOptions;

    public boolean subscribed = false;
    /** Set while MTPushManager connects this client, so that a second connect does not overlap. */
    public boolean isConnecting;

    /**
     * Must not be null: notifyPayload and messageArrived call getClass() on it, which throws
     * NullPointerException for null.
     */
    public EmptySentinel errorHandler;
    /**
     * messageArrived passes each message's mid to this store through saveUniqueId to decide
     * whether the message goes on; logging itself goes through PushLog.
     */
    public DiskIdStore logger = new DiskIdStore("PahoClient");

    public PahoClient(EmptySentinel errorHandler) {
        new LinkedList<>();
        this.errorHandler = errorHandler;
    }

    public void checkPing() {
        // Does nothing unless mqttClient exists and is connected.
        if (mqttClient != null && mqttClient.isConnected()) {
            // 主动触发一次心跳检查
            try {
                // The token returned by the inner call is dropped, so nothing here waits for the
                // ping's response.
                mqttClient.checkPing();
            } catch (MqttException e) {
                PushLog.getLogger().e("checkPing", e);
            }
            // Logged even when checkPing threw, after the error entry.
            PushLog.getLogger().d("mt done checkPing...");
        }

    }

    public void disconnect() {
        // Set before anything else, so any connectionLost that arrives during or after this
        // shutdown sees closed and does not ask for a reconnect.
        closed = true;
        // Cleared even when there is no client, so a pending reconnect action is dropped in every
        // case.
        MTPushManager.getInstance().clearReconnectAction();
        if (mqttClient == null) {
            return;
        }

        // When not connected, the client is closed without the forced close.
        if (mqttClient.isConnected()) {
            try {
                PushLog.getLogger().d("mqttCleint start to disconnect");
                // These are Paho's quiesce and disconnect timeouts, 1 ms each, so pending work
                // gets almost no time to finish.
                mqttClient.disconnectForcibly(1L, 1L);
                PushLog.getLogger().d("mqttCleint disconnect, end.");
            } catch (MqttException e) {
                PushLog.getLogger().e("mqttCleint disconnect failed.", e);
            } finally {
                // Runs even if the forced close throws. mqttClient becomes null only if close()
                // returns normally, so a failing close() leaves the old client set.
                try {
                    mqttClient.close();
                    mqttClient = null;
                    PushLog.getLogger().d("mqttCleint client close finished");
                } catch (Exception e) {
                    // 关闭失败时忽略
                }
            }
        } else {
            try {
                mqttClient.close();
            } catch (Exception e) {
                // 关闭失败时忽略
            }
            // Cleared even if close() threw.
            mqttClient = null;
        }

        // 通知 MTPushManager 连接已断开
        Message msg = Message.obtain();
        // Only reached when a client existed. It uses the same what code 9 as connectionLost, but
        // carries MTPushManager's request IP and a null cause instead of the server URI and the
        // loss cause.
        msg.what = 9;
        String ip = MTPushManager.getInstance().getRequestIPAddress();
        Pair<String, Throwable> cause = new Pair<>(ip, null);
        msg.obj = cause;
        MTPushManager.getInstance().notifyMessage(msg);
    }

    /**
     * Posts the given string to MTPushManager with what code 7, without the mid filtering,
     * decoding or quiet-hours checks that messageArrived applies.
     */
    public final void notifyPayload(String payload) {
        // errorHandler 不能为空
        errorHandler.getClass();

        Message message = Message.obtain();
        message.what = 7;
        message.obj = payload;
        MTPushManager.getInstance().notifyMessage(message);
    }


    public void connect(final String serverUri, String clientId) throws Throwable {
        if (mqttClient != null) {
            // Closing the old client first also sets closed to true and posts the what-9 message.
            disconnect();
        }

        // False only when disconnect kept the old client because close() threw after a forced
        // close; in that case no new client is built and the old one stays.
        if (mqttClient == null) {

            // The Paho constructor throws MqttException, for example on a server URI it cannot
            // accept, and connect passes it on.
            Client client = new Client(serverUri, clientId);
            // Paho's limit for blocking actions on this client: 30000 ms, that is 30 seconds.
            client.setTimeToWait(30000L);

            MqttCallback callback = new MqttCallback() {

                // Read once, when the callback is built. If PushContext.appContext was null then,
                // this callback skips reconnect requests and message delivery even if the context
                // is set later.
                public Context appContext = PushContext.appContext;

                @Override
                public void connectionLost(Throwable cause) {
                    PushLog.getLogger().d("PahoClient connectionLost:" + cause.getMessage() + " isClosed=" + closed);
                    connected = false;
                    // A loss after disconnect() set closed only falls through to the what-9
                    // message below; any other loss first forces the client shut.
                    if (!closed) {
                        // 强制断开连接
                        try {
                            mqttClient.disconnectForcibly(1L, 1L);
                        }catch (MqttException e){
                            PushLog.getLogger().e("disconnectForcibly",e);
                        }
                        // With no context the network cannot be checked, so no reconnect is
                        // requested.
                        if (null != appContext) {
                            if (PushLog.isNetworkConnected(appContext)){
                                // Checked again because disconnect() may have set closed while the
                                // forced close above was running.
                                if (closed) {
                                    PushLog.getLogger().e("mt reconnection() client was closed");
                                } else {
                                    MTPushManager.getInstance().notifyCheckConnect(false);
                                }
                            }else{
                                PushLog.getLogger().e("PahoClient network unavailable, don't reconnect");
                            }
                        }
                    }

                    // 将连接错误通知出去
                    Message msg = Message.obtain();
                    // Posted for every loss, closed or not, with the server URI this client was
                    // built for and the loss cause.
                    msg.what = 9;
                    Pair<String, Throwable> conCtx = new Pair<>(serverUri, cause);
                    msg.obj = conCtx;
                    MTPushManager.getInstance().notifyMessage(msg);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    PushLog.getLogger().d(String.valueOf(token.getMessageId()));
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    boolean isSleep = false;
                    boolean sleepCare = false;
                    String mid = null;
                    String id = null;
                    String payload = null;
                    try {
                        // The raw bytes become a String in the platform default charset, which is
                        // UTF-8 on Android. They must form a JSON object with a mid and a Base64
                        // payload.
                        String msg = new String(message.getPayload());
                        JSONObject jsonOb = new JSONObject(msg);
                        // optString gives an empty mid when the field is missing, and that empty
                        // value still goes through saveUniqueId.
                        mid = jsonOb.optString("mid");

                        boolean isOnly = logger.saveUniqueId(mid, appContext);
                        // A false result from saveUniqueId drops the message here, before any
                        // decoding, caching or notification.
                        if (!isOnly) {
                            PushLog.getLogger().e("pahoClient isOnly=false, skip, mid=" + mid);
                            return;
                        }

                        // getString throws when payload is missing; the catch then leaves payload
                        // null, so nothing is cached or shown.
                        payload = jsonOb.getString("payload");
                        // payload is set before the inner parse. If the decoded text is not a JSON
                        // object, that parse throws, yet the message still reaches delivery with
                        // id null and sleepCare false.
                        payload = new String(Base64.decode(payload, Base64.DEFAULT));

                        /** 解析 sleepCare 的消息，将此类消息缓存到SP */
                        JSONObject jsonOb2 = new JSONObject(payload);
                        id = jsonOb2.optString("id");
                        // Defaults to false, so only payloads that set sleepCare to true are
                        // cached and checked against quiet hours.
                        sleepCare = jsonOb2.optBoolean("sleepCare", false);

                        PushLog.getLogger().d("topic=" + topic + " payload=" + payload);
                    } catch (Exception e) {
                        errorHandler.getClass();
                        PushLog.getLogger().e("msgArrived", e);
                    }

                    // Runs after the catch, so it needs a non-empty decoded payload and a context
                    // captured when the callback was built.
                    if (null != appContext && !TextUtils.isEmpty(payload)) {
                        // Quiet hours only matter for sleepCare messages; every other message is
                        // shown at once.
                        if (sleepCare) {
                            isSleep = CommonUtils.isInQuietHours();
                            if (PushContext.appContext != null) {
                                // Caches the payload under its push id in mt.push.msg.store, in or
                                // out of quiet hours, using the current PushContext.appContext
                                // rather than the captured one.
                                app.common.util.CommonUtils.putStringPref(PushContext.appContext, "mt.push.msg.store", id, payload);
                            }
                            if (isSleep) {
                                PushLog.getLogger().d("isSleep, saved then waiting..., pushId=" + id);
                            }
                        }
                        // A sleepCare message inside quiet hours gets no notification here, only
                        // the cached copy.
                        if (!isSleep) {
                            PushLog.sendNotificationEvent(appContext, payload,
                                    5, false, true);
                        }
                        errorHandler.getClass();
                    }
                }
            };
            // 注册回调
            client.setCallback(callback);
            // Reset so that subscribe works on the new client instead of returning early.
            subscribed = false;
            // Stored only after the callback is set; the client is not connected here.
            mqttClient = client;
        }
    }

    public void subscribe(String token) {
        if (mqttClient == null) {
            return;
        }
        // Subscribes at most once per client. connect clears subscribed, so repeat calls on the
        // same client only clear the reconnect action.
        if (subscribed == true) {
            MTPushManager.getInstance().clearReconnectAction();
            return;
        }
        // For example, token abc gives topic /push/abc.
        String topic = "/push/" + token;
        try {
            // Subscribes with QoS 1. subscribed becomes true only when Paho returns normally, so
            // after an MqttException the next call tries again and the reconnect action stays
            // registered.
            mqttClient.subscribe(topic, 1);
            subscribed = true;

            PushLog.getLogger().d("mqtt finish 'subscribe'");

            // 订阅成功，手动取消注册的reconnect watcher
            MTPushManager.getInstance().clearReconnectAction();
        } catch (MqttException e) {
            PushLog.getLogger().e("trySubscribe failed. topic=" + topic, e);
        }
    }

    /** The Paho client, with the ping that the push channel forces after (re)connecting. */
    public static final class Client extends MqttClient {
        public Client(String serverUri, String clientId) throws MqttException {
            super(serverUri, clientId, null);
        }

        public void checkPing() throws MqttException {
            // aClient is the inner asynchronous client that MqttClient wraps.
            aClient.checkPing(null, null);
        }
    }
}
