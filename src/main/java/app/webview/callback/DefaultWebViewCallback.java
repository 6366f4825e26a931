/*
 * Declares an empty public class: no fields and no methods.
 */
package app.webview.callback;

public class DefaultWebViewCallback {
}
