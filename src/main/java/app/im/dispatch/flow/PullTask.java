/*
 * Runnable that asks the topic handler chosen by TopicRegistry, for this topic type and builder,
 * to pull the messages described by pullMessage, using the connector's current client. A missing
 * client only logs a warning. An exception from the lookup or the pull is logged and reported to
 * IMManager as a failure of the pull request with code -1.
 */
package app.im.dispatch.flow;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.mqtt.manager.jni.MTMqttClient;
import com.renvozo.mqtt.manager.topic.IMTopicType;
import com.renvozo.mqtt.msg.PullMessage;

import app.mqtt.topic.TopicRegistry;

import kotlin.jvm.internal.Intrinsics;

/**
 * pull-任务.
 */
public final class PullTask implements Runnable {

    public final IMFlowExecutor executor;

    /**
     * Describes the pull request and identifies it in the failure report.
     */
    public final PullMessage pullMessage;

    public final IMTopicType topicType;

    public PullTask(IMFlowExecutor executor, IMTopicType topicType,
                    PullMessage pullMessage) {
        this.executor = executor;
        this.pullMessage = pullMessage;
        this.topicType = topicType;
    }

    @Override
    public final void run() {
        final MTMqttClient mqttClient = executor.getConnector().mqttClient;
        // Read once, without the connector lock; if ReleaseTask clears the field afterwards, this
        // run keeps the reference it already read.
        if (mqttClient == null) {
            if (IMLog.enabled) {
                IMLog.warn("pullMessages fail.mqttClient is null");
            }
            return;
        }

        try {
            // Calls pullMessage2 on the handler; pullMessage is also the object handed to
            // notifyMessageFailed below.
            TopicRegistry.getHandler(topicType, executor.imBuilder).pullMessage2(mqttClient, pullMessage);
        } catch (Exception e) {
            if (IMLog.enabled) {
                final Thread currentThread = Thread.currentThread();
                Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
                IMLog.error(
                        "/// IMFlowExecutor pullMessages failed, threadId =" + currentThread.getId()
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
            manager.notifyMessageFailed(pullMessage, -1);
        }
    }

}
