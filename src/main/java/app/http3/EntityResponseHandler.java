package app.http3;

/**
 * Handler of a request sent with a body; writes the response body into result[0] like a GET's.
 */
public class EntityResponseHandler extends StringResponseHandler {

    public EntityResponseHandler(RequestExecutor client, String[] result) {
        super(client, result);
    }
}
