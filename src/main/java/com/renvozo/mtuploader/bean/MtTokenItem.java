/*
 * Gson fills these public fields from the token server's JSON. Snake_case keys are bound through
 * SerializedName and the other keys match by field name. The getters and setters only read and
 * write the fields, with no checks.
 */
package com.renvozo.mtuploader.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One storage provider's upload token, as the token server sends it: the upload address and its
 * backup, the file key and the token, chunk size, timeouts and the lifetime in seconds.
 */
public class MtTokenItem {

    public String url;
    /**
     * Bound to the JSON key backup_url, and stays null when the key is absent.
     */
    @SerializedName("backup_url")
    public String backupUrl;
    public String key;
    public String token;
    /**
     * The int fields stay 0 when their key is missing from the JSON, so a reader has to treat 0 as
     * not given.
     */
    @SerializedName("chunk_size")
    public int chunkSize;
    @SerializedName("connect_timeout")
    public int connectTimeout;
    @SerializedName("socket_timeout")
    public int socketTimeout;
    /**
     * Plain int with no conversion applied here.
     */
    public int ttl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public String toString() {
        // token is left out of the string, while all other fields are printed, nulls as null.
        return "MtTokenItem{url=" + url + ", backupUrl=" + backupUrl + ", key=" + key
                + ", chunkSize=" + chunkSize + ", connectTimeout=" + connectTimeout
                + ", socketTimeout=" + socketTimeout + ", ttl=" + ttl + "}";
    }
}
