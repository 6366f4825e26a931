package app.common.library.helper.lock;

/**
 * Monitor of an activity's lifecycle: work that waits on it is woken when the activity pauses
 * (sync), so nothing keeps waiting on a screen that has left the foreground.
 */
public final class SyncLock {

    public synchronized void sync() {
        notifyAll();
    }
}
