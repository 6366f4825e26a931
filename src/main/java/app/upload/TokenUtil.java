/*
 * Obtains an upload token for a file. fetchToken first deletes a tokenSp.xml preferences file if
 * one exists, settles the file type, and returns a cached token from TokenDbCacher when there is
 * one. Otherwise requestToken signs the parameters, builds the policy URL and enqueues an HTTP
 * request, and TokenResponseHandler parses its response. Results pass through RetryTokenCallback,
 * which repeats the request on code -102 while its counter is at least 1. The final result reaches
 * the caller's callback on the main looper. Cache reads and writes synchronize on TokenUtil.class.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvozo.mtuploader.MtUploadService;
import com.renvozo.mtuploader.bean.MtBusinessBean;
import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;
import com.renvozo.secret.SigEntity;

import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.upload.db.TokenDbCacher;
import app.upload.util.MtLog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * 获取上传token的工具类
 */
public class TokenUtil {

    /**
     * When true and no custom server is given, requests go to the pre-release host instead of
     * tokenHost.
     */
    public static boolean useTestServer;
    /** The upload policy host of a release build (a setting points it elsewhere). */
    static String tokenHost = "https://token-server.example/";

    /**
     * Used by TokenResponseHandler to parse the response body into listType, a List of
     * MtTokenBean.
     */
    public static Gson gson = new Gson();
    public static Type listType = new TypeToken<List<MtTokenBean>>() {
    }.getType();
    /**
     * Volatile so that the double-checked creation in getCacheManager publishes a fully built
     * instance. It is already set when the class loads, so the null branch runs only if something
     * clears it.
     */
    public static volatile TokenDbCacher cacheManager = new TokenDbCacher();

    public interface TokenCallback {
        /**
         * 获取到上传token后的回调
         */
        void onTokenResult(int resultCode, String tip, MtTokenBean tokenBean);
    }

    /**
     * Creates a new Handler on the main looper on each call, so the callback runs on the main
     * thread no matter which thread calls this.
     */
    public static void postResult(TokenCallback callback, int resultCode, String tip, MtTokenBean tokenBean) {
        new Handler(Looper.getMainLooper()).post(new TokenCallbackRunnable(callback, resultCode, tip, tokenBean));
    }

    public static TokenDbCacher getCacheManager() {
        if (cacheManager == null) {
            synchronized (TokenUtil.class) {
                if (cacheManager == null) {
                    cacheManager = new TokenDbCacher();
                }
            }
        }
        return cacheManager;
    }

    /**
     * 获取上传token，先查询本地数据库，如果不存在再请求服务器。
     */
    public static void fetchToken(Context context, MtUploadBean mtUploadBean, MtUploadRequestTokenBean requestBean,
                                  TokenCallback callback) {
        // The tokenSp.xml preferences file is deleted before anything else whenever it exists. A
        // failed delete is only logged, and the call carries on.
        File sp = new File("/data/data/" + context.getPackageName().toString() + "/shared_prefs", "tokenSp.xml");
        if (sp.exists()) {
            long clearTime = System.currentTimeMillis();
            if (!sp.delete()) {
                MtLog.logDebug("MtTokenUtil", "sharedPreference delete failed");
            }
            MtLog.logDebug("MtTokenUtil", "old version sharedpreference clearTime:" + (System.currentTimeMillis() - clearTime));
        }

        String filePath = mtUploadBean.getFile();
        String fileType = mtUploadBean.getFileType();
        String customTokenSuffix = mtUploadBean.getSuffix();

        // The file type is guessed from the end of the path only when it is unset. For example,
        // "Clip.MOV" becomes "clip.mov" and counts as video, "a.mp3" counts as audio, and anything
        // else counts as photo. The guess is written back to the upload bean.
        if (TextUtils.isEmpty(fileType)) {
            String lowerFilePath = filePath.toLowerCase();
            if (lowerFilePath.endsWith("mp4")
                    || lowerFilePath.endsWith("mov")
                    || lowerFilePath.endsWith("3gp")) {
                fileType = "video";
            } else if (lowerFilePath.endsWith("mp3")) {
                fileType = "audio";
            } else {
                fileType = "photo";
            }
            mtUploadBean.setFileType(fileType);

            MtLog.logDebug("MtTokenUtil", "file type not set, sdk auto read. fileType:" + fileType);

        } else {
            MtLog.logDebug("MtTokenUtil", "fileType:" + fileType);
        }

        MtBusinessBean businessBean = new MtBusinessBean();
        businessBean.getBusinessBeanFromUploadBean(mtUploadBean);

        TokenDbCacher cacher = getCacheManager();
        MtTokenBean cacheTokenBean;
        // Same lock as the save in TokenResponseHandler.
        synchronized (TokenUtil.class) {
            cacheTokenBean = cacher.loadToken(context, "token", mtUploadBean);
        }

        if (cacheTokenBean != null) {
            MtLog.logDebug("MtTokenUtil", "get cache token successful" + cacheTokenBean.toString());
            // A cached token is delivered with success code -1, and no request is made.
            new Handler(Looper.getMainLooper()).post(new TokenCallbackRunnable(callback, -1, null, cacheTokenBean));
            return;
        }

        // 发请求拿新token
        int failTokenCount = 1;
        // The counter starts at 1, which allows one retry: a -102 result from the first request
        // retries with 0, and a further -102 at 0 is reported to the caller.
        RetryTokenCallback retryTokenCallback = new RetryTokenCallback(
                context, requestBean, mtUploadBean, fileType, customTokenSuffix,
                businessBean, failTokenCount, callback);
        requestToken(context, requestBean, mtUploadBean, fileType,
                customTokenSuffix, businessBean, failTokenCount, retryTokenCallback);
    }

