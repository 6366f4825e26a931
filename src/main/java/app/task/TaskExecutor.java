package app.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.MessageQueue;

import java.util.concurrent.Executor;

/**
 * The analytics worker: one background thread with a looper. Tasks posted here run in order on
 * that thread; idle handlers run when its queue is empty.
 */
public final class TaskExecutor implements Executor {

    public static final Handler worker;
    public static final TaskExecutor INSTANCE;
    public static final Executor DEFAULT;

    static {
        HandlerThread thread = new HandlerThread("analytics-worker");
        thread.start();
        worker = new Handler(thread.getLooper());
        INSTANCE = new TaskExecutor();
        DEFAULT = INSTANCE;
    }

    public void post(Runnable task) {
        worker.post(task);
    }

    /** Runs the task on the worker after the delay (milliseconds). */
    public void schedule(Runnable task, long delay) {
        worker.postDelayed(task, delay);
    }

    @Override
    public void execute(Runnable task) {
        worker.post(task);
    }

    public static void addIdleHandler(MessageQueue.IdleHandler handler) {
        worker.getLooper().getQueue().addIdleHandler(handler);
    }
}
