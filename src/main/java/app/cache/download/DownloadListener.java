package app.cache.download;

/**
 * BaseDownloader calls these on the UI thread while holding listenerLock, so a listener that
 * blocks delays all the others.
 */
public interface DownloadListener {

    /**
     * 下载开始时的回调
     */
    void onDownloadStart(DownloadEntity entity);

    /**
     * 单个任务下载进度回调
     *
     * @param downLoadEntity
     * @param percent        下载进度百分比
     */
    void onDownloadProgress(DownloadEntity downLoadEntity, int percent);

    /**
     * 下载成功的回调
     */
    void onDownloadSucceed(DownloadEntity entity);

    /**
     * 下载失败
     *
     * @param downLoadEntity
     * @param error
     */
    void onDownloadFail(DownloadEntity downLoadEntity, DownloadError error);

    /**
     * 下载取消的回调
     *
     * @param downLoadEntity
     */
    public void onDownloadCancel(DownloadEntity downLoadEntity);
}
