/*
 * Lazily builds a single shared BusinessExecutor with double-checked locking on a volatile field.
 * It first creates the shared PriorityComparator, because the task queue orders its entries with
 * it. Pool sizes come from the CPU count, and RejectPolicy runs overflow tasks on the submitting
 * thread.
 */
package executor;

import com.renvozo.youyanapp.task.LimitedPriorityBlockingQueue;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BusinessExecutorProvider implements ExecutorProvider {

    public static volatile BusinessExecutor instance;

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 CPUs the maximum is 17 and the core size is max(min(4, 4), 2) = 4; with 2 CPUs they
     * are 5 and 2.
     */
    public static final int maxPoolSize = cpuCount * 2 + 1;
    /**
     * never be less than 2
     */
    public static final int corePoolSize = Math.max(Math.min(4, cpuCount / 2), 2);

    @Override
    public ThreadPoolExecutor getExecutor() {
        // The unlocked read relies on the volatile field, so no thread can see a half-built
        // executor.
        if (instance == null) {
            synchronized (BusinessExecutorProvider.class) {
                if (instance == null) {
                    if (PriorityComparator.instance == null) {
                        synchronized (PriorityComparator.class) {
                            if (PriorityComparator.instance == null) {
                                PriorityComparator.instance = new PriorityComparator();
                            }
                        }
                    }
                    // Threads above the core size end after 30 seconds idle, and every thread is
                    // named "[bus]-" with priority 4.
                    instance = new BusinessExecutor(corePoolSize,
                            maxPoolSize, 30L, TimeUnit.SECONDS,
                            new LimitedPriorityBlockingQueue<Runnable>(
                                    10, PriorityComparator.instance),
                            new NamedThreadFactory("[bus]-", 4),
                            new RejectPolicy());
                }
            }
        }
        return instance;
    }

    /**
     * Runs a rejected task on the submitting thread instead, unless the pool is shut down.
     */
    public static class RejectPolicy implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (!executor.isShutdown()) {
                // Here r is the LocalRunnable wrapper, so the task runs on the caller's thread
                // with the usual bookkeeping; after shutdown it is dropped.
                r.run();
            }
        }
    }

}
