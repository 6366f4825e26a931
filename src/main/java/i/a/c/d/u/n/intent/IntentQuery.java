/*
 * Turns an Android Intent into a URL-encoded query string built from its action, data URI and
 * categories, and holds that string together with an int type, a key and optional header and extra
 * parameter arrays. The constructor computes query once through buildQuery, so later changes to
 * the Intent do not show up in it.
 */
package i.a.c.d.u.n.intent;

import android.content.Intent;
import android.text.TextUtils;

import app.log.LogFacade;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IntentQuery {
    public final int type;
    public final String key;
    public String query;
    /**
     * headers and extras start as null and the constructor does not set them, so callers assign
     * them afterwards when needed.
     */
    public RouteInfo.RouteParam[] headers = null;
    public RouteInfo.RouteParam[] extras = null;

    public IntentQuery(int type, String key, Intent intent) {
        this.type = type;
        this.key = key;
        query = buildQuery(intent);
    }

    /**
     * Returns "" for a null intent. Pair order follows HashMap iteration over the three fixed
     * keys, so it is not tied to the put order. For example, an intent whose only field is action
     * "a.b" yields "action=a.b".
     */
    public static String buildQuery(Intent intent) {
        // action data categories
        if (intent == null) return "";
        String action = intent.getAction();
        String data = intent.getData() == null ? null : intent.getData().toString();
        String categories = null;
        Set<String> categorySet = intent.getCategories();
        if (categorySet != null && categorySet.size() > 0) {
            String[] categoryArray = categorySet.toArray(new String[categorySet.size()]);
            if (categoryArray != null) {
                // Categories are joined with "=" between them: the set {"X","Y"} gives "X=Y",
                // which URLEncoder later turns into "X%3DY", so it cannot clash with the pair's
                // own "=".
                StringBuilder sb = new StringBuilder(Math.max(16, 2 * categoryArray.length));
                char[] split = "=".toCharArray();
                for (int i = 0; i < categoryArray.length; i++) {
                    if (i != 0) {
                        if (split != null) sb.append(split[0]);
                        else sb.append("=");
                    }
                    sb.append(categoryArray[i]);
                }
                categories = sb.toString();
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("data", data);
        params.put("categories", categories);
        StringBuilder result = new StringBuilder();
        for (String key : params.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = params.get(key);
            // Null or empty values are skipped, so an absent action, data or category set adds no
            // pair and no stray "&".
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (result.length() > 0) {
                result.append("&");
            }
            try {
                result.append(URLEncoder.encode(key, "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogFacade.error("StringUtil", "This method requires UTF-8 encoding support");
            }
        }
        return result.toString();
    }
}
