/*
 * Makes non-daemon threads with a fixed priority and the same name for all of them, placed in the
 * security manager's thread group or, without one, in the group of the thread that built the
 * factory.
 */
package executor;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    public final ThreadGroup group;
    public final String namePrefix;
    public final int priority;

    public NamedThreadFactory(String namePrefix, int priority) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 gives the VM no size hint.
        Thread t = new Thread(group, r, namePrefix, 0);
        // A new thread inherits daemon status from the thread creating it, so it is cleared here.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        t.setPriority(priority);
        return t;
    }
}
