package app.webview.manager;

import app.lib.webview.manager.ChannelManager;

/** The web pages' cache of the last login answer (the token JSON), kept for the running process. */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public volatile String token;
    /** The host's login channel, which a page's openLogin command asks; none until the host sets it. */
    public ChannelManager channelManager;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void cache(String token) {
        this.token = token;
    }
}
