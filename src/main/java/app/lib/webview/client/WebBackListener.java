package app.lib.webview.client;

import android.webkit.ValueCallback;

/**
 * Answer of a page to the back key: CommonWebView.executeJavascript hands the script's value to
 * handleBack.
 */
public interface WebBackListener extends ValueCallback<String> {
    void handleBack(String back);

    @Override
    default void onReceiveValue(String value) {
        handleBack(value);
    }
}
