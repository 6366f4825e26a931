/*
 * Topic handler that works on two topics at once: a system topic per app and a private chat topic
 * per user, both built by String.format from builder.appName. It publishes read receipts, pull
 * requests and chat messages to the private topic of the relevant user id. After a successful pull
 * or chat publish it records the request in TopicRegistry's shared maps, token to request and
 * identify to token, which TopicRegistry.removeReqMessage later reads to hand the request back. A
 * failed chat publish is reported through the IMManager singleton instead.
 */
package app.mqtt.topic;

import android.text.TextUtils;

import app.common.util.CommonUtils;
import app.im.dispatch.AccountInfo;
import app.mqtt.topic.config.TopicTypeConfig;
import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMBuilder;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.jni.MTMqttClient;
import com.renvozo.mqtt.manager.topic.IMTopicType;
import com.renvozo.mqtt.model.MessageType;
import com.renvozo.mqtt.msg.PullMessage;
import com.renvozo.mqtt.params.MTMqttPublishParameters;
import im.message.HasReadMessage;
import im.message.PublishMessage;
import im.transform.MessageTransform;

public final class AllTopicHandler implements TopicHandler {

    public static final AllTopicCompanion companion = new AllTopicCompanion();

    /**
     * QoS per topic, matched by index with topicNames in subscribeMany. Both arrays hold two
     * entries, system first and chat second.
     */
    public static final int[] qosLevels = {1, 1};

    public final IMBuilder builder;

    /**
     * Built in the constructor and rebuilt on each subscribe2, so the chat topic follows
     * builder.deviceInfo as it is at subscribe time.
     */
    public String[] topicNames;

    public AllTopicHandler(IMBuilder builder) {
        this.builder = builder;
        topicNames = new String[]{getSystemTopicName(), getChatTopicName()};
    }

    @Override
    public final void publishReadedMessage(MTMqttClient mqttClient, HasReadMessage message) {
        if (message != null) {
            MTMqttPublishParameters params = new MTMqttPublishParameters();
            // Read receipts go to the private topic of the original sender, e.g. appName "demo"
            // and senderId "u1" give "/topic/private/demo/u1". Nothing is recorded in
            // TopicRegistry for them, and a null message is ignored.
            String topicName = String.format("/topic/private/%s/%s", builder.appName, message.senderId);
            params.topicName = topicName;
            params.senderId = message.senderId;
            params.maxReadedId = message.maxReadedId;
            params.receiverId = message.receiverId;
            params.createAt = System.currentTimeMillis();
            params.qos = 1;
            params.retained = 0;
            params.messageType = MessageType.Readed.type;// 已读消息类型
            params.readedUid = message.sessionId;
            params.packageId = message.getIdentify();
            int result = mqttClient.publish(params, 2);
            if (IMLog.enabled) {
                IMLog.info("publishHasReadMessage() called with: token = [" + params.token + "], result = " + result);
            }
        }
    }

    @Override
    public final int pullMessage2(MTMqttClient mqttClient, PullMessage message) {
        // -999 is returned unchanged when message is null; otherwise the publish result is
        // returned.
        int result = -999;
        if (message != null) {
            MTMqttPublishParameters pullParameters = new MTMqttPublishParameters();
            int messageType = MessageType.Pull.type;
            String receiver = message.getCurrentLoginUserId();
            if (IMLog.enabled) {
                IMLog.info("pullMessage() start... message:" + message + " , it.currentLoginUserId=" + receiver + " ");
            }
            // The pull request is published to the current login user's own private topic.
            String topicName = String.format("/topic/private/%s/%s", builder.appName, receiver);
            pullParameters.topicName = topicName;
            pullParameters.packageId = message.getIdentify();
            pullParameters.createAt = System.currentTimeMillis();
            pullParameters.qos = 1;
            pullParameters.retained = 0; // 服务器不对该消息持久化保存
            pullParameters.messageType = messageType;
            pullParameters.pullInfoList = message.pullInfoList;
            if (IMLog.enabled) {
                IMLog.info("pullMessage() start... message:" + message + " , params=" + pullParameters + " ");
            }

            result = mqttClient.publish(pullParameters, pullParameters.qos);

            // Only a successful publish is registered, keyed by the token read from pullParameters
            // after publish, so a failed pull leaves no entry for containsReqMessage to find.
            if (CommonUtils.isSuccessCode(result)) {
                // 没出错，把请求消息和发包请求包对应起来方便找回
                TopicRegistry.pendingRequests.put(pullParameters.token, message);

                TopicRegistry.packageIdToToken.put(pullParameters.packageId, pullParameters.token);
                if (IMLog.enabled) {
                    IMLog.info("pullMessage put into packageIdMapToken, identify=" + pullParameters.packageId + " , token= " + pullParameters.token);
                }
            }

            if (IMLog.enabled) {
                IMLog.info("IMAllTopic pullMessage() finish! token = [" + pullParameters.token + "], result = " + result);
            }
        }
        return result;
    }

