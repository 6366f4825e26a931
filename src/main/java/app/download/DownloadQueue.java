/*
 * Limits how many download requests run at once: requests wait in waitingTasks, each needs a
 * destination path in taskPaths, and dispatch moves them into runningTasks up to maxConcurrent,
 * handing each to HttpManager with a DownloadTaskListener. When a task ends, onTaskFinished frees
 * its slot and dispatches again, so waiting work keeps flowing.
 */
package app.download;

import android.content.Context;

import app.http2.HttpManager;
import app.http2.HttpRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public abstract class DownloadQueue {
    public int maxConcurrent = 1;
    public LinkedList<HttpRequest> waitingTasks = new LinkedList<>();
    public LinkedList<HttpRequest> runningTasks = new LinkedList<>();
    /**
     * Requests without an entry here, or with an empty path, are dropped from the waiting list at
     * the next dispatch.
     */
    public LinkedHashMap<HttpRequest, String> taskPaths = new LinkedHashMap<>();

    public DownloadQueue(Context context, int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    /**
     * Locks the same queue object that dispatch synchronizes on, so freeing the slot and the next
     * dispatch happen as one step.
     */
    public static void onTaskFinished(DownloadQueue downloadQueue, HttpRequest request) {
        synchronized (downloadQueue) {
            downloadQueue.runningTasks.remove(request);
            downloadQueue.dispatch();
            return;
        }
    }

    public final synchronized void dispatch() {
        // Up to maxConcurrent tasks can run. With 1, a task starts only while none are running.
        if (runningTasks.size() >= maxConcurrent) {
            DownloadLog.logger.d("f", "strike running list : " + runningTasks.size());
            return;
        }
        if (waitingTasks.isEmpty()) {
            DownloadLog.logger.d("f", "ready list is empty.");
            return;
        }
        // Walks the whole list: with maxConcurrent 2, one task running and waiting [A, B without a
        // path, C], A starts, B is dropped and C stays waiting.
        Iterator<HttpRequest> iterator = waitingTasks.iterator();
        for (;;) {
            if (!iterator.hasNext()) {
                return;
            }
            HttpRequest request = iterator.next();
            String str = taskPaths.get(request);
            if ((str == null) || ("".equals(str))) {
                iterator.remove();
            } else if (runningTasks.size() < maxConcurrent) {
                runningTasks.add(request);
                DownloadTaskListener listener = new DownloadTaskListener(this, str, request);
                HttpManager.getInstance().request(request, listener);
                iterator.remove();
            }
        }
    }
}
