/*
 * Shared loader config: the context used for placeholder drawables plus a test for local sources.
 */
package app.glide.loader.request;

import android.content.Context;
import android.text.TextUtils;

/**
 * <br>Function: 文件路径检查
 */

public class UrlSchemeChecker implements ImageLoaderConfig {
    public Context context;

    public final boolean isLocalUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("file://") || url.startsWith("asset://") || !url.startsWith("http"));
    }
}
