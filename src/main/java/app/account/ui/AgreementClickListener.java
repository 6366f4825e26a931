/*
 * Responds to a tap on an agreement link span by opening an in-app web page chosen by the type and
 * useLocalUrl fields. The activity is read again through getActivity on each tap, and the tap is
 * ignored when it is null or already finishing. With a network, the keyboard is hidden before any
 * page opens. Without one, a network-error toast is posted to the UI thread instead. A type other
 * than 1 or 2 opens nothing in either mode.
 */
package app.account.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.util.AccountLanauageUtil;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import app.account.widget.ColorClickableSpan;
import app.common.library.helper.toast.ToastUtil;

public final class AgreementClickListener extends ColorClickableSpan.WeakActivityListener<ColorClickableSpan> {
    public final String url;
    public final String userAgent;
    public final int type;
    public final boolean useLocalUrl;

    public AgreementClickListener(Activity activity, String url, String userAgent, int type, boolean useLocalUrl) {
        super(activity);
        this.url = url;
        this.userAgent = userAgent;
        this.type = type;
        this.useLocalUrl = useLocalUrl;
    }

    @Override
    public void onSpanClick(View view, ColorClickableSpan colorClickableSpan) {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String url = this.url;
        if (SdkHelper.isNetworkAvailable(activity)) {
            final String userAgent = this.userAgent;
            final int type = this.type;
            final boolean useLocalUrl = this.useLocalUrl;
            SdkHelper.hideKeyboard(activity);
            // Local mode, type 1: opens the given url, skipping an empty one, and sets
            // AccountUiState.webViewOpened first. Type 2: opens the service agreement through the
            // client dispatch page and ignores url.
            if (useLocalUrl) {
                if (type == 1) {
                    if (!TextUtils.isEmpty(url)) {
                        AccountUiState.webViewOpened = true;
                        MeltaZaWebViewActivity.launch(activity, url, userAgent, -1);
                    }
                } else if (type == 2) {
                    MeltaZaWebViewActivity.startWithParams(activity, MeltaZaManager.getClientId(),
                            "/index.html#/client/dispatch?action=service_agreement&hideBusiness=1",
                            "");
                }
            } else {
                // Remote mode ignores url. It appends a query built from the current language and
                // client id to a fixed agreement page for type 1 or a fixed privacy page for type
                // 2; for example, language en and client id 42 give ?language=en&client_id=42.
                String query = "?language=" + AccountLanauageUtil.getLanguage() + "&client_id="
                        + MeltaZaManager.getClientId();
                if (type == 1) {
                    MeltaZaWebViewActivity.launch(activity, "https://account.example/agreement" + query, userAgent, -1);
                } else if (type == 2) {
                    MeltaZaWebViewActivity.launch(activity, "https://account.example/privacy" + query, userAgent, -1);
                }
            }
        } else {
            // runOnUiThread makes the toast show on the UI thread even if the click arrives on
            // another thread.
            activity.runOnUiThread(() -> {
                ToastUtil.showSafely(activity.getApplicationContext(), activity.getResources().getString(StringIds.meltaza_error_network));
            });
        }
    }
}
