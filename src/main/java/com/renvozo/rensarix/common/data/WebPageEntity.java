/*
 * Pairs a page id and URL with a mutable string parameter map; clone merges extra parameters into
 * that map, the equal overloads compare by URL only, and fetchSpmParams hands out the map itself
 * so changes callers make to it stay in this object.
 */
package com.renvozo.rensarix.common.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class WebPageEntity {
    public final String pageId;
    public final String url;
    public final HashMap<String, String> params;

    public WebPageEntity(String pageId, String url) {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        Intrinsics.checkNotNullParameter(url, "url");
        this.pageId = pageId;
        this.url = url;
        this.params = new HashMap();
    }

    /**
     * Merges rather than replaces: existing keys absent from params remain, and matching keys take
     * the new value.
     */
    public final void clone(HashMap<String, String> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public final boolean equal(WebPageEntity webPage) {
        Intrinsics.checkNotNullParameter(webPage, "webPage");
        // An empty URL on the other side never counts as equal, even when this.url is empty too.
        if (TextUtils.isEmpty(webPage.url)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, webPage.url);
    }

    public final boolean equal(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, url);
    }

    public final String getPageId() {
        return this.pageId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final HashMap<String, String> fetchSpmParams() {
        return this.params;
    }
}
