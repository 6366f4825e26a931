/*
 * Each arriving MQTT message is checked for a decoded Message and for IMManager's dispatcher, then
 * handled by its type. Replies are matched to pending requests in TopicRegistry by package id, and
 * publish results are reported. Normal, Event and UnRead messages are turned into NotifyMessage
 * objects by CommonUtils. The listener calls are posted through the dispatcher's handler, so they
 * do not run on the thread that delivered the message.
 */
package com.renvozo.mqtt.callback;

import androidx.annotation.Keep;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.model.MTMqttMessage;
import com.renvozo.mqtt.model.Message;
import com.renvozo.mqtt.model.MessageType;
import com.renvozo.mqtt.model.type.ReplyMessage;
import com.renvozo.mqtt.model.type.UnreadMessageList;
import com.renvozo.mqtt.msg.PullMessage;
import com.renvozo.mqtt.msg.ReqMessage;

import app.common.util.CommonUtils;
import app.im.dispatch.MessageDispatcher;
import app.mqtt.topic.TopicRegistry;
import im.message.NotifyMessage;
import im.message.PublishMessage;
import im.report.ImMessageReporter;

import java.util.LinkedList;

/**
 * Turns what arrives on the subscribed topics into the listener calls of IMManager's dispatcher:
 * a Reply settles the pending request with the same package id (sent or failed), Normal and Event
 * messages are delivered as NotifyMessage, and an UnRead list answers the pending pull.
 */
@Keep
public class SimpleMessageArrivedCallback implements MTMqttMessageArrivedCallback {

    @Override
    public void onMessageArrived(final String topicName, MTMqttMessage mqttMessage) {
        if (IMLog.enabled) {
            IMLog.debug("Arrived ... topic:" + topicName + ", message:" + mqttMessage);
        }
        // A null payloadObject fails instanceof too, so a message that was not decoded is dropped
        // without a log line.
        if (!(mqttMessage.payloadObject instanceof Message)) {
            return;
        }
        Message message = (Message) mqttMessage.payloadObject;
        // The dispatcher is read once into a final local, so the Runnables posted below use this
        // same instance.
        final MessageDispatcher dispatcher = IMManager.getInstance().callbacks;
        // A message without a type also returns here under the same log line, since every branch
        // below compares the type.
        if (dispatcher == null || message.type == null) {
            if (IMLog.enabled) {
                IMLog.error("onMessageArrived fail. dispatcher is null.");
            }
            return;
        }
        // A Reply whose payload is not a ReplyMessage matches none of the branches and is ignored.
        if (message.type == MessageType.Reply && message.payload instanceof ReplyMessage) {
            ReplyMessage reply = (ReplyMessage) message.payload;
            // A non-success code goes to IMManager's failure path and returns before the registry
            // lookup.
            if (!CommonUtils.isSuccessCode(reply.code)) {
                IMManager.getInstance().notifyPublishFailed(reply, reply.code, reply.reason);
                return;
            }
            // When no pending request has this packageId, the result is null and the reply ends
            // without any listener call.
            ReqMessage request = TopicRegistry.removeReqMessage(reply.packageId);
            if (request != null) {
                // The server's message id and session id are copied onto the request before
                // notifySendState, so the listener sees them.
                request.messageId = reply.message_id;
                request.sessionId = reply.sessionId;
                dispatcher.notifySendState(request, true, reply.code, reply.reason);
                if (request instanceof PublishMessage) {
                    ImMessageReporter.getInstance().reportPublish((PublishMessage) request, reply.code);
                }
            }
        } else if (message.type == MessageType.Normal || message.type == MessageType.Event) {
            // When the transform returns null, or no listener is set, the message is dropped.
            final NotifyMessage notifyMessage = message.type == MessageType.Normal
                    ? CommonUtils.transformNormalMessage(message) : CommonUtils.transformEventMessage(message);
            if (notifyMessage != null && dispatcher.messageListener != null) {
                dispatcher.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatcher.messageListener.onMessageReceived(notifyMessage);
                    }
                });
            }
        } else if (message.type == MessageType.UnRead && message.payload instanceof UnreadMessageList) {
            final LinkedList<NotifyMessage> pulled = new LinkedList<>();
            for (Message unread : ((UnreadMessageList) message.payload).getMsgMapList()) {
                // Unlike the branch above, only Event uses the event transform here; Normal, any
                // other type and a null type all go through transformNormalMessage.
                NotifyMessage notifyMessage = unread.type == MessageType.Event
                        ? CommonUtils.transformEventMessage(unread) : CommonUtils.transformNormalMessage(unread);
                if (notifyMessage != null) {
                    pulled.add(notifyMessage);
                }
            }
            // The pull request is looked up by the list message's own packageId, and it is
            // reported with code 0 only when it is a PullMessage.
            ReqMessage request = TopicRegistry.removeReqMessage(message.packageId);
            if (request instanceof PullMessage) {
                ImMessageReporter.getInstance().reportPull(request, message, 0);
            }
            // The list is delivered even when it is empty or no pending pull matched, always with
            // the fixed arguments 0 and true.
            if (dispatcher.messageListener != null) {
                dispatcher.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatcher.messageListener.onMessagesPulled(0, true, pulled);
                    }
                });
            }
        }
    }
}
