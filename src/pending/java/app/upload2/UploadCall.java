package app.upload2;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.interceptor.PuffCommand;

import app.upload.puff.UploadDelegate;
import app.upload.stats.PuffStatistics;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One upload job. The worker thread and cancelAll set its cancel flag, result and statistics, so
 * those fields are volatile.
 */
public class UploadCall implements Puff.a {
    public volatile boolean canceled = false;
    public volatile Puff.d result;
    public volatile CallbackProxy callbackProxy;
    public volatile Puff.f[] files;
    public volatile int fileIndex = 0;
    public final AtomicInteger retryCount = new AtomicInteger(0);
    public final PuffClient client;
    public final PuffBean bean;
    public UploadDelegate reporter;
    public volatile PuffStatistics stats = new PuffStatistics();

    public UploadCall(PuffClient client, PuffBean bean) {
        this.client = client;
        this.bean = bean;
        // The proxy starts without a callback and upload() attaches it later. Until then every
        // event is dropped.
        this.callbackProxy = new CallbackProxy(null);
        this.stats.filePath = bean.b;
        this.stats.fileSize = bean.d;
        this.stats.fileType = bean.a.a;
        this.stats.module = bean.c;
    }

    public void upload(Puff.b callback) {
        stats.uploadStartTimeMillis = System.currentTimeMillis();
        this.callbackProxy.callback = callback;
        // The statistics hold the proxy only until the result is delivered, when the worker clears
        // it.
        stats.failOverCallback = this.callbackProxy;
        // 将该任务提交到分发器
        synchronized (client) {
            client.dispatcher.enqueue(UploadCall.this, client.getClientKey());
        }
    }

    /**
     * Returns null when no files are set or fileIndex has passed the last one.
     */
    public synchronized Puff.f currentFile() {
        if (files != null && files.length > fileIndex) {
            return files[fileIndex];
        }
        return null;
    }

    public synchronized void setFiles(Puff.f[] files) {
        synchronized (this) {
            this.files = new Puff.f[0];
            fileIndex = 0;
        }
        // Keeps a copy, so later changes to the caller's array do not affect this call. A null
        // array stays null.
        this.files = (files == null ? null : Arrays.copyOf(files, files.length));
    }

    /**
     * Commands get a key built from c and a with a "-command" suffix. Other beans use b, so beans
     * with equal b share a key.
     */
    public String getTaskKey() {
        return bean instanceof PuffCommand
                ? (bean.c + "-" + bean.a + "-command")
                : bean.b;
    }

    /**
     * Forwards each event only when a callback is set. Otherwise the event is dropped.
     */
    public class CallbackProxy implements Puff.b {
        public Puff.b callback = null;

        public CallbackProxy(Puff.b callback) {
        }


        @Override
        public void a(String fileUrl, long uploadSize, double progress) {
            // The uploaded size is recorded even when no callback is attached.
            stats.uploadedSize = uploadSize;
            if (callback != null) {
                callback.a(fileUrl, uploadSize, progress);
            }
        }

        @Override
        public void b(int times) {
            if (callback != null) {
                callback.b(times);
            }
        }

        @Override
        public void c(Puff.d response, PuffStatistics puffStatistics) {
            if (callback != null) {
                callback.c(response, puffStatistics);
            }
        }

        @Override
        public void d(PuffStatistics puffStatistics) {
            if (callback != null) {
                callback.d(puffStatistics);
            }
        }

        @Override
        public void e(PuffBean puffBean) {
            if (callback != null) {
                callback.e(puffBean);
            }
        }
    }
}