    @Override
    public final int subscribe2(MTMqttClient mqttClient) {
        // Recomputed on each call, so any change to builder.deviceInfo since construction shows up
        // in the subscribed chat topic.
        topicNames = new String[]{getSystemTopicName(), getChatTopicName()};
        if (IMLog.enabled) {
            IMLog.info("/// subscribe() called with: topicArray=" + topicNames[1]);
        }
        return mqttClient.subscribeMany(topicNames, qosLevels);
    }

    @Override
    public final int publishMessage(MTMqttClient mqttClient, PublishMessage message) {
        // Holds the result code of publish, not params.token; it stays -999 when message is null.
        int token = -999;
        if (message != null) {
            String topicName = String.format("/topic/private/%s/%s", builder.appName, message.receiverId);
            boolean canSelfMessage = true;
            // canSelfMessage is always true here; building the parameters is left to
            // MessageTransform with a private topic config.
            MTMqttPublishParameters publishParameters = MessageTransform.toPublishParameters(builder, message,
                    canSelfMessage, topicName, new TopicTypeConfig(IMTopicType.PRIVATE_TOPIC));
            if (IMLog.enabled) {
                IMLog.info("publish call(). publishMessage =" + message);
            }
            token = mqttClient.publish(publishParameters, 0);
            if (IMLog.enabled) {
                IMLog.info("publish() called with: token = [" + publishParameters.token + "], result = " + token +
                        ", packageId = " + message.getIdentify());
            }
            if (!CommonUtils.isSuccessCode(token)) {
                // 消息发送失败
                if (IMManager.instance == null) {
                    // Double-checked creation of the IMManager singleton, so notifyMessageFailed
                    // has an instance to run on even if none was created before.
                    synchronized (IMManager.class) {
                        if (IMManager.instance == null) {
                            IMManager.instance = new IMManager(null);
                        }
                    }
                }
                IMManager.instance.notifyMessageFailed(message, token);
            } else {
                // 消息发送成功
                TopicRegistry.pendingRequests.put(publishParameters.token, message);
                // Registered under message.getIdentify(), so a later removeReqMessage with the
                // same identify finds the token and then the request.
                TopicRegistry.packageIdToToken.put(message.getIdentify(), publishParameters.token);
                if (IMLog.enabled) {
                    IMLog.info("publish put into packageIdMapToken, identify=" + message.getIdentify() + " , token= " + publishParameters.token + " , msgType= " + message.messageType);
                }
            }
        }
        return token;
    }

    private String getSystemTopicName() {
        String systemTopicName = String.format("/topic/system/%s", builder.appName);
        if (IMLog.enabled) {
            IMLog.info("getSystemTopicName -> systemTopicName=" + systemTopicName);
        }
        return systemTopicName;
    }

    private String getChatTopicName() {
        AccountInfo deviceInfo = builder.deviceInfo;
        // A missing deviceInfo or client id is logged as an error even when IMLog is disabled, but
        // the topic is still built. String.format renders a null uid as "null", giving
        // "/topic/private/<app>/null".
        String uid = deviceInfo != null ? deviceInfo.getClientId() : null;
        if (TextUtils.isEmpty(uid)) {
            IMLog.error("====== getChatTopicName -> uid is null, please set valid uid ======");
        }
        String chatTopicName = String.format("/topic/private/%s/%s", builder.appName, uid);
        if (IMLog.enabled) {
            IMLog.info("getChatTopicName -> chatTopicName=" + chatTopicName);
        }
        return chatTopicName;
    }

    public static final class AllTopicCompanion {
        private AllTopicCompanion() {
        }
    }
}
