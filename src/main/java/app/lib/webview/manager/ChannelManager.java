package app.lib.webview.manager;

import app.webview.callback.ViewCallback;

/** The host's login channel for web pages: the callback that a page's openLogin command reaches. */
public final class ChannelManager {
    public ViewCallback callback;
}
