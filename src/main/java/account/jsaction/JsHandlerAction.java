/*
 * Command script whose execute only returns true and which needs no interval processing.
 * UnbindAction creates one on the same URI to read the page's handler code.
 */
package account.jsaction;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

import app.webview.command.BaseCommandScript;

public class JsHandlerAction extends BaseCommandScript {
    public JsHandlerAction(Activity currentActivity, CommonWebView commonWebView, Uri uri) {
        super(currentActivity, commonWebView, uri);
    }

    @Override
    public boolean execute() {
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }
}
