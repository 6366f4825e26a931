/*
 * Drives operator one-tap login. quickLogin asks the matching QuickLoginFactory provider for a
 * token, loginWithOperator sends that token to the /oauth/access_token.json endpoint, and the
 * nested QuickLoginCallback turns the reply into success, an agreement screen, a captcha retry, a
 * message or a failure. Failures reach QuickLoginErrorRunnable, which uses the static retryCount
 * to decide when showRetryDialog offers SMS login. getQuickLoginPhone and the two mask comparisons
 * let callers check a typed number against the operator's masked number, and preGetPhone preloads
 * the provider ahead of time, setting AccountNetworkStateReceiver.retryPending when it cannot.
 * Most failure paths in the callback clear all providers and post a TokenHolder event.
 */
package account.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.open.MobileOperator;
import com.renvozo.library.account.util.MeltaZaLog;

import app.http2.HttpManager;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;
import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import app.account.params.TokenHolder;
import app.account.params2.AccountErrorHandler;
import app.account.params2.CommonParams;
import app.account.policy.AccountPolicyConfig;
import app.account.quicklogin.AccountNetworkStateReceiver;
import app.account.quicklogin.CmccTokenParams;
import app.account.quicklogin.CtccTokenParams;
import app.account.quicklogin.CuccTokenParams;
import app.account.quicklogin.QuickLoginFactory;
import app.account.quicklogin.TokenParams;
import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.AgreementSpanHelper;
import app.account.ui.CaptchaSubmitListener;
import app.account.ui.DeviceInfoUtils;
import app.account.ui.JsonUtils;
import app.account.ui.MobileOperatorHelper;
import app.account.widget.AccountDialog;
import app.common.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickLoginUtil {

    /**
     * Names of the three MobileOperator constants, read once at class load and compared with the
     * operator string passed to quickLogin.
     */
    public static final String cmccName = MobileOperator.CMCC.getOperatorName();
    public static final String ctccName = MobileOperator.CTCC.getOperatorName();
    public static final String cuccName = MobileOperator.CUCC.getOperatorName();
    /**
     * Static and shared by every activity and scene; QuickLoginErrorRunnable increments it and
     * compares it against 3.
     */
    public static int retryCount = 0;

    /**
     * Builds and enqueues the token exchange. otherParams holds the token fields from the
     * provider's TokenParams.buildParams and is added last, so a key it shares with the defaults
     * or with captcha replaces that entry. captcha is null on the first attempt and set when
     * QuickLoginCallback resubmits after a captcha challenge.
     */
    public static void loginWithOperator(final BaseMeltaZaActivity activity, final SceneType sceneType, final MobileOperator operator, Map otherParams,
                                         final MeltaZaPhoneExtra extra, String captcha) {
        // A null or empty token map, or a finishing activity, ends here without a request;
        // activity must be non-null, and the error toast is shown only while it is still running.
        if (otherParams == null || otherParams.isEmpty() || activity.isFinishing()) {
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO, "LoginQuickUtil#login",
                    "otherParams is null or empty.");
            activity.hideLoading();
            if (!activity.isFinishing()) {
                Resources res = activity.getResources();
                activity.showToastMessage(res.getString(StringIds.meltaza_login_request_error), Toast.LENGTH_SHORT);
            }
            return;
        }

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(MeltaZaManager.getApiHost() + "/oauth/access_token.json");

        // Starts from the shared default params; client_secret, grant_type and platform are set on
        // top, platform being the operator's name.
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        params.put("client_secret", MeltaZaManager.getClientSecret());
        params.put("grant_type", "phone_login_by_operators");
        params.put("platform", operator.getOperatorName());
        if (!TextUtils.isEmpty(captcha)) {
            // The captcha is sent in the form returned by MeltaZaLoginUtil.encodeCaptcha, not as
            // typed.
            params.put("captcha", MeltaZaLoginUtil.encodeCaptcha(captcha));
        }
        params.putAll(otherParams);
        CommonParams.addHeaders(httpRequest, false, "", params, false);

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            // only the keys: the values hold the client secret and operator tokens
            MeltaZaLog.debug(">>> Quick Login >> " + params.keySet());
        }

        HttpManager httpManager = CommonParams.getInstance();
        // Each request gets its own callback, which keeps operator and otherParams so a captcha
        // answer can repeat the same token exchange.
        QuickLoginCallback callback = new QuickLoginCallback(activity, sceneType, extra, operator, otherParams);
        httpManager.bindCallback(httpRequest, callback);
        // The reply arrives in QuickLoginCallback.onError2 or onResponse2.
        httpManager.enqueueRequest(httpRequest, callback, httpManager.client);
    }

    public static void handleLoginFailure(BaseMeltaZaActivity activity, SceneType sceneType, MeltaZaPhoneExtra extra) {
        // Used by the provider onFailure callbacks and by QuickLoginCallback; the runnable is
        // posted with runOnUiThread and updates retryCount when it runs.
        activity.runOnUiThread(new QuickLoginErrorRunnable(activity, sceneType, extra));
    }

    /**
     * The dialog stays open on outside touches; confirming goes to SmsLoginDialogListener, which
     * opens SMS login with extra.
     */
    public static void showRetryDialog(Activity activity, MeltaZaPhoneExtra extra) {
        AccountDialog.Builder builder = new AccountDialog.Builder(activity);
        builder.cancelOnTouchOutside = false;
        builder.title = activity.getResources().getString(StringIds.meltaza_login_dialog_title);
        builder.content = activity.getResources().getString(StringIds.meltaza_login_quick_dialog_content);
        builder.cancelText = activity.getResources().getString(StringIds.meltaza_cancel);
        builder.sureText = activity.getResources().getString(StringIds.meltaza_login_quick_dialog_sure);
        builder.listener = new SmsLoginDialogListener(activity, extra);
        builder.create().show();
    }

    /**
     * Example: phone 12345678901 is masked to 123****8901 and matches only if getQuickLoginPhone
     * returned exactly that string. An empty quick phone, as in Europe or with quick login
     * disabled, gives false.
     */
    public static boolean isPhoneMatchQuickLogin(Context context, String phone) {
        String quickPhone = getQuickLoginPhone(context);
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(quickPhone)) {
            return false;
        }
        // the quick login phone comes masked, so mask digits 4 to 7 before comparing
        StringBuilder sBuilder = new StringBuilder(phone);
        // replace clamps the end to the length, so "12345" becomes "123****", but a phone shorter
        // than 3 characters makes it throw StringIndexOutOfBoundsException.
        sBuilder.replace(3, 7, "****");
        return sBuilder.toString().equals(quickPhone);
    }

    /**
     * Same masking as isPhoneMatchQuickLogin, compared against a masked number the caller supplies
     * instead of the operator's.
     */
    public static boolean isMaskedPhoneEqual(String maskedPhone, String phone) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(maskedPhone)) {
            return false;
        }
        StringBuilder sBuilder = new StringBuilder(phone);
        sBuilder.replace(3, 7, "****");
        return sBuilder.toString().equals(maskedPhone);
    }

    /**
     * Returns the masked number from the current operator's provider via getName, or an empty
     * string when the device is in Europe, quick login is off in the config, or no operator is
     * detected.
     */
    public static String getQuickLoginPhone(Context context) {
        boolean isEu = DeviceInfoUtils.isInEurope();
        MeltaZaManager.isAbroad();
        boolean quickLogin = MeltaZaManager.config.quickLoginEnabled;

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("getQuickLoginPhone start !Condition check => eu=" + isEu + ",abroad=false,quickLogin=" + quickLogin);
        }

        if (isEu || !quickLogin) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.warn("Skip use quick login ");
            }
            return "";
        }

        MobileOperator operator = MobileOperatorHelper.getMobileOperator(context);
        if (operator == null) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.warn("Skip use quick login ! operator is null ");
            }
            return "";
        }
        String phone = QuickLoginFactory.getProvider(operator).getName();
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.warn("quick login ! securityPhone " + phone);
        }
        return phone;
    }

    /**
     * Dispatches by operator name to the matching provider's login. An empty or unknown name, or a
     * failed network check, returns without starting a login. On success each callback casts
     * TokenParams to its operator's params type and passes buildParams to loginWithOperator with
     * no captcha; on failure it calls handleLoginFailure.
     */
    public static void quickLogin(final BaseMeltaZaActivity activity, final String operator,
                                  final SceneType sceneType, final MeltaZaPhoneExtra extra) {

        if (TextUtils.isEmpty(operator)) {
            return;
        }

        if (!MeltaZaLoginUtil.checkNetwork(activity, true)) {
            return;
        }

        activity.clearState();
        if (cmccName.equals(operator)) {
            app.account.quicklogin.QuickLoginCallback callback = new app.account.quicklogin.QuickLoginCallback() {
                @Override
                public void onSuccess(MobileOperator operator, TokenParams params) {
                    // The cast expects this provider to deliver CmccTokenParams; any other type
                    // would throw ClassCastException inside the callback.
                    CmccTokenParams cmccTokenParams = (CmccTokenParams) params;
                    loginWithOperator(activity, sceneType, operator, cmccTokenParams.buildParams(), extra, null);
                }

                @Override
                public void onFailure(MobileOperator operator) {
                    handleLoginFailure(activity, sceneType, extra);
                }
            };
            // The provider gets the application context; the activity is reached only through the
            // anonymous callback, which captures it strongly.
            QuickLoginFactory.getProvider(MobileOperator.CMCC).login(activity.getApplicationContext(), callback);
            return;
        }

        if (ctccName.equals(operator)) {
            activity.clearState();
            app.account.quicklogin.QuickLoginCallback callback = new app.account.quicklogin.QuickLoginCallback() {
                @Override
                public void onSuccess(MobileOperator operator, TokenParams params) {
                    loginWithOperator(activity, sceneType, operator, ((CtccTokenParams) params).buildParams(), extra, null);
                }
                @Override
                public void onFailure(MobileOperator operator) {
                    handleLoginFailure(activity, sceneType, extra);
                }
            };
            QuickLoginFactory.getProvider(MobileOperator.CTCC).login(activity.getApplicationContext(), callback);
            return;
        }

        if (cuccName.equals(operator)) {
            activity.clearState();
            app.account.quicklogin.QuickLoginCallback callback = new app.account.quicklogin.QuickLoginCallback() {
                @Override
                public void onSuccess(MobileOperator operator, TokenParams params) {
                    loginWithOperator(activity, sceneType, operator, ((CuccTokenParams) params).buildParams(), extra, null);
                }
                @Override
                public void onFailure(MobileOperator operator) {
                    handleLoginFailure(activity, sceneType, extra);
                }
            };
            QuickLoginFactory.getProvider(MobileOperator.CUCC).login(activity.getApplicationContext(), callback);
        }
    }

    /**
     * Preloads the operator's number ahead of a login screen. It returns early in Europe, when the
     * resolved operator's support flag is false, or when the network is unusable; esmStatus is
     * passed through unchanged to the provider's preload.
     */
    public static void preGetPhone(Context context, int esmStatus) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("preGetPhone start...");
        }

        boolean isEu = DeviceInfoUtils.isInEurope();
        if (isEu) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                boolean isEuNow = DeviceInfoUtils.isInEurope();
                MeltaZaManager.isAbroad();
                MeltaZaLog.info("preGetPhone fail ! eu?" + isEuNow + ",abroad?false");
            }
            return;
        }

        MeltaZaManager.isAbroad();
        MobileOperator operator = MobileOperatorHelper.resolveMobileOperator(context, true);
        // Stays false for a null or unrecognized operator, which then takes the unsupported
        // branch.
        boolean platformSupport = false;
        // the support flags are loaded lazily on first read
        if (MobileOperator.CMCC == operator) {
            if (AccountPolicyConfig.cmccSupported == null) {
                AccountPolicyConfig.loadPlatformSupport();
            }
            platformSupport = AccountPolicyConfig.cmccSupported;
        } else if (MobileOperator.CTCC == operator) {
            if (AccountPolicyConfig.ctccSupported == null) {
                AccountPolicyConfig.loadPlatformSupport();
            }
            platformSupport = AccountPolicyConfig.ctccSupported;
        } else if (MobileOperator.CUCC == operator) {
            if (AccountPolicyConfig.cuccSupported == null) {
                AccountPolicyConfig.loadPlatformSupport();
            }
            platformSupport = AccountPolicyConfig.cuccSupported;
        }

        if (!platformSupport) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                // Debug-only summary of all three support flags, each loaded first if it is still
                // null.
                StringBuilder builder = new StringBuilder().append("preGetPhone fail !operator ").append(operator)
                        .append(" not support cmcc=");
                if (AccountPolicyConfig.cmccSupported == null) {
                    AccountPolicyConfig.loadPlatformSupport();
                }
                builder.append(AccountPolicyConfig.cmccSupported.booleanValue()).append(",ctcc=");
                if (AccountPolicyConfig.ctccSupported == null) {
                    AccountPolicyConfig.loadPlatformSupport();
                }
                builder.append(AccountPolicyConfig.ctccSupported.booleanValue()).append(",cucc=");
                if (AccountPolicyConfig.cuccSupported == null) {
                    AccountPolicyConfig.loadPlatformSupport();
                }
                MeltaZaLog.info(builder.append(AccountPolicyConfig.cuccSupported.booleanValue()).toString());
            }

            // retryPending is set on this path and on the network failure below, but not on the
            // Europe return.
            AccountNetworkStateReceiver.retryPending = true;
            return;
        }

        if (!CommonUtils.isNetworkUsable(context)) {
            AccountNetworkStateReceiver.retryPending = true;
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.warn(" preGetPhone fail ! network error ");
            }
            return;
        }

        // Reached only with a supported, non-null operator and a usable network.
        QuickLoginFactory.getProvider(operator).preload(context, esmStatus);
    }

    /**
     * Receives the token exchange reply. It holds the activity weakly and keeps operator and
     * otherParams so a captcha answer can rerun loginWithOperator with the same token.
     */
    public static class QuickLoginCallback extends StringDownloadCallback {

        public final WeakReference<BaseMeltaZaActivity> activityRef;
        public final SceneType sceneType;
        public final MobileOperator operator;
        public final MeltaZaPhoneExtra extra;
        public final Map<String, String> otherParams;

        public QuickLoginCallback(BaseMeltaZaActivity activity, SceneType sceneType,
                                  MeltaZaPhoneExtra extra, MobileOperator operator, Map<String, String> otherParams) {
            this.activityRef = new WeakReference<BaseMeltaZaActivity>(activity);
            this.sceneType = sceneType;
            this.operator = operator;
            this.extra = extra;
            this.otherParams = otherParams;
            // The constructor dereferences activity, so it must be non-null when the request is
            // created.
            activity.addObserver(this);
        }

        @Override
        public void onError2(HttpRequest req, Exception e) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                // The stack trace and message are printed only with debug logging on; the report
                // below is sent regardless.
                e.printStackTrace();
                MeltaZaLog.debug(">>> Quick Login Result >> " + e.getMessage());
            }

            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.LOGIN,
                    AccountLogReport.Field.ERROR_INFO, "QuickLoginCallback", e.getMessage());

            // Providers are cleared on every network error, whether or not the activity is still
            // there.
            QuickLoginFactory.clearAll();

            BaseMeltaZaActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.hideLoading();
                // Builds QuickLoginErrorRunnable directly rather than through handleLoginFailure,
                // so this error also counts toward retryCount.
                activity.runOnUiThread(new QuickLoginErrorRunnable(activity, sceneType, extra));
            }
        }

        @Override
        public void onResponse2(int responseCode, Map<String, List<String>> headers, String responseString) {
            final BaseMeltaZaActivity activity = activityRef.get();
            boolean isAlive = activity != null && !activity.isFinishing();
            if (isAlive) {
                activity.hideLoading();
            }

            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                // the body carries the access token, so it is not logged
                MeltaZaLog.debug(">>> Quick Login Result >> " + responseCode);
            }

            if (responseCode == 200) {
                try {
                    MeltaZaLoginResponseBean loginResponseBean = JsonUtils.fromJson(responseString, MeltaZaLoginResponseBean.class);
                    if (loginResponseBean != null) {
                        MeltaZaLoginResponseBean.MetaBean meta = loginResponseBean.getMeta();
                        // Code 0: success goes to handleLoginSuccess with the operator name, then
                        // isRegister_process picks the statistics event, C11A3L1 when true and
                        // C10A3L1 when false. Providers are not cleared on this path.
                        if (meta != null && meta.getCode() == 0) {
                            String rspString = JsonUtils.toJson(loginResponseBean.getResponse());
                            SdkHelper.handleLoginSuccess(activity, operator.getOperatorName(), rspString, false);
                            if (loginResponseBean.getResponse().isRegister_process()) {
                                StatisticsUtil.sendEventWithValue(sceneType, "11", "3", "C11A3L1", operator.getOperatorName());
                            } else {
                                StatisticsUtil.sendEventWithValue(sceneType, "10", "3", "C10A3L1", operator.getOperatorName());
                            }
                        } else if (meta != null && meta.getCode() == 40719 && !TextUtils.isEmpty(meta.getMsg())) {
                            // The message is posted on the default EventBus inside a TokenHolder
                            // before providers are cleared, whether or not the activity is alive;
                            // unlike the phone flow, buildPhoneParams gets empty strings.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(meta.getMsg()));
                            QuickLoginFactory.clearAll();
                            if (isAlive) {
                                AgreementSpanHelper.showOnActivity(activity, meta.getMsg(), MeltaZaLoginUtil.buildPhoneParams("", ""), meta.getSid());
                            }
                        } else if (meta != null && AccountErrorHandler.handleAccountError(meta.getCode(), meta.getMsg(), activity, new CaptchaSubmitListener() {
                            @Override
                            public void onCaptchaSubmit(String captcha, ImageView captchaView) {
                                // A captcha answer reruns the whole exchange with the same
                                // otherParams plus the typed captcha, creating a new
                                // QuickLoginCallback.
                                QuickLoginUtil.loginWithOperator(activity, sceneType, operator, otherParams, extra, captcha);
                            }
                        })) {
                            // Reached when handleAccountError returns true for the code; only
                            // provider state is cleared, with no TokenHolder event and no
                            // retryCount change.
                            QuickLoginFactory.clearAll();
                        } else if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                            // Any other code with a message: the message is posted, providers are
                            // cleared and the text is shown, without touching retryCount.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(meta.getMsg()));
                            QuickLoginFactory.clearAll();
                            if (isAlive) {
                                activity.showMessage(meta.getMsg());
                            }
                        } else {
                            // Reached when meta is null or its message is empty: an empty
                            // TokenHolder is posted and the failure counts toward retryCount
                            // through handleLoginFailure.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(""));
                            QuickLoginFactory.clearAll();
                            if (isAlive) {
                                handleLoginFailure(activity, sceneType, extra);
                            }
                        }
                    } else {
                        // A body that parses to null is treated like an empty reply.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(""));
                        QuickLoginFactory.clearAll();
                        if (isAlive) {
                            handleLoginFailure(activity, sceneType, extra);
                        }
                    }
                } catch (JsonSyntaxException exception) {
                    // Only JsonSyntaxException is caught; other runtime exceptions from the
                    // branches above propagate out of onResponse2.
                    AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.LOGIN,
                            AccountLogReport.Field.ERROR_INFO, "QuickLoginCallback#JsonSyntaxException", exception.getMessage());
                    exception.printStackTrace();
                    // The exception message becomes the TokenHolder payload.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(exception.getMessage()));
                    QuickLoginFactory.clearAll();
                    if (isAlive) {
                        handleLoginFailure(activity, sceneType, extra);
                    }
                }
            } else {
                // Any non-200 status, e.g. 401, is reported as "error responseCode 401" and then
                // handled like an empty reply.
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.LOGIN,
                        AccountLogReport.Field.ERROR_INFO, "QuickLoginCallback", "error responseCode " + responseCode);
                org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(""));
                QuickLoginFactory.clearAll();
                if (isAlive) {
                    handleLoginFailure(activity, sceneType, extra);
                }
            }
        }
    }
}
