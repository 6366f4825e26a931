/*
 * Wraps a Paho MqttAsyncClient to carry protobuf-framed chat traffic: the constructor creates the
 * client, connect() builds the options and starts an asynchronous connect, and the action
 * listeners report each outcome to the command or status callback and to ImMessageReporter. After
 * a connection loss, reConnectHandler and mRunnable run a retry loop whose delay doubles up to
 * maxReconnectTryTime seconds, and the loop stops once the client reports connected. publish()
 * packs the caller's fields into a MessageOuterClass$Message envelope, and messageArrived()
 * unpacks incoming envelopes for the arrival callback. The isConnecting and connectCause fields,
 * plus the static reconnectTryTime, are shared by the manual and the automatic paths. Callers
 * construct the instance, set the callbacks, connect, and then subscribe or publish.
 */
package com.renvozo.mqtt.manager.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.renvozo.mqtt.callback.MTMqttCommandCallback;
import com.renvozo.mqtt.callback.MTMqttDeliveryCompleteCallback;
import com.renvozo.mqtt.callback.MTMqttMessageArrivedCallback;
import com.renvozo.mqtt.callback.MTMqttStatusCallback;
import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMBuilder;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.model.MTMqttMessage;
import com.renvozo.mqtt.model.MessageType;
import com.renvozo.mqtt.msg.FetchSessionMessage;
import com.renvozo.mqtt.params.MTMqttConnectParameters;
import com.renvozo.mqtt.params.MTMqttDisconnectParameters;
import com.renvozo.mqtt.params.MTMqttPublishParameters;

import app.common.util.CommonUtils;
import app.net.util.NetworkUtils;
import im.report.ImMessageReporter;
import im.transform.MessageTransform;
import i.a.i.address.AddressCache;

import java.util.Random;

import message.MessageOuterClass$EventMessage;
import message.MessageOuterClass$EventMessageType;
import message.MessageOuterClass$Message;
import message.MessageOuterClass$MessageType;
import message.MessageOuterClass$NormalMessage;
import message.MessageOuterClass$NormalMessageType;
import message.MessageOuterClass$PullInfo;
import message.MessageOuterClass$PullMessage;
import message.MessageOuterClass$ReadedMessage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Paho calls the MqttCallback methods on its own callback thread, while the backoff loop runs on
 * reConnectHandler's looper, so isConnecting and the backoff fields are read and written from both
 * threads without synchronization.
 */
@Keep

public class MTMqttClient implements MqttCallback {
    /**
     * The constructor sets this to the result of create(): -999 when no client could be built,
     * otherwise a random non-negative number below 99999. The value is only shown by toString.
     */
    public long ptrInstance = -1;
    public String clientId;
    public Context mContext;
    /**
     * Upper bound, in seconds, on the retry delay that reConnectHandler computes.
     */
    public int maxReconnectTryTime = 120;
    public MqttConnectOptions mConnectOptions;
    /**
     * The message `what` code that asks reConnectHandler to schedule the next retry round.
     */
    public static final int MSG_RECONNECT = 10010;
    /**
     * Static, so every instance shares one backoff value. It holds the current retry delay in
     * seconds, and resetReConnectOptions sets it back to 1.
     */
    public static int reconnectTryTime = 1;
    public MTMqttCommandCallback commandCallback;
    public MTMqttStatusCallback statusCallback;
    public MTMqttMessageArrivedCallback messageArrivedCallback;
    public MTMqttDeliveryCompleteCallback deliveryCompleteCallback;
    public MqttAsyncClient mqttClient;
    /**
     * mConnectListener.onSuccess compares this with autoReconnect. innerReConnect sets it to
     * autoReconnect and connect() sets it back to "call connect", which decides whether the status
     * callback or the command callback hears about the success.
     */
    public String connectCause = "call connect";
    public String autoReconnect = "auto reConnect";
    public String disConnectCause = "call disConnect";
    /**
     * Set just before each connect attempt and cleared on failure or by resetReConnectOptions.
     * While it is true, publish and subscribe return -101 and mRunnable skips starting another
     * attempt.
     */
    public boolean isConnecting = false;
    /**
     * Network availability seen at the previous connectionLost. It starts false, so the first loss
     * that happens with the network up counts as a change.
     */
    public boolean mLastNetWorkReady;

