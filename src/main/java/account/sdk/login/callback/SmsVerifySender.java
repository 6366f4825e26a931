/*
 * Requests an SMS verification code for a phone number and reports the result through a
 * one-argument Boolean callback. sendVerifyCode shows the loading state, builds the request from
 * common parameters plus phone, type, optional captcha and scene, and enqueues it with an
 * SmsVerifyCallback. That callback hides loading and posts SmsVerifySuccessTask on a meta code of
 * 0. Otherwise it hands the code to SdkHelper.handleErrorCode or posts ErrorToastTask. When a
 * captcha is submitted through the listener, the same VerifyRequest is updated and sendVerifyCode
 * runs again, so one request can go through several captcha rounds.
 */
package account.sdk.login.callback;

import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaSmsVerifyBean;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.account.params2.CommonParams;
import app.sdk.helper.SdkHelper;
import app.account.ui.CaptchaSubmitListener;
import app.account.ui.JsonUtils;
import account.login.util.MeltaZaLoginUtil;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SmsVerifySender {

    /**
     * Returns right after enqueuing. The loading shown here is hidden only inside
     * SmsVerifyCallback, and only while the activity is alive and not finishing; for responses the
     * callback must also still be reachable.
     */
    public static final void sendVerifyCode(BaseMeltaZaActivity activity, VerifyRequest verifyRequest,
            Function1<? super Boolean, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(verifyRequest, "verifyRequest");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        activity.showLoading();
        // The token is read once and used both for addHeaders and for the Access-Token header
        // below.
        String accessToken = MeltaZaManager.getAccessToken();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(MeltaZaManager.getApiHost() + "/common/text_verify_code.json");
        HashMap<String, String> commonParams = CommonParams.buildDefaultCommonParams();
        Intrinsics.checkNotNullExpressionValue(commonParams, "commonParams");
        commonParams.put("phone_cc", verifyRequest.phoneCC);
        commonParams.put("phone", verifyRequest.phone);
        // type is "verification" only when the mask constructor sets it; the plain constructor
        // sends whatever is given.
        commonParams.put("type", verifyRequest.type);
        // The captcha is sent only when present, encoded by MeltaZaLoginUtil.encodeCaptcha. A captcha retry sets it
        // on the same request object.
        if (!TextUtils.isEmpty(verifyRequest.captcha)) {
            commonParams.put("captcha", MeltaZaLoginUtil.encodeCaptcha(verifyRequest.captcha));
        }
        SceneType fullScreen = SceneType.FULL_SCREEN;
        SceneType sceneType = verifyRequest.sceneType;
        // Full-screen requests carry no scene_type; any other scene sends its getType() value.
        if (fullScreen != sceneType) {
            commonParams.put("scene_type", sceneType.getType());
        }
        CommonParams.addHeaders(httpRequest, false, accessToken, commonParams, false);
        // The Access-Token header is set only for a non-empty token, after addHeaders has been
        // given the same token.
        if (!TextUtils.isEmpty(accessToken)) {
            httpRequest.addHeader("Access-Token", accessToken);
        }
        // The callback holds this same VerifyRequest instance, so a captcha retry changes this
        // object rather than a copy.
        SmsVerifyCallback callback = new SmsVerifyCallback(activity, verifyRequest, resultCallback);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.bindCallback(httpRequest, callback);
        httpManager.enqueueRequest(httpRequest, callback, httpManager.client);
    }

    /**
     * Parameters of one verification-code request. All fields but captcha are final and checked
     * non-null; captcha may be null or empty, and then it is not sent.
     */
    public static final class VerifyRequest {
        public final SceneType sceneType;
        public final String phoneCC;
        public final String phone;
        public final String type;
        /**
         * Left mutable so that the captcha listener can fill it in before re-sending.
         */
        public String captcha;

        public VerifyRequest(SceneType sceneType, String phoneCC, String phone, String type, String captcha) {
            Intrinsics.checkNotNullParameter(sceneType, "sceneType");
            Intrinsics.checkNotNullParameter(phoneCC, "phoneCC");
            Intrinsics.checkNotNullParameter(phone, "phone");
            Intrinsics.checkNotNullParameter(type, "type");
            this.sceneType = sceneType;
            this.phoneCC = phoneCC;
            this.phone = phone;
            this.type = type;
            this.captcha = captcha;
        }

        // Bit 8 of mask selects the default "verification" type.
        public VerifyRequest(SceneType sceneType, String phoneCC, String phone, String type, String captcha, int mask) {
            // Example: mask 9 gives 9 & 8 = 8, so type becomes "verification" whatever was passed;
            // mask 4 gives 0 and keeps the given type.
            this(sceneType, phoneCC, phone, (mask & 8) != 0 ? "verification" : type, captcha);
        }

        /**
         * Compares all five fields, captcha included, so equality between two requests changes
         * once a captcha retry sets it.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof VerifyRequest) {
                    VerifyRequest other = (VerifyRequest) obj;
                    if (Intrinsics.areEqual(this.sceneType, other.sceneType) && Intrinsics.areEqual(this.phoneCC, other.phoneCC) && Intrinsics.areEqual(this.phone, other.phone) && Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.captcha, other.captcha)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Folds the five field hashes with multiplier 31 in the same order as equals. Because
         * captcha is included, a request stored in a hash set before a captcha retry is no longer
         * found by it afterwards.
         */
        @Override
        public int hashCode() {
            SceneType sceneType = this.sceneType;
            int result = (sceneType != null ? sceneType.hashCode() : 0) * 31;
            String phoneCC = this.phoneCC;
            result = (result + (phoneCC != null ? phoneCC.hashCode() : 0)) * 31;
            String phone = this.phone;
            result = (result + (phone != null ? phone.hashCode() : 0)) * 31;
            String type = this.type;
            result = (result + (type != null ? type.hashCode() : 0)) * 31;
            String captcha = this.captcha;
            return result + (captcha != null ? captcha.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "VerifyRequest(sceneType=" + this.sceneType + ", phoneCC=" + this.phoneCC + ", phone=" + this.phone + ", type=" + this.type + ", captcha=" + this.captcha + ")";
        }
    }

    /**
     * Response handler for one send, holding the activity and result callback only through weak
     * references so a pending request does not keep them reachable. Once the activity is collected
     * nothing is shown, and a response is also ignored once the callback is collected.
     */
    public static final class SmsVerifyCallback extends StringDownloadCallback {
        public final VerifyRequest verifyRequest;
        public final WeakReference<BaseMeltaZaActivity> activityRef;
        public final WeakReference<Function1<Boolean, Unit>> callbackRef;

        public SmsVerifyCallback(BaseMeltaZaActivity baseMeltaZaActivity, VerifyRequest verifyRequest,
                Function1<? super Boolean, Unit> resultCallback) {
            super();
            Intrinsics.checkNotNullParameter(baseMeltaZaActivity, "activity");
            Intrinsics.checkNotNullParameter(verifyRequest, "verifyRequest");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            this.verifyRequest = verifyRequest;
            this.activityRef = new WeakReference<>(baseMeltaZaActivity);
            // The cast only narrows the generic type; the same function object is referenced.
            this.callbackRef = new WeakReference<>((Function1<Boolean, Unit>) resultCallback);
        }

        @Override
        public void onError2(HttpRequest httpRequest, Exception exception) {
            // Transport failures always show the generic request error. The callback may already
            // be null here, and then ErrorToastTask shows the message without reporting false.
            BaseMeltaZaActivity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.hideLoading();
                String string = activity.getString(StringIds.meltaza_login_request_error);
                Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str\u2026tsdk_login_request_error)");
                Function1<Boolean, Unit> callback = this.callbackRef.get();
                activity.runOnUiThread(new ErrorToastTask(activity, string, callback));
            }
        }

        @Override
        public void onResponse2(int code, Map<String, List<String>> headers, String response) {
            BaseMeltaZaActivity activity = this.activityRef.get();
            Function1 callback = this.callbackRef.get();
            // Unlike onError2, a response is ignored entirely, loading included, when the callback
            // has been collected.
            if (activity != null && !activity.isFinishing() && callback != null) {
                activity.hideLoading();
                // Any HTTP status other than 200 reports the generic request error without parsing
                // the body.
                if (code == 200) {
                    try {
                        MeltaZaSmsVerifyBean bean = JsonUtils.fromJson(response, MeltaZaSmsVerifyBean.class);
                        if (bean != null && bean.getMeta() != null) {
                            MeltaZaSmsVerifyBean.MetaBean meta = bean.getMeta();
                            // meta cannot be null here because of the check above, so only the
                            // code decides, and 0 is success.
                            if (meta != null && meta.getCode() == 0) {
                                activity.dismissTipDialog();
                                activity.runOnUiThread(new SmsVerifySuccessTask(callback));
                            } else if (meta != null && !SdkHelper.handleErrorCode(activity, meta.getCode(), meta.getMsg(), null, new CaptchaSubmitListener() {
                                // Retries the request with the captcha the user entered.
                                @Override
                                public final void onCaptchaSubmit(String captcha, ImageView imageView) {
                                    // Mutating the shared request makes the retry send the same
                                    // phone, type and scene with the new captcha.
                                    VerifyRequest request = SmsVerifyCallback.this.verifyRequest;
                                    request.captcha = captcha;
                                    BaseMeltaZaActivity currentActivity = activity;
                                    Function1 resultCallback = callback;
                                    if (resultCallback == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    // The retry shows loading again and creates a fresh
                                    // SmsVerifyCallback for the same request and callback.
                                    SmsVerifySender.sendVerifyCode(currentActivity, request, resultCallback);
                                }
                            })) {
                                // Reached only when handleErrorCode returns false for this code:
                                // the server's msg is shown and the callback gets false. When it
                                // returns true, this callback does nothing further for the
                                // response.
                                activity.dismissTipDialog();
                                String msg = meta.getMsg();
                                Intrinsics.checkNotNullExpressionValue(msg, "metaBean.msg");
                                activity.runOnUiThread(new ErrorToastTask(activity, msg, callback));
                            }
                        } else {
                            // A body that parses to null or has no meta is reported as the generic request error.
                            activity.dismissTipDialog();
                            String string = activity.getString(StringIds.meltaza_login_request_error);
                            Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str\u2026tsdk_login_request_error)");
                            activity.runOnUiThread(new ErrorToastTask(activity, string, callback));
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON reports the generic request error, like a missing meta.
                        String string = activity.getString(StringIds.meltaza_login_request_error);
                        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str\u2026tsdk_login_request_error)");
                        activity.runOnUiThread(new ErrorToastTask(activity, string, callback));
                    }
                } else {
                    String string = activity.getString(StringIds.meltaza_login_request_error);
                    Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str\u2026tsdk_login_request_error)");
                    activity.runOnUiThread(new ErrorToastTask(activity, string, callback));
                }
            }
        }
    }
}
