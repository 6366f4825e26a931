/*
 * Handles the reply to a login request for a BaseMeltaZaActivity. Every outcome first hides the
 * activity's loading state. A transport error, a non-200 code or malformed JSON shows the generic
 * request-error toast. A meta code of 0 sends one statistics event chosen by loginType and
 * register status, stores the login, then posts LoginSuccessRunnable with the user's phone to the
 * UI thread. A nonzero meta code with a message shows that message; a null body bean or null meta
 * shows nothing.
 */
package app.account.ui;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.util.List;
import java.util.Map;

public final class LoginCallback extends StringDownloadCallback {
    public final BaseMeltaZaActivity activity;
    public final int loginType;
    public final SceneType sceneType;

    public LoginCallback(BaseMeltaZaActivity activity, int loginType,
            SceneType sceneType) {
        this.activity = activity;
        this.loginType = loginType;
        this.sceneType = sceneType;
    }

    @Override
    public void onError2(HttpRequest request2, Exception exc) {
        this.activity.hideLoading();
        BaseMeltaZaActivity activity = this.activity;
        BindPhoneHelper
                .showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
    }

    @Override
    public void onResponse2(int code, Map<String, List<String>> map, String body) {
        this.activity.hideLoading();
        // Any code other than 200 ends here with the generic toast, before the body is parsed.
        if (code != 200) {
            BaseMeltaZaActivity activity = this.activity;
            BindPhoneHelper
                    .showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            return;
        }
        try {
            MeltaZaLoginResponseBean meltaZaLoginResponseBean = JsonUtils
                    .fromJson(body, MeltaZaLoginResponseBean.class);
            if (meltaZaLoginResponseBean != null) {
                MeltaZaLoginResponseBean.MetaBean meta = meltaZaLoginResponseBean.getMeta();
                if (meta != null && meta.getCode() == 0) {
                    // Event choice: loginType 2 always sends ("12", "3", "C12A3L1"). For other
                    // types, a registration sends C4A3L2, and a plain login sends C4A3L1 for
                    // loginType 0 or ("3", "3", "C3A3L1") for any other type, for example
                    // loginType 1.
                    if (meltaZaLoginResponseBean.getResponse() != null
                            && meltaZaLoginResponseBean.getResponse().isRegister_process()) {
                        if (this.loginType == 2) {
                            StatisticsUtil
                                    .sendEvent(this.sceneType, "12", "3", "C12A3L1");
                        } else {
                            StatisticsUtil
                                    .sendEvent(this.sceneType, "4", "3", "C4A3L2");
                        }
                    } else {
                        if (this.loginType == 2) {
                            StatisticsUtil
                                    .sendEvent(this.sceneType, "12", "3", "C12A3L1");
                        } else {
                            if (this.loginType == 0) {
                                StatisticsUtil
                                        .sendEvent(this.sceneType, "4", "3", "C4A3L1");
                            } else {
                                StatisticsUtil
                                        .sendEvent(this.sceneType, "3", "3", "C3A3L1");
                            }
                        }
                    }

                    // When no one is logged in, the whole response is serialized back to JSON and
                    // handed to SdkHelper.handleLoginSuccess with BindPhoneHelper.fromAction.
                    // Otherwise the stored account list is updated in place instead.
                    if (!MeltaZaManager.isLoggedIn()) {
                        SdkHelper.handleLoginSuccess(this.activity,
                                BindPhoneHelper.fromAction,
                                JsonUtils.toJson(meltaZaLoginResponseBean.getResponse()),
                                false);
                    } else {
                        AccountStore.updateAccountList("update",
                                "0",
                                meltaZaLoginResponseBean.getResponse());
                        MeltaZaUserHistoryBean meltaZaUserHistoryBean = new MeltaZaUserHistoryBean();
                        // A history record is written only when both the response and its user are
                        // present. uid and phone_cc are turned into strings by concatenation with
                        // an empty string.
                        if (!(meltaZaLoginResponseBean.getResponse() == null ||
                                meltaZaLoginResponseBean
                                        .getResponse().getUser() == null)) {
                            meltaZaUserHistoryBean.setUid(
                                    "" + meltaZaLoginResponseBean.getResponse()
                                            .getUser().getId());
                            meltaZaUserHistoryBean.setPhone_cc(meltaZaLoginResponseBean
                                    .getResponse().getUser().getPhone_cc() + "");
                            meltaZaUserHistoryBean
                                    .setPhone(
                                            meltaZaLoginResponseBean.getResponse().getUser()
                                                    .getPhone());
                            AccountStore.updateUserHistory(
                                    meltaZaUserHistoryBean, false);
                        }
                    }
                    // The success runnable needs the user's phone fields, so it is posted only
                    // when a user is present, after storage is done.
                    if (meltaZaLoginResponseBean.getResponse() != null
                            && meltaZaLoginResponseBean.getResponse().getUser() != null) {
                        this.activity.runOnUiThread(new LoginSuccessRunnable(
                                meltaZaLoginResponseBean.getResponse().getUser().getPhone_cc(),
                                meltaZaLoginResponseBean.getResponse().getUser().getPhone(),
                                this.activity));
                    }
                } else if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                    // The server's own message replaces the generic toast here.
                    BindPhoneHelper.showToast(this.activity, meta.getMsg());
                }
            }
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are caught here; they print the trace and show the generic
            // toast.
            e.printStackTrace();
            BaseMeltaZaActivity activity2 = this.activity;
            BindPhoneHelper
                    .showToast(activity2, activity2.getResources().getString(StringIds.meltaza_login_request_error));
        }
    }
}
