/*
 * Counts bytes as they pass to the underlying sink, logs the running total and, after each write,
 * reports it with the body's length to the ProgressRequestBody's listener.
 */
package app.net.callback.progress;

import app.download.DownloadLog;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class ProgressSink extends ForwardingSink
{

    public final ProgressRequestBody requestBody;
    /**
     * Running total for this sink; each writeTo builds a new sink, so the count starts at zero on
     * every write of the body.
     */
    public long bytesWritten;
    public long contentLength;

    public ProgressSink(ProgressRequestBody progressRequestBody, Sink sink)
    {
        super(sink);
        bytesWritten = 0L;
        contentLength = 0L;
        requestBody = progressRequestBody;
    }

    @Override
    public void write(Buffer buffer, long l)
        throws IOException
    {
        try {
            delegate().write(buffer, l);
            // The length is looked up on the first write and again while it is still 0; an unknown
            // length of -1 is kept as is.
            if (contentLength == 0L)
                contentLength = requestBody.contentLength();
            bytesWritten += l;
            StringBuilder builder = new StringBuilder();
            builder.append("sink : ");
            builder.append(bytesWritten);
            builder.append("/");
            builder.append(contentLength);
            DownloadLog.logger.d("b", builder.toString());
            // The listener receives the bytes written so far and the body's length.
            if (requestBody.listener != null)
                requestBody.listener.onProgress(bytesWritten, contentLength);
        }
        catch (IllegalStateException ex) {
            // Failures of these two types anywhere in the write are rethrown as IOException, which
            // write declares; only the message is kept.
            throw new IOException(ex.getMessage());
        }
        catch (IllegalArgumentException ex) {
            throw new IOException(ex.getMessage());
        }
    }
}
