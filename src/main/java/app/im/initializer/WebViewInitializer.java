/*
 * Sets CommonWebView's soft id to 8 and its provider authority to the package name plus
 * ".provider", then installs the shared header and footer creators as SmartRefreshLayout's
 * app-wide defaults.
 */
package app.im.initializer;

import android.app.Application;

import app.initializers.Initializer;

import com.renvozo.webview.core.CommonWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * <p>
 * WebView 初始化
 * <p>
 */
public final class WebViewInitializer implements Initializer {
    @Override
    public void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        CommonWebView.setSoftId(8);
        CommonWebView.setAppProviderAuthority(application.getPackageName() + ".provider");
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(ClassicsHeaderCreator.INSTANCE);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator.INSTANCE);
    }
}
