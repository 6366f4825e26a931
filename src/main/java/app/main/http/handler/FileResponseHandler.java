package app.main.http.handler;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

/**
 * Saves a response body into the given file; callers that need no notice override nothing.
 */
public class FileResponseHandler extends FileAsyncHttpResponseHandler {

    public FileResponseHandler(File file) {
        super(file);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
    }
}