    /**
     * One retry round, run on reConnectHandler's thread. While mqttClient.isConnected() returns false, it
     * tries again when the network is up and always schedules the next round. Once f() returns
     * true, the loop stops and the backoff resets.
     */
    public final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // If the client was released and mqttClient is null, nothing is rescheduled, so the
            // loop ends silently.
            if (null != mqttClient) {
                if (!mqttClient.isConnected()) {
                    if (IMLog.enabled) {
                        IMLog.debug("/// mRunnable----->reConnect success, isConnect=" + isConnect() + ", isConnecting=" + isConnecting + ", isNetWorkReady=" + NetworkUtils.isNetworkAvailable());
                    }
                    // When offline, or while an attempt is still pending, this round only
                    // reschedules. The loop keeps waiting with growing delays instead of piling up
                    // connect calls.
                    if (NetworkUtils.isNetworkAvailable() && !isConnecting) {
                        innerReConnect();
                    }
                    // Sent after every attempt, whatever its result, so a failed auto reconnect is
                    // retried by this loop rather than by mConnectListener.onFailure.
                    reConnectHandler.sendEmptyMessage(MSG_RECONNECT);
                } else {
                    if (IMLog.enabled) {
                        IMLog.debug("/// mRunnable----->reConnect failed, isConnect=" + isConnect() + ", isConnecting=" + isConnecting + ", isNetWorkReady=" + NetworkUtils.isNetworkAvailable());
                    }
                    reConnectHandler.removeCallbacks(mRunnable);
                    resetReConnectOptions();
                }
            }
        }
    };
    /**
     * Bound to the looper of the thread that constructs the instance, so mRunnable and the backoff
     * arithmetic run on that thread.
     */
    public final Handler reConnectHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RECONNECT) {
                // Clears any pending round before posting a new one, so at most one mRunnable is
                // queued. Each MSG_RECONNECT still doubles the delay, even when one round replaces
                // another.
                reConnectHandler.removeCallbacks(mRunnable);
                // Starting from 1, the delays come out as 2, 4, 8, 16, 32, 64 and 128 seconds. On
                // the next message 128 exceeds 120 and is clamped, so every round after that waits
                // 120 seconds.
                if (reconnectTryTime < maxReconnectTryTime) {
                    reconnectTryTime = reconnectTryTime * 2;
                } else if (reconnectTryTime > maxReconnectTryTime) {
                    reconnectTryTime = maxReconnectTryTime;
                }
                reConnectHandler.postDelayed(mRunnable, reconnectTryTime * 1000);
                if (IMLog.enabled) {
                    IMLog.debug("/// reconnectTryTime----->" + reconnectTryTime);
                }
            }
        }
    };
    /**
     * Receives the result of both the manual connect() and the automatic innerReConnect().
     * statusCallback and commandCallback are called without null checks, so both must be set
     * before a connect completes.
     */
    public final IMqttActionListener mConnectListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            if (IMLog.enabled) {
                IMLog.debug("/// connect() called onSuccess, isConnect()=" + isConnect() + ", isConnecting=" + isConnecting);
            }
            // Stops any pending retry and resets the shared backoff to 1 second; the reset also
            // clears isConnecting, which makes isConnect() able to return true.
            reConnectHandler.removeCallbacks(mRunnable);
            resetReConnectOptions();
            final boolean isReConnect = autoReconnect.equals(connectCause);
            if (isReConnect) {
                statusCallback.onConnected(connectCause);
            } else {
                commandCallback.onSuccess("connect", asyncActionToken.getMessageId());
            }
            // Only automatic reconnects are reported as successful connects. A success from the
            // caller's own connect() goes only to the command callback.
            if (mContext != null && isReConnect) {
                String address = AddressCache.getAddress(mContext);
                ImMessageReporter.getInstance().reportConnect(address == null ? "null" : address, 0, "null");
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
            if (IMLog.enabled) {
                IMLog.warn("/// connect() called onFailure, isConnect()=" + isConnect() + ", isConnecting=" + isConnecting +
                        "\nexception: " + IMLog.stackTraceToString(throwable));
            }
            // Failure schedules no retry here. For an automatic attempt, mRunnable has already
            // queued the next round; a failed manual connect() stays failed until reConnect() or a
            // later connection loss starts the loop.
            isConnecting = false;
            // -999 is kept when the token carries no MqttException, so the callback and the report
            // still get a code.
            int errorCode = -999;
            IMqttToken token = asyncActionToken;
            MqttException e = token.getException();
            if (e != null) {
                errorCode = e.getReasonCode();
            }
            if (IMLog.enabled) {
                IMLog.warn("/// connect failed, code=" + errorCode);
            }
            commandCallback.onFailure("connect", errorCode, "",
                    token.getMessageId());

            if (mContext != null) {
                // Prefers the CONNACK return-code text and falls back to the general MQTT error
                // text when the first lookup answers "unknown".
                String message = CommonUtils.getConnectReturnMessage(errorCode);
                if ("unknown".equals(message)) {
                    message = CommonUtils.getMqttErrorMessage(errorCode);
                }
                String address = AddressCache.getAddress(mContext);
                ImMessageReporter.getInstance().reportConnect(address == null ? "null" : address,
                        errorCode, message);
            }
        }
    };
    /**
     * Shared by destroy() and disconnect(). Only a success is forwarded to the command callback; a
     * failure is only logged.
     */
    public final IMqttActionListener mDisConnectListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            if (IMLog.enabled) {
                IMLog.debug("/// disconnect() called onSuccess!");
            }
            commandCallback.onSuccess("disconnect", asyncActionToken.getMessageId());
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
            if (IMLog.enabled) {
                IMLog.warn("/// disconnect() called onFailure! cause:" + IMLog.stackTraceToString(throwable));
            }
        }
    };
    /**
     * Passed to every publish. The message id it reports matches the value publish() stores in
     * parameters.token.
     */
    public final IMqttActionListener mPublishListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            if (IMLog.enabled) {
                IMLog.debug("/// publish() called onSuccess, token =" + asyncActionToken.getMessageId());
            }
            commandCallback.onSuccess("pubish", asyncActionToken.getMessageId());
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
            if (IMLog.enabled) {
                IMLog.warn("/// publish() called onFailure , token =" + IMLog.stackTraceToString(throwable));
            }
            IMqttToken token = asyncActionToken;
            MqttException e = token.getException();
            // When the token has no MqttException, the code stays -999 and the text comes from the
            // throwable instead.
            int error_code = -999;
            String message = throwable.getMessage();
            if (e != null) {
                error_code = e.getReasonCode();
                message = e.getMessage();
            }
            commandCallback.onFailure("pubish", error_code, message,
                    token.getMessageId());
        }
    };

    /**
     * The ssl argument is only written to the log by create(), so the serverURI given here decides
     * the transport.
     */
    public MTMqttClient(String serverURI, String clientId, int ssl, Context context) {
        ptrInstance = create(serverURI, clientId, ssl);
        this.clientId = clientId;
        this.mContext = context;
    }

    /**
     * Needs both mqttClient and the mConnectOptions saved by an earlier connect(), so automatic
     * reconnects reuse the caller's last options and credentials.
     */
    private void innerReConnect() {
        if (null != mqttClient && null != mConnectOptions) {
            try {
                if (IMLog.enabled) {
                    IMLog.debug("reConnect() call: isConnect=" + isConnect() + ", isConnecting=" + isConnecting);
                }
                isConnecting = true;
                connectCause = autoReconnect;
                mqttClient.connect(mConnectOptions, null, mConnectListener);
            } catch (Exception e) {
                // A synchronous throw from connect means no listener will fire, so isConnecting
                // must be cleared here or later rounds would skip every attempt.
                isConnecting = false;
                if (IMLog.enabled) {
                    IMLog.error("mqttClient reConnect() failed!!! message=" + IMLog.stackTraceToString(e));
                }
                try {
                    // The client is not connected here: no quiesce and no disconnect packet,
                    // which would only hold this looper. The backoff is not reset, so it grows.
                    mqttClient.disconnectForcibly(0L, 0L, false);
                    // Queues an extra round on top of the one mRunnable sends after this returns;
                    // handleMessage then doubles the delay twice for this round.
                    reConnectHandler.sendEmptyMessage(MSG_RECONNECT);
                } catch (Exception mqttException) {
                    if (IMLog.enabled) {
                        IMLog.error("mqttClient disconnectForcibly failed!!! mqttException=" + IMLog.stackTraceToString(mqttException));
                    }
                    // If even the forced disconnect fails, the backoff restarts at 1 second while
                    // mRunnable's own message keeps the loop going.
                    resetReConnectOptions();
                }
            }
        } else if (IMLog.enabled) {
            IMLog.error("mqttClient or mConnectOptions is null, reConnect failed");
        }
    }

    /**
     * Also called whenever the loop stops or a manual operation takes over, so the next loss
     * starts again from the shortest delay.
     */
    private void resetReConnectOptions() {
        reconnectTryTime = 1;
        isConnecting = false;
        if (IMLog.enabled) {
            IMLog.debug("resetReConnectOptions() called.");
        }
    }

    /**
     * Returns -999 when there is no client or setup throws (for example a negative keep-alive or
     * maxInflight). Otherwise it returns the reason code of an exception already on the token, or
     * 0; the final outcome arrives later through mConnectListener.
     */
    public int connect(MTMqttConnectParameters parameters) {
        if (mqttClient == null) {
            if (IMLog.enabled) {
                IMLog.warn("/// connect() failed reason: mqttClient is null!");
            }
            return -999;
        }
        // Cancels a scheduled automatic round so it cannot race this manual connect with the same
        // client.
        if (null != reConnectHandler) {
            reConnectHandler.removeCallbacks(mRunnable);
            resetReConnectOptions();
        }
        if (IMLog.enabled) {
            IMLog.debug("connect() called with: parameters = [" + parameters + "]");
        }
        int error = -999;
        try {
            mConnectOptions = new MqttConnectOptions();
            IMBuilder builder = IMManager.getInstance().builder;
            if (builder != null) {
                int timeoutSeconds = builder.timeoutSeconds;
                if (timeoutSeconds < 0) {
                    throw new IllegalArgumentException();
                }
                mConnectOptions.setKeepAliveInterval(timeoutSeconds);
            }
            // Paho's own reconnect is turned off because mRunnable and reConnectHandler supply the
            // retry loop.
            mConnectOptions.setAutomaticReconnect(false);
            mConnectOptions.setCleanSession(true);
            mConnectOptions.setConnectionTimeout(30);
            int maxInflight = parameters.maxInflight;
            if (maxInflight < 0) {
                throw new IllegalArgumentException();
            }
            mConnectOptions.setMaxInflight(maxInflight);
            if (parameters.username != null) {
                mConnectOptions.setUserName(parameters.username);
            }
            if (parameters.password != null) {
                mConnectOptions.setPassword(parameters.password.toCharArray());
            }
            // In Paho, version 4 selects MQTT 3.1.1.
            mConnectOptions.setMqttVersion(4);
            // route the client's callbacks to this instance
            mqttClient.setCallback(this);
            connectCause = "call connect";
            if (IMLog.enabled) {
                IMLog.debug("/// connect() called options=" + mConnectOptions.toString());
            }
            isConnecting = true;
            IMqttToken token = mqttClient.connect(mConnectOptions, null, mConnectListener);
            // An immediate exception on the token is rare, so a 0 here only means the attempt was
            // started.
            error = token.getException() != null ? token.getException().getReasonCode() : 0;
        } catch (Exception e) {
            isConnecting = false;
            e.printStackTrace();
        }
        return error;
    }

    @Override
    public void connectionLost(Throwable throwable) {
        if (IMLog.enabled) {
            IMLog.warn("/// connectionLost() called cause :" + IMLog.stackTraceToString(throwable));
        }
        if (statusCallback != null) {
            // Passes only the throwable's message to the status callback.
            statusCallback.onConnectionLost(throwable.getMessage());
        }
        reConnectHandler.sendEmptyMessage(MSG_RECONNECT);
        boolean isNetWorkReady = NetworkUtils.isNetworkAvailable();
        // Only a change from no network to network resets the backoff (which also clears
        // isConnecting). Repeated losses on a steady network keep growing the delay.
        if (isNetWorkReady && isNetWorkReady != mLastNetWorkReady) {
            resetReConnectOptions();
        }
        mLastNetWorkReady = isNetWorkReady;
        if (mContext != null) {
            String address = AddressCache.getAddress(mContext);
            ImMessageReporter.getInstance().reportDisConnect(address == null ? "null" : address);
        }
    }

    /**
     * Replaces any existing client and retries construction once on any Throwable. The returned
     * handle is random and does not identify the client.
     */
    public long create(String serverUri, String clientId, int ssl) {
        if (IMLog.enabled) {
            IMLog.debug("create() called with: serverURI = [" + serverUri + "], clientId = [" + clientId + "], ssl = [" + ssl + "]");
        }

        try {
            IMLog.debug("create() called 1");
            if (mqttClient != null) {
                mqttClient = null;
                IMLog.warn("========================set client null ========================");
            }
            // The null third argument is the persistence store passed to Paho.
            mqttClient = new MqttAsyncClient(serverUri, clientId, null);
        } catch (Throwable disconnectException) {
            if (IMLog.enabled) {
                IMLog.error("create() failed 1 reason : " + IMLog.stackTraceToString(disconnectException));
            }
            try {
                IMLog.debug("create() called 2");
                mqttClient = new MqttAsyncClient(serverUri, clientId, null);
            } catch (Throwable exception) {
                if (IMLog.enabled) {
                    IMLog.error("create() failed 2 reason : " + IMLog.stackTraceToString(exception));
                }
            }
        }
        if (mqttClient == null) {
            return -999;
        } else {
            Random random = new Random();
            return random.nextInt(99999);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
        try {
            if (IMLog.enabled) {
                IMLog.debug("/// deliveryComplete() called token = " + deliveryToken);
            }
            if (deliveryToken.getMessage() != null) {
                if (IMLog.enabled) {
                    IMLog.debug("/// deliveryComplete() called message = " + deliveryToken.getMessage());
                }
            }
            if (deliveryToken.getResponse() != null) {
                // The response type is only logged; every delivery is forwarded the same way,
                // using just its message id.
                int type = deliveryToken.getResponse().getType();
                if (IMLog.enabled) {
                    IMLog.debug("/// deliveryComplete() called type = " + type);
                }
            }
            deliveryCompleteCallback.onDeliveryComplete(deliveryToken.getMessageId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops the retry loop first, so no scheduled round reconnects after the disconnect. Unlike
     * release(), it keeps mqttClient, so a later connect() can reuse it.
     */
    public void destroy() {
        IMLog.debug("destory() called");
        cancelReconnect();
        try {
            mqttClient.disconnect(null, mDisConnectListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -999 when the call throws (including when mqttClient is null), otherwise the
     * immediate token reason code or 0. The completion arrives in mDisConnectListener.
     */
    public int disconnect(MTMqttDisconnectParameters parameters) {
        if (IMLog.enabled) {
            IMLog.debug("disconnect() called with: parameters = [" + parameters + "]");
        }
        int error = -999;
        try {
            cancelReconnect();
            IMqttToken token = mqttClient.disconnect(null, mDisConnectListener);
            error = token.getException() != null ? token.getException().getReasonCode() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Both are needed: a pending MSG_RECONNECT would post a fresh mRunnable, and a posted
     * mRunnable would send a fresh MSG_RECONNECT.
     */
    private void cancelReconnect() {
        reConnectHandler.removeMessages(MSG_RECONNECT);
        reConnectHandler.removeCallbacks(mRunnable);
    }

    /**
     * False while a connect is in flight, even if mqttClient.isConnected() is already true.
     */
    public boolean isConnect() {
        return mqttClient != null && mqttClient.isConnected() && !isConnecting;
    }

    @Override
    public void messageArrived(String topicName, MqttMessage message) {
        if (IMLog.enabled) {
            IMLog.debug("/// messageArrived() called message= " + message);
        }
        if (messageArrivedCallback != null) {
            try {
                MTMqttMessage msg = new MTMqttMessage();
                MessageOuterClass$Message stMessage = MessageOuterClass$Message.parseFrom(message.getPayload());
                // The inner payload is decoded by CommonUtils according to the envelope's type
                // value; the cookie is copied out as a byte array.
                msg.payloadObject = new com.renvozo.mqtt.model.Message(stMessage.getCreatedAt(), stMessage.getExpiredAt(),
                        stMessage.getMessageID(), stMessage.getTypeValue(),
                        CommonUtils.parseMessagePayload(stMessage.getTypeValue(), stMessage.getPayload()),
                        stMessage.getPackageID(), stMessage.getMaxReadedID(), stMessage.getCookie().toByteArray());
                // payloadlen is the size of the whole envelope, not of the decoded inner payload.
                msg.payloadlen = message.getPayload().length;
                msg.qos = message.getQos();
                msg.retained = message.isRetained() ? 1 : 0;
                msg.msgid = message.getId();
                msg.msgType = stMessage.getTypeValue();
                messageArrivedCallback.onMessageArrived(topicName, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String obtainMqttClientId() {
        return clientId;
    }

    /**
     * Returns -101 while a connect is pending and -100 when not connected. It returns -999 for an
     * exception such as qos outside 0..2 or a null payload in copyFrom; otherwise it returns the
     * immediate token reason code or 0 and stores the Paho message id in parameters.token.
     */
    public int publish(MTMqttPublishParameters parameters, int sendMessageType) {
        if (IMLog.enabled) {
            IMLog.debug("publish() called with: parameters = [" + parameters + "], isConnect=" + isConnect() + ", isConnecting=" + isConnecting);
        }
        if (isConnecting) {
            return -101;
        }
        if (!isConnect()) {
            return -100;
        }
        int error = -999;
        try {
            // Rechecked because isConnect() above and this call read the connection state at
            // different moments.
            if (mqttClient.isConnected()) {
                MqttMessage message = new MqttMessage();
                int qos = parameters.qos;
                if (qos < 0 || qos > 2) {
                    throw new IllegalArgumentException();
                }
                message.setQos(qos);
                boolean retained = parameters.retained != 0;
                message.setRetained(retained);

                MessageOuterClass$Message.MessageBuilder builder = MessageOuterClass$Message.newBuilder();
                // These envelope fields are set the same way for all kinds of message; the
                // optional ones are skipped when null.
                builder.setCreatedAt(parameters.createAt);
                if (parameters.packageId != null) {
                    builder.setPackageID(parameters.packageId);
                }
                if (parameters.maxReadedId != null) {
                    builder.setMaxReadedID(parameters.maxReadedId);
                }
                if (parameters.cookies != null) {
                    ByteString cookie = ByteString.copyFrom(parameters.cookies);
                    builder.setCookie(cookie);
                }

                // 0: normal or event message, 1: pull request, 2: read receipt
                switch (sendMessageType) {
                    case 0:
                        // A messageType that is neither Normal nor Event leaves the envelope with
                        // no type or payload, and it is still published.
                        if (parameters.messageType == MessageType.Normal.type) {
                            builder.setType2(MessageOuterClass$MessageType.Normal);
                            MessageOuterClass$NormalMessage.Builder normalMessageBuilder = MessageOuterClass$NormalMessage.newBuilder();
                            // The inner NormalMessage is serialized and nested as bytes in the
                            // envelope payload, and messageArrived undoes this the same way.
                            normalMessageBuilder.setSendID(parameters.senderId);
                            normalMessageBuilder.setReceiveID(parameters.receiverId);
                            MessageOuterClass$NormalMessageType normalType = MessageTransform.toNormalMessageType(parameters.normalMessageType);
                            normalMessageBuilder.setType(normalType);
                            ByteString normalPayload = ByteString.copyFrom(parameters.payload);
                            normalMessageBuilder.setPayload(normalPayload);
                            builder.setPayload2(ByteString.copyFrom(((MessageOuterClass$NormalMessage) normalMessageBuilder.build()).toByteArray()));
                        } else if (parameters.messageType == MessageType.Event.type) {
                            builder.setType2(MessageOuterClass$MessageType.Event);
                            MessageOuterClass$EventMessage.EventMessageBuilder eventMessageBuilder = MessageOuterClass$EventMessage.newBuilder();
                            eventMessageBuilder.setSendID(parameters.senderId);
                            eventMessageBuilder.setReceiveID(parameters.receiverId);
                            // Unlike a normal message, an event carries the id of the message it
                            // refers to.
                            eventMessageBuilder.setMessageID(parameters.messageId);
                            MessageOuterClass$EventMessageType eventType = MessageTransform.toEventMessageType(parameters.eventMessageType);
                            eventMessageBuilder.setType(eventType);
                            ByteString eventPayload = ByteString.copyFrom(parameters.payload);
                            eventMessageBuilder.setPayload(eventPayload);
                            builder.setPayload2(ByteString.copyFrom(((MessageOuterClass$EventMessage) eventMessageBuilder.build()).toByteArray()));
                        }
                        break;
                    case 2:
                        MessageOuterClass$ReadedMessage.ReadedMessageBuilder readedBuilder = MessageOuterClass$ReadedMessage.newBuilder();
                        // A read receipt carries only readedUid; the sender and receiver are not
                        // set.
                        readedBuilder.setReadedUID(parameters.readedUid);
                        MessageOuterClass$ReadedMessage stReadedMessage = (MessageOuterClass$ReadedMessage) readedBuilder.build();
                        builder.setType2(MessageOuterClass$MessageType.Readed);
                        builder.setPayload2(ByteString.copyFrom(stReadedMessage.toByteArray()));
                        break;
                    case 1:
                        // A null list publishes an envelope with no type or payload. An empty list
                        // publishes a Pull envelope with no entries.
                        if (parameters.pullInfoList != null) {
                            MessageOuterClass$PullMessage.PullMessageBuilder pullMessageBuilder = MessageOuterClass$PullMessage.newBuilder();
                            // One PullInfo per FetchSessionMessage, in list order. With two
                            // sessions, entries 0 and 1 are added, and each log line compares the
                            // input pullId with the one read back from the builder.
                            for (int i = 0; i < parameters.pullInfoList.size(); i++) {
                                FetchSessionMessage fetchSessionMessage = parameters.pullInfoList.get(i);
                                MessageOuterClass$PullInfo.PullInfoBuilder infoBuilder = MessageOuterClass$PullInfo.newBuilder();
                                infoBuilder.setCount(fetchSessionMessage.fetchCount);
                                infoBuilder.setMinMessageID(fetchSessionMessage.minMessageId);
                                infoBuilder.setMaxMessageID(fetchSessionMessage.maxMessageId);
                                infoBuilder.setPullID(fetchSessionMessage.pullId);
                                MessageOuterClass$PullInfo info = (MessageOuterClass$PullInfo) infoBuilder.build();
                                pullMessageBuilder.addList(info);
                                if (IMLog.enabled) {
                                    IMLog.debug("/// publish() pull i=" + i + ", pullId=" + fetchSessionMessage.pullId +
                                            ", list.pullId =" + pullMessageBuilder.getList(i).getPullID());
                                }
                            }
                            MessageOuterClass$PullMessage stPullMessage = (MessageOuterClass$PullMessage) pullMessageBuilder.build();
                            builder.setType2(MessageOuterClass$MessageType.Pull);
                            builder.setPayload2(ByteString.copyFrom(stPullMessage.toByteArray()));
                        }
                        break;
                }

                MessageOuterClass$Message stMessage = (MessageOuterClass$Message) builder.build();
                message.setPayload(stMessage.toByteArray());
                // Completion is reported asynchronously to mPublishListener, and the broker
                // acknowledgement to deliveryComplete.
                IMqttDeliveryToken token = mqttClient.publish(parameters.topicName, message, null, mPublishListener);
                if (IMLog.enabled) {
                    IMLog.debug("/// publish() called token =" + token.getMessageId());
                }
                parameters.token = token.getMessageId();
                error = token.getException() != null ? token.getException().getReasonCode() : 0;
            } else {
                error = -100;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Restarts the loop from the shortest delay. The reset sets the delay to 1, handleMessage
     * doubles it, and the first attempt runs after 2 seconds.
     */
    public void reConnect() {
        if (null != reConnectHandler) {
            reConnectHandler.removeCallbacks(mRunnable);
            resetReConnectOptions();
            reConnectHandler.sendEmptyMessage(MSG_RECONNECT);
        }
    }

    /**
     * The client is dropped after the disconnect attempt, whether or not that attempt threw.
     * Afterwards connect() returns -999 and the other calls end in their catch blocks. The retry
     * loop is not cancelled here.
     */
    public void release() {
        IMLog.debug("MTMqttClient release() called");
        try {
            mqttClient.disconnect(null, mDisConnectListener);
        } catch (Exception e) {
            try {
                if (IMLog.enabled) {
                    IMLog.debug("MTMqttClient release()：Ignore this disconnect exception");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }

        try {
            mqttClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCommandCallback(MTMqttCommandCallback commandCallback) {
        this.commandCallback = commandCallback;
    }

    public void setStatusCallback(MTMqttStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void setMessageArrivedCallbacks(MTMqttMessageArrivedCallback messageArrivedCallback) {
        this.messageArrivedCallback = messageArrivedCallback;
    }

    public void setDeliveryCompleteCallbacks(MTMqttDeliveryCompleteCallback deliveryCompleteCallback) {
        this.deliveryCompleteCallback = deliveryCompleteCallback;
    }

    /**
     * Only logs its arguments; no tracing setting is changed.
     */
    public void setMQTTTraceLevel(boolean configLogOpen, String depthLevel) {
        if (IMLog.enabled) {
            IMLog.debug("setMQTTTraceLevel() called with: on = [" + configLogOpen + "], logLevel = [" + depthLevel + "]");
        }
    }

    /**
     * The listener only logs, so a caller learns of a rejected subscription only through an
     * immediate exception on the token.
     */
    public int subscribe(String topis, int qos) {
        int error = -999;
        if (IMLog.enabled) {
            IMLog.debug("subscribe() called with: topicName = [" + topis + "], qos = [" + qos + "], isConnect=" + isConnect() + ", isConnecting=" + isConnecting);
        }
        if (isConnecting) {
            return -101;
        }
        if (!isConnect()) {
            return -100;
        }
        try {
            // Wraps the single topic and qos into one-element arrays for Paho's multi-topic
            // subscribe.
            IMqttToken token = mqttClient.subscribe(new String[]{topis}, new int[]{qos}, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (IMLog.enabled) {
                        IMLog.debug("/// subscribe() called onSuccess");
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
                    if (IMLog.enabled) {
                        IMLog.debug("/// subscribe() called onFailure");
                    }
                }
            });
            error = token.getException() != null ? token.getException().getReasonCode() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * topics and qos are passed to Paho as they are, so the two arrays are expected to match in
     * length, one qos per topic.
     */
    public int subscribeMany(String[] topics, int[] qos) {
        if (IMLog.enabled) {
            IMLog.debug("subscribeMany() called : isConnect=" + isConnect() + ", isConnecting=" + isConnecting);
        }
        if (isConnecting) {
            return -101;
        }
        if (!isConnect()) {
            return -100;
        }
        int error = -999;
        if (null != topics && topics.length > 0) {
            // Only logs each topic with its index; the subscription itself is the single call
            // below.
            for (int i = 0; i < topics.length; i++) {
                if (IMLog.enabled) {
                    IMLog.debug("subscribeMany() called with: length=" + topics.length + ", index=" + i + ", value=" + topics[i]);
                }
            }
        }
        try {
            IMqttToken token = mqttClient.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (IMLog.enabled) {
                        IMLog.debug("/// subscribeMany() called onSuccess");
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
                    if (IMLog.enabled) {
                        IMLog.debug("/// subscribeMany() called onFailure");
                    }
                }
            });
            error = token.getException() != null ? token.getException().getReasonCode() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    @Override
    public String toString() {
        return "MTMqttClient{" +
                "ptrInstance=" + ptrInstance +
                ", clientId='" + clientId + '\'' +
                '}';
    }

    /**
     * Unlike subscribe, this has no connection check and no listener, so all outcomes show up only
     * as the returned code.
     */
    public int unsubscribe(String topis) {
        if (IMLog.enabled) {
            IMLog.debug("unsubscribe() called with: topicName = [" + topis + "]");
        }
        int error = -999;
        try {
            IMqttToken token = mqttClient.unsubscribe(new String[]{topis}, null, null);
            error = token.getException() != null ? token.getException().getReasonCode() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Behaves like unsubscribe for several topics at once. A null or empty array skips the logging
     * but is still passed to Paho.
     */
    public int unsubscribeMany(String[] topics) {
        int error = -999;
        if (null != topics && topics.length > 0) {
            for (int i = 0; i < topics.length; i++) {
                if (IMLog.enabled) {
                    IMLog.debug("unsubscribeMany() called with: length=" + topics.length + ", index=" + i + ", value=" + topics[i]);
                }
            }
        }
        try {
            IMqttToken token = mqttClient.unsubscribe(topics, null, null);
            error = token.getException() != null ? token.getException().getReasonCode() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }
}
