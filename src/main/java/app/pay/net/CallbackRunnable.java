/*
 * Posted to the main thread by ApiCaller, it calls launch on the task's listener with the task's
 * context and tag, or does nothing when that listener is null.
 */
package app.pay.net;

import app.pay.PayAction;

public class CallbackRunnable implements Runnable {
    public final RequestTask task;

    public CallbackRunnable(RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        RequestTask current = this.task;
        PayAction launcher = current.listener;
        if (launcher != null) {
            launcher.launch(current.context, current.tag);
        }
    }
}
