/*
 * Brackets each message whose callback is a NamedTask with start and end log markers keyed by the
 * engine's camera id and the task name; both hooks return early when shouldLog is false or the
 * callback is another kind of runnable.
 */
package app.egl.engine;

import android.os.Message;

import app.camera.thread.NamedTask;
import app.render.monitor.BuglyLogHelper;

public class RunnableLogHandler extends MessageThread {

    public final BaseEglThread engine;

    @Override
    public void afterDispatch(Message msg) {
        if (!BuglyLogHelper.shouldLog()) {
            return;
        }
        Runnable runnable = msg.getCallback();
        if (runnable == null || !(runnable instanceof NamedTask)) {
            return;
        }

        // Built the same way as in beforeDispatch so the end marker matches its start; e.g. camera
        // id 1 and task 1-prepareEglCore give the key "1 runnable: 1-prepareEglCore".
        String runnableName = engine.getCameraId() + " runnable: " + ((NamedTask) runnable).name;
        BuglyLogHelper.logPauseEndByKey(runnableName);
    }

    @Override
    public void beforeDispatch(Message msg) {
        Runnable runnable = msg.getCallback();
        if (!BuglyLogHelper.shouldLog()) {
            return;
        }
        if (runnable == null || !(runnable instanceof NamedTask)) {
            return;
        }
        String runnableName = engine.getCameraId() + " runnable: " + ((NamedTask) runnable).name;
        BuglyLogHelper.logPauseStart(runnableName);
    }

    public RunnableLogHandler(BaseEglThread engine, String name) {
        super(name);
        this.engine = engine;
    }
}
