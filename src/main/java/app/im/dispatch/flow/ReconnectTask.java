/*
 * Runnable that runs the connector's reconnect and swallows any exception after logging it with
 * the thread ID, so a failed reconnect never escapes run.
 */
package app.im.dispatch.flow;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 重连-任务.
 */
public final class ReconnectTask implements Runnable {

    public final IMFlowExecutor executor;

    public ReconnectTask(IMFlowExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            // reconnect may reuse the current client, hand off to IMManager.connect, or do nothing
            // when the client ID has changed.
            executor.getConnector().reconnect();
        } catch (Exception e) {
            if (IMLog.enabled) {
                final Thread currentThread = Thread.currentThread();
                Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
                IMLog.error(
                        "/// IMFlowExecutor reConnect failed, threadId =" + currentThread.getId()
                                + " \n, exception: " + IMLog.stackTraceToString(e));
            }
        }
    }



}
