package puff.upload.chunk;

import android.util.Base64;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.upload.http.HttpUploader;
import app.upload.stats.PuffStatistics;
import puff.upload.BaseUploader;

/**
 * Uploads a file above the server's thresholdSize in pieces, as the upload server's block API
 * takes them: each 4 MiB block starts with mkblk and goes on with bput in chunkSize pieces; mkfile
 * then joins the blocks' last contexts under the token's key. Every request carries the token.
 */
public class ChunkedUploader extends BaseUploader {
    public static final long BLOCK_SIZE = 4 * 1024 * 1024;

    public final Puff.Server server;
    public final HttpUploader http;

    public ChunkedUploader(Puff.Server server, HttpUploader http) {
        this.server = server;
        this.http = http;
    }

    @Override
    public Puff.Response2 upload(Puff.Server server, PuffConfig config, PuffBean puffBean,
                                 PuffStatistics statistics, Puff.Token token,
                                 HttpUploader.CancelChecker cancelChecker,
                                 HttpUploader.ProgressListener progressListener, Puff.Callback2 callback) throws Exception {
        String url = token.server.urlQueue.peekServerUrl();
        statistics.domainList.add(url);
        long chunkSize = Math.max(1, Math.min(server.chunkSize, BLOCK_SIZE));
        statistics.chunkSize = chunkSize;
        List<String> contexts = new ArrayList<>();
        try (RandomAccessFile file = new RandomAccessFile(puffBean.filePath, "r")) {
            long fileSize = file.length();
            for (long blockStart = 0; blockStart < fileSize; blockStart += BLOCK_SIZE) {
                long blockSize = Math.min(BLOCK_SIZE, fileSize - blockStart);
                String ctx = null;
                for (long offset = 0; offset < blockSize; offset += chunkSize) {
                    byte[] data = new byte[(int) Math.min(chunkSize, blockSize - offset)];
                    file.seek(blockStart + offset);
                    file.readFully(data);
                    String path = ctx == null ? "/mkblk/" + blockSize : "/bput/" + ctx + "/" + offset;
                    final long written = blockStart + offset;
                    HttpUploader.ProgressListener listener = progressListener == null ? null
                            : n -> progressListener.onProgress(written + n);
                    Puff.Response2 response = http.upload(url + path, request(data, token, statistics), cancelChecker, listener);
                    if (!response.isSuccess()) {
                        return response;
                    }
                    ctx = response.response.optString("ctx");
                    puffBean.addUploadedBytes(data.length);
                }
                contexts.add(ctx);
            }
            String key = Base64.encodeToString(token.key.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
            HttpUploader.UploadRequest mkfile = request(String.join(",", contexts).getBytes("UTF-8"), token, statistics);
            mkfile.mimeType = "text/plain";
            return http.upload(url + "/mkfile/" + fileSize + "/key/" + key, mkfile, cancelChecker, null);
        }
    }

    private static HttpUploader.UploadRequest request(byte[] data, Puff.Token token, PuffStatistics statistics) {
        HttpUploader.UploadRequest request = new HttpUploader.UploadRequest(null, data, 0);
        request.mimeType = "application/octet-stream";
        request.headers.put("Authorization", "UpToken " + token.token);
        request.statistics = statistics;
        return request;
    }
}
