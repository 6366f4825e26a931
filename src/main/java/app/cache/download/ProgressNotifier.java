/*
 * UI-thread task, created by DownloadCallbackAdapter.onProgress after throttling, that gives one
 * progress value to each non-null listener of its owner while holding listenerLock. The progress
 * is captured at creation, so listeners receive the value that passed the throttle, not the
 * entity's current progress.
 */
package app.cache.download;

public final class ProgressNotifier implements Runnable {
    public final BaseDownloader owner;
    public final DownloadEntity entity;
    public final int progress;

    @Override
    public final void run() {
        synchronized (owner.listenerLock) {
            if (owner.listeners != null && owner.listeners.size() > 0) {
                for (Object observable : owner.listeners) {
                    DownloadListener ob = (DownloadListener) observable;
                    if (ob != null) {
                        ob.onDownloadProgress(entity, progress);
                    }
                }
            }
        }
    }

    public ProgressNotifier(BaseDownloader owner, DownloadEntity entity, int progress) {
        this.owner = owner;
        this.entity = entity;
        this.progress = progress;
    }
}
