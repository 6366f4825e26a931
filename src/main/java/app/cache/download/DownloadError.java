/*
 * Carries a numeric failure code: -1 for network errors, -2 for failed verification.
 */
package app.cache.download;

public class DownloadError {
    public int errorCode = 0;

    public DownloadError(int errorCode, String description) {
        this.errorCode = errorCode;
    }
}
