/*
 * Links one entity's request events to the owner's listeners. onConnected marks the entity as
 * downloading (state 2) and posts the start event. onProgress filters and throttles updates before
 * posting a ProgressNotifier to the UI thread, while onError and onFinish only log in debug mode.
 * Progress is forwarded only after onConnected has set state 2, and only while the owner holds any
 * entities.
 */
package app.cache.download;

import android.util.Log;

import app.cache.config.CacheConfig;
import app.net.request.callback.ConnectionListener;
import app.device.util.MainThreadHelper;

import com.renvozo.library.util.Debug.Debug;

/**
 * Forwards the request callbacks of one download to the downloader's listeners.
 */
public final class DownloadCallbackAdapter implements ConnectionListener {
    public final BaseDownloader owner;
    public final DownloadEntity entity;

    @Override
    public void onError(String tag, Exception e) {
        if (CacheConfig.isDebugMode()) {
            Debug.d("BaseDownLoader", "DownLoader : invoke onException , key = " + entity.getUniqueKey() + "error: " + tag + " " + e + Log.getStackTraceString(new Throwable()), null);
        }
    }

    /**
     * 回调给前端下载进度
     *
     * @param downloadProgress
     */
    @Override
    public void onProgress(int downloadProgress) {
        if (CacheConfig.isDebugMode()) {
            Debug.d("BaseDownLoader", "invoke onDownLoadProgress , key = " + entity.getUniqueKey() + " , progress = " + downloadProgress + " entity = " + entity.getCommonDownloadState() + entity, null);
        }
        // Any non-empty entities map passes this check, not only one that holds this entity's
        // entry.
        if (owner.entities.size() > 0) {
            // 2: 下载中
            boolean noDownLoadState = entity.getCommonDownloadState() != 2;
            if (noDownLoadState) {
                return;
            }

            // Only values under 100 that differ from the stored progress pass: 42 after 41 is
            // stored, a repeated 42 is skipped, and 100 is never forwarded here, since completion
            // reaches listeners as onDownloadSucceed.
            boolean weWonnaNoticeIsSuccess = downloadProgress < 100;
            boolean aBigJumpGreaterThan1percent = entity.getDownloadProgress() != downloadProgress;

            if (weWonnaNoticeIsSuccess && aBigJumpGreaterThan1percent) {

                entity.setDownloadProgress(downloadProgress);
                if (CacheConfig.isDebugMode()) {
                    Debug.i("BaseDownLoader", "DownLoader : invoke onDownLoadProgress , key = " + entity.getUniqueKey() + " , progress = " + downloadProgress);
                }
                long now = System.currentTimeMillis();
                Long aLong = (Long) owner.lastProgressTimes.get(entity.getUniqueKey());
                // The stored progress is updated even when this throttle then drops the dispatch.
                // Example: with the last dispatch at 0 ms, updates at 50 and 120 ms post only the
                // one at 120. The first update for a key always passes, because last defaults to
                // 0.
                long last = aLong == null ? 0 : aLong.longValue();
                // 距上次回调超过 100ms 才通知监听者
                if (now - last > 100) {
                    owner.lastProgressTimes.put(entity.getUniqueKey(), Long.valueOf(now));

                    if (CacheConfig.isDebugMode()) {
                        Debug.d("BaseDownLoader", 100 + "）DownLoader : invoke>> onDownLoadProgress , key = " + entity.getUniqueKey() + " , progress = " + downloadProgress, null);
                    }
                    MainThreadHelper.runOnUiThread(new ProgressNotifier(owner, entity, downloadProgress));
                }
            }
        }
    }

    public void onFinish() {
        if (CacheConfig.isDebugMode()) {
            Debug.d("BaseDownLoader", "DownLoader : invoke onFinish , key = " + entity.getUniqueKey(), null);
        }
    }


    @Override
    public void onConnected() {
        // 2: 下载中
        entity.setDownloadState(2);
        // This outer check only skips the posting; the runnable checks again because the listeners
        // can change before it runs.
        if (owner.listeners != null && owner.listeners.size() > 0) {
            if (CacheConfig.isDebugMode()) {
                Debug.d("BaseDownLoader", "DownLoader : invoke onDownLoadStart , key = " + entity.getUniqueKey() + " , url = " + entity.getDownloadUrl(), null);
            }
            MainThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (owner.listenerLock) {
                        if (owner.listeners != null && owner.listeners.size() > 0) {
                            for (Object observable : owner.listeners) {
                                DownloadListener ob = (DownloadListener) observable;
                                if (ob != null) {
                                    ob.onDownloadStart(entity);
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    public DownloadCallbackAdapter(BaseDownloader baseDownLoader, DownloadEntity entity) {
        this.owner = baseDownLoader;
        this.entity = entity;
    }
}
