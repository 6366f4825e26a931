/*
 * Back handler that always reports it cannot go back; the fragment argument is ignored.
 */
package account.web;

import app.lib.webview.client.WebBaseBackHandler;

public class NoBackHandler extends WebBaseBackHandler {
    public NoBackHandler(AccountWebFragment fragment) {
    }

    @Override
    public boolean canGoBack() {
        return false;
    }
}
