/*
 * Builds one shared executor when the class loads, sized from the processor count, with a bounded
 * queue and numbered thread names.
 */
package app.upload.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    public static final Executor EXECUTOR;
    public static final int CPU_COUNT;
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public static BlockingQueue<Runnable> workQueue;
    public static ThreadFactory threadFactory;

    public ThreadPools() {
    }

    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Example: 8 processors give a core size of 4 (min(7, 4), at least 2) and a maximum of 17;
        // 1 processor gives 2 and 3.
        CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
        new Handler(Looper.getMainLooper());
        // With a capacity of 128, threads above the core size start only once the queue is full,
        // and further tasks with all threads busy are rejected by the default handler, which
        // throws.
        workQueue = new LinkedBlockingDeque(128);
        threadFactory = new ThreadFactory() {
            public final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "MTGAME-[" + this.mCount.getAndIncrement() + "]-");
            }
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30L, TimeUnit.SECONDS, workQueue, threadFactory);
        // Idle threads, core ones included, end after 30 seconds, so an unused pool keeps no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }
}
