/*
 * Adapts the Qiniu UploadManager to UploadDelegate, and prepare() must run before upload().
 * prepare() builds the SDK configuration from a Puff.Server: sizes, retries, a fixed zone with the
 * primary and backup URLs, a resume recorder backed by a DiskCache, and timeouts. It then uses
 * reflection to swap the SDK's internal OkHttpClient for a copy that carries a
 * UserAgentInterceptor given this uploader. upload() starts an asynchronous put and blocks on the
 * task's monitor until UploadCompleteListener stores task.result and sets its done flag.
 * pendingKeys holds each in-flight upload's user agent under a 16-character token prefix, from
 * just before the put until completion.
 */
package com.renvozo.puff.uploader.wrapper;

import android.text.TextUtils;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;

import app.upload2.UploadCall;
import app.lib.upload.log.PuffLogger;
import app.upload.core.UploadEngine;
import app.upload.stats.PuffStatistics;
import app.upload.puff.UploadDelegate;
import app.upload.puff.UserAgentInterceptor;
import app.upload.cache.DiskCache;
import app.upload.cache.FileKeyBuilder;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.Client;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.NetReadyHandler;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * 采用七牛上传 SDK
 */

public class QiniuUploader implements UploadDelegate {
    /**
     * Key is pendingKey(token), value is the option's user agent. It is written by upload() and
     * removed by the completion callback, hence the concurrent map.
     */
    public ConcurrentHashMap<String, String> pendingKeys = new ConcurrentHashMap<>();
    /**
     * Null until prepare() runs; each prepare() call replaces it with a new manager.
     */
    public UploadManager qiniuManager;

    @Override
    public Puff.Response2 upload(UploadCall task) {
        final PuffBean bean = task.bean;
        final PuffOption puffOption = bean.puffOption;
        // Created only when a callback proxy exists, so the SDK gets no progress handler
        // otherwise.
        final ProgressListener progressListener = task.callbackProxy == null ? null : new ProgressListener(task);
        // The SDK polls this signal, which reports task.canceled.
        final CancelChecker cancellationSignal = new CancelChecker(task);
        PuffOption.ReadyListener readyListener = puffOption.listener;
        OptionCallbackAdapter callbackAdapter = readyListener != null ? new OptionCallbackAdapter(puffOption.listener) : null;
        // No extra parameters, the option's content type, CRC checking on, plus the progress,
        // cancel and net-ready hooks.
        final UploadOptions options = new UploadOptions(new HashMap<String, String>(), puffOption.contentType, true, progressListener,
                cancellationSignal, callbackAdapter);
        final UploadCompleteListener completionHandler = new UploadCompleteListener(task);
        // The current file's token supplies the server URL, the object key and the upload token
        // used below.
        final Puff.Token token = task.currentFile();
        // The primary URL goes in first; complete() compares the responding host against the last
        // entry in this list.
        task.stats.domainList.add(token.server.url);
        // 以上传凭证的前 16 位记录对应的 User-Agent
        pendingKeys.put(pendingKey(token.token), puffOption.getUserAgent());
        // Returns at once; the result arrives in completionHandler.complete(). The File wrapper
        // changes only what getName() returns.
        qiniuManager.put(new FixQiniuChineseNameBugFile(bean.filePath), token.key, token.token,
                completionHandler, options);
        // The loop checks done under the task's monitor. A completion that fires before wait() is
        // therefore not lost, and spurious wakeups go back to waiting.
        try {
            synchronized (task) {
                while (!completionHandler.done) {
                    task.wait();
                }
            }
        } catch (Throwable e) {
            PuffLogger.logThrowable(e);
            // Any throw while waiting, such as an interrupt, marks the task canceled so the SDK's
            // cancel check stops the put. The method then returns whatever task.result holds at
            // that moment.
            task.canceled = true;
        }
        return task.result;
    }

    /**
     * Trims the token and keeps at most its first 16 characters; a 10-character token is used
     * whole. The token must be non-null.
     */
    private static String pendingKey(String token) {
        String trimmedToken = token.trim();
        return trimmedToken.substring(0, Math.min(16, trimmedToken.length()));
    }

