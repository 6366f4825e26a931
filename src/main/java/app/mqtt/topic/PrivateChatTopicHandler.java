/*
 * Topic handler for one user's private chat topic, "/topic/private/<appName>/<id>". Subscribing
 * uses the client id from builder.deviceInfo. Read receipts go to the sender's topic, pull
 * requests go to the current user's topic, and chat messages go to the receiver's topic.
 * Successful pull and chat publishes are stored in TopicRegistry's token and identify maps, so
 * removeReqMessage can later hand the request back. Failed chat publishes are reported through the
 * IMManager singleton.
 */
package app.mqtt.topic;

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
import app.common.util.CommonUtils;
import im.message.HasReadMessage;
import im.message.PublishMessage;
import im.transform.MessageTransform;

/**
 * 私聊主题处理器，实现私聊消息的发布和拉取逻辑
 */
public final class PrivateChatTopicHandler implements TopicHandler {

    public static final PrivateChatCompanion companion = new PrivateChatCompanion();

    public final IMBuilder builder;

    public PrivateChatTopicHandler(IMBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void publishReadedMessage(MTMqttClient mqttClient, HasReadMessage message) {
        if (message != null) {
            MTMqttPublishParameters params = new MTMqttPublishParameters();
            // Addressed to the sender of the messages being marked read, e.g. senderId "u1" under
            // app "demo" gives "/topic/private/demo/u1". No packageId is set on these parameters.
            String topicName = String.format("/topic/private/%s/%s", builder.appName, message.senderId);
            params.topicName = topicName;
            params.senderId = message.senderId;
            params.maxReadedId = message.maxReadedId;
            params.receiverId = message.receiverId;
            params.createAt = System.currentTimeMillis();
            params.qos = 1;
            params.retained = 0;
            params.messageType = MessageType.Readed.type; // 已读消息类型
            params.readedUid = message.sessionId;

            // Read receipts are not registered in TopicRegistry, so removeReqMessage cannot return
            // them.
            int result = mqttClient.publish(params, 2);
            if (IMLog.enabled) {
                IMLog.info("publishHasReadMessage() called with: token = [" + params.token + "], result = " + result);
            }
        }
    }

    @Override
    public final int pullMessage2(MTMqttClient mqttClient, PullMessage message) {
        // Returned as is when message is null; otherwise it is replaced by the publish result.
        int result = -999;
        if (message != null) {
            MTMqttPublishParameters pullParameters = new MTMqttPublishParameters();
            String topicName = String.format("/topic/private/%s/%s", builder.appName, message.getCurrentLoginUserId());
            pullParameters.topicName = topicName;
            pullParameters.packageId = message.getIdentify();
            pullParameters.createAt = System.currentTimeMillis();
            pullParameters.qos = 1;
            pullParameters.retained = 0;
            pullParameters.messageType = MessageType.Pull.type;
            pullParameters.pullInfoList = message.pullInfoList;

            if (IMLog.enabled) {
                IMLog.info("pullMessage() start... message:" + message + " , params=" + pullParameters + " ");
            }
            // Published with the same QoS the parameters carry, which is 1.
            result = mqttClient.publish(pullParameters, pullParameters.qos);

            // A failed pull leaves no registry entry, so containsReqMessage for that identify
            // stays false.
            if (CommonUtils.isSuccessCode(result)) {
                // 没出错，把请求消息和发包请求包对应起来方便找回
                TopicRegistry.pendingRequests.put(pullParameters.token, message);

                TopicRegistry.packageIdToToken.put(pullParameters.packageId, pullParameters.token);
                if (IMLog.enabled) {
                    IMLog.info("pullMessage put into packageIdMapToken, identify=" + pullParameters.packageId + " , token= " + pullParameters.token);
                }
            }

            if (IMLog.enabled) {
                IMLog.info("IMPrivateChat pullMessage() finish !: token = [" + pullParameters.token + "], result = " + result);
            }
        }
        return result;
    }

    @Override
    public final int subscribe2(MTMqttClient mqttClient) {
        // 私聊通道：/topic/private/%s/%s（应用名/用户ID）
        AccountInfo deviceInfo = builder.deviceInfo;
        // With no deviceInfo the id is null and String.format writes "null" into the topic, which
        // is still subscribed with QoS 1.
        String userId = deviceInfo != null ? deviceInfo.getClientId() : null;
        String topicName = String.format("/topic/private/%s/%s", builder.appName, userId);

        return mqttClient.subscribe(topicName, 1);
    }

    @Override
    public final int publishMessage(MTMqttClient mqttClient, PublishMessage message) {
        // Carries the publish result code, not params.token; it stays -999 when message is null.
        int token = -999;
        if (message != null) {
            String topicName = String.format("/topic/private/%s/%s", builder.appName, message.receiverId);
            // The third argument is passed as true, the same canSelfMessage value AllTopicHandler
            // uses, and the topic type config is a private topic.
            MTMqttPublishParameters params = MessageTransform.toPublishParameters(
                    builder,
                    message,
                    true,
                    topicName,
                    new TopicTypeConfig(IMTopicType.PRIVATE_TOPIC)
            );
            if (IMLog.enabled) {
                IMLog.info("IMPrivateChatTopic.publish() -> publishParameters =" + params);
            }

            token = mqttClient.publish(params, 0);
            if (IMLog.enabled) {
                IMLog.info("publish() called with: token = [" + params.token +
                        "], result = " + token + ", packageId = " + message.getIdentify());
            }

            // 发送失败则通知消息失败
            if (!CommonUtils.isSuccessCode(token)) {
                // Creates the IMManager singleton if none exists, checking again inside the class
                // lock, so notifyMessageFailed has an instance to run on.
                if (IMManager.instance == null) {
                    synchronized (IMManager.class) {
                        if (IMManager.instance == null) {
                            IMManager.instance = new IMManager(null);
                        }
                    }
                }
                IMManager.instance.notifyMessageFailed(message, token);
            } else {
                // 发送成功记录请求映射
                TopicRegistry.pendingRequests.put(params.token, message);
                // The maps are filled request first, so a token found through packageIdToToken
                // already has its request in pendingRequests.
                TopicRegistry.packageIdToToken.put(message.getIdentify(), params.token);
            }
        }
        return token;
    }

    public static final class PrivateChatCompanion {
        private PrivateChatCompanion() {
        }
    }
}
