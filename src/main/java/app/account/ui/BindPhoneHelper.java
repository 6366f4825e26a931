/*
 * Links a phone number to the account being logged in or registered, using the login payload and
 * tokens that setLoginData stores in static fields. requestIsPhoneRegistered is the entry point.
 * It records the payload and asks the server whether the phone is taken. An unregistered phone
 * goes on to requestBindPhone, and a registered one opens a conflict dialog. The dialog's buttons
 * lead to requestAssocPhone, to SMS login, or to finishing the activity. Each request reads the
 * shared fields to choose between register and bind endpoints and to fill the Access-Token header,
 * so starting a second flow before the first answers overwrites the state the first one reads.
 */
package app.account.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.bean.MeltaZaAssocPhoneBean;
import com.renvozo.library.account.bean.MeltaZaIsRegisteredBean;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;

import account.sdk.res.StringIds;
import account.util.AccountUtils;
import app.account.core.MeltaZaManager;
import app.account.params2.CommonParams;
import app.sdk.helper.SdkHelper;
import app.account.widget.AccountDialog;
import app.account.widget.BaseDialog;
import app.account.widget.BindPhoneNewDialog;
import app.account.widget.LandscapeBindPhoneDialog;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号辅助类
 */
@SuppressWarnings("unused")
public class BindPhoneHelper {

    // 当前 action
    public static String fromAction = "";

    // 当前登陆数据
    public static String loginData = "";

    // 是否处于注册流程
    @SuppressWarnings({"FieldCanBeLocal", "FieldMayBeFinal"})
    public static boolean registerProcess = false;

    // 当前注册 token
    @SuppressWarnings({"FieldCanBeLocal", "FieldMayBeFinal",})
    public static String registerToken = "";

    // 当前 token
    public static String accessToken = "";

    // 当前 webView
    public static CommonWebView webView = null;

    /**
     * Holds the conflict dialog built by showAccountConflictDialog or showPhoneBoundDialog.
     * Listeners and dismissDialog read this field when they run, so they act on whichever dialog
     * it holds at that moment.
     */
    public static BaseDialog dialog = null;
    /**
     * Holds the dialog for meta code 40801. showAssocFailDialog dismisses and replaces it each
     * time it runs.
     */
    public static BaseDialog assocFailDialog = null;
    /**
     * Set by showConfirmDialog and cleared to null once its single button is pressed.
     */
    public static BaseDialog confirmDialog = null;

    /**
     * Resets all flow state and then reads register_process, register_token and access_token from
     * the JSON payload. Keys that are missing leave their field at false or empty. For example,
     * {"register_process":true,"register_token":"t1"} sets registerProcess true and registerToken
     * "t1", and leaves accessToken empty.
     */
    @SuppressWarnings("SameParameterValue")
    public static void setLoginData(String from, String json) {
        // Logging is skipped entirely at debug level NONE, and the payload is masked so token
        // values never reach the log.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("loginDataAction begin : from=" + from + ",loginData=" + maskSecret(json));
        }
        // Clearing everything first ensures that values from an earlier flow survive only if the
        // new payload supplies them again.
        registerProcess = false;
        fromAction = "";
        loginData = "";
        registerToken = "";
        accessToken = "";
        fromAction = from;
        loginData = json;
        // An empty or null payload skips parsing, which leaves every field cleared.
        if (!TextUtils.isEmpty(loginData)) {
            try {
                JSONObject jsonObject = new JSONObject(loginData);
                if (jsonObject.has("register_process")) {
                    registerProcess = jsonObject.optBoolean("register_process");
                }
                if (jsonObject.has("register_token")) {
                    registerToken = jsonObject.getString("register_token");
                }
                // accessToken was emptied just above, so this emptiness test passes on every call
                // and the payload's access_token is taken whenever the key exists.
                if (TextUtils.isEmpty(accessToken) && jsonObject.has("access_token")) {
                    accessToken = jsonObject.getString("access_token");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MeltaZaLog.debug("getIntentData:JSONException");
            }
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("loginDataAction end : mRegisterProcess=" + registerProcess
                    + ",mRegisterToken=" + maskSecret(registerToken) + ",mAccessToken=" + maskSecret(accessToken));
        }
    }

