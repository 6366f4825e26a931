/*
 * Holds the remote components' app id and base URL, and derives a project id from the app id.
 * fromContext reads both strings from resources by name. It returns null instead of throwing when
 * the app id is missing or rejected.
 */
package app.remote;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.common.util2.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppConfig {

    public final String appId;
    public final String baseUrl;

    public final String projectId;

    /**
     * Used with matches(), so the whole id must fit. For example, 1:123:android:abc gives project
     * id 123, while 1:123:android:abcx, or a platform other than android, ios or web, gives null.
     */
    public static final Pattern appIdPattern = Pattern.compile("^[^:]+:([0-9]+):(android|ios|web):([0-9a-f]+)");

    /** The remote components' host when the resources name none (a setting points it elsewhere). */
    static String defaultBaseUrl = "https://api-remote.example";

    public AppConfig(String appId, String baseUrl) {
        // checkArgument receives false for a null or whitespace-only appId.
        CommonUtils.checkArgument(!(appId == null || appId.trim().isEmpty()), "ApplicationId must be set.");
        this.appId = appId;
        if (TextUtils.isEmpty(baseUrl)) {
            this.baseUrl = defaultBaseUrl;
        } else {
            if (baseUrl.endsWith("/")) {
                throw new IllegalArgumentException("请移除 base url 末尾的 `/` 字符");
            }
            this.baseUrl = baseUrl;
        }

        Matcher m = appIdPattern.matcher(appId);
        if (m.matches()) {
            this.projectId = m.group(1);
        } else {
            this.projectId = null;
        }
    }

    public static AppConfig fromContext(Context ctx) {
        Resources resources = ctx.getResources();
        if (resources == null) {
            return null;
        }
        try {
            String appId = CommonUtils.getStringByName(ctx, "meitu_remote_app_id");
            String baseUrl = null;
            try {
                baseUrl = CommonUtils.getStringByName(ctx, "meitu_remote_base_url");
            } catch (Exception e) {
                // base url 可以不配置
            }
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            // Any exception, including the constructor's rejection of a base URL ending in /,
            // becomes a null result.
            return new AppConfig(appId, baseUrl);
        } catch (Exception e) {
            return null;
        }
    }

}
