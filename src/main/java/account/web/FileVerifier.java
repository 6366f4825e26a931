package account.web;

import java.io.File;

import app.http2.HttpRequest;
import app.webview.callback.RequestProxyCallback;
import com.renvozo.library.account.util.MeltaZaLog;
import downloader.file.FileDownloadCallback;

/**
 * Saves a file that an account web page asked for to destFilePath; when the whole body is written
 * and the file is there, the page's callback hears of it. A failed download leaves no partial file,
 * and the callback hears of the failure.
 */
public class FileVerifier extends FileDownloadCallback {
    public final RequestProxyCallback.ShareInfoCallback shareInfoCallback;
    public final File destFile;
    public final String url;

    public FileVerifier(String destFilePath, RequestProxyCallback.ShareInfoCallback shareInfoCallback, File destFile, String url) {
        super(destFilePath);
        this.shareInfoCallback = shareInfoCallback;
        this.destFile = destFile;
        this.url = url;
    }

    @Override
    public void onDownloading(long fileRealLength, long totalBytes, long bytesWritten) {
    }

    @Override
    public void onFinished(long fileRealLength, long totalBytes, long bytesWritten) {
        if (destFile.exists() && destFile.length() > 0 && shareInfoCallback != null) {
            shareInfoCallback.onSuccess();
        } else if (shareInfoCallback != null) {
            shareInfoCallback.onFailure();
        }
    }

    @Override
    public void onError(HttpRequest httpRequest, int statusCode, Exception exception) {
        MeltaZaLog.error("download failed " + statusCode + " " + url);
        destFile.delete();
        if (shareInfoCallback != null) {
            shareInfoCallback.onFailure();
        }
    }

    @Override
    public void onSeek(long fileRealLength, long totalBytes) {
    }
}
