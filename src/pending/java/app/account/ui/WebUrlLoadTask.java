/*
 * Runnable that loads its URL into the shared AppConst.webView. Android WebView calls must run on
 * the thread that created the view.
 */
package app.account.ui;

public final class WebUrlLoadTask implements Runnable {

    public final String url;

    public WebUrlLoadTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        AppConst.webView.loadUrl(url);
    }
}
