/*
 * One upload request tied to a client and a bean. It holds state shared between the caller and the
 * worker thread: the cancel flag, the result, the statistics, and a token array with a cursor.
 * upload stamps the start time, puts the caller's callback behind a proxy, and hands the call to
 * the client's dispatcher. The proxy records uploaded size and forwards each event only when a
 * callback is set.
 */
package app.upload2;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.interceptor.PuffCommand;

import app.upload.puff.UploadDelegate;
import app.upload.stats.PuffStatistics;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadCall implements Puff.Call2 {
    public volatile boolean canceled = false;
    public volatile Puff.Response2 result;
    public volatile CallbackProxy callbackProxy;
    public volatile Puff.Token[] files;
    public volatile int fileIndex = 0;
    public final AtomicInteger retryCount = new AtomicInteger(0);
    public final PuffClient client;
    public final PuffBean bean;
    public UploadDelegate reporter;
    public volatile PuffStatistics stats = new PuffStatistics();

    public UploadCall(PuffClient client, PuffBean bean) {
        this.client = client;
        this.bean = bean;
        this.callbackProxy = new CallbackProxy(null);
        this.stats.filePath = bean.filePath;
        this.stats.fileSize = bean.fileSize;
        this.stats.fileType = bean.fileType.value;
        this.stats.module = bean.module;
    }

    public void upload(Puff.Callback2 callback) {
        stats.uploadStartTimeMillis = System.currentTimeMillis();
        this.callbackProxy.callback = callback;
        // The proxy is also stored in the stats as the failover callback, and TaskQueue clears it
        // once the response is delivered.
        stats.failOverCallback = this.callbackProxy;
        // 将该任务提交到分发器
        synchronized (client) {
            // Locking the client makes enqueue calls from the same client run one after another.
            client.dispatcher.enqueue(UploadCall.this, client.getClientKey());
        }
    }

    /**
     * Returns null when no tokens are set or the cursor is past the end. For example, with two
     * tokens, index 2 gives null.
     */
    public synchronized Puff.Token currentFile() {
        if (files != null && files.length > fileIndex) {
            return files[fileIndex];
        }
        return null;
    }

    /**
     * Resets the cursor to 0 and keeps a copy of the array, so later changes to the caller's array
     * do not reach this call. Passing null clears the tokens.
     */
    public synchronized void setFiles(Puff.Token[] files) {
        synchronized (this) {
            this.files = new Puff.Token[0];
            fileIndex = 0;
        }
        this.files = (files == null ? null : Arrays.copyOf(files, files.length));
    }

    /**
     * Token-preload commands have no real file path, so their key is built from module and file
     * type. Other calls are keyed by file path.
     */
    public String getTaskKey() {
        return bean instanceof PuffCommand
                ? (bean.module + "-" + bean.fileType + "-command")
                : bean.filePath;
    }

    public class CallbackProxy implements Puff.Callback2 {
        public Puff.Callback2 callback = null;

        public CallbackProxy(Puff.Callback2 callback) {
        }


        @Override
        public void onProgress(String fileUrl, long uploadSize, double progress) {
            // The uploaded size goes into the stats even when no callback is set.
            stats.uploadedSize = uploadSize;
            if (callback != null) {
                callback.onProgress(fileUrl, uploadSize, progress);
            }
        }

        @Override
        public void onRetry(int times) {
            if (callback != null) {
                callback.onRetry(times);
            }
        }

        @Override
        public void onResponse(Puff.Response2 response, PuffStatistics puffStatistics) {
            if (callback != null) {
                callback.onResponse(response, puffStatistics);
            }
        }

        @Override
        public void onFailure(PuffStatistics puffStatistics) {
            if (callback != null) {
                callback.onFailure(puffStatistics);
            }
        }

        @Override
        public void onTaskStart(PuffBean puffBean) {
            if (callback != null) {
                callback.onTaskStart(puffBean);
            }
        }
    }
}
