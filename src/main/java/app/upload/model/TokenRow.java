/*
 * Plain mutable holder for a token row's id, group, sequence, times, ttl, URLs, chunk size and
 * upload key.
 */
package app.upload.model;

public class TokenRow {

    public long id;
    public int groupId;
    public int sequence;
    public long startTime;
    public long endTime;
    public int ttl;
    public String backupUrl;
    public String url;
    public long updateTime;
    public int chunkSize;
    public String uploadKey;
}
