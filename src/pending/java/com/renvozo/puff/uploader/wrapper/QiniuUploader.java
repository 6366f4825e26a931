package com.renvozo.puff.uploader.wrapper;

import android.text.TextUtils;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;

import app.upload2.UploadCall;
import app.core.puff.log.PuffLogger;
import app.upload.stats.PuffStatistics;
import app.upload.puff.UploadDelegate;
import app.upload.puff.UserAgentInterceptor;
import app.upload.cache.DiskCache2;
import app.upload.cache.FileKeyBuilder;

import i.w.a.d.k;
import i.w.a.e.g;
import i.w.a.e.i_2;
import i.w.a.e.j;
import i.w.a.e.n;
import i.w.a.e.o;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import m1.d0;

import org.json.JSONObject;

/**
 * 采用七牛上传 SDK
 */

public class QiniuUploader implements UploadDelegate {
    public ConcurrentHashMap<String, String> pendingKeys = new ConcurrentHashMap<>();
    public n qiniuManager;

    @Override
    public Puff.Response2 upload(UploadCall task) {
        final PuffBean bean = task.bean;
        final PuffOption puffOption = bean.puffOption;
        final ProgressListener progressListener = task.callbackProxy == null ? null : new ProgressListener(task);
        final CancelChecker cancellationSignal = new CancelChecker(task);
        PuffOption.ReadyListener readyListener = puffOption.listener;
        OptionCallbackAdapter callbackAdapter = readyListener != null ? new OptionCallbackAdapter(puffOption.listener) : null;
        final o options = new o(new HashMap<String, String>(), puffOption.contentType, true, progressListener,
                cancellationSignal, callbackAdapter);
        final j completionHandler = new UploadCompleteListener(task);
        final Puff.Token token = task.currentFile();
        task.stats.domainList.add(token.server.url);
        // 以上传凭证的前 16 位记录对应的 User-Agent
        String trimmedToken = token.token.trim();
        pendingKeys.put(trimmedToken.substring(0, Math.min(16, trimmedToken.length())), puffOption.getUserAgent());
        qiniuManager.a(new FixQiniuChineseNameBugFile(bean.filePath), token.key, token.token,
                completionHandler, options);
        try {
            synchronized (task) {
                task.wait();
            }
        } catch (Throwable e) {
            PuffLogger.trace(e);
            task.canceled = true;
        }
        return task.result;
    }

    @Override
    public void prepare(Puff.Server server, PuffConfig puffConfig, UploadDelegate.InitCallback initCallback) throws Exception {
        PuffLogger.debug("init qiniu uploader: %s", server);
        final g recorder = new ResumeFileStore(server.backupServer);
        i.w.a.b.d upAddress = new i.w.a.b.d(server.url, null);
        i.w.a.b.d upBakAddress = new i.w.a.b.d(server.backupUrl, null);
        i.w.a.b.c zone = new i.w.a.b.c(upAddress, upBakAddress);
        final i.w.a.e.b.a builder = new i.w.a.e.b.a();
        builder.f = (int) server.thresholdSize;
        builder.e = (int) server.chunkSize;
        // 有备用地址时至少重试一次
        if (server.maxRetryTimes <= 0 && !TextUtils.isEmpty(server.backupUrl)) {
            server.maxRetryTimes = 1;
        }
        builder.i = server.maxRetryTimes;
        builder.a = zone;
        i.w.a.e.e fileNameResolver = new FileNameResolver(server.quicServer);
        builder.b = recorder;
        builder.c = fileNameResolver;
        builder.h = (int) (server.writeTimeoutMillis / 1000);
        builder.g = (int) (server.connectTimeoutMillis / 1000);
        boolean fastdnsEnabled = false;
        try {
            Class.forName("com.renvozo.fastdns.Fastdns");
            fastdnsEnabled = true;
        } catch (ClassNotFoundException e) {
            PuffLogger.warn("\u5f53\u524d\u6ca1\u6709\u542f\u7528 Fastdns, \u6211\u4eec\u5c06\u4f7f\u7528\u9ed8\u8ba4\u7684 dns \u914d\u7f6e!");
        }
        if (fastdnsEnabled) {
            builder.k = null;
        }
        i.w.a.e.b qiniuConfig = builder.a();
        qiniuManager = new n(qiniuConfig);
        try {
            // 反射获取 uploadManager 里的成员变量 b
            Field managerField = n.class.getDeclaredField("b");
            managerField.setAccessible(true);
            Object fObject = managerField.get(qiniuManager);
            // 反射获取 fObject 里的成员变量 b
            Field clientField = i.w.a.d.d.class.getDeclaredField("b");
            clientField.setAccessible(true);
            d0 okHttpClient = (d0) clientField.get(fObject);
            // 构建新的拦截器, 设置新预定的UA
            d0.b clientBuilder = new d0.b(okHttpClient);
            clientBuilder.a(new UserAgentInterceptor(this));
            d0 client = new d0(clientBuilder);
            // 重新设置回 fObject
            clientField.set(fObject, client);
            if (null != initCallback) {
                initCallback.onPrepared(this, client);
            }
        } catch (Throwable e) {
            PuffLogger.warnThrowable(e);
        }
    }

