/*
 * Converts an outgoing PublishMessage into the MQTT publish parameter object and maps integer type
 * codes to the MessageOuterClass$ enums. toPublishParameters picks a branch by the runtime class
 * of the body, encodes its payload string as UTF-8, and writes the chosen type codes both into the
 * parameters and back into the PublishMessage, so the caller's object changes too. Sender,
 * receiver, package id and timestamp are filled after the body is handled, and topic, qos and
 * retained only when hasMqttId is true.
 */
package im.transform;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMBuilder;
import com.renvozo.mqtt.model.MessageType;
import com.renvozo.mqtt.model.type.EventMessageType;
import com.renvozo.mqtt.model.type.NormalMessageType;
import com.renvozo.mqtt.params.MTMqttPublishParameters;

import im.listener.Listener;
import im.message.PublishMessage;
import im.message.body.AudioBody;
import im.message.body.CardBody;
import im.message.body.EmoticonBody;
import im.message.body.EventBody;
import im.message.body.MsgBody;
import im.message.body.PictureBody;
import im.message.body.TextBody;
import im.message.body.VideoBody;

import message.MessageOuterClass$EventMessageType;
import message.MessageOuterClass$NormalMessageType;

public final class MessageTransform {

    /**
     * Compares the code against each EventMessageType's type field in turn and returns the
     * matching constant; any other code, including PublishMessage's -1 default, yields null, so
     * callers must handle a null result.
     */
    public static final MessageOuterClass$EventMessageType toEventMessageType(int eventMessageType) {

        return eventMessageType == EventMessageType.DelMessage.type ? MessageOuterClass$EventMessageType.DelMessage :
                eventMessageType == EventMessageType.DelSession.type ? MessageOuterClass$EventMessageType.DelSession :
                        eventMessageType == EventMessageType.Recall.type ? MessageOuterClass$EventMessageType.Recall :
                                eventMessageType == EventMessageType.Subscribe.type ? MessageOuterClass$EventMessageType.Subscribe :
                                        eventMessageType == EventMessageType.SpoilMedia.type ? MessageOuterClass$EventMessageType.SpoilMedia : null;
    }

    /**
     * Same lookup for normal types over Text, Picture, Video, Audio, Emoticon and Card; an
     * unmatched code returns null.
     */
    public static final MessageOuterClass$NormalMessageType toNormalMessageType(int normalMessageType) {

        return normalMessageType == NormalMessageType.Text.type ? MessageOuterClass$NormalMessageType.Text :
                normalMessageType == NormalMessageType.Picture.type ? MessageOuterClass$NormalMessageType.Picture :
                        normalMessageType == NormalMessageType.Video.type ? MessageOuterClass$NormalMessageType.Video :
                                normalMessageType == NormalMessageType.Audio.type ? MessageOuterClass$NormalMessageType.Audio :
                                        normalMessageType == NormalMessageType.Emoticon.type ? MessageOuterClass$NormalMessageType.Emoticon :
                                                normalMessageType == NormalMessageType.Card.type ? MessageOuterClass$NormalMessageType.Card : null;
    }

