/*
 * Web-page unbind action that asks the listener to start the bind screen in cancel-and-unbind mode
 * with the calling URI. When a result comes back, it posts one of three messages to the page's
 * JavaScript handler.
 */
package account.jsaction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.webview.core.CommonWebView;

import kotlin.jvm.internal.Intrinsics;

public final class UnbindAction extends UriAction {
    @Override
    public void onPrepare(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
    }

    @Override
    public boolean handle(Uri uri, Activity webActivity, CommonWebView webView) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(webView, "webView");
        // Without an activity no intent can be built, so the URI is reported as unhandled. A
        // missing listener still counts as handled.
        if (webActivity == null) {
            return false;
        }
        ActionListener listener = getListener();
        if (listener != null) {
            listener.onStartIntent(MeltaZaBindActivity.createIntent(webActivity, BindUIMode.CANCEL_AND_UNBIND, uri));
        }
        return true;
    }


    @Override
    public void onRelease(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
    }

    @Override
    public void onActivityResult(Uri uri, Activity activity, CommonWebView webView, int requestCode, Intent data) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(webView, "webView");
        // Only a code of -1 produces a reply, and data must be non-null whenever it arrives with
        // that code. The handler code comes from a JsHandlerAction built on the same URI.
        if (-1 == requestCode) {
            JsHandlerAction script = new JsHandlerAction(activity, webView, uri);
            // Under-review results take priority and send phone and phone_cc, each defaulting to
            // an empty string, with is_under_review as the string 'true'.
            if (data.getBooleanExtra("is_under_review", false)) {
                String phoneCC = data.getStringExtra("phone_cc");
                if (phoneCC == null) {
                    phoneCC = "";
                }
                String phone = data.getStringExtra("phone");
                if (phone == null) {
                    phone = "";
                }
                String handlerCode = script.getHandlerCode();
                Intrinsics.checkNotNullExpressionValue(handlerCode, "script.handlerCode");
                webView.loadUrl("javascript:WebviewJsBridge.postMessage({handler: " + handlerCode + ",data:{\"phone\":'" + phone + "',\"phone_cc\":'" + phoneCC + "',\"is_under_review\":'true'}});");
            } else if (!TextUtils.isEmpty(data.getStringExtra("account_notice_code"))) {
                String handlerCode = script.getHandlerCode();
                Intrinsics.checkNotNullExpressionValue(handlerCode, "script.handlerCode");
                String noticeCode = data.getStringExtra("account_notice_code");
                if (noticeCode != null) {
                    webView.loadUrl("javascript:WebviewJsBridge.postMessage({handler: " + handlerCode + ", data:{\"code\":'" + noticeCode + "'}});");
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                // When neither extra is present, the page is told is_unbind is true.
                String handlerCode = script.getHandlerCode();
                Intrinsics.checkNotNullExpressionValue(handlerCode, "script.handlerCode");
                webView.loadUrl("javascript:WebviewJsBridge.postMessage({handler: " + handlerCode + ", data:{\"is_unbind\":true}});");
            }
        }
    }
}
