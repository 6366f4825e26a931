/*
 * Abstract upload client plus the value types its uploads share. newPuff builds the concrete
 * client, PuffClient, from a PuffConfig; callers then create a PuffBean for a file and wrap it in
 * a Call2 with newCall. Server holds an endpoint's URLs, chunking limits and timeouts, and Token
 * pairs an upload credential with its Server. Error carries a failed step and code, which
 * Response2 wraps when there is no response body, and Callback2 declares the start, progress,
 * retry, response and failure notifications.
 */
package com.renvozo.puff;

import android.content.Context;

import app.upload2.PuffClient;
import app.upload2.interceptor.Interceptor;
import app.lib.upload.log.PuffLogger;
import app.upload.stats.PuffStatistics;
import app.upload.cache.DiskCache;
import app.upload.cache.FileKeyBuilder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class Puff {

    /**
     * Upload credential bound to one Server; toString prints every field, the token included.
     */
    public static class Token {
        public String token;
        public String key;
        public long expireTimeMillis;
        public Server server;

        @Override
        public String toString() {
            return "Token{" +
                    "token='" + token + '\'' +
                    ", key='" + key + '\'' +
                    ", expireTimeMillis=" + expireTimeMillis +
                    ", server=" + server +
                    '}';
        }
    }

    /**
     * The three URLs are fixed at construction, while the size, timeout, thread and retry settings
     * are public, mutable and have defaults. With the defaults a chunk is 262,144 bytes, the
     * single-piece threshold is 524,288 bytes and the size cap is 4,194,304 bytes.
     */
    public static class Server {
        public final String url;
        public final String quicUrl;
        public final String backupUrl;

        public final String name;

        // 每分片大小
        public long chunkSize = 256 * 1024;

        // 单片上传阈值
        public long thresholdSize = 512 * 1024;

        //服务支持最大文件大小  默认 4M
        public long maxFileSize = 4 * 1024 * 1024;

        // 连接超时时间
        public long connectTimeoutMillis = 5 * 1000;

        //上传超时时间
        public long writeTimeoutMillis = 5 * 1000;

        public int threadCount = 4;

        //最大上传次数
        public int maxRetryTimes = 1;

        public FileKeyBuilder quicServer;
        public DiskCache backupServer;

        /**
         * URL queue held by this server; see PuffUrlDeque for how entries are dropped and how its
         * lock is taken.
         */
        public transient PuffUrlDeque<String> urlQueue;

        /**
         * Argument order is name, quicUrl, url, backupUrl, which differs from the field
         * declaration order, so positional calls must follow it.
         */
        public Server(String name, String quicUrl, String url, String backupUrl) {
            this.name = name;
            this.quicUrl = quicUrl;
            this.url = url;
            this.backupUrl = backupUrl;
        }

        public int getThreadCount() {
            // Clamps so that a zero or negative threadCount still yields one thread: threadCount 0
            // gives 1, and 4 gives 4.
            return Math.max(1, threadCount);
        }

        public boolean matchesQuicUrl(String quicUrl) {
            // A server with no quicUrl never matches, even when the argument is also null.
            return this.quicUrl != null && this.quicUrl.equals(quicUrl);
        }



        @Override
        public String toString() {
            return "Server{" +
                    "url='" + url + '\'' +
                    ", quicUrl='" + quicUrl + '\'' +
                    ", backupUrl='" + backupUrl + '\'' +
                    ", name='" + name + '\'' +
                    ", chunkSize=" + chunkSize +
                    ", thresholdSize=" + thresholdSize +
                    ", connectTimeoutMillis=" + connectTimeoutMillis +
                    ", writeTimeoutMillis=" + writeTimeoutMillis +
                    ", maxRetryTimes=" + maxRetryTimes +
                    '}';
        }
    }

    /**
     * Failure detail for one upload step; rescueMe starts as true under both constructors.
     */
    public static class Error {

        public String step;
        public String message;
        public int code;
        public boolean rescueMe = true;

        /**
         * The Error logs itself through PuffLogger as it is built, so every Error made with this
         * constructor is logged once; the no-argument constructor logs nothing.
         */
        public Error(String step, String message, int code) {
            this.step = step;
            this.message = message;
            this.code = code;
            PuffLogger.logError("OnError " + this);
        }



        @Override
        public String toString() {
            return "Error{" +
                    "step='" + step + '\'' +
                    ", message='" + message + '\'' +
                    ", code=" + code +
                    ", rescueMe=" + rescueMe +
                    '}';
        }

        public Error() {

        }

    }

    public static class Response2 {

        public final Error error;
        public final int statusCode;
        public String requestId;
        public final JSONObject response;
        public HashMap<String, List<String>> headers = new HashMap<>();

        /**
         * statusCode is copied from error.code, so a null error throws here. response is null, so
         * isSuccess is false for every response built this way.
         */
        public Response2(Error error) {
            this.error = error ;
            this.statusCode = error.code ;
            this.response = null ;
        }

        /**
         * error is null here, so success depends only on statusCode being 200 and response being
         * non-null.
         */
        public Response2(int statusCode , JSONObject response) {
            this.statusCode = statusCode;
            this.response = response ;
            this.error = null ;
        }

        /**
         * 判断请求是否成功
         * 请求OK ,无任何错误，返回response字段
         * @return 是否成功
         */
        public boolean isSuccess() {
            return statusCode == 200 && error == null && response != null;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "statusCode=" + statusCode +
                    ", error=" + error +
                    ", requestId='" + requestId + '\'' +
                    ", response=" + response +
                    ", headers=" + headers +
                    '}';
        }
    }

    public interface Callback2 {
        /**
         * 任务开始
         */
        void onTaskStart(PuffBean puffBean);

        /**
         * 响应
         */
        void onResponse(Response2 response, PuffStatistics statistics);

        /**
         * 失败
         */
        void onFailure(PuffStatistics statistics);

        /**
         * 进度回调
         */
        void onProgress(String fileKey, long writeBytes, double progressRate);

        /**
         * 重试
         *
         * @param retryTime 当前重试次序
         */
        void onRetry(int retryTime);
    }

    public interface Call2 {

    }

    public static Puff newPuff(PuffConfig config) {
        return new PuffClient(config);
    }

    public static Puff newPuff(Context context) {
        // Builder's constructor stores the application context in CommonUtils.appContext as a side
        // effect, and the config itself keeps its field defaults.
        PuffConfig puffConfig = new PuffConfig.Builder(context).config;
        return newPuff(puffConfig);
    }

    public abstract PuffBean newPuffBean(String module, String filePath , PuffFileType puffFileType);

    public abstract PuffBean newPuffBean(String module, String filePath);

    public abstract PuffOption newPuffOption();

    public abstract Call2 newCall(PuffBean puffBean);

    public abstract void preloadTokens(String biz, PuffFileType puffFileType, String puffOption);

    public abstract void cancelAll();

    public abstract List<Interceptor> copyInterceptors();

}
