/*
 * Receives the phone-registration check result. It moves handling to the activity's UI thread
 * through RegisterResponseTask or RegisterErrorTask, which read the requester, phone, params and
 * bean from its public fields.
 */
package account.phone.bind;

import com.renvozo.library.account.bean.MeltaZaBindDataBean;

import downloader.file.StringDownloadCallback;
import app.http2.HttpRequest;

import java.util.List;
import java.util.Map;

public final class PhoneRegisteredCallback extends StringDownloadCallback {
    public final BindPhoneRequester requester;
    public final String securityPhone;
    public final Map params;
    public final MeltaZaBindDataBean bean;

    public PhoneRegisteredCallback(BindPhoneRequester requester, String securityPhone, Map params, MeltaZaBindDataBean bean) {
        this.requester = requester;
        this.securityPhone = securityPhone;
        this.params = params;
        this.bean = bean;
    }

    @Override
    public void onResponse2(final int code, final Map<String, List<String>> headers, final String restAPIResult) {
        // Only the status code and body are forwarded; the headers are dropped.
        requester.activity.runOnUiThread(new RegisterResponseTask(this, code, restAPIResult));
    }

    @Override
    public void onError2(HttpRequest httpRequest2, Exception e) {
        requester.activity.runOnUiThread(new RegisterErrorTask(this));
    }
}
