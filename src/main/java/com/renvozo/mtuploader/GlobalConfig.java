package com.renvozo.mtuploader;

import java.io.Serializable;

/**
 * Upload settings shared by the upload service: files above chunkedPutThreshold bytes go up in
 * chunks of chunkSize bytes; the storage timeouts are in seconds, the token request timeouts in
 * milliseconds; fastdns resolves the upload hosts through the system resolver. A token's own
 * chunk size and timeouts take precedence.
 */
public class GlobalConfig implements Serializable {

    public int chunkedPutThreshold = 4 * 1024 * 1024;
    public int chunkSize = 2 * 1024 * 1024;
    public int uploadCloudConnectTimeout = 10;
    public int uploadCloudResponseTimeout = 60;
    public boolean fastdnsEnabled = false;
    public long tokenConnectTimeOut = 10000L;
    public long tokenSocketReadTimeOut = 10000L;
    public long tokenSocketWriteTimeOut = 10000L;

    public GlobalConfig() {
    }

    /**
     * A copy of source, or the defaults when source is null.
     */
    public GlobalConfig(GlobalConfig source) {
        if (source != null) {
            chunkedPutThreshold = source.chunkedPutThreshold;
            chunkSize = source.chunkSize;
            uploadCloudConnectTimeout = source.uploadCloudConnectTimeout;
            uploadCloudResponseTimeout = source.uploadCloudResponseTimeout;
            fastdnsEnabled = source.fastdnsEnabled;
            tokenConnectTimeOut = source.tokenConnectTimeOut;
            tokenSocketReadTimeOut = source.tokenSocketReadTimeOut;
            tokenSocketWriteTimeOut = source.tokenSocketWriteTimeOut;
        }
    }

    public int getChunkedPutThreshold() {
        return chunkedPutThreshold;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getUploadCloudConnectTimeout() {
        return uploadCloudConnectTimeout;
    }

    public int getUploadCloudResponseTimeout() {
        return uploadCloudResponseTimeout;
    }

    public boolean isFastdnsEnabled() {
        return fastdnsEnabled;
    }

    public long getTokenConnectTimeOut() {
        return tokenConnectTimeOut;
    }

    public long getTokenSocketReadTimeOut() {
        return tokenSocketReadTimeOut;
    }

    public long getTokenSocketWriteTimeOut() {
        return tokenSocketWriteTimeOut;
    }
}
