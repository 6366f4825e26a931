/*
 * Holds a rejection policy for thread pools and the task type that the policy notifies.
 */
package app.abtest.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncExecutor {

    public static class DiscardOldestPolicy implements RejectedExecutionHandler {
        public DiscardOldestPolicy(NoopTask task) {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // On a live pool, the oldest queued task is removed and, if it is a PrioritizedTask,
            // told through onDiscarded; the rejected task is then resubmitted. After shutdown, the
            // rejected task is dropped without notice.
            if (!e.isShutdown()) {
                Runnable task = e.getQueue().poll();
                if (task instanceof PrioritizedTask) {
                    ((PrioritizedTask) task).onDiscarded();
                }
                e.execute(r);
            }
        }
    }

    public static Executor executor;

    static {
        new Handler(Looper.getMainLooper());
    }

    public interface PrioritizedTask extends Runnable {
        void onDiscarded();
    }
}
