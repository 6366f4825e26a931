/*
 * Wraps another request body so upload progress can be observed: length and media type come from
 * the wrapped body, and its bytes are written through a ProgressSink that reports to the listener.
 */
package app.net.callback.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    public final RequestBody delegate;
    public final ProgressListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        super();
        this.delegate = requestBody;
        this.listener = progressListener;
    }

    @Override
    public long contentLength()
        throws IOException
    {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType()
    {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink)
        throws IOException
    {
        BufferedSink bufferedSink = Okio.buffer(new ProgressSink(this, sink));

        delegate.writeTo(bufferedSink);
        // Flushing pushes the buffered bytes through ProgressSink before writeTo returns, so the
        // last bytes are counted and reported.
        bufferedSink.flush();
    }

    public static interface ProgressListener
    {
        /**
         * bytesWritten counts bytes passed on so far; contentLength is the wrapped body's reported
         * length.
         */
        void onProgress(long bytesWritten, long contentLength);
    }
}
