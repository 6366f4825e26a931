package app.webview.callback;

public interface ViewCallback {
}
