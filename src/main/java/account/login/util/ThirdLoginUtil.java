/*
 * Exchanges a third-party platform token for an account login by posting it to
 * /oauth/access_token.json with grant_type external_account, and routes the reply.
 * requestThirdLogin shows a single shared loading dialog guarded by dialogLock, builds the
 * parameters and enqueues the request. Its callback dismisses the dialog on the UI thread and
 * then, depending on the server's meta code, shows an error, redirects, opens the protect dialog
 * through handleNeedVerify, or records statistics and calls onLoginSuccess. onLoginSuccess either
 * finishes the login through SdkHelper.handleLoginSuccess or opens the bind page through
 * startBind. For suggested binding, a LoginOnFinishReceiver on EventBus completes the login when
 * the bind page posts a LoginFlagParams event.
 */
package account.login.util;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.bean.MeltaZaDevicePasswordBean;
import com.renvozo.library.account.bean.MeltaZaLoginNeedVerifyBean;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.widget.MeltaZaLoadingView;

import account.sdk.login.callback.StatisticsUtil;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.AccountStyleRes;
import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.account.flow.ActivityStack;
import app.account.params.LoginFlagParams;
import app.account.params.TokenHolder;
import app.account.params2.AccountErrorHandler;
import app.account.params2.CommonParams;
import app.account.policy.AccountPolicyConfig;
import app.account.ui.AccountStore;
import app.account.ui.ConfirmRedirectRunnable;
import app.account.ui.JsonUtils;
import app.account.ui.ProtectDialogRunnable;
import app.account.widget.LoadingDialog;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.sdk.helper.SdkHelper;
import downloader.file.StringDownloadCallback;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方登录、登录页的方式 请求登录
 *
 */
public class ThirdLoginUtil {

    /**
     * Shared across all calls and cleared by the dismiss listener, so a new dialog is built only
     * when none is showing; read and written under dialogLock.
     */
    public static LoadingDialog loadingDialog;
    public static final Object dialogLock = new Object();

    public static void showToast(final Activity activity, final String msg) {

        // The TokenHolder event is posted on every call, even when msg is empty and no toast
        // appears.
        EventBus.getDefault().post(new TokenHolder(msg));
        if (!TextUtils.isEmpty(msg)) {
            activity.runOnUiThread(new ShowToastTask(activity, msg));
        }
    }

