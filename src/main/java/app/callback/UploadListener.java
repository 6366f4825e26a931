/*
 * Upload callbacks: a start signal, progress for each file path with bytes sent, then the uploaded
 * file's details.
 */
package app.callback;

import com.renvozo.rensarix.core.data.UploadFileEntity;

public interface UploadListener {

    void onStart();

    void onProgress(String filePath, long currentSize, double progress);

    void onUploaded(UploadFileEntity fileInfo);
}
