/*
 * Handles a fully entered SMS code on the phone verification screen. It logs an event for
 * loginFrom values 1, 0 and 2, checks the network, hides the keyboard, and then dispatches on
 * loginFrom. Value 0 logs in with the stored captcha and code, 1 asks whether the phone is
 * registered, 2 delegates to BindPhoneHelper, and 4, 5 and 6 post to the login-method, user-status
 * and log-off endpoints with the access token. Each branch sends the country code, phone number
 * and entered code, and the response goes to a handler holding the activity. Any other loginFrom
 * value sends nothing.
 */
package account.verify.callback;

import android.text.TextUtils;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.bean.MeltaZaLoginMethodBean;
import com.renvozo.library.account.bean.MeltaZaUserStatusBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.widget.MeltaZaVerifyCode;

import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginSmsUtil;
import account.sdk.login.callback.LoginMethodHandler;
import account.sdk.login.callback.StatisticsUtil;
import account.sdk.login.callback.UserStatusHandler;
import app.account.core.MeltaZaManager;
import app.account.params2.CommonParams;
import app.account.ui.BindPhoneHelper;
import app.account.ui.PhoneRegisteredCallback;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.sdk.helper.SdkHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public class PhoneCodeListener implements MeltaZaVerifyCode.OnCodeInputListener {
    public final MeltaZaVerifyPhoneActivity activity;

    public PhoneCodeListener(MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity) {
        this.activity = meltaZaVerifyPhoneActivity;
    }

    @Override
    public void onComplete() {
        MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity = this.activity;
        // Only three entry points log an event, and logging happens before the network check, so
        // it is sent even when offline. Values 4, 5 and 6 log nothing here.
        if (meltaZaVerifyPhoneActivity.loginFrom == 1) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L2S3");
        } else if (meltaZaVerifyPhoneActivity.loginFrom == 0) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "2", "C4A2L2S2");
        } else if (meltaZaVerifyPhoneActivity.loginFrom == 2) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "2", "C12A2L2S5");
        }
        // If this check fails, no branch runs and the keyboard stays open.
        if (MeltaZaLoginUtil.checkNetwork(meltaZaVerifyPhoneActivity, true)) {
            SdkHelper.hideKeyboard(meltaZaVerifyPhoneActivity);
            // the entry the page was opened from decides where the code is submitted
            int loginFrom = meltaZaVerifyPhoneActivity.loginFrom;
            if (loginFrom == 0) {
                // The captcha is the one CaptchaCallback stored on a successful send, paired with
                // the phone and the entered code.
                LoginSmsUtil.loginByVerifyCode(meltaZaVerifyPhoneActivity, meltaZaVerifyPhoneActivity.verifyData.getCaptcha(),
                        meltaZaVerifyPhoneActivity.countryCode, meltaZaVerifyPhoneActivity.phoneNumber,
                        meltaZaVerifyPhoneActivity.verifyCode.getInputCode(), SceneType.FULL_SCREEN);
            } else if (loginFrom == 1) {
                // All values are read into locals before clearState runs below.
                String phoneCC = meltaZaVerifyPhoneActivity.countryCode;
                String phone = meltaZaVerifyPhoneActivity.phoneNumber;
                String password = meltaZaVerifyPhoneActivity.password;
                String inputCode = meltaZaVerifyPhoneActivity.verifyCode.getInputCode();
                // This listener receives the registration flow's step events, which log statistics
                // and cancel the countdown.
                PhoneStatusCallback statusCallback = new PhoneStatusCallback(meltaZaVerifyPhoneActivity);
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("requestIsPhoneRegistered: begin ");
                }
                meltaZaVerifyPhoneActivity.clearState();
                HttpRequest request = new HttpRequest();
                request.setUrl(MeltaZaManager.getApiHost() + "/common/is_phone_registered.json");
                HashMap<String, String> commonParams = CommonParams.buildDefaultParams();
                commonParams.put("phone_cc", phoneCC);
                commonParams.put("phone", phone);
                commonParams.put("verify_code", inputCode);
                // Unlike branches 4 to 6, this passes false with an empty token and adds no
                // Access-Token header.
                CommonParams.addHeaders(request, false, "", commonParams, false);
                HttpManager instance = HttpManager.getInstance();
                // The password is handed only to the callback and is never put into this request's
                // parameters.
                PhoneRegisteredCallback phoneRegisteredCallback = new PhoneRegisteredCallback(meltaZaVerifyPhoneActivity, phoneCC, phone, password, inputCode, statusCallback);
                instance.bindCallback(request, phoneRegisteredCallback);
                // The callback is bound before queueing, the same order every branch here uses.
                instance.enqueueRequest(request, phoneRegisteredCallback, instance.client);
            } else if (loginFrom == 2) {
                // This branch passes the activity's platform, loginData, the static webView and
                // loginFrom itself. The PhoneRequestCallback given here only cancels the countdown
                // when the flow is cancelled.
                BindPhoneHelper.requestIsPhoneRegistered(meltaZaVerifyPhoneActivity, meltaZaVerifyPhoneActivity.platform,
                        meltaZaVerifyPhoneActivity.loginData, meltaZaVerifyPhoneActivity.countryCode,
                        meltaZaVerifyPhoneActivity.phoneNumber, meltaZaVerifyPhoneActivity.verifyCode.getInputCode(),
                        new PhoneRequestCallback(meltaZaVerifyPhoneActivity), MeltaZaVerifyPhoneActivity.webView,
                        SceneType.FULL_SCREEN, meltaZaVerifyPhoneActivity.loginFrom);
            } else if (loginFrom == 4) {
                String phoneCC = meltaZaVerifyPhoneActivity.countryCode;
                String phone = meltaZaVerifyPhoneActivity.phoneNumber;
                // The account id and name are optional and are added below only when non-empty.
                String accountId = meltaZaVerifyPhoneActivity.verifyData.getAccountId();
                String name = meltaZaVerifyPhoneActivity.verifyData.getAccountName();
                String inputCode = meltaZaVerifyPhoneActivity.verifyCode.getInputCode();
                // These checks throw on null. They run before clearState, so a null value aborts
                // with state untouched and nothing sent.
                Intrinsics.checkParameterIsNotNull(phoneCC, "phoneCC");
                Intrinsics.checkParameterIsNotNull(phone, "phone");
                Intrinsics.checkParameterIsNotNull(inputCode, "verifyCode");
                // The result goes to the activity's own queryResultCallback, which must also be
                // non-null.
                Function2<Boolean, MeltaZaLoginMethodBean, Unit> queryResultCallback = meltaZaVerifyPhoneActivity.queryResultCallback;
                Intrinsics.checkParameterIsNotNull(meltaZaVerifyPhoneActivity, "activity");
                Intrinsics.checkParameterIsNotNull(queryResultCallback, "resultCallback");
                meltaZaVerifyPhoneActivity.clearState();
                String accessToken = MeltaZaManager.getAccessToken();
                HttpRequest request = new HttpRequest();
                request.setUrl(MeltaZaManager.getApiHost() + "/account/login_method_list.json");
                HashMap<String, String> commonParams = CommonParams.buildDefaultParams();
                Intrinsics.checkExpressionValueIsNotNull(commonParams, "commonParams");
                commonParams.put("phone_cc", phoneCC);
                commonParams.put("phone", phone);
                // TextUtils.isEmpty treats null like an empty string, so either one leaves uid
                // out.
                if (!TextUtils.isEmpty(accountId)) {
                    commonParams.put("uid", accountId);
                }
                if (!TextUtils.isEmpty(name)) {
                    commonParams.put("screen_name", name);
                }
                commonParams.put("verify_code", inputCode);
                // The token goes into the header builder with the true flag and is also added as
                // an Access-Token header, but only when non-empty.
                CommonParams.addHeaders(request, true, accessToken, commonParams, false);
                if (!TextUtils.isEmpty(accessToken)) {
                    request.addHeader("Access-Token", accessToken);
                }
                // The handler holds the activity and the activity's result callback, so this
                // listener does no further work after queueing.
                LoginMethodHandler loginMethodHandler = new LoginMethodHandler(meltaZaVerifyPhoneActivity, queryResultCallback);
                HttpManager instance = HttpManager.getInstance();
                instance.bindCallback(request, loginMethodHandler);
                instance.enqueueRequest(request, loginMethodHandler, instance.client);
            } else if (loginFrom == 5) {
                // Same shape as branch 4, but the request targets get_user_status and the result
                // goes to the activity's userStatusCallback.
                String phoneCC = meltaZaVerifyPhoneActivity.countryCode;
                String phone = meltaZaVerifyPhoneActivity.phoneNumber;
                String accountId = meltaZaVerifyPhoneActivity.verifyData.getAccountId();
                String name = meltaZaVerifyPhoneActivity.verifyData.getAccountName();
                String inputCode = meltaZaVerifyPhoneActivity.verifyCode.getInputCode();
                Intrinsics.checkParameterIsNotNull(phoneCC, "phoneCC");
                Intrinsics.checkParameterIsNotNull(phone, "phone");
                Intrinsics.checkParameterIsNotNull(inputCode, "verifyCode");
                Function2<Boolean, MeltaZaUserStatusBean, Unit> userStatusCallback = meltaZaVerifyPhoneActivity.userStatusCallback;
                Intrinsics.checkParameterIsNotNull(meltaZaVerifyPhoneActivity, "activity");
                Intrinsics.checkParameterIsNotNull(userStatusCallback, "resultCallback");
                // State is cleared only after every null check has passed.
                meltaZaVerifyPhoneActivity.clearState();
                String accessToken = MeltaZaManager.getAccessToken();
                HttpRequest request2 = new HttpRequest();
                request2.setUrl(MeltaZaManager.getApiHost() + "/account/get_user_status");
                HashMap<String, String> commonParams3 = CommonParams.buildDefaultParams();
                Intrinsics.checkExpressionValueIsNotNull(commonParams3, "commonParams");
                commonParams3.put("phone_cc", phoneCC);
                commonParams3.put("phone", phone);
                if (!TextUtils.isEmpty(accountId)) {
                    commonParams3.put("uid", accountId);
                }
                if (!TextUtils.isEmpty(name)) {
                    commonParams3.put("screen_name", name);
                }
                commonParams3.put("verify_code", inputCode);
                // Same token handling as branch 4: the header builder always receives the token,
                // and the separate Access-Token header is added only when non-empty.
                CommonParams.addHeaders(request2, true, accessToken, commonParams3, false);
                if (!TextUtils.isEmpty(accessToken)) {
                    request2.addHeader("Access-Token", accessToken);
                }
                UserStatusHandler statusHandler = new UserStatusHandler(meltaZaVerifyPhoneActivity, userStatusCallback);
                HttpManager instance3 = HttpManager.getInstance();
                instance3.bindCallback(request2, statusHandler);
                instance3.enqueueRequest(request2, statusHandler, instance3.client);
            } else if (loginFrom == 6) {
                // Targets the log-off result endpoint, and the result is shown by the activity
                // rather than passed to a stored callback.
                String phoneCC = meltaZaVerifyPhoneActivity.countryCode;
                String phone = meltaZaVerifyPhoneActivity.phoneNumber;
                String accountId = meltaZaVerifyPhoneActivity.verifyData.getAccountId();
                meltaZaVerifyPhoneActivity.verifyData.getAccountName();
                String inputCode = meltaZaVerifyPhoneActivity.verifyCode.getInputCode();
                Intrinsics.checkParameterIsNotNull(phoneCC, "phoneCC");
                Intrinsics.checkParameterIsNotNull(phone, "phone");
                Intrinsics.checkParameterIsNotNull(inputCode, "verifyCode");
                // Results go straight to the activity's showUserStatusMessage.
                Function2<Boolean, MeltaZaUserStatusBean, Unit> logOffCallback =
                        (success, userStatus) -> meltaZaVerifyPhoneActivity.showUserStatusMessage(success, userStatus);
                Intrinsics.checkParameterIsNotNull(meltaZaVerifyPhoneActivity, "activity");
                Intrinsics.checkParameterIsNotNull(logOffCallback, "resultCallback");
                meltaZaVerifyPhoneActivity.clearState();
                String accessToken = MeltaZaManager.getAccessToken();
                HttpRequest request2 = new HttpRequest();
                request2.setUrl(MeltaZaManager.getApiHost() + "/log_off/result.json");
                HashMap<String, String> commonParams2 = CommonParams.buildDefaultParams();
                Intrinsics.checkExpressionValueIsNotNull(commonParams2, "commonParams");
                commonParams2.put("phone_cc", phoneCC);
                commonParams2.put("phone", phone);
                // Only uid is optional here. This branch never sends screen_name.
                if (!TextUtils.isEmpty(accountId)) {
                    commonParams2.put("uid", accountId);
                }
                commonParams2.put("verify_code", inputCode);
                CommonParams.addHeaders(request2, true, accessToken, commonParams2, false);
                if (!TextUtils.isEmpty(accessToken)) {
                    request2.addHeader("Access-Token", accessToken);
                }
                // Reuses the user-status handler with the lambda above as its callback.
                UserStatusHandler statusHandler = new UserStatusHandler(meltaZaVerifyPhoneActivity, logOffCallback);
                HttpManager instance2 = HttpManager.getInstance();
                instance2.bindCallback(request2, statusHandler);
                instance2.enqueueRequest(request2, statusHandler, instance2.client);
            }
        }
    }

    @Override
    public void onIncomplete() {
    }
}
