package i.a.i.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the pool's threads; NamedTask appends its own suffix while a task runs.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "IMThread-" + count.getAndIncrement());
    }
}
