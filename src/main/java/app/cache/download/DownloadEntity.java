/*
 * Contract that a download target implements: a unique key that tracks it, its URL and save path,
 * and mutable state and progress. The downloader uses state 0 for not downloaded, 1 for done and 2
 * for downloading, with progress running from 0 to 100.
 */
package app.cache.download;

public interface DownloadEntity {

    /**
     * 获取下载对象的唯一标识
     */
    public String getUniqueKey();

    /**
     * 是否支持下载
     */
    public boolean isSupportDownload();

    /**
     * 是否已下载到本地
     */
    public boolean isNewDownloaded();

    /*
     * 获取下载地址
     */
    public String getDownloadUrl();

    /*
     * 获取保存路径
     */
    public String getAbsoluteSavePath();


    public int getCommonDownloadState();

    public void setDownloadState(int state);

    public int getDownloadProgress();

    public void setDownloadProgress(int downloadProgress);
}