    // 日志中不输出 token 等敏感内容
    private static String maskSecret(String value) {
        // Reveals only whether a value is present: any non-empty string becomes "***", and null or
        // empty becomes "".
        return TextUtils.isEmpty(value) ? "" : "***";
    }

    /**
     * 请求 手机号是否已注册
     */
    @SuppressWarnings("unused")
    public static void requestIsPhoneRegistered(final BaseMeltaZaActivity activity,
                                                String from,
                                                String loginData,
                                                final String countryCode,
                                                final String phone,
                                                final String verifyCode,
                                                final BindActionCallback callback,
                                                final CommonWebView webView,
                                                final SceneType sceneType,
                                                final int loginType) {
        // Saved statically before any other step, so it is in place for the rest of the flow.
        BindPhoneHelper.webView = webView;
        // State is cleared before setLoginData so the activity starts from a clean state for this
        // request.
        activity.clearState();
        // Overwrites the shared flow state. Both this request and the later bind or associate
        // requests read these fields.
        setLoginData(from, loginData);
        HttpRequest httpRequest = new HttpRequest();
        String url = MeltaZaManager.getApiHost() + "/common/is_phone_registered.json";
        httpRequest.setUrl(url);
        // The phone, country code and SMS code are added to the default parameter map. Each
        // request in this class builds its map the same way.
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        params.put("phone_cc", countryCode);
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        // Token precedence: the manager's session token comes first, and the token from the login
        // payload is used only when the session has none.
        String access_token = MeltaZaManager.getAccessToken();
        // register_token is sent only while a registration is in progress and a token is actually
        // held.
        if (registerProcess && !TextUtils.isEmpty(registerToken)) {
            params.put("register_token", registerToken);
        }
        if (TextUtils.isEmpty(access_token)) {
            access_token = BindPhoneHelper.accessToken;
        }
        // The Access-Token header is added only for a non-empty token. The else branch turns a
        // null token into "" before it is passed to addHeaders.
        if (!TextUtils.isEmpty(access_token)) {
            httpRequest.addHeader("Access-Token", access_token);
        } else {
            access_token = "";
        }
        // Called after every parameter has been put, so addHeaders receives the complete map.
        CommonParams.addHeaders(httpRequest, false, access_token, params, false);
        HttpManager httpManager = HttpManager.getInstance();
        StringDownloadCallback httpCommonCallback = new StringDownloadCallback() {
            @Override
            public void onResponse2(int code, Map<String, List<String>> headers, String body) {
                // Any HTTP status other than 200 skips parsing and shows the generic request-error
                // message.
                if (code == 200) {
                    try {
                        MeltaZaIsRegisteredBean responseBean = JsonUtils.fromJson(body, MeltaZaIsRegisteredBean.class);
                        if (responseBean != null) {
                            MeltaZaIsRegisteredBean.MetaBean metaBean = responseBean.getMeta();
                            if (metaBean != null && metaBean.getCode() == 0) {
                                MeltaZaIsRegisteredBean.ResponseInfo responseInfo = responseBean.getResponse();
                                // Concatenating with "" yields a non-empty string for any value,
                                // null included, so in practice only responseInfo being non-null
                                // decides whether this branch runs.
                                if (responseInfo != null && !TextUtils.isEmpty("" + responseInfo.getIs_registered())) {
                                    MeltaZaIsRegisteredBean.UserData responseBeanUser = responseInfo.getUser();
                                    // 用户未注册
                                    if (responseInfo.getIs_registered() == 0) {
                                        requestBindPhone(activity, countryCode, phone, verifyCode, sceneType, loginType);
                                    } else {
                                        // The payload is captured on the network thread before the
                                        // UI task runs, so the dialog gets the payload as it was
                                        // when the response arrived.
                                        final String tempData = BindPhoneHelper.loginData;
                                        final MeltaZaIsRegisteredBean.UserData currentUser = responseInfo.getCurrent_user();
                                        // The landscape setting picks the dialog. Portrait shows
                                        // the account that already owns the phone together with
                                        // the current user's login history. Landscape offers to
                                        // associate the phone instead.
                                        if (!MeltaZaManager.config.landscape) {
                                            activity.runOnUiThread(() -> showPhoneBoundDialog(activity, phone, responseBeanUser, tempData, currentUser, callback, countryCode));
                                        } else {
                                            //横屏
                                            activity.runOnUiThread(() -> showAccountConflictDialog(activity, responseBeanUser, callback, countryCode, phone, verifyCode));
                                        }
                                    }
                                }
                            } else if (metaBean != null && !TextUtils.isEmpty(metaBean.getMsg())) {
                                // Meta code 25004 shows the server message in a confirm dialog.
                                // Code 20162 first calls callback.onCancel and then shows the
                                // message. Any other code only shows the message. A non-zero code
                                // with an empty message shows nothing.
                                if (25004 == metaBean.getCode()) {
                                    final String msg = metaBean.getMsg();
                                    activity.runOnUiThread(() -> showConfirmDialog(activity, msg, callback));
                                } else if (metaBean.getCode() == 20162) {
                                    callback.onCancel();
                                    showToast(activity, metaBean.getMsg());
                                } else {
                                    showToast(activity, metaBean.getMsg());
                                }
                            }
                        } else {
                            showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                    }
                } else {
                    showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                }
                // Reached on every path through onResponse2, including the branches that only post
                // work to the UI thread. onError2 hides the loading indicator itself.
                activity.hideLoading();
            }

            @Override
            public void onError2(HttpRequest request, Exception e) {
                activity.hideLoading();
                showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        };
        // The callback is bound to the request before it is enqueued, following the same order as
        // every request in this class.
        httpManager.bindCallback(httpRequest, httpCommonCallback);
        httpManager.enqueueRequest(httpRequest, httpCommonCallback, httpManager.client);
    }

    /**
     * Landscape conflict dialog that cannot be dismissed by touching outside it. The confirm
     * button tries to associate the phone without allow_update. The cancel button closes the
     * dialog and, unless the callback handles onUnbind, finishes the activity with result code 19.
     */
    public static void showAccountConflictDialog(final BaseMeltaZaActivity activity,
                                                 MeltaZaIsRegisteredBean.UserData responseBeanUser,
                                                 final BindActionCallback callback,
                                                 final String countryCode,
                                                 final String phone,
                                                 final String verifyCode) {
        LandscapeBindPhoneDialog.Builder builder = new LandscapeBindPhoneDialog.Builder(activity);
        builder.title = activity.getString(StringIds.meltaza_login_dialog_title);
        builder.userName = responseBeanUser.getScreen_name();
        builder.avatarUrl = responseBeanUser.getAvatar();
        builder.content = activity.getString(StringIds.meltaza_bindphone_fail_dialog_content);
        builder.cancelText = activity.getString(StringIds.meltaza_bindphone_fail_dialog_cancel);
        builder.confirmText = activity.getString(StringIds.meltaza_bindphone_fail_dialog_sure);
        builder.canceledOnTouchOutside = false;
        builder.cancelListener = v -> {
            // Dismisses through the static field, so if a newer dialog has replaced this one, the
            // newer dialog is closed instead.
            dialog.dismiss();
            // A null callback, or onUnbind returning false, means nobody handled the choice, and
            // the fallback finishes the activity.
            if (callback == null || !callback.onUnbind()) {
                activity.setResult(19, new Intent());
                activity.finish();
            }
        };
        // Confirming does not close the dialog. requestAssocPhone closes it through dismissDialog
        // only after a successful response.
        builder.confirmListener = v -> requestAssocPhone(activity, countryCode, phone, verifyCode, false, callback);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * One-button dialog showing the server message for meta code 25004. Pressing the button calls
     * callback.onContinue and ignores its boolean result, then dismisses the dialog and clears its
     * field.
     */
    public static void showConfirmDialog(BaseMeltaZaActivity activity, String msg, final BindActionCallback callback) {
        AccountDialog.Builder builder = new AccountDialog.Builder(activity);
        builder.content = msg;
        builder.sureText = activity.getString(StringIds.meltaza_sure);
        builder.showCancel = false;
        builder.cancelOnTouchOutside = false;
        builder.listener = new AccountDialog.DialogActionListener() {
            @Override
            public void onSure() {
                callback.onContinue();
                confirmDialog.dismiss();
                confirmDialog = null;
            }

            @Override
            public void onOther() {
            }

            @Override
            public void onCancel() {
            }
        };
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Portrait dialog for a phone that already belongs to another account. The title is a string
     * with the phone formatted in. The dialog receives the owner's data, the raw login payload and
     * the current user's login history, so currentUser must be non-null.
     */
    public static void showPhoneBoundDialog(BaseMeltaZaActivity activity, String phone,
                                            MeltaZaIsRegisteredBean.UserData responseBeanUser,
                                            String tempData,
                                            MeltaZaIsRegisteredBean.UserData currentUser,
                                            final BindActionCallback callback,
                                            final String countryCode) {
        final String title = activity.getString(StringIds.account_sdk_the_phone_is_bind, phone);
        BindPhoneNewDialog.Builder builder = new BindPhoneNewDialog.Builder(activity);
        builder.userData = responseBeanUser;
        builder.content = title;
        builder.loginJson = tempData;
        builder.loginInfo = currentUser.getLogin_history();
        builder.confirmText = activity.getString(StringIds.meltaza_bindphone_fail_dialog_cancel);
        builder.otherText = activity.getString(StringIds.account_sdk_unbind_history_account);
        builder.continueText = activity.getString(StringIds.meltaza_cancel);
        builder.subTitle = activity.getString(StringIds.unable_to_bind_it_to_the_current_account);
        builder.canceledOnTouchOutside = false;
        // The continue button, labelled with the cancel string, routes to callback.onBack and
        // otherwise finishes the activity without setting a result.
        builder.continueListener = v -> {
            dismissDialog();
            if (callback == null || !callback.onBack()) {
                activity.finish();
            }
        };
        // The confirm button routes to callback.onUnbind and otherwise finishes with result code
        // 19, the same fallback as the landscape cancel button.
        builder.confirmListener = v -> {
            dismissDialog();
            if (callback == null || !callback.onUnbind()) {
                activity.setResult(19, new Intent());
                activity.finish();
            }
        };
        // The other button gives up on the current account and switches to SMS login with the
        // conflicting phone.
        builder.otherListener = v -> goToSmsLogin(callback, countryCode, phone, activity, v);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The field is cleared only when the dialog is showing, so a dialog that is already hidden
     * stays referenced until the next one replaces it.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Closes the conflict dialog and logs out before offering the phone to
     * callback.handlePhoneConflict. The view argument is not read. Logout happens even when the
     * callback takes over.
     */
    public static void goToSmsLogin(final BindActionCallback callback, final String countryCode, final String phone, final BaseMeltaZaActivity activity, View v) {
        dismissDialog();
        MeltaZaManager.logout();
        // When the callback does not handle the conflict, an AccountUtils event is posted on the
        // default EventBus and the SMS login screen opens with the country code and phone
        // prefilled. The current activity is then finished.
        if (callback == null || !callback.handlePhoneConflict(countryCode, phone)) {
            EventBus.getDefault().post(new AccountUtils());
            MeltaZaLoginSmsActivity.start(activity, new MeltaZaPhoneExtra(countryCode, phone));
            activity.finish();
        }
    }

    /**
     * 请求 绑定手机号接口
     */
    @SuppressWarnings("SameParameterValue")
    public static void requestBindPhone(final BaseMeltaZaActivity activity,
                                        String countryCode,
                                        String phone,
                                        String verifyCode,
                                        final SceneType sceneType,
                                        final int loginType) {
        // Response handling is delegated to a LoginCallback built from the activity, loginType and
        // sceneType, so success and error handling for binding live there rather than in this
        // class.
        activity.clearState();
        // The endpoint depends on the shared state: with registerProcess true and registerToken
        // "t1", the request goes to create.json and carries register_token=t1; otherwise it goes
        // to bind_phone.json without that parameter.
        String url = MeltaZaManager.getApiHost() + "/account/bind_phone.json";
        if (registerProcess && !TextUtils.isEmpty(registerToken)) {
            url = MeltaZaManager.getApiHost() + "/account/create.json";
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("requestBindPhone:mRegisterProcess=" + registerProcess + ",mRegisterToken=" + maskSecret(registerToken) + ",url=" + url);
        }
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(url);
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        // is_operators and is_force_bind are sent as fixed "0" values on every bind or create
        // request.
        params.put("is_operators", "0");
        params.put("phone_cc", countryCode);
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        if (registerProcess && !TextUtils.isEmpty(registerToken)) {
            params.put("register_token", registerToken);
        }
        String access_token = MeltaZaManager.getAccessToken();
        if (TextUtils.isEmpty(access_token)) {
            access_token = accessToken;
        }
        params.put("is_force_bind", "0");
        // Unlike requestIsPhoneRegistered, the headers from addHeaders are applied here before the
        // Access-Token header is added.
        CommonParams.addHeaders(httpRequest, false, access_token, params, false);
        if (!TextUtils.isEmpty(access_token)) {
            httpRequest.addHeader("Access-Token", access_token);
        }
        HttpManager httpManager = HttpManager.getInstance();
        LoginCallback httpCommonCallback = new LoginCallback(activity, loginType, sceneType);
        httpManager.bindCallback(httpRequest, httpCommonCallback);
        httpManager.enqueueRequest(httpRequest, httpCommonCallback, httpManager.client);
    }

    /**
     * Associates the phone with the current account, or in the registration case creates the
     * account and associates it in one call. isUpdate adds allow_update=1; only the retry from the
     * 40801 dialog passes true.
     */
    public static void requestAssocPhone(final BaseMeltaZaActivity activity,
                                         final String countryCode,
                                         final String phone,
                                         final String verifyCode,
                                         boolean isUpdate,
                                         final BindActionCallback callback) {
        activity.clearState();
        // The endpoint choice uses the same registration test as requestBindPhone: a held token
        // selects create_and_assoc_phone.json.
        String url = MeltaZaManager.getApiHost() + "/account/assoc_phone.json";
        if (registerProcess && !TextUtils.isEmpty(registerToken)) {
            url = MeltaZaManager.getApiHost() + "/account/create_and_assoc_phone.json";
        }
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(url);
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        params.put("phone_cc", countryCode);
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        if (isUpdate) {
            params.put("allow_update", "1");
        }
        String access_token = MeltaZaManager.getAccessToken();
        if (TextUtils.isEmpty(access_token)) {
            access_token = accessToken;
        }
        if (registerProcess && !TextUtils.isEmpty(registerToken)) {
            params.put("register_token", registerToken);
        }
        CommonParams.addHeaders(httpRequest, false, access_token, params, false);
        if (!TextUtils.isEmpty(access_token)) {
            httpRequest.addHeader("Access-Token", access_token);
        }
        HttpManager httpManager = HttpManager.getInstance();
        StringDownloadCallback httpCommonCallback = new StringDownloadCallback() {
            @SuppressWarnings({"ConstantConditions", "Convert2Lambda"})
            @Override
            public void onResponse2(int code, Map<String, List<String>> headers, String body) {
                // Loading is hidden before anything else, so every outcome below starts with the
                // indicator gone.
                activity.hideLoading();
                if (code == 200) {
                    MeltaZaLog.debug("requestAssocPhone:" + maskSecret(body));
                    try {
                        // The test is evaluated again when the response arrives, against the
                        // static fields at that moment, and it decides which response schema is
                        // parsed.
                        if (registerProcess && !TextUtils.isEmpty(registerToken)) {
                            MeltaZaLoginResponseBean responseBean = JsonUtils.fromJson(body, MeltaZaLoginResponseBean.class);
                            if (responseBean != null) {
                                MeltaZaLoginResponseBean.MetaBean metaBean = responseBean.getMeta();
                                if (metaBean != null) {
                                    if (metaBean.getCode() == 0) {
                                        // In the registration case the response is a full login,
                                        // so it is passed to handleLoginSuccess with the stored
                                        // fromAction before the dialog is closed.
                                        SdkHelper.handleLoginSuccess(activity, fromAction, JsonUtils.toJson(responseBean.getResponse()), false);
                                        dismissDialog();
                                        // assoc_phone_cc arrives as a string and must hold a
                                        // decimal integer; for example "86" becomes 86.
                                        final int assoc_phone_cc = Integer.parseInt(responseBean.getResponse().getUser().getAssoc_phone_cc());
                                        final String assoc_phone = responseBean.getResponse().getUser().getAssoc_phone();
                                        final long uid = responseBean.getResponse().getUid();
                                        // The associated phone and uid are handed to
                                        // BindPhoneRunnable on the UI thread.
                                        activity.runOnUiThread(new BindPhoneRunnable(activity, assoc_phone_cc, assoc_phone, uid));
                                    } else if (metaBean.getCode() == 40801) {
                                        activity.runOnUiThread(() -> showAssocFailDialog(activity, callback, countryCode, phone, verifyCode));
                                    } else {
                                        final String msg = metaBean.getMsg();
                                        activity.runOnUiThread(new ActivityRunnable(activity, msg));
                                    }
                                }
                            }
                        } else {
                            MeltaZaAssocPhoneBean assocPhoneBean = JsonUtils.fromJson(body, MeltaZaAssocPhoneBean.class);
                            if (assocPhoneBean != null) {
                                MeltaZaAssocPhoneBean.MetaBean metaBean = assocPhoneBean.getMeta();
                                if (metaBean != null) {
                                    if (metaBean.getCode() == 0) {
                                        // Not logged in: the association fields from the response
                                        // are merged into the stored login payload, and the merged
                                        // payload is then treated as a fresh login.
                                        if (!MeltaZaManager.isLoggedIn()) { //未登 录
                                            MeltaZaLoginSuccessBean loginSuccessBean = JsonUtils.fromJson(loginData,
                                                    MeltaZaLoginSuccessBean.class);
                                            if (loginSuccessBean != null) {
                                                loginSuccessBean.getUser().setAssoc_phone(assocPhoneBean.getResponse().getAssoc_phone());
                                                loginSuccessBean.getUser().setAssoc_phone_cc(assocPhoneBean.getResponse().getAssoc_phone_cc());
                                                loginSuccessBean.getUser().setAssoc_uid(assocPhoneBean.getResponse().getAssoc_uid());
                                                loginSuccessBean.getUser().setAssoc_phone_encoded(assocPhoneBean.getResponse().getAssoc_phone_encoded());
                                                SdkHelper.handleLoginSuccess(activity, fromAction, JsonUtils.toJson(loginSuccessBean), false);
                                            }
                                        } else {
                                            // Logged in: the stored account list is read, its
                                            // first entry is taken as the current user, and the
                                            // association fields are written into that entry
                                            // before it is saved back with updateAccountList. The
                                            // list must be non-empty.
                                            List<MeltaZaLoginSuccessBean> loginSuccessBeans =
                                                    JsonUtils.fromJsonList(AccountStore.getUserInfoRaw(), MeltaZaLoginSuccessBean.class);
                                            if (loginSuccessBeans != null) {
                                                MeltaZaLoginSuccessBean loginSuccessBean = loginSuccessBeans.get(0); // 取当前用户
                                                loginSuccessBean.getUser().setAssoc_phone(assocPhoneBean.getResponse().getAssoc_phone());
                                                loginSuccessBean.getUser().setAssoc_phone_cc(assocPhoneBean.getResponse().getAssoc_phone_cc());
                                                loginSuccessBean.getUser().setAssoc_uid(assocPhoneBean.getResponse().getAssoc_uid());
                                                loginSuccessBean.getUser().setAssoc_phone_encoded(assocPhoneBean.getResponse().getAssoc_phone_encoded());
                                                AccountStore.updateAccountList("update", "0", loginSuccessBean);
                                            }
                                        }
                                        dismissDialog();
                                        final int assoc_phone_cc = Integer.parseInt(assocPhoneBean.getResponse().getAssoc_phone_cc());
                                        final String assoc_phone = assocPhoneBean.getResponse().getAssoc_phone();
                                        // In this schema the uid also arrives as a string and is
                                        // parsed to a long before being passed on.
                                        final long uid = Long.parseLong(assocPhoneBean.getResponse().getAssoc_uid());
                                        activity.runOnUiThread(new BindPhoneRunnable(activity, assoc_phone_cc, assoc_phone, uid));
                                    } else if (metaBean.getCode() == 40801) {
                                        activity.runOnUiThread(() -> showAssocFailDialog(activity, callback, countryCode, phone, verifyCode));
                                    } else {
                                        final String msg = metaBean.getMsg();
                                        activity.runOnUiThread(new ActivityRunnable(activity, msg));
                                    }
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        String errorString = activity.getResources().getString(StringIds.meltaza_login_request_error);
                        activity.runOnUiThread(new ActivityRunnable(activity, errorString));
                    }
                } else {
                    showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                }
            }

            @Override
            public void onError2(HttpRequest request, Exception e) {
                // The exception is logged before the loading indicator is hidden and the error
                // message is shown.
                MeltaZaLog.debug("requestAssocPhone:onException " + e.toString());
                activity.hideLoading();
                showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        };
        httpManager.bindCallback(httpRequest, httpCommonCallback);
        httpManager.enqueueRequest(httpRequest, httpCommonCallback, httpManager.client);
    }

    /**
     * Dialog for meta code 40801, with horizontal buttons, that cannot be dismissed by touching
     * outside. Any previous instance is closed first so only one remains referenced. Sure
     * dismisses it and retries the association with allow_update=1. Cancel dismisses it and falls
     * back to finishing the activity unless callback.onBack handles it.
     */
    public static void showAssocFailDialog(final BaseMeltaZaActivity activity,
                                           final BindActionCallback callback,
                                           final String countryCode,
                                           final String phone,
                                           final String verifyCode) {
        if (assocFailDialog != null) {
            assocFailDialog.dismiss();
            assocFailDialog = null;
        }
        AccountDialog.Builder builder = new AccountDialog.Builder(activity);
        builder.title = activity.getString(StringIds.meltaza_login_dialog_title);
        builder.content = activity.getString(StringIds.meltaza_assoc_fail_dialog_content);
        builder.cancelText = activity.getString(StringIds.meltaza_cancel);
        builder.sureText = activity.getString(StringIds.meltaza_assoc_fail_dialog_sure);
        builder.cancelOnTouchOutside = false;
        builder.showHorizontal = true;
        builder.listener = new AccountDialog.DialogActionListener() {
            @Override
            public void onSure() {
                assocFailDialog.dismiss();
                requestAssocPhone(activity, countryCode, phone, verifyCode, true, callback);
            }

            @Override
            public void onOther() {
            }

            @Override
            public void onCancel() {
                assocFailDialog.dismiss();
                if (callback == null || !callback.onBack()) {
                    activity.finish();
                }
            }
        };
        assocFailDialog = builder.create();
        // Any Throwable from show is swallowed, which leaves assocFailDialog assigned even when it
        // never appeared.
        try {
            assocFailDialog.show();
        } catch (Throwable e) {
            // 显示失败时忽略
        }
    }

    /**
     * Unbinds the current account's phone using only the default parameters and the token. On meta
     * code 0 the stored phone is cleared with updateUserPhone(null, null) before onSuccess runs.
     * Network, status and parse failures call onFailure. A null body bean, or a non-zero code with
     * an empty message, calls neither callback method.
     */
    @SuppressWarnings("UnusedParameters")
    public static void requestUnbindPhone(BaseMeltaZaActivity activity, final SuccessCallback successCallback) {
        activity.clearState();
        String url = MeltaZaManager.getApiHost() + "/account/unbind_phone.json";
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            // The log line reuses the requestBindPhone prefix and the registration fields even
            // though this request sends neither of them.
            MeltaZaLog.info("requestBindPhone:mRegisterProcess=" + registerProcess + ",mRegisterToken=" + maskSecret(registerToken) + ",url=" + url);
        }
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(url);
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        String access_token = MeltaZaManager.getAccessToken();
        if (TextUtils.isEmpty(access_token)) {
            access_token = accessToken;
        }
        CommonParams.addHeaders(httpRequest, false, access_token, params, false);
        if (!TextUtils.isEmpty(access_token)) {
            httpRequest.addHeader("Access-Token", access_token);
        }
        HttpManager httpManager = HttpManager.getInstance();
        StringDownloadCallback httpCommonCallback = new StringDownloadCallback() {
            @Override
            public void onResponse2(int code, Map<String, List<String>> headers, String body) {
                activity.hideLoading();
                if (code == 200) {
                    try {
                        MeltaZaLoginResponseBean responseBean = JsonUtils.fromJson(body, MeltaZaLoginResponseBean.class);
                        if (responseBean != null) {
                            MeltaZaLoginResponseBean.MetaBean metaBean = responseBean.getMeta();
                            if (metaBean != null && metaBean.getCode() == 0) {
                                SdkHelper.updateUserPhone(null, null);
                                successCallback.onSuccess();
                            } else if (metaBean != null && !TextUtils.isEmpty(metaBean.getMsg())) {
                                showToast(activity, metaBean.getMsg());
                                successCallback.onFailure();
                            }
                        }
                    } catch (JsonSyntaxException jsonSyntaxException) {
                        jsonSyntaxException.printStackTrace();
                        successCallback.onFailure();
                        showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                    }
                } else {
                    successCallback.onFailure();
                    showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                }
            }

            @Override
            public void onError2(HttpRequest request, Exception e) {
                activity.hideLoading();
                successCallback.onFailure();
                showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        };
        httpManager.bindCallback(httpRequest, httpCommonCallback);
        httpManager.enqueueRequest(httpRequest, httpCommonCallback, httpManager.client);
    }

    /**
     * Posts the message through ActivityRunnable on the UI thread, so network callbacks can call
     * it directly.
     */
    public static void showToast(BaseMeltaZaActivity activity, String msg) {
        activity.runOnUiThread(new ActivityRunnable(activity, msg));
    }

    /**
     * Checks an SMS code for a phone without changing any stored account data. It follows the same
     * token precedence as the other requests and reports through successCallback. As with
     * unbinding, a null body bean or a non-zero code with an empty message calls neither method.
     */
    @SuppressWarnings("SameParameterValue")
    public static void requestVerifySmsCode(BaseMeltaZaActivity activity, final String countryCode, final String phone, final String verifyCode, final SuccessCallback successCallback) {
        activity.clearState();
        String url = MeltaZaManager.getApiHost() + "/common/verify_sms_code.json";
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(url);
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        params.put("phone_cc", countryCode);
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        String access_token = MeltaZaManager.getAccessToken();
        if (TextUtils.isEmpty(access_token)) {
            access_token = accessToken;
        }
        CommonParams.addHeaders(httpRequest, false, access_token, params, false);
        if (!TextUtils.isEmpty(access_token)) {
            httpRequest.addHeader("Access-Token", access_token);
        }
        HttpManager httpManager = HttpManager.getInstance();
        StringDownloadCallback httpCommonCallback = new StringDownloadCallback() {
            @Override
            public void onResponse2(int code, Map<String, List<String>> headers, String body) {
                activity.hideLoading();
                if (code == 200) {
                    try {
                        MeltaZaLoginResponseBean responseBean = JsonUtils.fromJson(body, MeltaZaLoginResponseBean.class);
                        if (responseBean != null) {
                            MeltaZaLoginResponseBean.MetaBean metaBean = responseBean.getMeta();
                            if (metaBean != null && metaBean.getCode() == 0) {
                                successCallback.onSuccess();
                            } else if (metaBean != null && !TextUtils.isEmpty(metaBean.getMsg())) {
                                showToast(activity, metaBean.getMsg());
                                successCallback.onFailure();
                            }
                        }
                    } catch (JsonSyntaxException jsonSyntaxException) {
                        jsonSyntaxException.printStackTrace();
                        successCallback.onFailure();
                        showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                    }
                } else {
                    successCallback.onFailure();
                    showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                }
            }

            @Override
            public void onError2(HttpRequest request, Exception e) {
                activity.hideLoading();
                successCallback.onFailure();
                showToast(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        };
        httpManager.bindCallback(httpRequest, httpCommonCallback);
        httpManager.enqueueRequest(httpRequest, httpCommonCallback, httpManager.client);
    }

    /**
     * Outcome of the unbind and SMS-check requests. At most one method is called per request, and
     * none is called for a null body bean or for a non-zero code with an empty message.
     */
    public interface SuccessCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Hooks that let the caller take over a dialog choice. For onUnbind, onBack and
     * handlePhoneConflict, returning true skips the default of finishing the activity, and a null
     * callback counts as false. The result of onContinue is ignored, and onCancel is invoked for
     * meta code 20162.
     */
    public interface BindActionCallback {
        boolean onContinue();

        void onCancel();

        boolean onUnbind();

        boolean onBack();

        boolean handlePhoneConflict(String countryCode, String phone);
    }
}
