package app.upload.model;

/**
 * Statistics of one upload, reported as JSON when it ends: file and chunk size, mode (0 whole,
 * 1 chunked), start and end time, result, upload domain, token source and time, progress in
 * percent and the error code.
 */
public class StatisticUploadBean {

    public long fileSize;
    public int chunkSize;
    public int mode;
    public long startTime;
    public long endTime;
    public int result;
    public String domain;
    public String tokenApp;
    public long tokenTime;
    public int progress;
    public String errorCode;
}
