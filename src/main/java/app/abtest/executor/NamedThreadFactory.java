package app.abtest.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the A/B testing pool, named "abtesting-N" in creation order.
 */
public class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "abtesting-" + count.incrementAndGet());
    }
}
