/*
 * Runnable that subscribes the executor's MQTT client through the executor's subscriber, once a
 * client exists on its connector. A missing client makes run return silently, and any exception
 * thrown while subscribing is caught and logged, so nothing escapes run.
 */
package app.im.dispatch.flow;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.mqtt.manager.jni.MTMqttClient;

/**
 * 订阅任务，通过执行器订阅MQTT主题
 */
public final class SubscribeTask implements Runnable {

    public final IMFlowExecutor executor;

    public SubscribeTask(IMFlowExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        // The client is read when the task runs, so a task run before any client exists on the
        // connector does nothing.
        MTMqttClient mqttClient = executor.getConnector().mqttClient;
        if (mqttClient == null) {
            return;
        }

        try {
            int subscribeResult = executor.getSubscriber().subscribe(mqttClient);
            if (IMLog.enabled) {
                IMLog.info("IMFlowExecutor subscribe result = " + subscribeResult + " ");
            }
        } catch (Exception e) {
            if (IMLog.enabled) {
                long threadId = Thread.currentThread().getId();
                IMLog.error("/// IMFlowExecutor subscribe failed, threadId =" + threadId + " \n" +
                        ", exception: " + IMLog.stackTraceToString(e));
            }
        }
    }
}
