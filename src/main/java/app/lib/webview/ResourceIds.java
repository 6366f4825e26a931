/*
 * Ids given as literals; each must equal the id that public.xml fixes for its name, or the lookup
 * reaches another resource.
 */
package app.lib.webview;

/** The web view's resource ids (pinned in res/values/public.xml). */
public final class ResourceIds {
    public static final int meitu_webview_choose_file = 0x7f110291;
    public static final int meitu_webview_download_failed = 0x7f110292;
    public static final int meitu_webview_pic_save_at = 0x7f110293;
    public static final int meitu_webview_saving = 0x7f110295;
    public static final int meitu_webview_start_download = 0x7f110296;
}
