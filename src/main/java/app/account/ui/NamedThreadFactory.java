/*
 * Thread factory that names each thread by pool number and thread number. poolCounter is shared by
 * all factories and advances once per constructor call. threadCounter counts threads within one
 * factory, so the second factory created names its third thread ...-2-thread-3.
 */
package app.account.ui;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public static final AtomicInteger poolCounter = new AtomicInteger(1);
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;

    public NamedThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();
        // Threads join the security manager's thread group when one is installed, and otherwise
        // the constructing thread's group.
        group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = "MTAccount-" + poolCounter.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        String threadName = namePrefix + threadCounter.getAndIncrement();
        // A stack size of 0 leaves the choice to the VM. New threads inherit daemon status and
        // priority from the creating thread, which is why the checks below reset them.
        Thread newThread = new Thread(group, r, threadName, 0L);
        // Always create non-daemon threads with normal priority
        if (newThread.isDaemon()) {
            newThread.setDaemon(false);
        }
        if (newThread.getPriority() != Thread.NORM_PRIORITY) {
            newThread.setPriority(Thread.NORM_PRIORITY);
        }
        return newThread;
    }
}
