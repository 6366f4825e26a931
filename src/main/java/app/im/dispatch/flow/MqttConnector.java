/*
 * Owns the single MQTT client and serializes its lifecycle. connect builds or reuses a client
 * keyed by the builder's client ID, disconnect closes the link and reports it, and reconnect
 * either reuses the client or asks IMManager to connect from scratch. All three methods are
 * synchronized on the connector, and ReleaseTask locks the same object before releasing and
 * clearing mqttClient, so creating, replacing and releasing the client never interleave.
 * Connection outcomes go to the shared ImMessageReporter, and connect failures are also raised to
 * IMManager as status 2.
 */
package app.im.dispatch.flow;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.CommonUtils;
import app.net.util.NetworkUtils;
import app.im.dispatch.AccountInfo;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMBuilder;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.jni.MTMqttClient;
import com.renvozo.mqtt.params.MTMqttConnectParameters;
import com.renvozo.mqtt.params.MTMqttCreateParameters;
import com.renvozo.mqtt.params.MTMqttDisconnectParameters;
import com.renvozo.mqtt.params.SSLParameters;

import i.a.i.address.AddressCache;
import im.asset.AssetCopier;
import im.report.ImMessageReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.io.File;

/**
 * 连接器-mqtt.
 */
public final class MqttConnector {

    /**
     * Null until connect builds a client, and null again after a client-ID change or after
     * ReleaseTask runs; the publish and pull tasks read it directly and treat null as no client.
     */
    public MTMqttClient mqttClient;

    /**
     * Reset to false when connect releases a client whose ID no longer matches.
     */
    public boolean connected;

    public final IMBuilder imBuilder;

    public MqttConnector(IMBuilder imBuilder) {
        Intrinsics.checkParameterIsNotNull(imBuilder, "imBuilder");
        this.imBuilder = imBuilder;
    }

