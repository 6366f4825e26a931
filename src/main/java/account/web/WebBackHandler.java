/*
 * Handles the web page's back request. A value of false lets native code step back in the web view
 * or finish the activity, and any other value hands handling back to the page by dispatching a
 * JavaScript event. The fragment's webView must be non-null whenever handleBack runs.
 */
package account.web;

import com.renvozo.library.account.util.MeltaZaLog;

import app.lib.webview.client.WebBackListener;

/**
 * 点击Back按钮,后退处理
 *
 */
public class WebBackHandler implements WebBackListener {
    public final AccountWebFragment fragment;

    public WebBackHandler(AccountWebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 响应 WEB 页面中 Back键
     * <p>
     * back 为 false 时由 Android终端 自动处理（后退或关闭页面），否则交给网页处理。
     *
     * @param back WEB 页面传来的参数：设置成 true（或无法解析）时，执行JavaScript： WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');
     */
    @Override
    public void handleBack(String back) {
        boolean value = true;
        try {
            // Only "false", in any letter case, turns on native handling; null, "true" or any
            // other text keep value true, so "FALSE" goes native and null goes to the page.
            value = !"false".equalsIgnoreCase(back);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!value) {
            if (fragment.webView.canGoBack()) {
                String currentUrl = fragment.webView.getUrl();
                if (fragment.extra != null) {
                    String urlFromExtra = fragment.extra.title;
                    // Reaching the URL the page was launched with, held in extra.title, finishes
                    // the activity instead of stepping back further.
                    if (currentUrl != null && currentUrl.equals(urlFromExtra)) {
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().finish();
                        }
                    } else {
                        fragment.webView.goBack();
                    }
                } else {
                    fragment.webView.goBack();
                }
            } else {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        } else {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("back " + back);
            }
            fragment.webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
        }
    }
}
