/*
 * Runnable that finds cached picture files and uploads each one in turn on the calling thread.
 * DiskCache.listCacheFiles gets the cache directory from the manager passed in but the uid from
 * the CollectionManager singleton, so both must be set before run.
 */
package upload.task;

import app.common.util.PictureLog;
import camera.sdk.device.PictureUtils;
import collection.CollectionManager;
import collection.listener.CollectionMarker;

import com.renvozo.library.mtpicturecollection.core.cache.DiskCache;

import java.io.File;
import java.util.List;

public final class CachedPictureUploadTask implements Runnable {

    public final CollectionManager manager;
    public final CollectionMarker listener;

    public CachedPictureUploadTask(CollectionManager manager, CollectionMarker listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if (PictureLog.enabled) {
                PictureLog.info("Upload-Cache", "=============上传缓存图片开始=============");
            }
            List<File> cacheFiles = DiskCache.listCacheFiles(
                    manager.config.cacheDir,
                    CollectionManager.getInstance().config.uid,
                    true);
            if (PictureLog.enabled) {
                PictureLog.debug("Upload-Cache", "缓存图片数量:" + cacheFiles.size());
            }
            // No cached files means nothing to upload, and the end-of-upload logs are skipped.
            if (cacheFiles.isEmpty()) {
                return;
            }
            // Uploads run one after another; an exception from any file ends the loop and skips
            // the remaining files in this run.
            for (File file : cacheFiles) {
                PictureUtils.uploadCachedPicture("Upload-Cache", file, listener);
            }
            if (PictureLog.enabled) {
                PictureLog.info("Upload-Cache", "=============上传缓存图片结束=============");
            }
            // 默认监听的上报成功回调
            if (PictureLog.enabled) {
                PictureLog.debug("b", "【默认监听】上报成功");
            }
        } catch (Exception e) {
            PictureLog.warnException("Upload-Cache", e);
        }
    }
}
