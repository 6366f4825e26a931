/*
 * Immutable event that carries a URL, with equality and hashing based on that URL.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewRendererEvent {

    public final String url;

    public WebViewRendererEvent(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "WebViewRendererEvent(url=" + this.url + ")";
    }

    @Override
    public int hashCode() {
        String url = this.url;
        // A null url hashes to 0, so all null-url events share one hash, consistent with equals.
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WebViewRendererEvent) {
                WebViewRendererEvent event = (WebViewRendererEvent) other;
                // Null-safe comparison: two events whose urls are both null count as equal.
                if (Intrinsics.areEqual(this.url, event.url)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
