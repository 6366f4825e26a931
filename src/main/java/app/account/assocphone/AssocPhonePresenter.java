/*
 * Sends the phone-association request and turns the server's answer into UI actions.
 * checkAssocPhone picks an endpoint, merges default and caller parameters, attaches the
 * Access-Token, and enqueues the request through HttpManager. RequestCallback moves every result
 * onto the UI thread through ErrorRunnable or ResponseRunnable. Meta code 0 copies the association
 * fields into the stored login data, reports 200 to the callback and posts a FinishableActivity
 * event. Code 40801 shows AssocFailDialogRunnable, which may call checkAssocPhone again. The
 * callback and loadingDialog fields are shared with that dialog.
 */
package app.account.assocphone;

import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaAssocPhoneBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.account.params.FinishableActivity;
import app.account.params2.CommonParams;
import app.sdk.helper.SdkHelper;
import app.account.ui.AccountStore;
import app.account.ui.BindPhoneHelper;
import app.account.ui.JsonUtils;
import app.account.widget.BaseDialog;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssocPhonePresenter implements PhoneAssocCallback {

    public final BaseMeltaZaActivity activity;
    /**
     * Set by AssocFailDialogRunnable and dismissed by its confirm and cancel listeners.
     */
    public BaseDialog loadingDialog;
    /**
     * Replaced on every checkAssocPhone call; read on success and handed back unchanged by the
     * retry dialog.
     */
    public ResultCallback callback;

    public AssocPhonePresenter(BaseMeltaZaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void checkAssocPhone(boolean isCleanDeviceNo, Map<String, String> params, ResultCallback callback) {
        // Stored before the request goes out, so the response is reported to the most recent
        // caller.
        this.callback = callback;
        activity.clearState();
        RequestCallback requestCallback = new RequestCallback(this, params);
        HttpRequest request = new HttpRequest();
        String phone_assoc_token = params.get("register_token");
        String url;
        // Only the presence of register_token decides the endpoint; a non-null empty value still
        // selects create_and_assoc_phone.
        if (phone_assoc_token != null) {
            url = MeltaZaManager.getApiHost() + "/account/create_and_assoc_phone.json";
        } else {
            url = MeltaZaManager.getApiHost() + "/account/assoc_phone.json";
        }
        request.setUrl(url);
        HashMap<String, String> commonParams = CommonParams.buildDefaultParams();
        //参数有可能冲突
        commonParams.putAll(params);
        if (isCleanDeviceNo) {
            // Put after the merge, so it wins over a caller-supplied allow_update. When the flag
            // is false, only a caller's own value can be present.
            commonParams.put("allow_update", "1");
        }
        // A token in params is preferred, then the stored access token. If both are empty, no
        // Access-Token header is added and addHeaders receives an empty string.
        String token = params.get("Access-Token");
        MeltaZaLog.debug("checkPhoneIsRegistered4: " + params.keySet());
        if (TextUtils.isEmpty(token)) {
            token = MeltaZaManager.getAccessToken();
        }
        if (!TextUtils.isEmpty(token)) {
            request.addHeader("Access-Token", token);
        } else {
            token = "";
        }
        CommonParams.addHeaders(request, false, token, commonParams, false);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.bindCallback(request, requestCallback);
        httpManager.enqueueRequest(request, requestCallback, httpManager.client);
    }

    /**
     * Holds the params so that a 40801 answer can pass them to the retry dialog. Both callbacks
     * only post work to the UI thread.
     */
    private final class RequestCallback extends StringDownloadCallback {

        private final Map params;
        private final AssocPhonePresenter presenter;

        RequestCallback(AssocPhonePresenter presenter, Map params) {
            this.presenter = presenter;
            this.params = params;
        }

        @Override
        public void onError2(HttpRequest request, Exception e) {
            // The exception is not inspected; the user always sees the generic request-error
            // toast.
            activity.runOnUiThread(new ErrorRunnable(this));
        }

        @Override
        public void onResponse2(int statusCode, Map<String, List<String>> headers, final String body) {
            // The body is passed on unparsed; parsing happens inside ResponseRunnable on the UI
            // thread.
            activity.runOnUiThread(new ResponseRunnable(this, statusCode, body));
        }

        final class ErrorRunnable implements Runnable {

            private final RequestCallback requestCallback;

            ErrorRunnable(RequestCallback requestCallback) {
                this.requestCallback = requestCallback;
            }

            @Override
            public final void run() {
                BaseMeltaZaActivity activity = requestCallback.presenter.activity;
                // Skips the loading and toast updates once the activity is closing.
                if (activity.isFinishing()) {
                    return;
                }
                activity.hideLoading();
                activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_login_request_error), Toast.LENGTH_SHORT);
            }
        }

        final class ResponseRunnable implements Runnable {

            private final int statusCode;
            private final String body;

            private final RequestCallback requestCallback;

            ResponseRunnable(RequestCallback requestCallback, int statusCode, String body) {
                this.requestCallback = requestCallback;
                this.statusCode = statusCode;
                this.body = body;
            }

            @Override
            public final void run() {
                AssocPhonePresenter presenter = requestCallback.presenter;
                BaseMeltaZaActivity activity = presenter.activity;
                if (activity.isFinishing()) {
                    return;
                }
                activity.hideLoading();
                // Only HTTP 200 is parsed. Any other status gets the generic error toast. A 200
                // body that parses to null, or has no meta, ends with the loading hidden and no
                // message.
                if (statusCode == 200) {
                    MeltaZaAssocPhoneBean isRegisteredBean = JsonUtils.fromJson(body, MeltaZaAssocPhoneBean.class);
                    if (isRegisteredBean != null) {
                        MeltaZaAssocPhoneBean.MetaBean meta = isRegisteredBean.getMeta();
                        if (meta != null) {
                            switch (meta.getCode()) {
                                case 0:
                                    //关联手机成功
                                    if (!MeltaZaManager.isLoggedIn()) {
                                        MeltaZaLoginSuccessBean meltaZaLoginSuccessBean = JsonUtils.fromJson(BindPhoneHelper.loginData, MeltaZaLoginSuccessBean.class);
                                        if (meltaZaLoginSuccessBean != null) {
                                            MeltaZaLoginSuccessBean.UserBean temp = meltaZaLoginSuccessBean.getUser();
                                            temp.setAssoc_phone(isRegisteredBean.getResponse().getAssoc_phone());
                                            meltaZaLoginSuccessBean.getUser().setAssoc_phone_cc(isRegisteredBean.getResponse().getAssoc_phone_cc());
                                            meltaZaLoginSuccessBean.getUser().setAssoc_uid(isRegisteredBean.getResponse().getAssoc_uid());
                                            meltaZaLoginSuccessBean.getUser().setAssoc_phone_encoded(isRegisteredBean.getResponse().getAssoc_phone_encoded());
                                            SdkHelper.handleLoginSuccess(presenter.activity, BindPhoneHelper.fromAction, JsonUtils.toJson(meltaZaLoginSuccessBean), false);
                                        }
                                    } else {
                                        List<MeltaZaLoginSuccessBean> meltaZaLoginSuccessBeans = JsonUtils.fromJsonList(AccountStore.getUserInfoRaw(), MeltaZaLoginSuccessBean.class);
                                        if (meltaZaLoginSuccessBeans != null) {
                                            MeltaZaLoginSuccessBean meltaZaLoginSuccessBean = meltaZaLoginSuccessBeans.get(0);
                                            MeltaZaLoginSuccessBean.UserBean temp = meltaZaLoginSuccessBean.getUser();
                                            temp.setAssoc_phone(isRegisteredBean.getResponse().getAssoc_phone());
                                            meltaZaLoginSuccessBean.getUser().setAssoc_phone_cc(isRegisteredBean.getResponse().getAssoc_phone_cc());
                                            meltaZaLoginSuccessBean.getUser().setAssoc_uid(isRegisteredBean.getResponse().getAssoc_uid());
                                            meltaZaLoginSuccessBean.getUser().setAssoc_phone_encoded(isRegisteredBean.getResponse().getAssoc_phone_encoded());
                                            String id = "update";
                                            String from_id = "0";
                                            AccountStore.updateAccountList(id, from_id, meltaZaLoginSuccessBean);
                                        }
                                    }
                                    // The callback always receives 200 here, not the meta code 0.
                                    ResultCallback resultCallback = presenter.callback;
                                    if (resultCallback != null) {
                                        resultCallback.onResult(200);
                                    }

                                    // The event goes to EventBus subscribers first. Because this
                                    // code already runs on the UI thread, runOnUiThread then
                                    // executes SubscribeEventRunnable immediately.
                                    FinishableActivity finishableActivity = new FinishableActivity(presenter.activity, 1, true);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(finishableActivity);
                                    presenter.activity.runOnUiThread(new SubscribeEventRunnable(finishableActivity));
                                    break;
                                // 40801 is the one code that offers a retry; the original params
                                // travel with the dialog so the retry resends them.
                                case 40801:
                                    // 弹出关联失败确认框
                                    presenter.activity.runOnUiThread(new AssocFailDialogRunnable(presenter, params));
                                    break;
                                default:
                                    // Any other code shows the server's own message text.
                                    presenter.activity.showToastMessage(meta.getMsg(), Toast.LENGTH_SHORT);
                                    break;
                            }
                        }

                    }
                } else {
                    activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_login_request_error), Toast.LENGTH_SHORT);
                }

            }

        }

    }
}
