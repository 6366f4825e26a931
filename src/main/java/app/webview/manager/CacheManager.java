package app.webview.manager;

/** The web pages' cache of the last login answer (the token JSON), kept for the running process. */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public volatile String token;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void cache(String token) {
        this.token = token;
    }
}
