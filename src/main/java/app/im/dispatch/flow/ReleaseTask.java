/*
 * Runnable that releases the connector's client and clears the field, then tells IMManager the
 * status is 0, with code 0 and no message.
 */
package app.im.dispatch.flow;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 释放-任务.
 */
public final class ReleaseTask implements Runnable {

    public final IMFlowExecutor executor;

    public ReleaseTask(IMFlowExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            MqttConnector mqttConnector = executor.getConnector();

            // Locks the same monitor as the connector's synchronized methods, so the release
            // cannot interleave with a connect, disconnect or reconnect in progress.
            synchronized (mqttConnector) {
                if (mqttConnector.mqttClient != null) {
                    mqttConnector.mqttClient.release();
                }
                // Cleared even when the client was already null, so the next connect builds a
                // fresh client.
                mqttConnector.mqttClient = null;
            }
        } catch (Exception e) {
            if (IMLog.enabled) {
                final Thread currentThread = Thread.currentThread();
                Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
                IMLog.error(
                        "/// IMFlowExecutor release failed, threadId =" + currentThread.getId()
                                + " \n, exception: " + IMLog.stackTraceToString(e));
            }
        }

        // Outside the try, so the status change is sent even when the release threw.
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
        manager.onStatusChange(0, 0, null);
    }

}
