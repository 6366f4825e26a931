/*
 * Mutable state of one download: URL, call, target file, byte counters, listener.
 */
package app.common;

import java.io.File;

import okhttp3.Call;

public final class DownloadTask {
    public String url;
    public long totalBytes;
    public long downloadedBytes;
    public Call call;
    public File file;
    public DownloadListener listener;
}