    /**
     * connect.
     */
    public final synchronized void connect(Function1<? super MTMqttClient, Unit> onSuccess) {
        // The steps are: return early if already connected, drop the client if its ID no longer
        // matches, then, only when no client exists, resolve an address, build the client, hand it
        // to onSuccess and connect. An existing client with the same ID that is not connected
        // passes through untouched, with no connect attempt; reconnect() is the method that calls
        // reConnect on such a client.
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        if (this.mqttClient != null && this.mqttClient.isConnect()) {
            if (IMLog.enabled) {
                IMLog.debug("connect() call but already connected... isConnect=" + this.mqttClient.isConnect());
            }
            return;
        }

        String username = null;
        String password = null;
        final IMBuilder imBuilder = this.imBuilder;
        Context context = imBuilder.application;
        final AccountInfo deviceInfo = imBuilder.deviceInfo;
        if (deviceInfo != null) {
            username = deviceInfo.getUserName();
            password = deviceInfo.getPassword();
        }
        // The client ID comes from the builder's buildPath, not from AccountInfo; it decides below
        // whether the current client can be kept.
        String clientId = imBuilder.buildPath();

        //clientId changed
        if (IMLog.enabled) {
            IMLog.debug("MqttClient connect ... mqttClient=" + mqttClient + " ");

        }
        if (mqttClient != null) {
            if (IMLog.enabled) {
                IMLog.debug("MqttClient DebugClientID:(new =" + clientId + " , old = " + mqttClient.obtainMqttClientId() + " )");
            }
            // Example: if the old client ID is x and the new one is y, they differ, so the old
            // client is released and nulled and the block below builds a new client for y.
            if (!TextUtils.equals(mqttClient.obtainMqttClientId(), clientId)) {
                IMLog.warn("MqttClient release !!");

                mqttClient.release();
                mqttClient = null;
                connected = false;

                IMLog.warn("/// connect...set client null");
            }
        }

        if (mqttClient == null) {
            // The cached address is tried first. A synchronous load runs only when the address is
            // empty and the network is up; with no network, connect returns without reporting
            // anything.
            String address = AddressCache.getAddress(context);
            if (TextUtils.isEmpty(address)) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    IMLog.warn("Network is not ready.");
                    return;
                }

                //no address
                IMLog.debug("/// connect...syncLoadAddress");
                AddressCache.syncLoadAddress(imBuilder);
                address = AddressCache.getAddress(context);
                if (TextUtils.isEmpty(address)) {
                    IMLog.warn("connect fail.no ip address");
                    // Lazily creates the shared reporter; locking the class object stops two
                    // threads from each creating one. The same check-lock-check pattern recurs for
                    // the reporter and for IMManager.
                    if (ImMessageReporter.instance == null) {
                        synchronized (Reflection.getOrCreateKotlinClass(ImMessageReporter.class)) {
                            if (ImMessageReporter.instance == null) {
                                ImMessageReporter.instance = new ImMessageReporter(null);
                            }
                        }
                    }
                    ImMessageReporter reporter = ImMessageReporter.instance;
                    if (reporter == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Reported with code -1 before giving up, so a missing address shows up in the
                    // connection reports even though no client was built.
                    reporter.reportConnect(
                            address != null ? address : "null",
                            -1, "address is null");
                    return;
                }
            }
            if (IMLog.enabled) {
                IMLog.debug("/// connect..., address=" + address);
            }

            MTMqttCreateParameters createParameters = new MTMqttCreateParameters();
            {
                createParameters.maxBufferedMessages = 1000;

                createParameters.sendWhileDisconnected = 0;
            }
            mqttClient = new MTMqttClient(
                    "ssl://" + address,
                    clientId,
                    1,
                    context);

            if (IMLog.enabled) {
                IMLog.debug("/// connect..., mqttClient=" + mqttClient);
            }
            // Tracing is switched on only when the builder carries a non-empty extraKey, which is
            // passed on to the client.
            if (!TextUtils.isEmpty(imBuilder.extraKey)) {
                mqttClient.setMQTTTraceLevel(true, imBuilder.extraKey);
            }

            final MTMqttClient mqttClient1 = this.mqttClient;
            if (mqttClient1 != null) {
                // onSuccess runs before connect(options), so anything it sets on the new client is
                // in place for the first attempt; it runs only when this call built a new client.
                onSuccess.invoke(mqttClient1);
            }

            MTMqttConnectParameters options = new MTMqttConnectParameters();
            {
                // Keep-alive comes from the builder's timeoutSeconds; the other values are fixed
                // here.
                options.keepAliveInterval = imBuilder.timeoutSeconds;
                options.automaticReconnect = 1;
                options.cleansession = 1;
                options.connectTimeout = 30;

                options.maxInflight = 20;
                options.minRetryInterval = 8;
                options.maxRetryInterval = 128;

                // The trust store is set only when the builder's secure flag is false. Its
                // directory is the external cache dir, which is filled from assets only if it does
                // not exist yet.
                if (!imBuilder.secure) {
                    File dir = new File(context.getExternalCacheDir(), "");
                    if (!dir.exists()) {
                        AssetCopier.copyAssets(context, "", dir.getAbsolutePath());
                    }
                    String keyStorePath = dir.getAbsolutePath();
                    SSLParameters sslParameters = new SSLParameters();
                    sslParameters.trustStore = keyStorePath;
                    sslParameters.enableServerCertAuth = 1;
                    options.sslParameters = sslParameters;
                }
            }
            // The credentials stay null when the builder has no AccountInfo.
            options.username = username;
            options.password = password;


            int rc;
            boolean isConnectException = false;
            try {
                // A thrown exception is mapped to rc = -1 and reported at once. It is flagged so
                // that the report further down is not sent a second time.
                rc = mqttClient.connect(options);
            } catch (Exception e) {
                isConnectException = true;
                rc = -1;
                if (IMLog.enabled) {
                    IMLog.error("IMConnector MQTT Connect failed... \n  ,exception: " +
                            IMLog.stackTraceToString(e));
                }
                if (ImMessageReporter.instance == null) {
                    synchronized (Reflection.getOrCreateKotlinClass(ImMessageReporter.class)) {
                        if (ImMessageReporter.instance == null) {
                            ImMessageReporter.instance = new ImMessageReporter(null);
                        }
                    }
                }
                ImMessageReporter reporter = ImMessageReporter.instance;
                if (reporter == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                reporter.reportConnect(
                        address != null ? address : "null",
                        rc, "");
            }

            if (IMLog.enabled) {
                IMLog.debug("IMConnector MQTT Connect result is:" + rc);
            }

            String connectMessage = null;
            // On failure, the text is first looked up as a connect return code. When that lookup
            // gives unknown, it falls back to the general MQTT error text. IMManager then receives
            // status 2 with rc and that text.
            if (!CommonUtils.isSuccessCode(rc)) { //Error
                connectMessage = CommonUtils.getConnectReturnMessage(rc);
                if ("unknown".equals(connectMessage)) {//如果转换code不成功
                    connectMessage = CommonUtils.getMqttErrorMessage(rc);
                }
                //通知外部
                if (IMManager.instance == null) {
                    synchronized (IMManager.class) {
                        if (IMManager.instance == null) {
                            IMManager.instance = new IMManager(null);
                        }
                    }
                }
                IMManager manager = IMManager.instance;
                if (manager == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                manager.onStatusChange(2, rc, connectMessage);
            }

            //如果出现异常，因为在异常中会进行上报，并且rc为-1
            if (!isConnectException) {
                if (ImMessageReporter.instance == null) {
                    synchronized (Reflection.getOrCreateKotlinClass(ImMessageReporter.class)) {
                        if (ImMessageReporter.instance == null) {
                            ImMessageReporter.instance = new ImMessageReporter(null);
                        }
                    }
                }
                ImMessageReporter reporter = ImMessageReporter.instance;
                if (reporter == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // On success connectMessage is still null, so a successful connection is reported
                // with rc and a null message.
                reporter.reportConnect(
                        address != null ? address : "null",
                        rc, connectMessage);
            }
        }
    }

    public final synchronized void disconnect() {
        // The client is disconnected but kept, so reconnect can reuse it; only ReleaseTask or a
        // client-ID change in connect discards it.
        if (mqttClient != null) {
            mqttClient.disconnect(new MTMqttDisconnectParameters());
        }

        if (IMLog.enabled) {
            IMLog.debug("/// disconnect...");
        }
        Context context = imBuilder.application;
        String address = AddressCache.getAddress(context);
        // The disconnect report is skipped only when there is no cached address and also no
        // network; an empty address with the network up is still reported.
        if (TextUtils.isEmpty(address) && !NetworkUtils.isNetworkAvailable()) {
            if (IMLog.enabled) {
                IMLog.warn("reportDisConnect but address is null...");
            }
            return;
        }

        if (ImMessageReporter.instance == null) {
            synchronized (Reflection.getOrCreateKotlinClass(ImMessageReporter.class)) {
                if (ImMessageReporter.instance == null) {
                    ImMessageReporter.instance = new ImMessageReporter(null);
                }
            }
        }
        ImMessageReporter reporter = ImMessageReporter.instance;
        if (reporter == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A null address is reported as the text null.
        reporter.reportDisConnect(address != null ? address : "null");
    }

    public final synchronized void reconnect() {
        final IMBuilder imBuilder = this.imBuilder;
        String clientId = imBuilder.buildPath();

        if (IMLog.enabled) {
            IMLog.debug("MqttClient reConnect ... mqttClient=" + mqttClient + " ");
        }
        // There are three cases. With no client, the call goes to IMManager.connect; a client with
        // the current ID is told to reConnect; a client with a different ID is left as is, with
        // only a warning.
        if (mqttClient == null) {
            if (IMLog.enabled) {
                IMLog.debug("/// reConnect...mqttClient is null and call connect()");
            }
            if (IMManager.instance == null) {
                synchronized (IMManager.class) {
                    if (IMManager.instance == null) {
                        IMManager.instance = new IMManager(null);
                    }
                }
            }
            IMManager manager = IMManager.instance;
            if (manager == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            manager.connect();
        } else if (mqttClient != null && TextUtils.equals(mqttClient.obtainMqttClientId(), clientId)) {
            if (IMLog.enabled) {
                IMLog.debug("/// reConnect...clientId is same and call reConnect()");
            }
            final MTMqttClient mqttClient = this.mqttClient;
            if (mqttClient != null) {
                mqttClient.reConnect();
            }
        } else {
            IMLog.warn("/// reConnect...clientId is different.");
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
