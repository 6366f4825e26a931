/*
 * Runnable that publishes a has-read receipt for one message. It uses the topic handler that
 * TopicRegistry picks for the task's topic type and the executor's builder. It reads the
 * connector's client without taking the connector lock, so it uses whatever client is current when
 * it runs.
 */
package app.im.dispatch.flow;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.mqtt.manager.jni.MTMqttClient;
import com.renvozo.mqtt.manager.topic.IMTopicType;

import app.mqtt.topic.TopicRegistry;

import im.message.HasReadMessage;

import kotlin.jvm.internal.Intrinsics;

/**
 * publish Read-任务.
 */
public final class PublishReadTask implements Runnable {

    public final IMFlowExecutor executor;

    /**
     * The receipt that is passed back to notifyMessageFailed when publishing throws.
     */
    public final HasReadMessage readMessage;

    public final IMTopicType topicType;

    public PublishReadTask(IMFlowExecutor executor,
                           IMTopicType topicType, HasReadMessage readMessage) {
        this.executor = executor;
        this.topicType = topicType;
        this.readMessage = readMessage;
    }

    @Override
    public final void run() {

        final MTMqttClient mqttClient = executor.getConnector().mqttClient;
        // With no client, the receipt is dropped after a warning; unlike PublishTask, no failure
        // is reported to IMManager.
        if (mqttClient == null) {
            if (IMLog.enabled) {
                IMLog.warn("publish fail. mqttClient is null");
            }
            return;
        }

        try {
            // Any exception from the handler lookup or the publish is caught below and reported to
            // IMManager as a failure of this read message with code -1.
            TopicRegistry.getHandler(topicType, executor.imBuilder).publishReadedMessage(mqttClient, readMessage);
        } catch (Exception e) {
            if (IMLog.enabled) {
                final Thread currentThread = Thread.currentThread();
                Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
                IMLog.error(
                        "/// IMFlowExecutor publishHasReadMessage failed, threadId =" + currentThread.getId()
                                + " \n, exception: " + IMLog.stackTraceToString(e));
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
            manager.notifyMessageFailed(readMessage, -1);

        }
    }

}
