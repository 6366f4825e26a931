package app.lib.webview;

/** The web view's resource ids (pinned in res/values/public.xml). */
public final class ResourceIds {
    public static final int meitu_webview_choose_file = 0x7f110291;
}
