/*
 * Validates an upload and routes it to a form or chunked uploader. upload fills the token server's
 * URL deque if it is empty and parses the token string to check its policy. It returns error
 * responses for missing files, empty files or invalid tokens. Files at or below
 * engine.thresholdSize go to one shared PuffFormUploader; larger files go to a ChunkedUploader
 * cached per file key. Every uploader created here shares the OkHttpUploader built in the
 * constructor, and creation happens under a lock on this dispatcher so concurrent uploads reuse
 * the same instances.
 */
package puff.upload;

import android.text.TextUtils;

import app.common.util2.CommonUtils;
import app.upload.stats.PuffStatistics;
import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffUrlDeque;
import app.lib.upload.log.PuffLogger;
import puff.upload.chunk.ChunkedUploader;
import app.upload.http.HttpUploader;
import app.upload.http.OkHttpUploader;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDispatcher extends BaseUploader {

    public final HttpUploader config;
    public final Puff.Server engine;
    public volatile PuffFormUploader formUploader;
    /**
     * Maps a key built from the token key and the file to that file's chunked uploader; this class
     * never removes entries.
     */
    public ConcurrentHashMap<String, BaseUploader> chunkUploaders;

    public UploadDispatcher(Puff.Server config, boolean enableQuic) {
        this.engine = config;
        // The same OkHttpUploader is handed to every uploader this dispatcher creates.
        this.config = new OkHttpUploader(config, enableQuic);
        PuffLogger.debug("init Puff uploader with : %s, enableQuic = %b", config, enableQuic);
    }

    @Override
    public Puff.Response2 upload(Puff.Server server, PuffConfig config, PuffBean puffBean,
                                 PuffStatistics statistics, Puff.Token token,
                                 HttpUploader.CancelChecker cancelChecker,
                                 HttpUploader.ProgressListener progressListener, Puff.Callback2 callback) throws Exception {
        Puff.Server puffServer = token.server;
        boolean quicEnabled = config != null && config.enableQuic;

        // The deque is filled only once per server object. The order is the QUIC URL (when QUIC is
        // enabled and the URL is set), then the main URL, then the backup URL, so the first
        // attempt uses the earliest one present.
        if (puffServer.urlQueue == null) {
            puffServer.urlQueue = new PuffUrlDeque<>(3);
            if (quicEnabled && !TextUtils.isEmpty(puffServer.quicUrl)) {
                puffServer.urlQueue.offer(puffServer.quicUrl);
            }
            if (!TextUtils.isEmpty(puffServer.url)) {
                puffServer.urlQueue.offer(puffServer.url);
            }
            if (!TextUtils.isEmpty(puffServer.backupUrl)) {
                puffServer.urlQueue.offer(puffServer.backupUrl);
            }
        }

        // The statistics are marked as QUIC when the head URL matches the server's QUIC URL.
        statistics.isQuic = puffServer.matchesQuicUrl(puffServer.urlQueue.peekServerUrl());
        PuffLogger.debug("PuffStatics >>> is_quic = %b", statistics.isQuic);

        // token 格式为 a:b:policy，policy 为编码后的 JSON
        String tokenString = token.token;
        ParsedToken parsedToken;
        parse:
        {
            String[] parts;
            try {
                // A null token string makes split throw, and that case is treated as an invalid
                // token.
                parts = tokenString.split(":");
            } catch (Exception e) {
                parsedToken = ParsedToken.EMPTY;
                break parse;
            }
            // Example: "a:b:c" splits into three parts and is accepted here, while "a:b" or
            // "a:b:c:d" yields EMPTY.
            if (parts.length != 3) {
                parsedToken = ParsedToken.EMPTY;
            } else {
                // The third part is Base64-decoded and must parse as a JSON object; otherwise the
                // result is EMPTY.
                byte[] policyBytes = CommonUtils.base64Decode(parts[2]);
                JSONObject policy;
                try {
                    policy = new JSONObject(new String(policyBytes));
                } catch (JSONException e) {
                    parsedToken = ParsedToken.EMPTY;
                    break parse;
                }
                // The token is valid only when the policy has a non-empty scope and a non-zero
                // deadline; a policy with a scope but no deadline yields EMPTY.
                parsedToken = policy.optString("scope").equals("") ? ParsedToken.EMPTY
                        : policy.optInt("deadline") == 0 ? ParsedToken.EMPTY
                        : new ParsedToken(policy.optString("returnUrl"), tokenString, parts[0]);
            }
        }

        File file = new File(puffBean.filePath);
        String fileError;
        if (!file.exists()) {
            fileError = "file dose not exist or data is null!";
        } else {
            fileError = null;
        }
        // Checks run in order: missing file (-4), invalid token (-5), then zero length (-6). Only
        // the first failing check is reported.
        Puff.Response2 sideError;
        if (fileError != null) {
            sideError = new Puff.Response2(new Puff.Error("upload", fileError, -4));
        } else if (parsedToken == ParsedToken.EMPTY) {
            sideError = new Puff.Response2(new Puff.Error("upload", "invalid token", -5));
        } else if (file.length() != 0L) {
            sideError = null;
        } else {
            String message = String.format("file or data size is zero; path:%s canread: %s", file.getAbsolutePath(),
                    String.valueOf(file.canRead()));
            sideError = new Puff.Response2(new Puff.Error("upload", message, -6));
        }
        if (sideError != null) {
            PuffLogger.info("we find invalid argument when submit upload task!");
            return sideError;
        }

        if (config != null && config == null) {
            throw new NullPointerException();
        }
        BaseUploader finalUploader;
        // The test uses <=, so a file exactly at thresholdSize still goes to the form uploader.
        if (file.length() <= engine.thresholdSize) {
            if (formUploader == null) {
                synchronized (this) {
                    if (formUploader == null) {
                        formUploader = new PuffFormUploader(engine, this.config);
                    }
                }
            }
            finalUploader = formUploader;
        } else {
            // 大文件按生成的 key 复用分片上传器，一个文件一个任务
            String fileKey = puffServer.quicServer.buildKey(token.key, new File(puffBean.filePath));
            // The lock covers both creating the map and the lookup-then-insert, so two tasks with
            // the same key get one uploader.
            synchronized (this) {
                if (chunkUploaders == null) {
                    chunkUploaders = new ConcurrentHashMap<>();
                }
                finalUploader = chunkUploaders.get(fileKey);
                if (finalUploader == null) {
                    finalUploader = new ChunkedUploader(engine, this.config);
                    chunkUploaders.put(fileKey, finalUploader);
                }
            }
        }
        // The dispatcher's engine is passed rather than the token's server, and config here is the
        // PuffConfig argument, not the HttpUploader field.
        return finalUploader.upload(engine, config, puffBean, statistics, token, cancelChecker, progressListener, callback);
    }

}
