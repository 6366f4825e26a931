/*
 * Receives the callbacks of one download started by DownloadQueue and feeds them back to that
 * queue. On finish or error it frees the task's slot so the next waiting request can start, then
 * decrements the shared downloaded counter and asks ModelFileDownloadServer to verify the files of
 * the owning CollectionTask.
 */
package app.download;

import com.renvozo.library.mtpicturecollection.ModelFileDownloadServer;

import lib.media.kit.collection.CollectionTask;
import app.http2.HttpRequest;
import downloader.file.FileDownloadCallback;

public class DownloadTaskListener extends FileDownloadCallback {
    public final DownloadQueue queue;
    public final HttpRequest task;

    /**
     * The path is the destination taken from the queue's taskPaths and is handed to the base
     * callback.
     */
    public DownloadTaskListener(DownloadQueue downloadQueue, String str, HttpRequest httpRequest2) {
        super(str);
        queue = downloadQueue;
        task = httpRequest2;
    }

    @Override
    public void onProgress(long startBytes, long currentBytes, long totalBytes) {
        DownloadQueue.onTaskFinished(queue, task);
    }

    @Override
    public void onError(HttpRequest httpRequest2, int code, Exception exc) {
        DownloadQueue.onTaskFinished(queue, task);
        // The queue must be a CollectionTask; any other DownloadQueue subclass makes this cast
        // throw ClassCastException.
        CollectionTask collectionTask = (CollectionTask) queue;
        ModelFileDownloadServer.downloadedCount.decrementAndGet();
        ModelFileDownloadServer.verifyDownloadedFiles(collectionTask.business, collectionTask.pictures);
    }

    @Override
    public void onDownloading(long startBytes, long currentBytes, long totalBytes) {
        // Nothing to do while downloading
    }

    @Override
    public void onFinished(long startBytes, long currentBytes, long totalBytes) {
        DownloadQueue.onTaskFinished(queue, task);
        CollectionTask collectionTask = (CollectionTask) queue;
        ModelFileDownloadServer.downloadedCount.decrementAndGet();
        ModelFileDownloadServer.verifyDownloadedFiles(collectionTask.business, collectionTask.pictures);
    }

    @Override
    public void onSeek(long currentBytes, long totalBytes) {
        // Nothing to do on seek
    }
}
