/*
 * Handles the phone-registration check on the UI thread. A successful check with is_registered 0
 * starts bindPhone without force. Any other value goes to the listener's onPhoneRegistered with a
 * BindCallbackAdapter. Failures go to onBindError: a non-200 code, a parse error or a null bean
 * send the generic message, a missing response sends null, and a failing meta sends its message.
 */
package account.phone.bind;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.bean.MeltaZaIsRegisteredBean;
import com.renvozo.library.account.util.MeltaZaLog;

import app.account.ui.JsonUtils;
import account.sdk.res.StringIds;

import java.util.Map;

public final class RegisterResponseTask implements Runnable {
    public final PhoneRegisteredCallback callback;
    public final int code;
    public final String restAPIResult;

    public RegisterResponseTask(PhoneRegisteredCallback callback, int code, String restAPIResult) {
        this.callback = callback;
        this.code = code;
        this.restAPIResult = restAPIResult;
    }

    @Override
    public final void run() {
        BaseMeltaZaActivity activity = callback.requester.activity;
        // The whole task, including hideLoading, is skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            PhoneRegisteredCallback callback = this.callback;
            BindPhoneRequester requester = callback.requester;
            String securityPhone = callback.securityPhone;
            int code = this.code;
            String restAPIResult = this.restAPIResult;
            Map params = callback.params;
            MeltaZaBindDataBean bean = callback.bean;
            if (code == 200) {
                try {
                    MeltaZaIsRegisteredBean isRegisteredBean = JsonUtils.fromJson(restAPIResult, MeltaZaIsRegisteredBean.class);
                    if (isRegisteredBean != null) {

                        if (isRegisteredBean.getMeta() != null && isRegisteredBean.getMeta().getCode() == 0) {
                            MeltaZaIsRegisteredBean.ResponseInfo response = isRegisteredBean.getResponse();
                            if (response != null && !TextUtils.isEmpty(response.getIs_registered() + "")) {
                                // Any nonzero value, not only 1, counts as registered.
                                if (response.getIs_registered() == 0) {
                                    //当前手机号还未注册过的，直接进行绑定
                                    requester.bindPhone(params, false);
                                } else {
                                    //当前绑定的手机号已经被其他用户绑定，调用 listener 进行相关业务处理
                                    MeltaZaLog.debug("checkPhoneIsRegistered2 : " + params.keySet());
                                    BindPhoneView listener = requester.listener;
                                    if (listener != null) {
                                        // The adapter carries the requester and params, so the
                                        // listener can continue the bind.
                                        listener.onPhoneRegistered(requester.sceneType, securityPhone, params, isRegisteredBean, bean, new BindCallbackAdapter(requester, params));
                                    }
                                }
                            } else {
                                BindPhoneView listener = requester.listener;
                                if (listener != null) {
                                    listener.onBindError(null, bean);
                                }
                            }
                        } else {
                            // A failing meta with an empty or missing message reaches no listener
                            // at all; only the loading indicator is hidden.
                            if (isRegisteredBean.getMeta() != null && !TextUtils.isEmpty(isRegisteredBean.getMeta().getMsg())) {
                                BindPhoneView listener = requester.listener;
                                if (listener != null) {
                                    listener.onBindError(isRegisteredBean.getMeta().getMsg(), bean);
                                }
                            }
                        }
                    } else {
                        BindPhoneView listener = requester.listener;
                        if (listener != null) {
                            listener.onBindError(requester.activity.getResources().getString(StringIds.meltaza_login_request_error), bean);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    BindPhoneView listener = requester.listener;
                    if (listener != null) {
                        listener.onBindError(requester.activity.getResources().getString(StringIds.meltaza_login_request_error), bean);
                    }
                }
            } else {
                BindPhoneView listener = requester.listener;
                if (listener != null) {
                    listener.onBindError(requester.activity.getResources().getString(StringIds.meltaza_login_request_error), bean);
                }
            }
            // Runs last on every path within this branch, even after bindPhone has only queued its
            // request.
            activity.hideLoading();
        }
    }

}
