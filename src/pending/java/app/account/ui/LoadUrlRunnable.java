/*
 * Loads the stored URL into the static AppConst.webView when run.
 */
package app.account.ui;

public final class LoadUrlRunnable implements Runnable {
    public final String url;

    public LoadUrlRunnable(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        AppConst.webView.loadUrl(url);
    }
}
