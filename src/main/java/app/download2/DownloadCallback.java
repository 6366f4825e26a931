/*
 * Notified with the url and local path once a download has been enqueued.
 */
package app.download2;

public interface DownloadCallback {

    void onDownloadStarted(String url, final String localPath);

}