    @Override
    public void prepare(Puff.Server server, PuffConfig puffConfig, UploadDelegate.InitCallback initCallback) throws Exception {
        PuffLogger.debug("init qiniu uploader: %s", server);
        // Resume records are kept in the server's backupServer DiskCache.
        final Recorder recorder = new ResumeFileStore(server.backupServer);
        ServiceAddress upAddress = new ServiceAddress(server.url, null);
        ServiceAddress upBakAddress = new ServiceAddress(server.backupUrl, null);
        Zone zone = new FixedZone(upAddress, upBakAddress);
        final Configuration.Builder builder = new Configuration.Builder();
        // Both sizes are narrowed from long to int.
        builder.putThreshhold((int) server.thresholdSize);
        builder.chunkSize((int) server.chunkSize);
        // 有备用地址时至少重试一次
        if (server.maxRetryTimes <= 0 && !TextUtils.isEmpty(server.backupUrl)) {
            // This writes back into the caller's Server object, so later reads of maxRetryTimes
            // also see 1.
            server.maxRetryTimes = 1;
        }
        builder.retryMax(server.maxRetryTimes);
        builder.zone(zone);
        // Resume-record names come from the server's quicServer FileKeyBuilder.
        KeyGenerator fileNameResolver = new FileNameResolver(server.quicServer);
        builder.recorder(recorder, fileNameResolver);
        // Milliseconds become whole seconds by integer division, so 1500 ms gives 1 and 999 ms
        // gives 0.
        builder.responseTimeout((int) (server.writeTimeoutMillis / 1000));
        builder.connectTimeout((int) (server.connectTimeoutMillis / 1000));
        boolean fastdnsEnabled = false;
        // Only checks whether the named class can be loaded; builder.dns(null) is applied only
        // when it can. Otherwise a warning is logged and the builder's DNS setting is left alone.
        try {
            Class.forName("com.renvozo.fastdns.Fastdns");
            fastdnsEnabled = true;
        } catch (ClassNotFoundException e) {
            PuffLogger.warn("\u5f53\u524d\u6ca1\u6709\u542f\u7528 Fastdns, \u6211\u4eec\u5c06\u4f7f\u7528\u9ed8\u8ba4\u7684 dns \u914d\u7f6e!");
        }
        if (fastdnsEnabled) {
            builder.dns(null);
        }
        Configuration qiniuConfig = builder.build();
        qiniuManager = new UploadManager(qiniuConfig);
        // The field names must match the SDK's private fields. Any failure here is only logged,
        // which leaves the SDK's original client without the interceptor and skips initCallback.
        try {
            // 反射获取 uploadManager 里的成员变量 client
            Field managerField = UploadManager.class.getDeclaredField("client");
            managerField.setAccessible(true);
            Object fObject = managerField.get(qiniuManager);
            // 反射获取 fObject 里的成员变量 httpClient
            Field clientField = Client.class.getDeclaredField("httpClient");
            clientField.setAccessible(true);
            OkHttpClient okHttpClient = (OkHttpClient) clientField.get(fObject);
            // 构建新的拦截器, 设置新预定的UA
            OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
            clientBuilder.addInterceptor(new UserAgentInterceptor(this));
            OkHttpClient client = clientBuilder.build();
            // 重新设置回 fObject
            clientField.set(fObject, client);
            // initCallback must be an UploadEngine.ClientCallback; otherwise the cast throws and
            // is caught and logged below.
            if (null != initCallback) {
                ((UploadEngine.ClientCallback) initCallback).onClientReady(this, client);
            }
        } catch (Throwable e) {
            PuffLogger.logException(e);
        }
    }

    /**
     * Passes the SDK's waitReady() call on to the option's ReadyListener.onReady().
     */
    public static class OptionCallbackAdapter implements NetReadyHandler {

        public final PuffOption.ReadyListener option;

        public OptionCallbackAdapter(PuffOption.ReadyListener option) {
            this.option = option;
        }

        @Override
        public void waitReady() {
            option.onReady();
        }
    }

    /**
     * Builds resume-record keys by delegating each SDK request to the FileKeyBuilder.
     */
    public static class FileNameResolver implements KeyGenerator {
        public FileKeyBuilder resolver;

        public FileNameResolver(FileKeyBuilder resolver) {
            this.resolver = resolver;
        }

        @Override
        public String gen(String key, File file) {
            return resolver.buildKey(key, file);
        }
    }

    /**
     * The SDK's resume store: del and get go through DiskCache.remove and read, while set writes
     * the file itself.
     */
    public static class ResumeFileStore implements Recorder {
        /**
         * 缓存目录
         */
        public final DiskCache cache;

        public ResumeFileStore(DiskCache backupServer) {
            this.cache = backupServer;
        }

        /**
         * 移除在磁盘的key
         */
        @Override
        public void del(String key) {
            cache.remove(key);
        }

        @Override
        public byte[] get(String key) {
            return cache.read(key);
        }

