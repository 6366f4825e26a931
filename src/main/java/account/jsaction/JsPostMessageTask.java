/*
 * Runnable that sends the registration response to the page through WebviewJsBridge.postMessage.
 * Both the handler code and the response are read from static fields of
 * MeltaZaJsFunGetRegisterResponse.
 */
package account.jsaction;

import android.text.TextUtils;

import com.renvozo.library.account.protocol.MeltaZaJsFunGetRegisterResponse;
import com.renvozo.webview.core.CommonWebView;

public class JsPostMessageTask implements Runnable {
    public final CommonWebView webView;

    public JsPostMessageTask(MeltaZaJsFunGetRegisterResponse response, CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        CommonWebView commonWebView = this.webView;
        StringBuilder append = new StringBuilder().append("javascript:WebviewJsBridge.postMessage({handler: ");
        // A null or empty handler code is replaced by an empty string first, so the script gets
        // "handler: ," rather than "handler: null,".
        if (TextUtils.isEmpty(MeltaZaJsFunGetRegisterResponse.handlerCode)) {
            MeltaZaJsFunGetRegisterResponse.handlerCode = "";
        }
        commonWebView.loadUrl(append.append(MeltaZaJsFunGetRegisterResponse.handlerCode).append(",data: ").append(MeltaZaJsFunGetRegisterResponse.registerResponse).append("});").toString());
    }
}
