package app.http3;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Writes the body of a successful response into result[0]; a failure leaves it as it was.
 */
public class StringResponseHandler extends TextHttpResponseHandler {
    public final RequestExecutor client;
    public final String[] result;

    public StringResponseHandler(RequestExecutor client, String[] result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        this.result[0] = responseString;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
