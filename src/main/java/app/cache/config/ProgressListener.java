/*
 * Receives progress for one model key as a value out of max.
 */
package app.cache.config;

/**
 * 下载进度监听
 */
public interface ProgressListener {
    void onProgressUpdate(String modelKey, int progress, int max);
}
