/*
 * Empty interface declaring no methods, usable only as a type marker.
 */
package app.webview.callback;

public interface WebViewMarkerListener {
}
