/*
 * Receives per-upload events keyed by upload id: start, integer progress, success or failure,
 * token errors and retries.
 */
package app.upload;

public interface UploadCallback {

    void onStart(String uploadId);

    void onProgress(String uploadId, int progress);

    void onSuccess(String uploadId, String result);

    void onFail(String uploadId, int errorCode, String message);

    void onGetTokenError(String uploadId, int errorCode, String message);

    void onRetry(String uploadId, int retryCount);

}
