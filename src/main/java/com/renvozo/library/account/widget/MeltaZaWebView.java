/*
 * WebView subclass of CommonWebView whose constructors each turn off zoom support in its settings.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.webview.core.CommonWebView;

public class MeltaZaWebView extends CommonWebView {

    public MeltaZaWebView(Context context) {
        // The two-argument constructor already calls initSettings, so this constructor sets the
        // same value a second time.
        this(context, null);
        initSettings();
    }

    public final void initSettings() {
        getSettings().setSupportZoom(false);
    }

    public MeltaZaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public MeltaZaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }
}