    /**
     * 将要发布的消息转成MTMqttPublishParameters
     *
     * @param publishMessage 要发布的消息，会被写入消息类型
     * @param hasMqttId      为true时设置topicName、qos和retained
     * @param mqttId         topicName
     * @return
     */
    public static final MTMqttPublishParameters toPublishParameters(IMBuilder builder, PublishMessage publishMessage, boolean hasMqttId, String mqttId, Listener<PublishMessage> listener) {

        MTMqttPublishParameters publishParameters = new MTMqttPublishParameters();

        // The topic is set only when an id is supplied; otherwise topicName keeps whatever the new
        // object holds.
        if (hasMqttId) {

            publishParameters.topicName = mqttId;
        }

        MsgBody msgBody = publishMessage.msgBody;
        // A null body skips all type and payload work: the payload is not set here and
        // publishMessage.messageType keeps its -1.
        if (msgBody != null) {
            if (IMLog.enabled) {
                IMLog.debug("transform() called  before toByteArray msgBody=" + msgBody);
            }

            // Example: a TextBody with payload "hi" gives a 2-byte payload and Normal/Text on both
            // objects; "你好" gives 6 bytes; a null payload leaves a null byte array.
            if (msgBody instanceof TextBody) {
                String tmpStr = ((TextBody) msgBody).payload;
                publishParameters.payload = tmpStr != null ? tmpStr.getBytes(kotlin.text.Charsets.UTF_8) : null;
                publishParameters.messageType = MessageType.Normal.type;
                publishParameters.normalMessageType = NormalMessageType.Text.type;

                publishMessage.messageType = MessageType.Normal.type;
                publishMessage.normalMessageType = NormalMessageType.Text.type;
            } else if (msgBody instanceof PictureBody) {
                String tmpStr = ((PictureBody) msgBody).payload;
                publishParameters.payload = tmpStr != null ? tmpStr.getBytes(kotlin.text.Charsets.UTF_8) : null;
                publishParameters.messageType = MessageType.Normal.type;
                publishParameters.normalMessageType = NormalMessageType.Picture.type;
                publishMessage.messageType = MessageType.Normal.type;
                publishMessage.normalMessageType = NormalMessageType.Picture.type;

                if (msgBody instanceof AudioBody) {
                    publishParameters.normalMessageType = NormalMessageType.Audio.type;
                    publishMessage.normalMessageType = NormalMessageType.Audio.type;
                } else if (msgBody instanceof VideoBody) {
                    publishParameters.normalMessageType = NormalMessageType.Video.type;
                    publishMessage.normalMessageType = NormalMessageType.Video.type;
                }
            } else if (msgBody instanceof EmoticonBody) {
                String tmpStr = ((EmoticonBody) msgBody).payload;
                publishParameters.payload = tmpStr != null ? tmpStr.getBytes(kotlin.text.Charsets.UTF_8) : null;
                publishParameters.messageType = MessageType.Normal.type;
                publishParameters.normalMessageType = NormalMessageType.Emoticon.type;

                publishMessage.messageType = MessageType.Normal.type;
                publishMessage.normalMessageType = NormalMessageType.Emoticon.type;
            } else if (msgBody instanceof CardBody) {
                String tmpStr = ((CardBody) msgBody).payload;
                publishParameters.payload = tmpStr != null ? tmpStr.getBytes(kotlin.text.Charsets.UTF_8) : null;
                publishParameters.messageType = MessageType.Normal.type;
                publishParameters.normalMessageType = NormalMessageType.Card.type;
                publishMessage.messageType = MessageType.Normal.type;
                publishMessage.normalMessageType = NormalMessageType.Card.type;

            } else if (msgBody instanceof EventBody) {
                publishParameters.messageType = MessageType.Event.type;
                publishParameters.eventMessageType = publishMessage.eventMessageType;
                publishParameters.messageId = null;
                publishMessage.messageType = MessageType.Event.type;

                // 事件消息的payload不能为空
                String eventMsgPayload = ((EventBody) msgBody).payload;
                // A null event payload becomes the text "null", so this branch never leaves the
                // payload null; it yields a 4-byte array.
                if (eventMsgPayload == null) {
                    if (IMLog.enabled)
                        IMLog.warn("eventMsgPayload is null!!!  change to not null...");
                    eventMsgPayload = "null";
                }
                byte[] eventMsgBytes = eventMsgPayload.getBytes(kotlin.text.Charsets.UTF_8);
                publishParameters.payload = eventMsgBytes;

                if (IMLog.enabled)
                    IMLog.debug("eventMessageId=null");
            }

            if (IMLog.enabled) {
                IMLog.debug("transform() called  after toByteArray publishMessage=" + publishMessage);
            }
        }

        // These fields are copied whether or not the body was null; maxReadedId and cookies are
        // cleared on every call.
        publishParameters.senderId = publishMessage.senderId;
        publishParameters.receiverId = publishMessage.receiverId;
        publishParameters.maxReadedId = null;
        publishParameters.cookies = null;
        // packageId reuses the request identifier from the inherited getIdentify().
        publishParameters.packageId = publishMessage.getIdentify();
        // Stamped with wall-clock milliseconds at conversion time, not when the PublishMessage was
        // built.
        publishParameters.createAt = System.currentTimeMillis();

        // qos 1 is MQTT at-least-once delivery and retained 0 leaves the message unretained; both
        // are set only with the topic, when hasMqttId is true.
        if (hasMqttId) {

            publishParameters.qos = 1;
            publishParameters.retained = 0;
        }


        return publishParameters;
    }
}