    /**
     * 处理服务端返回需要短信验证的情况
     *
     * @return true 表示需要短信验证
     */
    public static boolean handleNeedVerify(Activity activity, String response) {
        // Returns true only when the response has a phone and the activity is a
        // BaseMeltaZaActivity. It is true even when the activity is finishing and no dialog
        // gets shown.
        boolean needSMSVerify = false;

        // An unparsable response gives a null bean, so phone stays empty and the method returns
        // false.
        MeltaZaLoginNeedVerifyBean bean = JsonUtils.fromJson(response, MeltaZaLoginNeedVerifyBean.class);
        String phone = null;
        if (bean != null) {
            MeltaZaLoginNeedVerifyBean.ResponseBean responseBean = bean.getResponse();
            if (responseBean != null) {
                responseBean.getPhone_cc();
                phone = responseBean.getPhone();
            }
        }
        // Defaults to an empty message and a null sid when the response has no meta.
        String msg = "";
        String sid = null;
        if (bean != null && bean.getMeta() != null) {
            msg = bean.getMeta().getMsg();
            sid = bean.getMeta().getSid();
        }

        if (TextUtils.isEmpty(phone)) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.warn("third login sms verify but phone is empty");
            }
        } else {
            if (activity instanceof BaseMeltaZaActivity) {
                BaseMeltaZaActivity baseActivity = (BaseMeltaZaActivity) activity;
                if (!baseActivity.isFinishing()) {
                    // Skipped for a finishing activity, but the method still reports true.
                    baseActivity.runOnUiThread(new ProtectDialogRunnable(baseActivity, msg, sid));
                }
                needSMSVerify = true;
            } else {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.warn("third login sms verify but illegal activity type " + activity);
                }
            }
        }
        return needSMSVerify;
    }

    /**
     * 启动绑定界面
     *
     * @param activity 启动绑定页的 Activity
     * @param type     绑定界面类型  {@link BindUIMode#CANCEL_AND_BIND}表示去绑定页面，
     *                 {@link BindUIMode#IGNORE_AND_BIND} 表示绑定是建议的，用户可以跳过
     * @param platform 绑定的平台
     * @param loginData 登录过的LoginData，表明暂时的身份
     */
    public static void startBind(final Activity activity, BindUIMode type, String platform, String loginData) {

        MeltaZaBindDataBean bean = new MeltaZaBindDataBean();
        bean.setPlatform(platform);
        bean.setLoginData(loginData);

        // Only the optional mode marks the bind as logging in on finish; the required mode does
        // not.
        if (type == BindUIMode.IGNORE_AND_BIND) {
            bean.setLoginOnFinish(true);
        }

        MeltaZaLog.debug("loginData bind: " + platform + " " + loginData);

        // The required mode keeps its type and registers no receiver. Other modes are passed
        // through AccountPolicyConfig.resolveBindUIMode, which may return a different mode.
        if (type == BindUIMode.CANCEL_AND_BIND) {
            MeltaZaManager.bindAccount(activity, type, bean, true);
        } else {
            BindUIMode tempType = AccountPolicyConfig.resolveBindUIMode(type);

            //接收绑定页完成后的登录回调
            LoginOnFinishReceiver loginOnFinishReceiver = new LoginOnFinishReceiver(activity);
            // Each call registers a new receiver, which unregisters itself after its first event.
            EventBus.getDefault().register(loginOnFinishReceiver);
            MeltaZaManager.bindAccount(activity, tempType, bean, true);
        }
    }

    /**
     * Returns false when the bean, its response or its user is missing; otherwise returns the
     * user's has_phone value.
     */
    public static boolean hasPhone(MeltaZaLoginResponseBean bean) {
        if (bean != null && bean.getResponse() != null) {
            MeltaZaLoginSuccessBean loginSuccessBean = bean.getResponse();
            if (loginSuccessBean != null && loginSuccessBean.getUser() != null) {
                return loginSuccessBean.getUser().getHas_phone();
            }
        }
        return false;
    }

    /**
     * 登录成功后的处理，loginType 为 1 时保存设备密码，第三方登录传 2
     *
     * @param loginData 已处理后的第三方登录、登录包登录所返回的数据
     */
    public static void onLoginSuccess(Activity activity, int loginType, String platform, String loginData, MeltaZaLoginSuccessBean bean) {

        // A null bean ends the login silently, with no toast and no callback.
        if (bean == null) {
            return;
        }

        MeltaZaLoginSuccessBean.UserBean user = bean.getUser();

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("/oauth/access_token.json loginSuccess loginData:" + loginData);
        }

        //后台开启了必须绑定手机号
        boolean hasPhone = true;

        // With hasPhone starting as true, a need_phone that is false never triggers the required
        // bind.
        if (bean.isNeed_phone()) { //需要绑定

            // With association allowed, either an associated phone or a real phone counts. For
            // example, a user with an empty phone and a set assoc_phone has a phone here, but
            // would not when association is off.
            if (MeltaZaManager.config.bindPhoneAllowAssoc) {
                //允许关联手机号时
                hasPhone = user != null && (!TextUtils.isEmpty(user.getAssoc_phone()) ||
                        !TextUtils.isEmpty(user.getPhone()));
            } else {
                hasPhone = user != null && !TextUtils.isEmpty(user.getPhone());
            }

            if (!hasPhone) {

                // The third-party path passes 2, so this device-password save is skipped there.
                if (loginType == 1) {
                    //储存设备密码
                    if (!TextUtils.isEmpty(bean.getDevice_login_pwd())) {
                        MeltaZaDevicePasswordBean meltaZaDevicePasswordBean = new MeltaZaDevicePasswordBean();
                        meltaZaDevicePasswordBean.setDevicePassword(bean.getDevice_login_pwd());
                        AccountStore.keepDevicePassword(meltaZaDevicePasswordBean);
                    }
                }

                // Returns without finishing the login; completion is left to the bind page.
                startBind(activity, BindUIMode.CANCEL_AND_BIND, platform, loginData);
                return;
            }

        } else if (bean.isBind_phone_suggest()) {
            startBind(activity, BindUIMode.IGNORE_AND_BIND, platform, loginData);
            return;
        }

        SdkHelper.handleLoginSuccess(activity, platform, loginData, false);
    }

    /**
     * 日志用参数，去掉密钥与令牌
     */
    private static String paramsForLog(HashMap<String, String> params) {
        // Keys are removed from a copy, so the map sent in the request keeps all values.
        HashMap<String, String> copy = new HashMap<>(params);
        copy.remove("client_secret");
        copy.remove("external_token");
        copy.remove("refresh_token");
        return copy.toString();
    }

    /**
     * 请求第三方一键登录
     *
     * @param token    {@link PlatformToken}
     * @param platform 登录的平台
     * @param captcha  不为空时作为验证码参数传入
     */
    public static void requestThirdLogin(final Activity activity, final PlatformToken token, final MeltaZaPlatform platform, String captcha) {

        synchronized (dialogLock) {

            // A dialog that is already showing is reused instead of stacking a second one.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LoadingDialog dialog = new LoadingDialog(activity, AccountStyleRes.meltaza_dialog_disable_dim);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                View loginLoadingLayout = mLayoutInflater.inflate(AccountLayoutRes.meltaza_login_loading_layout, null);
                MeltaZaLoadingView loadingView = loginLoadingLayout.findViewById(AccountIdRes.meltaza_loading);
                //开始加载动画
                if (!loadingView.animating) {
                    loadingView.animating = true;
                    loadingView.invalidate();
                    AnimatorSet animatorSet = loadingView.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                }
                dialog.loadingview = loadingView;
                dialog.contentView = loginLoadingLayout;
                loadingDialog = dialog;
                // Clearing the shared field on dismiss makes the next request build a fresh
                // dialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadingDialog = null;
                    }
                });
            }

            loadingDialog.show();
        }

        HttpRequest request = new HttpRequest();

        request.setUrl(MeltaZaManager.getApiHost() + "/oauth/access_token.json");

        HashMap<String, String> mapParams = CommonParams.buildDefaultParams();

        mapParams.put("client_secret", MeltaZaManager.getClientSecret());

        mapParams.put("grant_type", "external_account");

        mapParams.put("platform", platform.getValue());
        mapParams.put("external_token", token.getAccessToken());
        mapParams.put("expires_in", token.getExpiresIn());
        mapParams.put("refresh_token", token.getRefreshToken());

        if (!TextUtils.isEmpty(captcha)) {
            // The captcha is sent only when non-empty, after MeltaZaLoginUtil.encodeCaptcha.
            mapParams.put("captcha", MeltaZaLoginUtil.encodeCaptcha(captcha));
        }

        // The yyuid parameter is added only for the YY_LIVE platform.
        if (platform == MeltaZaPlatform.YY_LIVE) {
            mapParams.put("yyuid", String.valueOf(token.getYyUid()));
        }

        // Sent only when association is allowed, the same setting onLoginSuccess checks when
        // deciding whether a phone exists.
        if (MeltaZaManager.config.bindPhoneAllowAssoc) {
            mapParams.put("client_config_bind_phone_allow_assoc", "1");
        }

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("MeltaZaLoginThirdUtil login : \n" + paramsForLog(mapParams));
        }

        CommonParams.addHeaders(request, false, "", mapParams, false);

        HttpManager manager = HttpManager.getInstance();

        StringDownloadCallback callback = new StringDownloadCallback() {

            @Override
            public void onError2(HttpRequest request, Exception exception) {

                // A network failure is reported, then the dialog is dismissed, then a generic
                // error toast is shown unless the activity is finishing.
                AccountLogReport.report(AccountLogReport.Level.E,
                        AccountLogReport.Sense.LOGIN,
                        AccountLogReport.Field.ERROR_INFO,
                        "LoginThirdUtil#requestLogin",
                        AccountLogReport.convert2String(exception));

                synchronized (dialogLock) {
                    if (loadingDialog != null) {
                        // The runnable reads the shared field again when it runs on the UI thread,
                        // because the field may have been cleared or replaced in between.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog dialog = loadingDialog;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }

                if (!activity.isFinishing()) {

                    showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                }
            }

            @Override
            public void onResponse2(int statusCode, Map<String, List<String>> headers, final String body) {
                synchronized (dialogLock) {
                    if (loadingDialog != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog dialog = loadingDialog;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }

                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("onResponse[" + statusCode + "]:" + body);
                }

                // Any status other than 200 is treated as a failure, and the report carries the
                // parameters with secrets and tokens removed.
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    try {
                        MeltaZaLoginResponseBean responseBean = JsonUtils.fromJson(body, MeltaZaLoginResponseBean.class);
                        if (responseBean != null) {

                            MeltaZaLoginResponseBean.MetaBean meta = responseBean.getMeta();

                            // A missing meta, or any code other than 0 and 44001, takes the
                            // failure path. A missing meta falls through every branch there and
                            // returns without a toast.
                            if (meta == null || (meta.getCode() != 0 && meta.getCode() != 44001)) {

                                // Code 40719 with a message shows a redirect confirmation; code
                                // 26083 with a message shows a toast and opens the login-protect
                                // web page with the sid and platform.
                                if (meta != null && meta.getCode() == 40719 && !TextUtils.isEmpty(meta.getMsg())) {
                                    final String msg = meta.getMsg();

                                    String redirectUrl = MeltaZaLoginUtil.formatPhone("", "");

                                    if (!activity.isFinishing()) {

                                        activity.runOnUiThread(new ConfirmRedirectRunnable(activity, msg, redirectUrl, meta.getSid()));
                                    }

                                } else if (meta != null && meta.getCode() == 26083 && !TextUtils.isEmpty(meta.getMsg())) {
                                    showToast(activity, meta.getMsg());
                                    String params = "&sid=" + meta.getSid() + "&platform=" + platform.getValue();

                                    MeltaZaWebViewActivity.startWithParams(activity,
                                            MeltaZaManager.getClientId(),
                                            "/index.html#/client/dispatch?action=login_protect_verify",
                                            params);
                                } else {

                                    if (meta != null) {
                                        int code = meta.getCode();
                                        String msg = meta.getMsg();
                                        // AccountErrorHandler gets the first chance at other
                                        // codes; the server message is shown as a toast only when
                                        // it does not handle the code.
                                        if (AccountErrorHandler.handleAccountError(code, msg, activity, new PlatformLoginCallback(activity, token, platform))) {
                                            return;
                                        }
                                    }

                                    if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                                        // 服务器的错误提示优先
                                        showToast(activity, meta.getMsg());
                                    }
                                }
                                return;
                            } else if (meta.getCode() == 44001 && handleNeedVerify(activity, body)) {
                                return;
                            }

                            String loginJson = JsonUtils.toJson(responseBean.getResponse());

                            //统计所用的页面场景
                            final SceneType sceneType;
                            // Top page values 9 and 10 count as the ad half-screen scene;
                            // otherwise an activity with an exit animation counts as half-screen,
                            // and any other activity as full-screen.
                            int currentPageScheme = ActivityStack.topPage();
                            if (currentPageScheme == 9 || currentPageScheme == 10) {
                                sceneType = SceneType.AD_HALF_SCREEN;
                            } else {
                                if (activity instanceof BaseMeltaZaActivity && ((BaseMeltaZaActivity) activity).hasExitAnimation) {
                                    sceneType = SceneType.HALF_SCREEN;
                                } else {
                                    sceneType = SceneType.FULL_SCREEN;
                                }
                            }

                            // Event type 1 sends C2A3L2 and type 2 sends C2A3L1; any other value
                            // sends no statistic.
                            int loginTypeEvent = SdkHelper.getLoginTypeEvent(loginJson);
                            String hasPhone = ThirdLoginUtil.hasPhone(responseBean) ? "HasPhone" : "NoPhone";

                            if (loginTypeEvent == 1) {
                                StatisticsUtil.sendEventWithValue(sceneType, "2", "3", "C2A3L2", hasPhone);
                            } else if (loginTypeEvent == 2) {
                                StatisticsUtil.sendEventWithValue(sceneType, "2", "3", "C2A3L1", hasPhone);
                            }

                            // Passes login type 2, so onLoginSuccess never saves a device password
                            // here.
                            ThirdLoginUtil.onLoginSuccess(activity, 2,
                                    platform.getValue(), loginJson, responseBean.getResponse());
                        } else {
                            // A 200 reply whose body does not parse to a bean is reported with the
                            // raw body and shown as a generic error.
                            AccountLogReport.report(AccountLogReport.Level.E,
                                    AccountLogReport.Sense.LOGIN,
                                    AccountLogReport.Field.ERROR_INFO,
                                    "LoginThirdUtil#requestLogin",
                                    AccountLogReport.fromJsonError(body));

                            showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                        }

                    } catch (Exception e) {
                        // This also catches exceptions thrown from the statistics code or from
                        // onLoginSuccess, which then show the generic error toast.
                        AccountLogReport.report(AccountLogReport.Level.E,
                                AccountLogReport.Sense.LOGIN,
                                AccountLogReport.Field.ERROR_INFO,
                                "LoginThirdUtil#requestLogin",
                                AccountLogReport.convert2String(e));
                        showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                    }
                } else {
                    AccountLogReport.report(AccountLogReport.Level.E,
                            AccountLogReport.Sense.LOGIN,
                            AccountLogReport.Field.ERROR_INFO,
                            "LoginThirdUtil#requestLogin",
                            AccountLogReport.httpCodeError(statusCode) + ", Params:" + paramsForLog(mapParams));
                    showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                }

            }
        };

        // The callback is bound to the request before the request is enqueued.
        manager.bindCallback(request, callback);
        manager.enqueueRequest(request, callback, manager.client);

    }

    /**
     * 内部类，用于跳转到绑定页后的回调，接收到登录回调时处理登录
     */
    public static class LoginOnFinishReceiver {
        /**
         * Activity handed to handleLoginSuccess when the bind page reports back.
         */
        public Activity activity;

        public LoginOnFinishReceiver(Activity activity) {
            this.activity = activity;
        }

        /**
         * Runs on the main thread. Both text and subtext must be non-empty, and they are passed as
         * the platform and the login data.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginFlagParams data) {
            if (!TextUtils.isEmpty(data.text) && !TextUtils.isEmpty(data.subtext)) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.warn("bind page loginOnFinish receive ");
                }

                SdkHelper.handleLoginSuccess(activity, data.text, data.subtext, false);

            } else {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.warn("bind page loginOnFinish receive null");
                }
            }
            // The receiver unregisters after any event, even one without data, so each receiver
            // handles exactly one event.
            EventBus.getDefault().unregister(this);
        }
    }

}
