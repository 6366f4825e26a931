package app.upload2.model;

/**
 * One uploaded chunk of a file, as a row of PuffDbHelper's Block table.
 */
public class BlockInfo {
    public String recordKey;
    public long offset;
    public int blockIndex;
    public long blockSize;
    public int uploadState;
    public String filePath;
}
