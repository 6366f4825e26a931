/*
 * Runs background work on one process-wide executor kept in the static sThreadPoolExecutor.
 * execute and submit fetch it through getDefaultThreadPool, which builds a pool of named,
 * idle-expiring threads on first use. Any exception from handing over a task is logged rather than
 * thrown. setThreadPool can install another executor only while the field is still null, so it
 * must run before the first task is queued.
 */
package com.renvozo.library.optimus.apm.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    /**
     * Upper bound for worker threads; the core size is min(processors, 3), so a 2-core device gets
     * 2 core threads and an 8-core device gets 3.
     */
    public static final int THREAD_COUNT = 3;
    public static ExecutorService sThreadPoolExecutor;

    public static void execute(Runnable runnable) {
        // A null task is dropped silently, and exceptions from the pool, such as rejection after
        // shutdown, are logged and swallowed.
        if (runnable == null) {
            return;
        }
        ExecutorService threadPool = getDefaultThreadPool();
        if (threadPool != null) {
            try {
                threadPool.execute(runnable);
            } catch (Exception e) {
                ApmLogger.e(e);
            }
        }
    }

    /**
     * Lazily creates the shared pool; core threads are capped by the processor count and time out when idle.
     *
     * @return the shared pool
     */
    public static ExecutorService getDefaultThreadPool() {
        if (sThreadPoolExecutor == null) {
            synchronized (ThreadUtils.class) {
                if (sThreadPoolExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = newFixedThreadPool(THREAD_COUNT);
                    threadPoolExecutor.setCorePoolSize(Math.min(Runtime.getRuntime().availableProcessors(), THREAD_COUNT));
                    // Keep-alive must be positive before allowCoreThreadTimeOut(true), which
                    // rejects a zero keep-alive; with both set, every idle thread exits after 10
                    // seconds.
                    threadPoolExecutor.setKeepAliveTime(10L, TimeUnit.SECONDS);
                    threadPoolExecutor.allowCoreThreadTimeOut(true);
                    sThreadPoolExecutor = threadPoolExecutor;
                }
            }
        }
        if (sThreadPoolExecutor == null) {
            ApmLogger.e("apm thread pool is null");
        }
        return sThreadPoolExecutor;
    }

    public static ThreadPoolExecutor newFixedThreadPool(int nThreads) {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(nThreads);
        executor.setThreadFactory(new RenameThreadFactory());
        return executor;
    }

    /**
     * Removes a task still waiting in the queue, then purges cancelled futures; returns true only
     * if this runnable was found, false for null, a started task or a pool of another type.
     */
    public static boolean removeTask(Runnable runnable) {
        if (runnable != null) {
            ExecutorService threadPool = getDefaultThreadPool();
            if (threadPool instanceof ThreadPoolExecutor) {
                try {
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) threadPool;
                    boolean result = threadPoolExecutor.remove(runnable);
                    threadPoolExecutor.purge();
                    return result;
                } catch (Exception e) {
                    ApmLogger.e(e);
                }
            }
        }
        return false;
    }

    /**
     * Sets the shared pool, only if none has been set or created yet.
     *
     * @param executorService the pool to use
     * @return true if the pool was taken
     */
    public static boolean setThreadPool(ExecutorService executorService) {
        // Once the default pool exists this returns false and the given executor is not used.
        if (executorService != null && sThreadPoolExecutor == null) {
            sThreadPoolExecutor = executorService;
            return true;
        }
        return false;
    }

    public static Future<?> submit(Runnable runnable) {
        // Returns null for a null task, a missing pool or a failed hand-over, so callers must
        // null-check the Future.
        if (runnable == null) {
            return null;
        }
        ExecutorService threadPool = getDefaultThreadPool();
        if (threadPool != null) {
            try {
                return threadPool.submit(runnable);
            } catch (Exception e) {
                ApmLogger.e(e);
            }
        }
        return null;
    }

    public static class RenameThreadFactory implements ThreadFactory{
        /**
         * Static, so one counter is shared by all factories and bumped per thread, not per pool:
         * the first two threads are apm-1-thread-1 and apm-2-thread-2.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            StringBuffer nameBuffer = new StringBuffer();
            nameBuffer.append("apm-")
                .append(String.valueOf(poolNumber.getAndIncrement()))
                .append("-thread-")
                .append(String.valueOf(threadNumber.getAndIncrement()));
            Thread thread = new Thread(r, nameBuffer.toString());
            // A new Thread inherits daemon status and priority from its creator, so both are reset
            // to make workers plain foreground threads.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

}
