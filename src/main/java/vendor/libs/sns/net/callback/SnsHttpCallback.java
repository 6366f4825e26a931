package vendor.libs.sns.net.callback;

/**
 * Answer of one request that HttpTaskRunner sends for a share platform (url is the envelope's
 * label, id the request's number). onResult returns whether the answer was accepted; when every
 * request of a batch was accepted, onStart runs the step that follows the batch.
 */
public abstract class SnsHttpCallback {

    public void onStart() {
    }

    public void onProgress(String url, long id, int progress) {
    }

    public abstract void onFailure(String url, long id, int statusCode, Exception e);

    public abstract boolean onResult(String url, long id, String result);
}
