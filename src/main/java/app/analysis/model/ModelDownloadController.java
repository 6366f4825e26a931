/*
 * Declares two calls: one starts a model download, one receives a StrategySource.
 */
package app.analysis.model;

/**
 * 控制模型下载
 */
public interface ModelDownloadController {
    void startDownload2();

    void onProxyReady(StrategySource source);
}
