/*
 * Post-download check: returning false makes BaseDownloader report error -2.
 */
package app.cache.download;

public interface EntityVerifier<T extends DownloadEntity> {
    boolean verify(T entity);
}