    public static class OptionCallbackAdapter implements i.w.a.e.f {

        public final PuffOption.ReadyListener option;

        public OptionCallbackAdapter(PuffOption.ReadyListener option) {
            this.option = option;
        }

        @Override
        public void a() {
            option.onReady();
        }
    }

    public static class FileNameResolver implements i.w.a.e.e {
        public FileKeyBuilder resolver;

        public FileNameResolver(FileKeyBuilder resolver) {
            this.resolver = resolver;
        }

        @Override
        public String a(String key, File file) {
            return resolver.buildKey(key, file);
        }
    }

    public static class ResumeFileStore implements g {
        /**
         * 缓存目录
         */
        public final DiskCache2 cache;

        public ResumeFileStore(DiskCache2 backupServer) {
            this.cache = backupServer;
        }

        /**
         * 移除在磁盘的key
         */
        @Override
        public void a(String key) {
            cache.remove(key);
        }

        @Override
        public byte[] c(String key) {
            return cache.read(key);
        }

        @Override
        public void b(String key, byte[] data) {
            FileOutputStream stream = null;
            File file = new File(cache.directory, DiskCache2.toFileName(key));
            try {
                stream = new FileOutputStream(file);
                stream.write(data);
            } catch (IOException e) {
                PuffLogger.error(e);
            }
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

    public class UploadCompleteListener implements j {
        public UploadCall task;

        public UploadCompleteListener(UploadCall task) {
            this.task = task;
        }

        @Override
        public void a(String key, k response, JSONObject jsonObject) {
            PuffLogger.debug("Qiniu upload complete! key: %s, status: %d, error: %s",
                    key, response.a_4, response.e);
            final Puff.Token token = task.currentFile();
            pendingKeys.remove(token.token);
            // 统计上传域名与 cdn 地址
            PuffStatistics stats = task.stats;
            boolean addUnknown = false;
            if (!TextUtils.isEmpty(response.g)) {
                String lastDomain = stats.domainList.size() > 0 ? stats.domainList.get(stats.domainList.size() - 1) : "";
                if (!lastDomain.contains(response.g)) {
                    stats.domainList.add("http://" + response.g);
                    addUnknown = true;
                }
            }
            if (addUnknown) {
                stats.cdnAddressList.add("unknown");
            }
            if (!TextUtils.isEmpty(response.h)) {
                stats.cdnAddressList.add(response.h);
            } else {
                stats.cdnAddressList.add("unknown");
            }
            Puff.Response2 fileUploadResponse;
            if (response.h()) {
                fileUploadResponse = new Puff.Response2(response.a_4, response.n);
            } else {
                final Puff.Error error = new Puff.Error("upload", response.e, response.a_4);
                fileUploadResponse = new Puff.Response2(error);
            }
            task.result = fileUploadResponse;
            synchronized (task) {
                task.notifyAll();
            }
        }
    }

    public static class ProgressListener implements i.w.a.e.k {
        public UploadCall task;

        public ProgressListener(UploadCall task) {
            this.task = task;
        }

        @Override
        public void a(String key, double percentage) {
            PuffLogger.debug("key: %s, progress: %.2f", key, percentage * 100);
            long uploadedBytes = (long) (percentage * task.bean.fileSize);
            task.stats.bytesWritten = uploadedBytes;
            if (task.callbackProxy != null) {
                task.callbackProxy.onProgress(key, uploadedBytes, 100 * percentage);
            }
        }
    }

    public static class CancelChecker implements i_2 {
        public UploadCall task;

        public CancelChecker(UploadCall task) {
            this.task = task;
        }

        @Override
        public boolean isCancelled() {
            return task.canceled;
        }
    }

    public static class FixQiniuChineseNameBugFile extends File {

        public FixQiniuChineseNameBugFile(String filePath) {
            super(filePath);
        }

        @Override
        public String getName() {
            String name = super.getName();
            for (int i = 0, size = name.length(); i < size; ++i) {
                final char at = name.charAt(i);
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
