/*
 * Passes file download events on to a ConnectionListener and writes the outcome into slot 0 of a
 * status array shared with the caller. A seek event is reported as a connection, and progress as a
 * whole percentage. An error goes both to the listener and into the status slot.
 */
package app.net.request2;

import app.net.request.callback.ConnectionListener;
import app.http2.HttpRequest;
import downloader.file.FileDownloadCallback;

public class DownloadCallback extends FileDownloadCallback {

    /**
     * Owned by the caller. Only index 0 is written, with either error or success.
     */
    public final String[] status;

    public final ConnectionListener listener;

    public DownloadCallback(HttpRequestManager manager, String path, String[] status, ConnectionListener listener) {
        super(path);
        this.status = status;
        this.listener = listener;
    }

    @Override
    public void onError(HttpRequest request, int code, Exception exception) {
        status[0] = "error";
        if (listener != null) {
            listener.onError("error", exception);
        }
    }


    @Override
    public void onDownloading(long totalLen, long downLen, long leftLen) {
        if (totalLen < 0) {
            totalLen = 0;
        }

        if (downLen < 0) {
            downLen = 0;
        }

        if (leftLen < 0) {
            leftLen = 0;
        }

        // Negative lengths were clamped to 0 above. The percentage is (total - down + left) /
        // total * 100, truncated: 400, 300 and 100 give 50, and a total of zero gives 0.
        final float totalDownLen = totalLen - downLen + leftLen;
        final float progress = totalLen > 0 ? totalDownLen * 1.0f / totalLen * 100 : 0;

        if (listener != null) {
            listener.onProgress((int) progress);
        }

    }

    @Override
    public void onFinished(long consumeTime, long file_len, long boost) {
        // A negative length or time counts as failure. This event does not notify the listener.
        if ((file_len < 0) || (consumeTime) < 0) {
            status[0] = "error";
        } else {
            status[0] = "success";
        }

    }

    @Override
    public void onSeek(long startPos, long endPos) {
        if (listener != null) {
            listener.onConnected();
        }
    }
}
