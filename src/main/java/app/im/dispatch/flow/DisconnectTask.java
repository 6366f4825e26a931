/*
 * Runnable that asks the executor's MqttConnector to disconnect. It catches any exception, so a
 * failure is only logged with the thread ID and never propagates out of run.
 */
package app.im.dispatch.flow;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 断开连接-任务.
 */
public final class DisconnectTask implements Runnable {


    public final IMFlowExecutor executor;

    public DisconnectTask(IMFlowExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            // disconnect() is synchronized on the connector, so this waits for any connect or
            // reconnect already in progress.
            executor.getConnector().disconnect();
        } catch (Exception e) {
            if (IMLog.enabled) {
                final Thread currentThread = Thread.currentThread();
                Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
                IMLog.error(
                        "/// IMFlowExecutor disConnect failed, threadId =" + currentThread.getId()
                                + " \n, exception: " + IMLog.stackTraceToString(e));
            }
        }
    }

}