    /**
     * Wraps the caller's callback and decides whether a failed result leads to another request.
     * Each retry uses a new instance whose counter is one lower.
     */
    public static class RetryTokenCallback implements TokenCallback {

        public int retryCount = 0;
        public TokenCallback callback;
        public String fileType;
        public String customTokenSuffix;
        public MtBusinessBean businessBean;
        public MtUploadRequestTokenBean requestBean;

        public Context context;
        public MtUploadBean mtUploadBean;

        public RetryTokenCallback(Context context,
                                  MtUploadRequestTokenBean requestBean,
                                  MtUploadBean mtUploadBean,
                                  String fileType,
                                  String customTokenSuffix,
                                  MtBusinessBean businessBean,
                                  int retryCount,
                                  TokenCallback callback) {
            this.retryCount = retryCount;
            this.callback = callback;
            this.fileType = fileType;
            this.customTokenSuffix = customTokenSuffix;
            this.businessBean = businessBean;
            this.requestBean = requestBean;
            this.context = context;
            this.mtUploadBean = mtUploadBean;
        }

        @Override
        public void onTokenResult(int resultCode, String tip, MtTokenBean tokenBean) {
            // 判断 token 是否需要重试

            boolean shouldRetry = false;
            // 错误码 -102 需要重试
            if (resultCode != -1) {
                // Only -102, the code TokenResponseHandler gives for an unparseable list, is
                // retried, and only while retryCount is at least 1. Any other code, including
                // success -1, goes straight to the caller.
                if (retryCount >= 1) {
                    if (resultCode == -102) {
                        shouldRetry = true;
                    }
                }
            }

            if (shouldRetry) {
                MtLog.logDebug("MtTokenUtil", "Token request again," + "number: " + retryCount + ", reason: " + tip);
                requestToken(context, requestBean, mtUploadBean, fileType,
                        customTokenSuffix, businessBean, retryCount - 1,
                        new RetryTokenCallback(context, requestBean, mtUploadBean, fileType, customTokenSuffix,
                                businessBean, retryCount - 1, callback)
                );
            } else {
                MtLog.logDebug("MtTokenUtil", "Token request callback!!!");
                // Posts to the main looper again, although TokenResponseHandler already posted
                // this result there.
                postResult(callback, resultCode, tip, tokenBean);
            }
        }

    }


