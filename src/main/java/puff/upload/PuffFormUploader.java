/*
 * Uploads a whole file in one multipart POST through OkHttp. uploadInternal builds an
 * UploadRequest from the bean and the token, adds key, token, extra parameters and a CRC32
 * checksum as form fields, and picks a server URL from the token's URL deque. It then executes the
 * request through the OkHttpUploader. On failure with a backup URL left, it may wait for the
 * network and then call itself with the failed URL, so each recursion moves further along the
 * deque until a call succeeds or no backup remains.
 */
package puff.upload;

import android.text.TextUtils;

import app.common.util.CommonUtils;
import app.net.util.NetworkUtils;
import app.upload.stats.PuffStatistics;
import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.lib.upload.log.PuffLogger;
import app.upload.http.HttpUploader;
import app.upload.http.OkHttpUploader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class PuffFormUploader extends BaseUploader {
    /**
     * This must be an OkHttpUploader, because uploadInternal casts it.
     */
    public final HttpUploader config;

    /**
     * The server argument is not used; URLs come from the token's server instead.
     */
    public PuffFormUploader(Puff.Server server, HttpUploader config) {
        this.config = config;
    }

    @Override
    public Puff.Response2 upload(Puff.Server server, PuffConfig config, PuffBean puffBean, PuffStatistics statistics, Puff.Token token, HttpUploader.CancelChecker cancelChecker, HttpUploader.ProgressListener progressListener, Puff.Callback2 callback) {
        // The config and callback arguments are not used. The first attempt passes no backup URL,
        // so it starts at the head of the deque.
        return uploadInternal(puffBean, statistics, token, cancelChecker, progressListener, null);
    }

    public final Puff.Response2 uploadInternal(PuffBean puffBean, PuffStatistics statistics, Puff.Token token,
                                               HttpUploader.CancelChecker cancelChecker,
                                               HttpUploader.ProgressListener progressListener, String backUrl) {
        PuffOption puffOption = puffBean.puffOption;
        File file = new File(puffBean.filePath);
        HttpUploader.UploadRequest request = new HttpUploader.UploadRequest(file, null, file.length());
        request.statistics = statistics;
        request.headers.putAll(puffOption.headers);

        if (!TextUtils.isEmpty(token.key)) {
            request.extras.put("key", token.key);
            request.tag = token.key;
        }

        // This overwrites the tag set from token.key, so the multipart file name is the local file
        // name.
        request.tag = file.getName();
        request.extras.put("token", token.token);
        // Extra parameters are added after key and token, so an extra with the same name replaces
        // them, while crc32 is put afterwards and overrides any extra named crc32.
        request.extras.putAll(puffOption.extraParams);

        // If the file cannot be read, the error is logged and a crc32 of 0 is still sent.
        long crc32 = 0L;
        try {
            crc32 = app.common.util2.CommonUtils.computeCrc32(file);
        } catch (IOException e) {
            PuffLogger.error(e);
        }
        request.extras.put("crc32", String.valueOf(crc32));

        if (TextUtils.isEmpty(puffOption.contentType)) {
            request.mimeType = "application/octet-stream";
        } else {
            request.mimeType = puffOption.contentType;
        }

        Puff.Server server = token.server;
        // The first attempt uses the current head of the deque. A retry asks for the next valid
        // URL after the one that failed.
        String puffUrl = TextUtils.isEmpty(backUrl) ? server.urlQueue.peekServerUrl() : server.urlQueue.findNextValidUrl(backUrl);
        // Each URL that is tried is recorded in the statistics, in order.
        statistics.domainList.add(puffUrl);

        OkHttpUploader okHttpUploader = (OkHttpUploader) config;
        if (okHttpUploader == null) {
            throw new NullPointerException();
        }
        // The request above is built from a File, so the file branch is the one taken here.
        RequestBody fileBody = request.file != null
                ? RequestBody.create(MediaType.get(request.mimeType), request.file)
                : RequestBody.create(MediaType.get(request.mimeType), request.data);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        String fileName = request.tag;
        // The name is URL-encoded; for example "my photo.jpg" becomes "my+photo.jpg".
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PuffLogger.error(e);
        }
        multipartBuilder.addFormDataPart("file", fileName, fileBody);
        for (Map.Entry<String, Object> entry : request.extras.entrySet()) {
            multipartBuilder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        multipartBuilder.setType(MediaType.get("multipart/form-data"));
        RequestBody multipartBody = multipartBuilder.build();
        // 需要取消检查或进度回调时包装请求体
        RequestBody requestBody = cancelChecker != null || progressListener != null
                ? new OkHttpUploader.ProgressRequestBody(multipartBody, cancelChecker, progressListener)
                : multipartBody;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(puffUrl);
        requestBuilder.method("POST", requestBody);
        Puff.Response2 response = okHttpUploader.execute(requestBuilder, request);
        PuffLogger.info("PuffFormUploader upload serverUrl = " + puffUrl);
        // Backup handling applies only when another URL remains after puffUrl.
        if (!response.isSuccess() && server.urlQueue.hasAvailableBackupUrl(puffUrl)) {
            PuffOption transactOption = puffBean.puffOption;
            // This applies only to retryable codes while offline. It waits through the option's
            // listener or a RetryDelay, and returns the current response if the network is still
            // down.
            if (CommonUtils.isRetryableError(response.statusCode) && !NetworkUtils.isNetworkAvailable()) {
                PuffOption.ReadyListener r =
                        transactOption.listener == null ? new BaseUploader.RetryDelay() : transactOption.listener;
                r.onReady();
                if (!NetworkUtils.isNetworkAvailable()) {
                    return response;
                }
            }

            // shouldBackupUpload adds the cancellation check and the status-code filter before any
            // switch.
            if (shouldBackupUpload(response, cancelChecker, puffUrl, token.server.urlQueue)) {
                statistics.reportQuicFailOver(token.server.matchesQuicUrl(puffUrl), response);
                //倘若当前服务器 server 错误的转向备份服务器 backup 进行上传
                PuffLogger.warn("PuffFormUploader Go server backup upload for response [%s]", response);
                // Passing puffUrl as backUrl makes the next attempt start from the following URL,
                // and its response replaces this one.
                response = uploadInternal(puffBean, statistics, token, cancelChecker, progressListener, puffUrl);
            }
        }
        return response;
    }

}
