/*
 * Holds one shared ThreadPoolExecutor, built once in a static initializer, whose waiting tasks sit
 * in the public taskQueue.
 */
package app.account.ui;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    public static ThreadPoolExecutor executor;

    static {
        // The executor adds threads beyond its core size only when the queue refuses a task. This
        // queue has no capacity limit, so tasks run on the one core thread, which may exit after
        // 10 idle seconds.
        executor = new ThreadPoolExecutor(1, 4, 10L, TimeUnit.SECONDS, taskQueue, new NamedThreadFactory());
        executor.allowCoreThreadTimeOut(true);
    }

}
