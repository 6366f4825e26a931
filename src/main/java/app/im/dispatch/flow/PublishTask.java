/*
 * Runnable that sends one PublishMessage through the topic handler chosen by TopicRegistry. It
 * first checks that a client exists and that the message has a sender, a receiver and a body.
 * Every path that does not reach the handler, and any exception the handler throws, ends in
 * IMManager.notifyMessageFailed. The code gives the cause: 32101 for no client, -2 for a rejected
 * message and -1 for a thrown exception.
 */
package app.im.dispatch.flow;

import android.text.TextUtils;

import app.mqtt.topic.TopicRegistry;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.mqtt.manager.jni.MTMqttClient;
import com.renvozo.mqtt.manager.topic.IMTopicType;

import im.message.PublishMessage;
import im.message.body.EventBody;

import kotlin.jvm.internal.Intrinsics;

/**
 * publish-任务.
 */
public final class PublishTask implements Runnable {

    public final IMFlowExecutor executor;

    /**
     * The message that is checked, published and reported back on failure.
     */
    public final PublishMessage message;

    public final IMTopicType topicType;

    /**
     * Called only from run once a client exists; each failure branch notifies IMManager and
     * returns, so at most one failure is reported per task.
     */
    private void publishMessage(MTMqttClient mqttClient) {
        String eventMessageId = null;

        // Example: an empty receiverId fails this check, and the message is reported with -2
        // without the client being touched.
        if (TextUtils.isEmpty(message.senderId) || TextUtils.isEmpty(message.receiverId) || message.msgBody == null) {
            if (IMLog.enabled) {
                IMLog.warn("publish but parameter is error!!!  msg=" + this.message);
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
            manager.notifyMessageFailed(this.message, -2);
            return;
        } else {
            // Checked only after the field checks pass, so an event body with a missing sender is
            // reported once, by the branch above.
            if (this.message.msgBody instanceof EventBody) {
                // no event message id is available here, so event messages are always rejected
                if (TextUtils.isEmpty(eventMessageId)) {
                    if (IMLog.enabled) {
                        IMLog.warn("publish eventMessage failed eventMessageId is null!!!");
                    }
                    if (IMManager.instance == null) {
                        synchronized (IMManager.class) {
                            if (IMManager.instance == null) {
                                IMManager.instance = new IMManager(null);
                            }
                        }
                    }
                    IMManager manager = IMManager.instance;
                    if (manager != null) {
                        manager.notifyMessageFailed(this.message, -2);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            try {
                // The handler is looked up for each send from the topic type and builder; an
                // exception from the lookup or the publish is caught here and reported as -1.
                TopicRegistry.getHandler(topicType, executor.imBuilder).publishMessage(mqttClient, this.message);
            } catch (Exception e) {
                if (IMLog.enabled) {
                    final Thread currentThread = Thread.currentThread();
                    Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
                    IMLog.error(
                            "IMFlowExecutor publish failed, threadId =" + currentThread.getId() + " \n, exception: " + IMLog.stackTraceToString(e));
                }
                if (IMManager.instance == null) {
                    synchronized (IMManager.class) {
                        if (IMManager.instance == null) {
                            IMManager.instance = new IMManager(null);
                        }
                    }
                }
                IMManager manager = IMManager.instance;
                if (manager != null) {
                    manager.notifyMessageFailed(this.message, -1);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * The fields are stored as given; the message is checked only when run executes.
     */
    public PublishTask(IMFlowExecutor executor,
                       PublishMessage message, IMTopicType topicType) {
        this.executor = executor;
        this.message = message;
        this.topicType = topicType;
    }

    @Override
    public final void run() {
        // Read from the connector without its lock; null means connect has not built a client yet
        // or ReleaseTask has cleared it.
        final MTMqttClient mqttClient = executor.getConnector().mqttClient;
        if (mqttClient == null) {
            if (IMLog.enabled) {
                IMLog.warn("publish but mqttClient not initialize");
            }
            if (IMManager.instance == null) {
                synchronized (IMManager.class) {
                    if (IMManager.instance == null) {
                        IMManager.instance = new IMManager(null);
                    }
                }
            }
            IMManager manager = IMManager.instance;
            if (manager != null) {
                manager.notifyMessageFailed(this.message, 32101);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        publishMessage(mqttClient);
    }

}
