/*
 * Defines the contract an upload transport implements: one call that sends an UploadRequest to a
 * URL and returns a Puff.Response2, with optional progress and cancellation hooks.
 */
package app.upload.http;

import com.renvozo.puff.Puff;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.upload.stats.PuffStatistics;

public abstract class HttpUploader {

    public interface ProgressListener {
        void onProgress(long nWrittenBytes);
    }

    public interface CancelChecker {
    }

    /**
     * Carries either a file or an in-memory byte array as the payload, plus headers, a mime type
     * and optional statistics.
     */
    public static class UploadRequest {
        public final File file;
        public final byte[] data;
        public Map<String, Object> extras = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public String mimeType;
        public String tag = "?";
        public PuffStatistics statistics;

        public UploadRequest(File file, byte[] data, long expires) {
            this.file = file;
            this.data = data;
        }
    }

    public abstract Puff.Response2 upload(String url, UploadRequest request, CancelChecker canceller, ProgressListener listener);
}