        @Override
        public void set(String key, byte[] data) {
            FileOutputStream stream = null;
            // The file is named by DiskCache.sha1(key) inside the cache directory and is
            // overwritten on each set.
            File file = new File(cache.directory, DiskCache.sha1(key));
            try {
                stream = new FileOutputStream(file);
                stream.write(data);
            } catch (IOException e) {
                PuffLogger.error(e);
            }
            // If opening the file failed, stream is null and nothing is closed. If only the write
            // failed, the opened stream is still flushed and closed.
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    PuffLogger.error(e);
                }
            }
        }
    }

    /**
     * A non-static inner class, so it can reach the outer pendingKeys map.
     */
    public class UploadCompleteListener implements UpCompletionHandler {
        public UploadCall task;
        private boolean done;

        public UploadCompleteListener(UploadCall task) {
            this.task = task;
        }

        @Override
        public void complete(String key, ResponseInfo response, JSONObject jsonObject) {
            PuffLogger.debug("Qiniu upload complete! key: %s, status: %d, error: %s",
                    key, response.statusCode, response.error);
            final Puff.Token token = task.currentFile();
            // Uses the same 16-character prefix as upload(), so the entry put there is removed.
            pendingKeys.remove(pendingKey(token.token));
            // 统计上传域名与 cdn 地址
            PuffStatistics stats = task.stats;
            boolean addUnknown = false;
            if (!TextUtils.isEmpty(response.host)) {
                String lastDomain = stats.domainList.size() > 0 ? stats.domainList.get(stats.domainList.size() - 1) : "";
                if (!lastDomain.contains(response.host)) {
                    stats.domainList.add("http://" + response.host);
                    addUnknown = true;
                }
            }
            if (addUnknown) {
                stats.cdnAddressList.add("unknown");
            }
            if (!TextUtils.isEmpty(response.ip)) {
                stats.cdnAddressList.add(response.ip);
            } else {
                stats.cdnAddressList.add("unknown");
            }
            Puff.Response2 fileUploadResponse;
            // A success keeps the status code and JSON body. A failure becomes a Puff.Error tagged
            // "upload" with the SDK's error message and status code.
            if (response.isOK()) {
                fileUploadResponse = new Puff.Response2(response.statusCode, jsonObject);
            } else {
                final Puff.Error error = new Puff.Error("upload", response.error, response.statusCode);
                fileUploadResponse = new Puff.Response2(error);
            }
            // result is set before done, and the synchronized block publishes both to the thread
            // waiting in upload().
            task.result = fileUploadResponse;
            synchronized (task) {
                done = true;
                task.notifyAll();
            }
        }
    }

    public static class ProgressListener implements UpProgressHandler {
        public UploadCall task;

        public ProgressListener(UploadCall task) {
            this.task = task;
        }

        @Override
        public void progress(String key, double percentage) {
            PuffLogger.debug("key: %s, progress: %.2f", key, percentage * 100);
            // percentage is a fraction from 0 to 1. For example, 0.25 with a fileSize of 4,000,000
            // gives 1,000,000 bytes and onProgress receives 25.0. The cast truncates the byte
            // count.
            long uploadedBytes = (long) (percentage * task.bean.fileSize);
            task.stats.bytesWritten = uploadedBytes;
            if (task.callbackProxy != null) {
                task.callbackProxy.onProgress(key, uploadedBytes, 100 * percentage);
            }
        }
    }

    public static class CancelChecker implements UpCancellationSignal {
        public UploadCall task;

        public CancelChecker(UploadCall task) {
            this.task = task;
        }

        @Override
        public boolean isCancelled() {
            return task.canceled;
        }
    }

    /**
     * A File whose only change is the name it reports to the SDK.
     */
    public static class FixQiniuChineseNameBugFile extends File {

        public FixQiniuChineseNameBugFile(String filePath) {
            super(filePath);
        }

        @Override
        public String getName() {
            String name = super.getName();
            for (int i = 0, size = name.length(); i < size; ++i) {
                final char at = name.charAt(i);
                // Any control character other than tab, or any character at or above 127, causes
                // the whole name to be URL-encoded as UTF-8. For example, "café.jpg" becomes
                // "caf%C3%A9.jpg", while "a b.jpg" stays as it is. If encoding throws, the current
                // time in milliseconds is used instead, and the loop stops at the first such
                // character.
                if ((at <= 31 && at != '\t') || at >= 127) {
                    try {
                        name = URLEncoder.encode(name, "UTF-8");
                    } catch (Throwable e) {
                        name = String.valueOf(System.currentTimeMillis());
                    }
                    PuffLogger.info("Unexpected char %#04x at fileName in value: %s", (int) at, i, name);
                    break;
                }
            }
            return name;
        }
    }
}
