/*
 * Runs tasks on a thread pool and tracks each task's progress: execute wraps the task in a
 * LocalRunnable and records the pair in runningTasks, and the pool queues and runs the wrapper.
 * When the wrapper starts, it moves its task from runningTasks into activeRunnables for the length
 * of the call. remove finds the wrapper through the original task, because the pool's queue holds
 * only wrappers. Pool threads and callers share both collections, so one is a concurrent map and
 * the other a synchronized list.
 */
package executor;

import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BusinessExecutor extends ThreadPoolExecutor {

    /**
     * Maps a submitted task to its wrapper from execute until the wrapper starts or is removed
     * from the queue; submitting the same task twice overwrites the first mapping.
     */
    public ConcurrentHashMap<Runnable, LocalRunnable> runningTasks = new ConcurrentHashMap<Runnable, LocalRunnable>(32);
    /**
     * Holds the tasks whose run is in progress; the same task running twice at once appears twice.
     */
    public List<Runnable> activeRunnables = Collections.synchronizedList(new ArrayList<Runnable>());

    public BusinessExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
    }

    @Override
    public void execute(Runnable runnable) {
        LocalRunnable localRunnable;

        // A null task is dropped silently instead of reaching the pool.
        if (runnable == null) {
            return;
        }

        localRunnable = new LocalRunnable(runnable);

        // Recorded before handing off, so a wrapper that starts at once finds the entry to remove
        // and leaves no stale mapping behind.
        runningTasks.put(runnable, localRunnable);

        super.execute(localRunnable);
    }

    @Override
    public boolean remove(Runnable runnable) {
        boolean removed = false;

        // Passing the original task to super.remove would find nothing, since only wrappers are
        // queued.
        LocalRunnable localRunnable = runningTasks.get(runnable);
        if (localRunnable != null) {
            removed = super.remove(localRunnable);
            // A false result means the wrapper has already left the queue, and its run clears the
            // mapping itself.
            if (removed) {
                runningTasks.remove(runnable);
            }
        }
        return removed;
    }

    public final class LocalRunnable implements Runnable {

        public Runnable task;

        public LocalRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            Debug.h("BusinessExecutor", "LocalRunnable.run: " + toString());
            runningTasks.remove(task);
            activeRunnables.add(task);
            // Catching Throwable keeps a failing task from ending the worker thread and lets the
            // removal below still run.
            try {
                task.run();
            } catch (Throwable t) {
                // failures of the task are logged
                Debug.h("BusinessExecutor", "LocalRunnable.run failed: " + toString() + " " + t);
                t.printStackTrace();
            }
            activeRunnables.remove(task);
        }

        @Override
        public String toString() {
            return task.toString();
        }
    }

}
