/*
 * Handles the HTTP result of a phone registration request. Each outcome is logged, and the
 * activity's loading state is hidden. A response whose meta code is 0 continues to SMS login
 * verification with the values captured at construction. Server messages, parse failures and bad
 * status codes become error tips, but only while the activity is alive and not finishing.
 */
package app.account.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaResponseBaseBean;
import com.renvozo.library.account.open.AccountLogReport;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class RegisterPhoneCallback extends StringDownloadCallback {

    public final String phoneNumber;
    public final String smsCode;
    public final String nationCode;
    public final String token;
    /**
     * Held weakly so a pending request does not keep the activity or view alive; each use re-reads
     * the reference and may get null.
     */
    public final WeakReference<BaseMeltaZaActivity> activityRef;
    public final WeakReference<ImageView> viewRef;

    public RegisterPhoneCallback(BaseMeltaZaActivity activity,
                                 String phoneNumber, String smsCode, String nationCode, String token, ImageView imageView) {
        this.activityRef = new WeakReference<>(activity);
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
        this.nationCode = nationCode;
        this.token = token;
        this.viewRef = new WeakReference<>(imageView);

        activity.addObserver(this);
        activity.addObserver(imageView);
    }

    @Override
    public void onError2(HttpRequest call, Exception exception) {
        // Transport failures are logged whether or not the activity still exists; the tip is shown
        // only to a live, non-finishing activity.
        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                AccountLogReport.Field.ERROR_INFO, "RegisterPhoneUtil#onException",
                AccountLogReport.convert2String(exception));
        final BaseMeltaZaActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
            final String tip = activity.getResources().getString(StringIds.meltaza_login_request_error);
            activity.runOnUiThread(new ShowMessageRunnable(activity, tip));
        }

    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headers, String response) {
        final BaseMeltaZaActivity activity = activityRef.get();
        // show gates every UI step below. It is false once the activity has been collected or is
        // finishing, and then results are only logged or dropped.
        boolean show = activity != null && !activity.isFinishing();
        if (show) {
            activity.hideLoading();
        }

        if (statusCode == 200) {
            // 处理返回结果
            try {
                MeltaZaResponseBaseBean b = JsonUtils.fromJson(response, MeltaZaResponseBaseBean.class);
                if (b != null) {
                    MeltaZaResponseBaseBean.MetaBean meta = b.getMeta();
                    // A meta code of 0 moves on to SMS verification; the image view may already be
                    // null if it was collected.
                    if (meta != null && meta.getCode() == 0 && show) {
                        SdkHelper.requestLoginSmsVerify(activity, phoneNumber, smsCode, nationCode, token, viewRef.get());
                        return;
                    }
                    // A non-zero code with a server message shows that message. With no message,
                    // or a null meta, the method returns without any tip.
                    if (meta != null && !TextUtils.isEmpty(meta.getMsg()) && show) {
                        SdkHelper.postErrorMessage(activity, meta.getMsg());
                        return;
                    }
                    return;
                }

                // Reached only when parsing gives null; unlike the exception path, this case is
                // logged only when the activity is live.
                if (show) {
                    AccountLogReport.report(AccountLogReport.Level.W, AccountLogReport.Sense.REGISTER,
                            AccountLogReport.Field.ERROR_INFO, "RegisterPhoneUtil#onResponse",
                            AccountLogReport.fromJsonError(response));
                    final String tip = activity.getResources().getString(StringIds.meltaza_login_request_error);
                    activity.runOnUiThread(new ShowMessageRunnable(activity, tip));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // A malformed body is logged even when no activity is left to show the tip.
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                        AccountLogReport.Field.ERROR_INFO, "RegisterPhoneUtil#onResponse",
                        AccountLogReport.convert2String(e));
                if (show) {
                    final String tip = activity.getResources().getString(StringIds.meltaza_login_request_error);
                    activity.runOnUiThread(new ShowMessageRunnable(activity, tip));
                }
            }
        } else if (show) {
            // Any status other than 200 logs the code and shows the generic request error, but
            // only for a live activity; otherwise nothing happens.
            AccountLogReport.report(AccountLogReport.Level.W, AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO, "RegisterPhoneUtil#onResponse",
                    AccountLogReport.httpCodeError(statusCode));
            final String tip = activity.getResources().getString(StringIds.meltaza_login_request_error);
            activity.runOnUiThread(new ShowMessageRunnable(activity, tip));
        }
    }
}
