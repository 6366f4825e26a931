/*
 * Runnable that tells each non-null listener of its owner that the entity's download was
 * cancelled, holding the owner's listenerLock while it iterates. The thread it runs on is decided
 * by whoever runs it.
 */
package app.cache.download;

public final class StateNotifier implements Runnable {
    public final BaseDownloader owner;
    public final DownloadEntity entity;

    @Override
    public final void run() {
        synchronized (owner.listenerLock) {
            if (owner.listeners != null && owner.listeners.size() > 0) {
                for (Object observable : owner.listeners) {
                    DownloadListener ob = (DownloadListener) observable;
                    if (ob != null) {
                        ob.onDownloadCancel(entity);
                    }
                }
            }
        }
    }

    public StateNotifier(BaseDownloader owner, DownloadEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }
}
