package app.http3;

/**
 * Shared clients of the web bridge: the asynchronous one and the one that answers in place.
 */
public final class HttpClientManager {
    public static volatile HttpClient httpClient;
    private static volatile RequestExecutor requestExecutor;

    public static RequestExecutor getRequestExecutor() {
        if (requestExecutor == null) {
            synchronized (HttpClientManager.class) {
                if (requestExecutor == null) {
                    requestExecutor = new RequestExecutor();
                }
            }
        }
        return requestExecutor;
    }
}