    /**
     * 实际发出请求token
     */
    public static void requestToken(Context context, MtUploadRequestTokenBean requestBean,
                                    MtUploadBean mtUploadBean, String fileType,
                                    String customTokenSuffix, MtBusinessBean businessBean,
                                    int tryCount, TokenCallback callback) {
        MtLog.logDebug("MtTokenUtil", "TOKEN 号码: " + tryCount);
        String uploadKey;
        String accessToken;

        uploadKey = mtUploadBean.getUploadKey();
        accessToken = mtUploadBean.getAccessToken();
        // A null access token or suffix becomes an empty string, so both the signature and the
        // request carry a value.
        accessToken = accessToken == null ? "" : accessToken;

        customTokenSuffix = customTokenSuffix == null ? "" : customTokenSuffix;

        // An empty uploadKey is only logged; the request is still signed and sent with it.
        if (TextUtils.isEmpty(uploadKey)) {
            MtLog.logError("MtTokenUtil", "uploadKey is null");
        }

        // The signature covers these five values, which are the same ones sent below as app, type,
        // count, the Access-Token header and suffix. count is fixed at 5 in both places.
        String[] params = {uploadKey, fileType, "5", accessToken, customTokenSuffix};

        for (int i = 0; i < params.length; i++) {
            // the access token is not written to the log
            MtLog.logDebug("MtTokenUtil", "params:" + (i == 3 ? "***" : params[i]));
        }

        SigEntity sigEntity = SigEntity.generatorSig("upload/policy", params, "UPLOAD_APP_ID_PLACEHOLDER");

        HttpRequest request = new HttpRequest();
        String requestURL = null;
        if (requestBean != null) {
            requestURL = requestBean.getRequestServer();
        }
        MtLog.logDebug("MtTokenUtil", "requestTokenBean custom made requestUrl:" + requestURL);

        // Server choice: a non-empty custom server from requestBean comes first, then the test
        // host when useTestServer is set, then tokenHost.
        if (TextUtils.isEmpty(requestURL)) {
            if (useTestServer) {
                requestURL = "http://pre.token-server.example/";
            } else {
                requestURL = tokenHost;
            }
        }

        if (!requestURL.endsWith("/")) {
            requestURL += "/";
        }
        requestURL += "upload/policy";

        MtLog.logDebug("MtTokenUtil", "get token requestUrl:" + requestURL);

        request.setUrl(requestURL);

        request.addHeader("Access-Token", accessToken);
        request.addQueryParam("app", uploadKey);
        request.addQueryParam("type", fileType);
        request.addQueryParam("count", "5");
        request.addQueryParam("suffix", customTokenSuffix);
        request.addQueryParam("sig", sigEntity.sig);
        request.addQueryParam("sigTime", sigEntity.sigTime);
        request.addQueryParam("sigVersion", sigEntity.sigVersion);

        // These timeouts come from the global upload config and are applied below as milliseconds.
        long connect_time_out = MtUploadService.globalConfig.getTokenConnectTimeOut();
        long read_time_out = MtUploadService.globalConfig.getTokenSocketReadTimeOut();
        long write_time_out = MtUploadService.globalConfig.getTokenSocketWriteTimeOut();

        MtLog.logDebug("MtTokenUtil", "getToken connect_time_out:" + connect_time_out);
        MtLog.logDebug("MtTokenUtil", "getToken read_time_out:" + read_time_out);
        MtLog.logDebug("MtTokenUtil", "getToken write_time_out:" + write_time_out);

        HttpManager httpManager = HttpManager.getInstance();
        TokenResponseHandler callHandler = new TokenResponseHandler(callback, context, businessBean);
        // The same handler is bound to the request and passed to enqueueRequest, so the response
        // reaches TokenResponseHandler and, from there, the callback given here.
        httpManager.bindCallback(request, callHandler);
        OkHttpClient httpClient = httpManager.client;

        // A null shared client throws NullPointerException to the caller of requestToken instead
        // of reporting through the callback.
        if (null == httpClient) {
            throw new NullPointerException("okhttpclient instance is null.");
        } else {
            // derive a client from the shared one with the token request timeouts
            OkHttpClient.Builder builder = httpClient.newBuilder();
            // newBuilder keeps the shared client's connection pool and dispatcher and changes only
            // the settings made here.
            builder.connectTimeout(connect_time_out, TimeUnit.MILLISECONDS);
            builder.readTimeout(read_time_out, TimeUnit.MILLISECONDS);
            builder.writeTimeout(write_time_out, TimeUnit.MILLISECONDS);
            // The per-request client resolves names with Dns.SYSTEM, whatever resolver the shared
            // client was configured with.
            builder.dns(Dns.SYSTEM);
            httpManager.enqueueRequest(request, callHandler, builder.build());
        }
    }
}
