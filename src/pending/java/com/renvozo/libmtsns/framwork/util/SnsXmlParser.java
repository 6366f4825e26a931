/*
 * Static helpers shared by an account-login flow and an analytics component. One path turns a
 * login response JSON into a saved session, user history and a login or register event. Another
 * loads channel configuration into a flat properties map keyed "type/name". It tries a signed
 * payload in a file first, then falls back to channel/appconfig.json and then
 * channel/appconfig.xml, and every source feeds putJsonEntry or parseResources. Other helpers read
 * device identifiers behind privacy switches and permission checks, transform bitmaps and JPEG
 * EXIF data, wrap RSA, AES and MD5, and build signed HTTP requests for email, phone and SMS login.
 * Four static fields (processName, packageName, dataDir, activityTaskAuthority) are filled lazily
 * and reused across calls.
 */
package com.renvozo.libmtsns.framwork.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;
import com.renvozo.library.account.activity.MeltaZaExtra;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.MeltaZaAgreementBean;
import com.renvozo.library.account.bean.MeltaZaClientConfigs;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.bean.MeltaZaUserExBean;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.open.MobileOperator;
import com.renvozo.library.account.protocol.MeltaZaJsFunGetRegisterResponse;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.widget.MeltaZaClearEditText;
import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.renvozo.secret.MtSecret;
import com.renvozo.webview.core.CommonWebView;

import lib.sdk.base.io.payload.PayloadReader;
import lib.sdk.library.account.ResourceIds;
import lib.sdk.library.account.event.LoginSuccessEvent;
import lib.sdk.library.account.event.LoginSuccessNewEvent;
import lib.sdk.library.account.event.ToastEvent;
import lib.sdk.library.account.login.SilentLoginUtils;
import lib.sdk.library.account.request.RequestUtils;
import lib.sdk.library.account.session.AccountSdkSession;
import lib.sdk.library.account.session.LoginStateHolder;
import lib.sdk.library.account.session.events.SessionEvent;
import lib.sdk.library.account.state.TeemoStorage;
import lib.sdk.library.account.util.EmailVerifyCallback;
import lib.sdk.library.account.util.ErrorCodeCallback;
import lib.sdk.library.account.util.ErrorHandlerTask;
import lib.sdk.library.account.util.ExecutorHolder;
import lib.sdk.library.account.util.JsonUtils;
import lib.sdk.library.account.util.LoginSmsCodeCallback;
import lib.sdk.library.account.util.LoginSmsVerifyCallback;
import lib.sdk.library.account.util.PhoneVerifyLoginCallback;
import lib.sdk.library.account.util.PhoneVerifyLoginListener;
import lib.sdk.library.account.util.ResultCallback;
import lib.sdk.library.account.util.ShowEmailToastTask;
import lib.sdk.library.account.util.ShowToastOnUiTask;
import lib.sdk.library.account.util.ShowToastPostTask;
import lib.sdk.library.account.util.ShowToastTask;
import lib.sdk.library.account.util.SmsCodeCallback;
import lib.sdk.library.account.util.SmsCodeWithVerifyCallback;
import lib.sdk.library.account.util.UserHistoryStore;
import lib.sdk.library.account.util.UserSessionManager;
import lib.sdk.library.account.util.VerifyCallback;
import lib.sdk.library.account.util.VoiceVerifyCallback;
import lib.sdk.library.account.util.task.CaptchaEncoder;
import lib.sdk.library.account.util.task.EmailLoginCallback;
import lib.sdk.library.account.util.task.PhoneFilterTask;
import lib.sdk.library.account.util.task.PhoneTokenCallback;
import lib.sdk.library.account.util.task.ShowToastPostRunnable;
import lib.sdk.library.account.util.task.ShowToastRunnable;
import lib.sdk.library.account.util.task.UpdateClearEditTextTask;
import lib.sdk.library.analytics.EventRecord;
import lib.sdk.library.analytics.TeemoFacade;
import lib.sdk.library.analytics.TeemoHolder;
import lib.sdk.library.analytics.api.TeemoApi;
import lib.sdk.library.analytics.core.context.TeemoConstants;
import lib.sdk.library.analytics.core.context.TeemoContext;
import lib.sdk.library.analytics.core.dispatch.ErrorReporter;
import lib.sdk.library.analytics.core.event.model.ErrorEvent;
import lib.sdk.library.analytics.core.keys.StorageKeys;
import lib.sdk.library.analytics.core.log.TeemoLog;
import lib.sdk.library.analytics.core.report.ErrorReport;
import lib.sdk.library.analytics.core.util.HexUtils;
import lib.sdk.library.analytics.core.util.JsonParams;
import lib.sdk.library.analytics.core.util.JsonWrapper;
import lib.sdk.library.analytics.device.DeviceId;
import lib.sdk.library.analytics.device.DeviceIds;
import lib.sdk.library.holder.AppHolder;
import lib.sdk.library.resources.DimensionValue;
import lib.sdk.library.resources.JsonStreamReader;
import lib.sdk.library.resources.ResourceParser;
import lib.sdk.net.http.HttpClient;
import lib.sdk.net.http.HttpRequest;
import lib.sdk.sns.SnsId;
import lib.sdk.sns.SnsLayout;
import lib.sdk.sns.SnsStyle;
import lib.sdk.sns.util.reflect.ReflectionHelper;
import lib.sdk.web.offline.OfflineWebFiles;
import lib.strings.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SnsXmlParser {
    public static MeltaZaAgreementBean agreementBean;

    /**
     * Name of the current process. isMainProcess fills it once from the running-process list, and
     * later calls reuse it without asking ActivityManager again.
     */
    public static String processName;
    /**
     * Host package name. isMainProcess fills it only when it is empty, while
     * getPackageInfoWithFlags overwrites it with PackageInfo.packageName on every successful call.
     */
    public static String packageName;

    public static String sdkTag;
    /**
     * Written by getPackageInfoWithFlags from the PackageInfo it fetches. It stays null until that
     * call succeeds at least once.
     */
    public static String versionName;

    /**
     * Application data directory. getSharedPrefsFile reads it once from ApplicationInfo and caches
     * it, so later contexts are not consulted.
     */
    public static String dataDir;
    public static TeemoStorage teemoContext;
    public static TeemoStorage teemoContextBackup;
    public static boolean isTeemoReady;
    /**
     * Provider authority that getActivityTaskAuthority builds on first use and returns unchanged
     * afterwards.
     */
    public static String activityTaskAuthority;
    public static boolean isSdkInitialized;

    /**
     * Turns a raw login response into session state. It maps the text to a MeltaZaLoginConnectBean
     * and copies user, token and module-client fields from the raw JSON onto it. It then either
     * opens the profile-completion web page, when the server asks for it and the client config
     * allows it, or saves history, session and success data and fires a login or register event.
     * When the text cannot be mapped to the bean, it only reports an error and returns.
     */
    public static void handleLoginSuccess(Activity activity, String platform,
                                          String loginData, boolean byWebView) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug(loginData);
        }
        // fromJson yields null for text it cannot map. That case is logged and reported, and the
        // method returns before any session, history or event work is done.
        MeltaZaLoginConnectBean connectBean =
            JsonUtils.fromJson(loginData, MeltaZaLoginConnectBean.class);

        if (connectBean == null) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.warn("login failed.loginData:" + loginData);
            }
            AccountLogReport.report(AccountLogReport.Level.E,
                AccountLogReport.Sense.LOGIN,
                AccountLogReport.Field.ERROR_INFO,
                "loginSuccessAction",
                StringUtils.concat("connectBean is null.RawData:", loginData));
            return;
        }

        // A platform already present in the response wins. The caller's platform only fills a
        // missing or empty one, and it may still be null afterwards.
        if (TextUtils.isEmpty(connectBean.getPlatform())) {
            connectBean.setPlatform(platform);
        }
        JSONObject user = null;
        // getLoginType returns 2 when the response has register_process true and 1 otherwise. This
        // value later picks profileType and decides which of the two success events is fired.
        int typeEvent = getLoginType(loginData);
        if (!TextUtils.isEmpty(loginData)) {
            JSONObject jsonObject = null;
            // The raw text is parsed again because the mapped bean lacks the nested objects. A
            // parse failure leaves jsonObject null, which skips every copy below and keeps only
            // what fromJson produced.
            try {
                jsonObject = new JSONObject(loginData);
            } catch (JSONException e) {
            }
            if (jsonObject != null) {
                JSONObject suggestedInfo = jsonObject.optJSONObject("suggested_info");
                if (suggestedInfo != null) {
                    connectBean.setSuggested_info_ex(suggestedInfo.toString());
                }
                // user is kept in the outer variable so that the history record further down can
                // read id, avatar, screen_name, phone and email from it.
                user = jsonObject.optJSONObject("user");
                if (user != null) {
                    String uid = user.optString("id");
                    connectBean.setUser_ex(user.toString());
                    connectBean.setId_ex(uid);
                }
                // optString and optLong write an empty string or 0 when a key is absent. They
                // overwrite any value fromJson had already set on the bean.
                connectBean.setAccess_token(jsonObject.optString("access_token"));
                connectBean.setWebview_token(jsonObject.optString("webview_token"));
                connectBean.setExpires_at(jsonObject.optLong("expires_at"));
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("MeltaZaLoginSuccessUtil getModuleClientListFromJsonObject："+jsonObject);
                }
                // Builds a one-element module-client list from top-level fields. getString throws
                // when client_id is missing, which turns the whole list into null instead of
                // saving a client without an id.
                ArrayList<AccountModuleClientBean> listGson = new ArrayList<>();
                try {
                    AccountModuleClientBean moduleClientBean = new AccountModuleClientBean();
                    moduleClientBean.setClient_id(jsonObject.getString("client_id"));
                    moduleClientBean.setAccess_token(jsonObject.optString("access_token", null));
                    moduleClientBean.setRefresh_token(jsonObject.optString("refresh_token", null));
                    moduleClientBean.setExpires_at(jsonObject.optLong("expires_at", 0));
                    moduleClientBean.setRefresh_time(jsonObject.optLong("refresh_time", 0));
                    moduleClientBean.setRefresh_expires_at(jsonObject.optLong("refresh_expires_at", 0));
                    listGson.add(moduleClientBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    listGson = null;
                }
                connectBean.setModuleClients(listGson);
            }
        }
        // profile_type for the profile page: 3 whenever a platform is known, else 2 for a plain
        // login (typeEvent 1), else 1 for a registration. Example: loginData with register_process
        // true and no platform anywhere gives typeEvent 2 and profileType 1.
        int profileType;
        if (connectBean.getPlatform() != null) {
            profileType = 3;
        } else if (typeEvent == 1) {
            profileType = 2;
        } else {
            profileType = 1;
        }

        // A login state that exists but is no longer active is reset before the new session is
        // stored. A null state is simply skipped.
        LoginStateHolder loginState = AccountSdkSession.getLoginState();
        if (loginState != null && !loginState.isActive()) {
            loginState.reset();
        }
        boolean showUserInfo = false;
        // Cleared on every call so that a pending login from an earlier flow cannot be picked up.
        // It is set again below only when the profile page is opened.
        MeltaZaJsFunGetRegisterResponse.pendingLoginData = null;
        if (!TextUtils.isEmpty(loginData)) {
            try {
                JSONObject jsonObject = new JSONObject(loginData);
                // The access token is stored before the profile decision, so it is saved on both
                // branches, including the one that stops at the profile page.
                UserSessionManager.setAccessToken(AppHolder.app, jsonObject.optString("access_token"));
                boolean showUserInfoForm = jsonObject.optBoolean("show_user_info_form");
                Boolean use_sdk_profile = MeltaZaClientConfigs.getInstance().getUse_sdk_profile();
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.info("MeltaZaLogin showUserInfo show_user_info_form:" + showUserInfoForm + " , use_sdk_profile=" + use_sdk_profile);
                }
                // A null use_sdk_profile counts as true. The profile page therefore opens whenever
                // the server sets show_user_info_form, unless the client config disables it
                // explicitly. The raw loginData is parked in pendingLoginData, and the rest of
                // this method then skips saving and events.
                if (showUserInfoForm && (use_sdk_profile == null || use_sdk_profile)) {
                    MeltaZaJsFunGetRegisterResponse.pendingLoginData = loginData;
                    // Falls back to the application context when no activity is passed, so the web
                    // page can still be started.
                    Context context = activity == null ? AppHolder.app : activity;
                    MeltaZaWebViewActivity.start(context, AccountSdkSession.getHost(), "/index.html#/client/dispatch?action=profile", "&profile_type=" + profileType);
                    showUserInfo = true;
                }
            } catch (JSONException e) {

            }
        }

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info(">>>> loginSuccessAction ! showUserInfo=" + showUserInfo);
        }

        // Normal completion path. It runs only when the profile page was not opened above,
        // including when loginData is empty or is not valid JSON.
        if (!showUserInfo) {
            if (user != null) {
                String platform2 = connectBean.getPlatform();
                MeltaZaUserHistoryBean bean = new MeltaZaUserHistoryBean();
                bean.setUid(user.optString("id"));
                bean.setAvatar(user.optString("avatar"));
                bean.setScreen_name(user.optString("screen_name"));
                // isNull is checked first so that a JSON null becomes a Java null. optString would
                // otherwise turn it into the text "null".
                bean.setPhone_cc(user.isNull("phone_cc") ? null : user.optString("phone_cc"));
                boolean found = false;
                // If the platform equals the operator name of a MobileOperator, the record is
                // marked as a one-click login with that name and its platform is saved as empty
                // text. Any other platform, null included, is saved as is.
                for (MobileOperator type : MobileOperator.values()) {
                    if (type.getOperatorName().equals(platform2)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    bean.setOne_click(platform2);
                    platform2 = "";
                }
                bean.setPlatform(platform2);
                String email = user.isNull("email") ? null : user.optString("email");
                String phone = user.isNull("phone") ? null : user.optString("phone");
                bean.setEmail(email);
                bean.setPhone(phone);
                UserHistoryStore.saveHistory(bean);
            }

            // The session is saved against the current host before the history store is refreshed
            // and the success bean is saved.
            UserSessionManager.saveLoginConnect(
                connectBean, AccountSdkSession.getHost());
            UserHistoryStore.refresh();
            MeltaZaLoginSuccessBean loginSuccessBean =
                JsonUtils.fromJson(loginData, MeltaZaLoginSuccessBean.class);
            // A non-zero silent_login_status turns silent login on and zero turns it off. A
            // missing user object or an unmappable bean leaves the flag untouched.
            if (loginSuccessBean != null) {
                if (loginSuccessBean.getUser() != null) {
                    int silentLoginStatus = loginSuccessBean.getUser().getSilent_login_status();
                    SilentLoginUtils.setSilentLogin(silentLoginStatus != 0);
                }
            }
            UserHistoryStore.saveLoginSuccess(loginSuccessBean);
            Boolean use_sdk_profile_finally = MeltaZaClientConfigs.getInstance().getUse_sdk_profile();
            if (!TextUtils.isEmpty(loginData) && (use_sdk_profile_finally == null || use_sdk_profile_finally)) {
                try {
                    JSONObject jsonObject = new JSONObject(loginData);
                    boolean showUserInfoFinally = jsonObject.optBoolean("show_user_info_form", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                // The access token itself is never logged. Only "***" is printed when a token is
                // present, and empty text when it is not.
                MeltaZaLog.info(StringUtils.newBuilder(">>>> loginSuccessAction ! AccessToken=").append(TextUtils.isEmpty(AccountSdkSession.getAccessToken()) ? "" : "***").append(", UserMessage=").append(AccountSdkSession.getUserMessage()).toString());
            }

            // register_process true (typeEvent 2) produces a LoginSuccessNewEvent wrapped in
            // SessionEvent code 1. Any other response produces a LoginSuccessEvent with code 0.
            // Each event goes to AccountSdkSession.sessionEvents and is also passed to
            // p0.b.a.c.c().f.
            boolean isNewUserRegister = typeEvent == 2;
            if (isNewUserRegister) {
                LoginSuccessNewEvent event = new LoginSuccessNewEvent(activity, connectBean.getPlatform(), loginData);
                AccountSdkSession.sessionEvents.l(new SessionEvent(1, event));
                p0.b.a.c.c().f(event);
            } else {
                LoginSuccessEvent event = new LoginSuccessEvent(activity, connectBean.getPlatform(), loginData);
                AccountSdkSession.sessionEvents.l(new SessionEvent(0, event));
                p0.b.a.c.c().f(event);
            }
        } else {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.warn("需要先完善下资料页");
            }
        }

    }

    /**
     * Returns 2 when loginData is a JSON object whose register_process is true, and 1 otherwise.
     * Empty text, malformed JSON and a missing key all give 1.
     */
    public static int getLoginType(String loginData) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            StringUtils.logDebug("MeltaZaLogin loginSuccess:", loginData);
        }
        int typeEvent = 1;
        if (!TextUtils.isEmpty(loginData)) {
            try {
                if (new JSONObject(loginData).optBoolean("register_process")) {
                    typeEvent = 2;
                }
            } catch (JSONException e) {
            }
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("MeltaZaLogin typeEvent:" + typeEvent);
            }
        }
        return typeEvent;
    }

    /**
     * Path of crop.jpg in a photoCrop folder under the app's external files directory. Only the
     * path is built; no file or folder is touched.
     */
    public static String getCropImagePath() {
        String cameraPath;
        File cameraFile = AppHolder.app.getExternalFilesDir(null);
        cameraPath = new File(cameraFile, "photoCrop/crop.jpg").getAbsolutePath();
        return cameraPath;
    }

    /**
     * Reads two characters per byte after upper-casing, high nibble first. An odd trailing
     * character is dropped because the length is rounded down. Example: "1aF0" becomes "1AF0" with
     * length 2, giving the bytes 0x1A and 0xF0 (-16 when signed).
     */
    public static byte[] hexToBytes(String hex) {
        hex = hex.toUpperCase();
        int length = hex.length() / 2;
        String baseStr = "0123456789ABCDEF";
        char[] hexChars = hex.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (baseStr.indexOf(hexChars[pos]) << 4 | baseStr.indexOf(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Decodes full-size ARGB_8888 pixels with density scaling off. It returns null for null input,
     * for a stream BitmapFactory cannot decode, or after an OutOfMemoryError, which is caught and
     * printed. For non-null input the stream is closed in every case.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        Bitmap bitmap = null;
        if (data != null) {
            ByteArrayInputStream ins = new ByteArrayInputStream(data, 0, data.length);
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                opts.inPurgeable = true;
                opts.inScaled = false;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Rect outPaddingRect = new Rect();
                bitmap = BitmapFactory.decodeStream(ins, outPaddingRect, opts);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns the analytics API held by TeemoFacade.instance. When the facade was never set, it
     * first copies it from EventContentProvider's holder. It throws UnsupportedOperationException
     * when neither source yields an API, so reportEvent and getDeviceGuid fail at once before
     * setup.
     */
    public static TeemoApi getTeemo() {
        if (TeemoFacade.instance == null &&
            EventContentProvider.instance != null) {
            TeemoFacade.instance = (TeemoHolder) EventContentProvider.instance.teemoHolder;
        }
        if (TeemoFacade.instance == null ||
            TeemoFacade.instance.get() == null) {
            throw new UnsupportedOperationException("Please, initialize Teemo by calling 'Teemo.setup(Application).start()' before this invocation!");
        }
        return TeemoFacade.instance.get();
    }

    /**
     * Reads an Android-style resources XML into properties. Only a document whose first element is
     * <resources> is read. Children become entries keyed "tag/name", e.g. <integer
     * name="max">5</integer> becomes "integer/max" -> 5. Arrays of either tag use "array/name". An
     * element that fails to convert is logged and dropped, and parsing goes on with the next
     * event.
     */
    public static void parseResources(InputStream in, Map<String, Object> properties) throws IOException, XmlPullParserException, IllegalArgumentException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, "utf-8");

        // Skips the prolog, comments and whitespace up to the first element. A document with no
        // element returns without touching properties.
        int eventType = parser.next();
        while (eventType != XmlPullParser.START_TAG &&
            eventType != XmlPullParser.END_DOCUMENT) {
            eventType = parser.next();
        }

        if (eventType != XmlPullParser.START_TAG) {
            return;
        }
        String startTag = parser.getName();
        if ("resources".equals(startTag)) {
            // Depth of <resources>. An end tag at or above this depth closes the root and ends the
            // loop, even if more XML follows.
            int startTagDepth = parser.getDepth();
            String tagName, attrName, key, innerText;
            while (true) {
                eventType = parser.next();
                if (eventType == XmlPullParser.END_TAG && parser.getDepth() <= startTagDepth ||
                    eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (eventType == XmlPullParser.START_TAG) {
                    try {
                        tagName = parser.getName();
                        attrName = parser.getAttributeValue(null, "name");
                        key = tagName + "/" + attrName;
                        Object value;
                        // Any element whose name attribute is channel_id, whatever its tag, is
                        // stored trimmed both under "channel" and under its own "tag/channel_id"
                        // key. Empty text skips the element entirely, so neither key is written.
                        if ("channel_id".equals(attrName)) {
                            // 读取渠道来源
                            innerText = parser.nextText();
                            if (TextUtils.isEmpty(innerText)) {
                                // continue here and in the switch below moves on to the next
                                // parser event of the outer loop, storing nothing for the current
                                // element.
                                continue;
                            }
                            innerText = innerText.trim();
                            properties.put("channel", innerText);
                            value = innerText;
                        } else {
                            switch (tagName) {
                                case "bool":
                                    innerText = parser.nextText();
                                    // parseBoolean yields false for any text other than "true",
                                    // with case ignored, so a typo silently becomes false.
                                    value = Boolean.parseBoolean(innerText);
                                    break;
                                case "integer":
                                    innerText = parser.nextText();
                                    // Non-numeric text throws NumberFormatException. The catch
                                    // below logs it and the entry is dropped.
                                    value = Integer.valueOf(innerText);
                                    break;
                                case "string":
                                    value = parser.nextText();
                                    break;
                                case "dimen":
                                case "fraction":
                                    // dimen and fraction text goes through
                                    // ResourceParser.parseDimension, and only its numeric value is
                                    // stored. Text it cannot parse gives null and skips the
                                    // element.
                                    String _value = parser.nextText();
                                    if (_value == null) {
                                        continue;
                                    }
                                    DimensionValue dimensionValue = ResourceParser.parseDimension(tagName, _value, true);
                                    if (dimensionValue == null) {
                                        continue;
                                    } else {
                                        value = dimensionValue.value;
                                    }
                                    break;
                                case "color":
                                    _value = parser.nextText();
                                    if (_value == null) {
                                        continue;
                                    } else {
                                        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known
                                        // color name and yields a packed ARGB int. Any other text
                                        // throws, is logged, and stores nothing.
                                        value = Color.parseColor(_value);
                                    }
                                    break;
                                case "string-array":
                                case "array":
                                    // string-array and array share the "array/" prefix. Only
                                    // <item> children are collected, in document order, and other
                                    // child elements are stepped over.
                                    key = "array/" + attrName;
                                    // Depth of the array element itself. It bounds the inner loop
                                    // the same way startTagDepth bounds the outer one.
                                    int arrayDepth = parser.getDepth();
                                    ArrayList<String> list = new ArrayList<>();
                                    while (true) {
                                        eventType = parser.next();
                                        if (eventType == XmlPullParser.END_TAG && parser.getDepth() <= arrayDepth ||
                                            eventType == XmlPullParser.END_DOCUMENT) {
                                            break;
                                        }
                                        if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                                            String listItem = parser.nextText();
                                            list.add(listItem);
                                        }
                                    }
                                    value = list.toArray(new String[0]);
                                    break;
                                case "integer-array":
                                    // parseIntArray consumes events up to the array's end tag, so
                                    // the outer loop resumes after the whole array.
                                    int[] data = parseIntArray(parser);
                                    value = data;
                                    break;
                                default:
                                    // Unknown tags store nothing, but the outer loop still walks
                                    // into their children, so a nested element with a known tag
                                    // would be stored.
                                    continue;
                            }
                        }
                        properties.put(key, value);
                    } catch (Exception e) {
                        Log.e("Eva", "ResourcesParser failed.", e);
                    }
                }
            }
        }
    }

    /**
     * Collects the integer text of each <item> until the end tag of the element the parser is on
     * when called, so the parser must already sit on the array's start tag. Items that do not
     * parse are skipped: <item>1</item><item>x</item><item>3</item> gives {1, 3}.
     */
    public static int[] parseIntArray(XmlPullParser parser) throws XmlPullParserException, IOException, NumberFormatException {
        int eventType;
        int startTagDepth;
        startTagDepth = parser.getDepth();
        ArrayList<Integer> list = new ArrayList<>();
        while (true) {
            eventType = parser.next();
            if (eventType == XmlPullParser.END_TAG && parser.getDepth() <= startTagDepth ||
                eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {
                if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    try {
                        Integer value = Integer.valueOf(parser.nextText());
                        list.add(value);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }

        // Unboxes into a primitive array of exactly the parsed count. An array with no valid items
        // gives a length-0 array, not null.
        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = (int) list.get(i);
        }
        return array;
    }

    /**
     * Returns the GUUID kept in TeemoContext storage. It creates and stores a random UUID when
     * none is stored or isReset is true, so later calls return the new value. The guuid argument
     * is returned only when no TeemoContext exists or storage access throws.
     */
    public static String getGuuid(Context context, String guuid, boolean isReset) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null) {
            return guuid;
        } else {
            try {
                String storedGuuid = teemoContext.storage.getString(StorageKeys.GUUID);
                if (isReset || TextUtils.isEmpty(storedGuuid)) {
                    storedGuuid = UUID.randomUUID().toString();
                    Log.e("DeviceUtil", "guuid ->" + storedGuuid);
                    teemoContext.storage.putString(StorageKeys.GUUID, storedGuuid);
                }
                return storedGuuid;
            } catch (Exception e) {
                return guuid;
            }
        }
    }

    /**
     * Linear search using equals on each entry. A null or empty array gives false, and entries are
     * expected to be non-null.
     */
    public static boolean containsString(String[] items, String test) {
        if (items == null || items.length == 0)
            return false;
        for (String item : items)
            if (item.equals(test)) {
                return true;
            }
        return false;
    }

    /**
     * Wraps the text in a JsonParams. Text that is not a valid JSON object yields a wrapper around
     * an empty object instead of throwing.
     */
    public static JsonWrapper parseJsonObject(String data) {
        JSONObject root;
        try {
            root = new JSONObject(data);
        } catch (JSONException ignored) {
            root = new JSONObject();
        }
        return new JsonParams(root);
    }

    /**
     * Feeds assets channel/appconfig.xml to parseResources. On a missing asset or a parse error,
     * entries stored before the failure stay in properties and no exception escapes.
     */
    public static void loadXmlConfig(Context context, Map<String, Object> properties) {
        InputStream istr = null;
        try {
            istr = context.getAssets().open("channel" + File.separator + "appconfig.xml");
            parseResources(istr, properties);
        } catch (Exception ignored) {
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Hands every top-level key to putJsonEntry. The outer catch would stop the walk at the first
     * exception, but putJsonEntry already swallows its own.
     */
    public static void putJsonEntries(Map<String, Object> properties, JSONObject root) {
        try {
            Iterator<String> iterator = root.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                putJsonEntry(properties, key, root);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Main config source. It reads a JSON payload stored in the file under one numeric ID and, if
     * verifying, checks it against an RSA signature stored under the next ID using the public key
     * in assets eva/public.key. Valid entries are copied into properties. With no non-empty
     * payload it falls back to channel/appconfig.json, or channel/appconfig.xml when the JSON
     * asset is absent.
     */
    public static void loadPayloadConfig(Context context, File file, Map<String, Object> properties, boolean verifying) {
        boolean resFileExists = file.exists();
        String payload = null;
        if (resFileExists && file.canRead()) {
            try {
                byte[] payloadData = PayloadReader.readPayload(file, 1905336632);
                // A missing payload becomes empty text. Like a read failure, this leads to the
                // asset fallback below.
                payload = payloadData == null ?
                    "" : new String(payloadData, "UTF-8");
            } catch (Exception e) {
                Log.e("Eva", "PayloadReader failed.", e);
            }
        }
        if (!TextUtils.isEmpty(payload)) {
            // 带签名校验
            boolean validated = !verifying;
            // With verifying off, the payload is accepted as is. With it on, any missing piece
            // (signature, key asset or key parsing) leaves validated false, so nothing is loaded
            // and no asset fallback happens either.
            if (verifying) {
                byte[] signature = null;
                try {
                    signature = PayloadReader.readPayload(file, 1905336633);
                } catch (Exception e) {
                    Log.e("Eva", "PayloadReader Sign failed.", e);
                }
                InputStream istr = null;
                PublicKey publicKey = null;
                try {
                    // The key asset holds Base64 text of an X.509-encoded RSA public key, which is
                    // decoded into a PublicKey. Any failure leaves publicKey null.
                    istr = context.getAssets().open("eva/public.key");
                    byte[] publicKeyBuf = new byte[istr.available()];
                    istr.read(publicKeyBuf);
                    publicKey = KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyBuf, Base64.DEFAULT)));
                } catch (Exception ignored) {
                } finally {
                    if (istr != null) {
                        try {
                            istr.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Verifies the signature over the UTF-8 bytes of the payload text using
                // MD5withRSA. Any exception counts as a failed check.
                if (!TextUtils.isEmpty(payload) && signature != null && signature.length > 0 && publicKey != null) {
                    try {
                        byte[] digest = payload.getBytes("UTF-8");
                        Signature instance = Signature.getInstance("MD5withRSA");
                        instance.initVerify(publicKey);
                        instance.update(digest);
                        validated = instance.verify(signature);
                    } catch (Exception e) {
                        validated = false;
                    }
                } else {
                    validated = false;
                }
            }
            // A payload that is not a JSON object is dropped silently, leaving properties
            // unchanged.
            if (validated && payload != null) {
                try {
                    JSONObject root = new JSONObject(payload);
                    putJsonEntries(properties, root);
                } catch (JSONException ignored) {
                }
            }
        } else {
            // 采用默认配置文件
            try {
                // appconfig.json wins over appconfig.xml when both are in the channel asset
                // folder. With neither present, properties are left unchanged.
                String[] channelAssets = context.getAssets().list("channel");
                if (containsString(channelAssets, "appconfig.json")) {
                    loadJsonConfig(context, properties);
                } else if (containsString(channelAssets, "appconfig.xml")) {
                    loadXmlConfig(context, properties);
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Parses assets channel/appconfig.json through JsonStreamReader into a JSONObject and copies
     * its entries, swallowing any failure. Closing the reader also closes the asset stream beneath
     * it.
     */
    public static void loadJsonConfig(Context context, Map<String, Object> properties) {
        InputStream istr = null;
        InputStreamReader reader = null;
        try {
            istr = context.getAssets().open("channel" + File.separator + "appconfig.json");
            reader = new InputStreamReader(istr, "UTF-8");
            JsonStreamReader streamReader = new JsonStreamReader(reader);
            JSONObject root = new JSONObject(streamReader);
            putJsonEntries(properties, root);
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Stores one JSON entry under its own key, converting by the prefix before the first slash.
     * Example: "integer/max": 5 stores 5, and "integer-array/ids": [1,2] stores int[]{1,2}. A key
     * without a slash other than "channel" is ignored, and so is an unknown prefix. color, dimen
     * and fraction must already be ints here.
     */
    public static void putJsonEntry(Map<String, Object> properties, String key, JSONObject jsonObject) {
        try {
            String from = "channel";
            if (from.equals(key)) {
                properties.put(key, jsonObject.getString(key));
                return;
            }
            int indexOfSlash = key.indexOf('/');
            if (indexOfSlash == -1) {
                return;
            }

            String itemName = key.substring(0, indexOfSlash);
            // A value of the wrong JSON type, e.g. text under a "bool/" key, makes the getter
            // throw. The catch at the end then skips the entry.
            switch (itemName) {
                case "string":
                    String str = jsonObject.getString(key);
                    properties.put(key, str);
                    break;
                case "bool":
                    boolean bool = jsonObject.getBoolean(key);
                    properties.put(key, bool);
                    break;
                case "color":
                case "dimen":
                case "fraction":
                case "integer":
                    int i = jsonObject.getInt(key);
                    properties.put(key, i);
                    break;
                case "integer-array":
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    // An empty array is not stored, so an earlier value under the same key stays
                    // in place.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int[] intArr = new int[jsonArray.length()];
                        for (int j = 0; j < jsonArray.length(); j++) {
                            intArr[j] = jsonArray.getInt(j);
                        }
                        properties.put(key, intArr);
                    }
                    break;
                case "string-array":
                case "array":
                    JSONArray jsonArrayStr = jsonObject.getJSONArray(key);
                    if (jsonArrayStr != null && jsonArrayStr.length() > 0) {
                        String[] arr = new String[jsonArrayStr.length()];
                        for (int j = 0; j < jsonArrayStr.length(); j++) {
                            arr[j] = jsonArrayStr.getString(j);
                        }
                        properties.put(key, arr);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context, String androidId) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        boolean enabled = teemoContext != null && teemoContext.isPrivacyEnabled(PrivacyControl.C_ANDROID_ID);
        if (enabled) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
                androidId = null;
            }
            if (androidId == null || androidId.length() == 0) {
                return null;
            }
        } else {
            androidId = null;
        }
        return androidId;
    }

    /**
     * Goes through getTeemo, so it throws before analytics setup. It casts the context's
     * deviceInfo to DeviceIds.GuidGetter, passes whether the facade is initialized, and returns
     * the value of the DeviceId it produces.
     */
    public static String getDeviceGuid() {
        TeemoFacade teemoFacade = (TeemoFacade) getTeemo();
        TeemoContext context = teemoFacade.context;
        return ((DeviceId) ((DeviceIds.GuidGetter) context.deviceInfo).get(context, teemoFacade.isInitialized())).value;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber(Context context) {
        String serialNumber = null;
        boolean isEnable = true;
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (null == teemoContext || !teemoContext.isPrivacyEnabled(PrivacyControl.C_HARDWARE_SERIAL_NUMBER)) {
            isEnable = false;
        }
        if (isEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        if (isEnable) {
            try {
                if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    return "";
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serialNumber = Build.getSerial();
                } else {
                    serialNumber = Build.SERIAL;
                }
            } catch (Exception ignored) {
            }
        }
        return serialNumber;
    }

    @SuppressLint("MissingPermission")
    public static String getIccid(Context context, String defaultValue) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext != null && teemoContext.isPrivacyEnabled(PrivacyControl.C_ICCID)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return defaultValue;
            }
            try {
                if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    return defaultValue;
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null) {
                    return defaultValue;
                }
                String simSerialNumber = telephonyManager.getSimSerialNumber();
                if (simSerialNumber != null && simSerialNumber.length() != 0) {
                    return simSerialNumber;
                }
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context, String defaultValue) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext != null && teemoContext.isPrivacyEnabled(PrivacyControl.C_IMEI)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return defaultValue;
            }
            try {
                if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    return defaultValue;
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                    if (imei == null || imei.length() == 0) {
                        imei = telephonyManager.getMeid();
                    }
                } else {
                    imei = telephonyManager.getDeviceId();
                }
                if (imei != null && imei.length() != 0) {
                    return imei;
                }
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context, String defaultValue) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext != null && teemoContext.isPrivacyEnabled(PrivacyControl.C_IMSI)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return null;
            }
            try {
                if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    return null;
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null) {
                    return null;
                }
                String subscriberId = telephonyManager.getSubscriberId();
                if (subscriberId != null && subscriberId.length() != 0) {
                    return subscriberId;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Labels the active connection "WIFI", "2G", "3G", "4G", "5G" or "NoNetwork". It returns null
     * for a null context, missing ACCESS_NETWORK_STATE or INTERNET, no ConnectivityManager, a
     * mobile subtype not listed, another transport type, or an exception. The d argument is
     * overwritten on every path.
     */
    public static String getNetworkType(Context context, String d) {
        if (context == null) {
            d = null;
        } else {
            try {
                if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") &&
                    hasPermission(context, "android.permission.INTERNET")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager == null) {
                        d = null;
                    } else {
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        // A network that exists but is not connected also counts as "NoNetwork".
                        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
                            d = "NoNetwork";
                        } else {
                            switch (activeNetInfo.getType()) {
                                case ConnectivityManager.TYPE_MOBILE: {
                                    d = null;
                                    switch (activeNetInfo.getSubtype()) {
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                        case TelephonyManager.NETWORK_TYPE_GSM:
                                            d = "2G";
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                            d = "3G";
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                        // Raw subtype value 19 is labelled "4G" together with LTE.
                                        case 19:
                                            d = "4G";
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_NR:
                                            d = "5G";
                                            break;
                                        default:
                                            d = null;
                                            break;
                                    }
                                }
                                break;
                                case ConnectivityManager.TYPE_WIFI:
                                    d = "WIFI";
                                    break;
                                default:
                                    d = null;
                                    break;
                            }
                        }
                    }
                } else {
                    d = null;
                }
            } catch (Exception e) {
                d = null;
            }
        }
        return d;
    }

    public static String getGuid(Context context, String deviceId) {
        // Delegates to getGuuid without a reset and with null as the fallback, so it returns null
        // when no TeemoContext exists.
        return getGuuid(context, null, false);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri == null) return null;

        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme))
            return null;

        if (uri.toString().startsWith("content://com.android.providers")) {
            // 根据id查询
            Cursor cursor = null;
            try {
                String uriStr = uri.toString();
                // The image ID is the text after the last '%', then after the last 'A' within
                // that. Example: ".../image%3A42" gives "3A42" and then "42".
                String idPath = uriStr.substring(uriStr.lastIndexOf("%") + 1, uriStr.length());
                String realId = idPath.substring(idPath.lastIndexOf("A") + 1, idPath.length());
                String columns[] = {MediaStore.Images.Media.DATA};
                String where = MediaStore.Images.Media._ID + " = ?";
                String values[] = {realId};
                // The projection is null, so all columns come back, and columns[0] only serves to
                // find the DATA index. With several matching rows the last row's path wins. A null
                // cursor gives empty text rather than null.
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, values, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(columns[0]);
                    while (cursor.moveToNext()) {
                        filePath = cursor.getString(columnIndex);
                    }
                } else {
                    filePath = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equals(scheme)) {
            String uriStr = uri.toString();
            // 文件路径
            if (uriStr.length() > 7) {
                filePath = uriStr.substring(7);
            }
        } else {
            if (uri.toString().startsWith("content://")) {
                // 内容提供
                try {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    if (null != cursor) {
                        try {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            // An empty result leaves null. A null cursor instead falls back to the
                            // Uri's decoded path.
                            cursor.moveToFirst();
                            if (cursor.getCount() != 0)
                                filePath = cursor.getString(column_index);
                        } finally {
                            cursor.close();
                        }
                    } else {
                        filePath = uri.getPath();
                    }
                } catch (Exception e) {
                }
            }
        }
        return filePath;
    }

    /**
     * Flips the bitmap horizontally with a -1 x-scale matrix into a new bitmap. It returns null
     * for a null or recycled input or after OutOfMemoryError. With recycling set, the source is
     * recycled only when a different object came back, so the returned bitmap is never recycled.
     * The elapsed time is logged in every case.
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap, boolean recycling) {
        if (bitmap == null || bitmap.isRecycled())
            return null;
        long timeStart;
        Bitmap mirrorBitmap = null;
        timeStart = System.currentTimeMillis();
        try {
            Matrix matrix = new Matrix();
            matrix.preScale(-1f, 1f);
            mirrorBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (recycling && mirrorBitmap != bitmap) bitmap.recycle();
        } catch (OutOfMemoryError error) {
            MeltaZaLog.error("CameraUtils mirror oom");
        } finally {
            MeltaZaLog.debug("Mirror bitmap: " + (System.currentTimeMillis() - timeStart) + "ms");
        }
        return mirrorBitmap;
    }

    /**
     * Rotates by the given degrees into a new bitmap that createBitmap sizes to the rotated
     * bounds, so 90 turns 400x300 into 300x400. Rotation 0 returns the input itself, neither
     * copied nor recycled. The null, recycled-input, recycling and out-of-memory rules are the
     * same as in mirrorBitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotation, boolean recycling) {
        if (bitmap == null || bitmap.isRecycled())
            return null;

        if (0F == rotation)
            return bitmap;

        long timeStart;
        Bitmap rotatedBitmap = null;
        timeStart = System.currentTimeMillis();
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (recycling && rotatedBitmap != bitmap) bitmap.recycle();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            MeltaZaLog.error("Failed to rotate bitmap: " + error.getMessage());
        } finally {
            MeltaZaLog.debug("Rotate bitmap: " + (System.currentTimeMillis() - timeStart) + "ms");
        }
        return rotatedBitmap;
    }

    /**
     * Crops with a rectangle given as fractions of the bitmap size, from 0 to 1. Example: a
     * 1000x800 bitmap with rect (0.25, 0.5, 0.75, 1.0) gives left 250, top 400, width 500, height
     * 400. A rect of exactly 1 by 1 returns the input unchanged, and a null rect gives null.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF mCropRect, boolean recycling) {
        if (bitmap == null || bitmap.isRecycled())
            return null;

        if (mCropRect == null)
            return null;

        if (mCropRect.width() == 1.0f && mCropRect.height() == 1.0f)
            return bitmap;

        long timeStart = System.currentTimeMillis();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = (int) (mCropRect.left * w), top = (int) (mCropRect.top * h),
                width = (int) (mCropRect.width() * w), height = (int) (mCropRect.height() * h);
        // Width and height are cut back so the crop stops at the right and bottom edges. Example:
        // left 900 with width 200 on a 1000-wide bitmap gives width 100.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, left, top,
                left + width <= w ? width : w - left, top + height <= h ? height : h - top);
        if (recycling && croppedBitmap != bitmap) bitmap.recycle();
        MeltaZaLog.debug("Crop bitmap: " + (System.currentTimeMillis() - timeStart) + "ms");
        return croppedBitmap;
    }

    /**
     * Reads the saved orientation for the front or rear camera from setting_config preferences. It
     * is 0 when nothing is stored or the context is null.
     */
    public static int getImageOrientation(Context context, MTCamera.Facing facing) {
        int orientation = 0;
        SharedPreferences settingsPrefs = getSettingPrefs(context);
        if (settingsPrefs != null) {
            orientation = settingsPrefs.getInt(facing == MTCamera.Facing.FRONT ?
                    "NEW_FRONT_IMAGE_ORITATION_NEW" : "NEW_REAR_IMAGE_ORITATION_NEW", 0);
        }
        return orientation;
    }

    public static SharedPreferences getSettingPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. A null context gives null, which getImageOrientation
        // treats as orientation 0.
        return context == null ? null : context.getSharedPreferences("setting_config", 0);
    }

    /**
     * Path of camera_crop.jpg next to getCropImagePath's crop.jpg, in the same photoCrop folder.
     */
    public static String getCropCameraPath() {
        String cameraPath;
        File cameraFile = AppHolder.app.getExternalFilesDir(null);
        cameraPath = new File(cameraFile, "photoCrop/camera_crop.jpg").getAbsolutePath();
        return cameraPath;
    }

    /**
     * Returns MtSecret's encoding of non-empty text. Null or empty text, or any Throwable from the
     * call, gives null, and the Throwable is logged.
     */
    public static String mtEncode(String str, boolean isSingle) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return MtSecret.ToolMtEncode(str, isSingle);
            } catch (Throwable throwable) {
                MeltaZaLog.error(throwable.toString());
            }
        }
        return null;
    }

    /**
     * Builds a 15-character digit string: "35" followed by the last decimal digit of the length of
     * each of thirteen Build fields, in the fixed order below. Example: a 6-character BRAND
     * contributes 6 and a 12-character MODEL contributes 2. The same build always gives the same
     * string.
     */
    public static String getDeviceFingerprint() {
        return StringUtils.newBuilder("35").
                append(Build.BOARD.length() % 10).
                append(Build.BRAND.length() % 10).
                append(Build.CPU_ABI.length() % 10).
                append(Build.DEVICE.length() % 10).
                append(Build.DISPLAY.length() % 10).
                append(Build.HOST.length() % 10).
                append(Build.ID.length() % 10).
                append(Build.MANUFACTURER.length() % 10).
                append(Build.MODEL.length() % 10).
                append(Build.PRODUCT.length() % 10).
                append(Build.TAGS.length() % 10).
                append(Build.TYPE.length() % 10).
                append(Build.USER.length() % 10).
                toString();
    }

    /**
     * Wraps the fields in an EventRecord and sends it through the analytics facade. It throws
     * through getTeemo when analytics has not been set up.
     */
    public static void reportEvent(int codeLocation, int exceptionLevel, String codeError, long reportId, int codeDetail, ErrorEvent.ErrorInfo... errorInfos) {
        TeemoApi teemoApi = getTeemo();
        EventRecord eventRecord = new EventRecord(codeLocation, exceptionLevel, codeError, reportId, codeDetail, errorInfos);
        ((TeemoFacade) teemoApi).send(eventRecord);
    }

    /**
     * Scans JPEG segments for the APP1 Exif block, then walks the first IFD of its TIFF data for
     * tag 0x0112. Orientation values 1, 3, 6 and 8 map to 0, 180, 90 and 270 degrees. Null input,
     * bad lengths, an unknown byte order, a missing tag or any other value all give 0.
     */
    public static int readExifOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        int offset = 0;
        int length = 0;

        // Each pass needs a 0xFF byte at offset, which is consumed. The loop ends at the first
        // byte that is not a marker prefix, or when fewer than four bytes remain.
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                // offset still points at this extra 0xFF, so the next pass reads it as the prefix
                // and takes the following byte as the marker.
                continue;
            }
            // Steps past the marker byte. offset now points at the two-byte big-endian segment
            // length, which counts itself but not the marker.
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                // These markers carry no length field, so only the two marker bytes are skipped.
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                // Start-of-scan is followed by entropy-coded image data, and end-of-image ends the
                // file, so no Exif block can come after either.
                break;
            }

            // Get the length and check if it is reasonable.
            length = readUnsignedInt(jpeg, offset, 2, false);
            // A length below 2 cannot even cover its own two bytes, and a length past the array
            // end would read out of bounds.
            if (length < 2 || offset + length > jpeg.length) {
                MeltaZaLog.error("Invalid length");
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 &&
                    readUnsignedInt(jpeg, offset + 2, 4, false) == 0x45786966 &&
                    readUnsignedInt(jpeg, offset + 6, 2, false) == 0) {
                // The segment qualifies when the four bytes after its length are the Exif
                // identifier and the next two are zero. offset then moves to the TIFF header, and
                // length keeps the segment bytes that remain.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            // Other segments are skipped whole. Zeroing length means that if the loop ends without
            // finding Exif, length stays 0 and the TIFF parsing below is skipped.
            length = 0;
        }

        if (length > 8) {
            // Identify the byte order.
            int tag = readUnsignedInt(jpeg, offset, 4, false);
            // The first four TIFF bytes, read big-endian, must match one of the two TIFF
            // byte-order signatures. The first constant means little-endian.
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                MeltaZaLog.error("Invalid byte order");
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = readUnsignedInt(jpeg, offset + 4, 4, littleEndian) + 2;
            // The IFD offset is relative to the TIFF header, and 2 is added so offset lands just
            // past the IFD's two-byte entry count. Example: the usual offset 8 gives count 10, so
            // offset moves to header + 10 and length drops by 10.
            if (count < 10 || count > length) {
                MeltaZaLog.error("Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = readUnsignedInt(jpeg, offset - 2, 2, littleEndian);
            // The entry count is read from the two bytes just before the new offset. Each IFD
            // entry is 12 bytes: tag (2), type (2), count (4) and value (4), and the loop stops
            // when fewer than 12 bytes remain.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readUnsignedInt(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    // A SHORT value sits in the first two bytes of the value field, 8 bytes into
                    // the entry.
                    int orientation = readUnsignedInt(jpeg, offset + 8, 2, littleEndian);
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    MeltaZaLog.debug("Unsupported orientation");
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }

        MeltaZaLog.warn("Orientation not found");
        return 0;
    }

    /**
     * Encrypts data of any length with an RSA public key given as Base64 X.509 text. The input is
     * split into PKCS#1 blocks of at most 117 bytes, and each output block is appended in order.
     * Example: 300 input bytes go in as 117, 117 and 66, giving three output blocks whose size
     * equals the key size in bytes. Empty data gives an empty array.
     */
    public static byte[] rsaEncrypt(String publicKeyStr, byte[] encryData) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);

        // 获取公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int encryptBlockLen = 117;

        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            //对数据分段加密
            int inputLen = encryData.length;
            int offSet = 0;
            byte[] cache;
            int i = 0;
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > encryptBlockLen) {
                    cache = cipher.doFinal(encryData, offSet, encryptBlockLen);
                } else {
                    cache = cipher.doFinal(encryData, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // offSet is recomputed from the block counter instead of being incremented, which
                // gives the same multiples of 117: 117, 234 and so on.
                offSet = i * encryptBlockLen;
            }

            return out.toByteArray();
        } finally {
            closeQuietly(out);
        }

    }

    /**
     * Closes each non-null argument in order, printing any IOException and going on with the rest.
     * An empty argument list does nothing.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (0 == closeables.length) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (null != closeable) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes Base64 X.509 key text into an RSAPublicKey. An unknown algorithm, an invalid key
     * spec or a NullPointerException from null input become a plain Exception with a short
     * message. A cast failure on a non-RSA key and Base64 errors pass through unchanged.
     */
    public static RSAPublicKey parseRsaPublicKey(String publicKeyStr) throws Exception {
        try {
            byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);

            // 获取公钥
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            return (RSAPublicKey) publicKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * MD5 of the text's bytes in the platform default charset, turned into hex by HexUtils. Null
     * or empty text gives null, and empty text is returned only when md5 gives null.
     */
    public static String md5Hex(String str) {
        if (str == null || str.length() == 0)
            return null;
        byte[] md5bytes = md5(str.getBytes());
        return md5bytes != null ? HexUtils.toHex(md5bytes) : "";
    }

    /**
     * Returns null only when the MD5 algorithm is unavailable.
     */
    public static byte[] md5(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the app class loader, through the non-public findLibrary method, where the "art"
     * library lives, and reports whether that path contains "lib64". Only when the reflective call
     * throws does it fall back to checking SUPPORTED_ABIS for an arm64 entry. A null or non-String
     * result returns false without that fallback.
     */
    public static boolean isArm64(Context context) {
        try {
            ClassLoader classLoader = context.getApplicationContext().getClassLoader();
            Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            Object object = findLibraryMethod.invoke(classLoader, "art");

            if (object instanceof String) {
                String path = (String) object;
                return path.contains("lib64");
            }
        } catch (Exception e) {
            String[] abis = Build.SUPPORTED_ABIS;
            for (String abi : abis) {
                if (abi != null && abi.contains("arm64")) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static String getOperatorName(Context context, String operator) {
        try {
            if (!hasPermission(context, "android.permission.READ_PHONE_STATE"))
                return null;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager == null) {
                return null;
            }
            int simState = telephonyManager.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
                String networkOperatorName = telephonyManager.getNetworkOperatorName();
                if (networkOperatorName != null) {
                    return networkOperatorName;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Reads the whole file, applies the XOR transform below to the bytes (the transform is its own
     * inverse), and parses the UTF-8 result as a JSON object. An empty file, a read failure or
     * invalid JSON gives null, and the stream is closed on every path.
     */
    public static JSONObject readJsonFile(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            int available = fileInputStream.available();
            if (available <= 0) {
                return null;
            }
            byte[] b = new byte[available];
            if (fileInputStream.read(b) == -1) {
                return null;
            }
            xorObfuscate(b);
            return new JSONObject(new String(b, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
        }
        return null;
    }

    /**
     * XORs data in place and returns the same array. Each full 4-byte group is read as a
     * little-endian int and XORed with the 32-bit constant. A tail of 1 to 3 bytes uses the
     * shorter constants below, read back in the same little-endian order. Running it twice
     * restores the input. Example: 6 bytes give one int group and a 2-byte tail handled by the
     * short branch.
     */
    public static byte[] xorObfuscate(byte[] data) {
        int len = data.length;
        int count = len / 4;
        int remainder = len % 4;
        int baseNumber = 0x3ab9347c;
        // A 4-byte little-endian scratch buffer. mark and reset bring its position back to 0
        // between writing the input bytes and reading them back.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[4]);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            ((Buffer) byteBuffer).mark();
            // Calling mark, reset and clear through Buffer binds to the Buffer method signatures,
            // not the covariant ByteBuffer overrides of later Java releases, so the code also runs
            // where those overrides are absent.
            byteBuffer.put(data, i * 4, 4);
            ((Buffer) byteBuffer).reset();
            int value = byteBuffer.getInt();
            value = value ^ baseNumber;
            ((Buffer) byteBuffer).reset();
            byteBuffer.putInt(value);
            System.arraycopy(byteBuffer.array(), 0, data, i * 4, 4);
            ((Buffer) byteBuffer).clear();
        }
        if (remainder > 0) {
            int pos = count * 4;
            ((Buffer) byteBuffer).clear();
            ((Buffer) byteBuffer).mark();
            byteBuffer.put(data, pos, remainder);
            ((Buffer) byteBuffer).reset();
            if (1 == remainder) {
                byte value = byteBuffer.get();
                value = (byte) (value ^ 0x3a);
                ((Buffer) byteBuffer).reset();
                byteBuffer.put(value);
            } else if (2 == remainder) {
                short value = byteBuffer.getShort();
                value = (short) (value ^ 0x3ab9);
                ((Buffer) byteBuffer).reset();
                byteBuffer.putShort(value);
            } else if (3 == remainder) {
                short value1 = byteBuffer.getShort();
                byte value2 = byteBuffer.get();
                ((Buffer) byteBuffer).reset();
                // 3-byte tail: the first two bytes are XORed as a little-endian short and the
                // third as a single byte, both written back from position 0.
                byteBuffer.putShort((short) (value1 ^ 0x3ab9));
                byteBuffer.put((byte) (value2 ^ 0x3a));
            }
            System.arraycopy(byteBuffer.array(), 0, data, pos, remainder);
            ((Buffer) byteBuffer).clear();
        }
        return data;
    }

    /**
     * Converts text to the boxed form of int, float, long, double, byte or short. boolean, char
     * and any other type give null, and so does text that does not parse. parsePlatformConfig uses
     * it for primitive setter arguments.
     */
    public static Object parsePrimitive(String value, Class<?> nameClass) {
        SNSLog.d("value:" + value + " type:" + nameClass.getSimpleName());
        try {
            if (nameClass.equals(int.class)) {
                return Integer.valueOf(value);
            } else if (nameClass.equals(float.class)) {
                return Float.valueOf(value);
            } else if (nameClass.equals(long.class)) {
                return Long.valueOf(value);
            } else if (nameClass.equals(double.class)) {
                return Double.valueOf(value);
            } else if (nameClass.equals(byte.class)) {
                return Byte.valueOf(value);
            } else if (nameClass.equals(short.class)) {
                return Short.valueOf(value);
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("NewApi")
    public static void hideSoftKeyboardIfActive(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()
                && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True when PackageManager knows the package name. Flags 0 load no extra package data, and
     * NameNotFoundException maps to false.
     */
    public static boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = AppHolder.app.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);

        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo != null;
    }

    /**
     * Picks the agreement string resource for CMCC, CTCC or CUCC by comparing operator names. Any
     * other operator, null included, gives empty text.
     */
    public static String getCarrierAgreementUrl(Context context, String operator) {
        String agreementUrl;
        if (MobileOperator.CMCC.getOperatorName().equals(operator)) {
            agreementUrl = context.getResources().getString(ResourceIds.meltaza_login_cmcc_agreement);
        } else if (MobileOperator.CTCC.getOperatorName().equals(operator)) {
            agreementUrl = context.getResources().getString(ResourceIds.meltaza_login_ctcc_agreement);
        } else if (MobileOperator.CUCC.getOperatorName().equals(operator)) {
            agreementUrl = context.getResources().getString(ResourceIds.meltaza_login_cucc_agreement);
        } else {
            agreementUrl = "";
        }
        return agreementUrl;
    }

    /**
     * Same operator matching as getCarrierAgreementUrl, returning the service-name string resource
     * instead.
     */
    public static String getCarrierServiceName(Context context, String operator) {
        String agreementName;
        if (MobileOperator.CMCC.getOperatorName().equals(operator)) {
            agreementName = context.getResources().getString(ResourceIds.meltaza_login_cmcc_service);
        } else if (MobileOperator.CTCC.getOperatorName().equals(operator)) {
            agreementName = context.getResources().getString(ResourceIds.meltaza_login_ctcc_service);
        } else if (MobileOperator.CUCC.getOperatorName().equals(operator)) {
            agreementName = context.getResources().getString(ResourceIds.meltaza_login_cucc_service);
        } else {
            agreementName = "";
        }
        return agreementName;
    }

    /**
     * Codes the network state internally: -3 no active network, -1 not connected, -5 connected
     * with "wap" in the extra info past index 0, 1 otherwise connected, -4 on exception. Only 1
     * and -5 give true. Example: extra info "xwap" gives -5 and still true, so any connected
     * network counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        int result;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                result = -3;
            } else if (!activeNetInfo.isConnected()) {
                result = -1;
            } else {
                String extraInfo = activeNetInfo.getExtraInfo();
                if (!TextUtils.isEmpty(extraInfo)
                        && activeNetInfo.getExtraInfo().toLowerCase().indexOf("wap") > 0) {
                    result = -5;
                } else {
                    result = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -4;
        }
        return result == 1 || result == -5;
    }

    /**
     * A null context or empty permission name gives false. On API 23 and above it asks
     * Context.checkSelfPermission; below that it asks PackageManager for this package. Unlike
     * hasPermission, it does not assume a grant on old API levels.
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else {
            if (context.getPackageManager()
                    .checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the field focusable, both normally and in touch mode, requests focus and then asks for
     * the keyboard with flag 1 (InputMethodManager.SHOW_IMPLICIT). Any Throwable is printed and
     * swallowed.
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        if (editText == null || activity == null) {
            return;
        }

        try {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editText, 1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Clears the view's focus first, then hides the keyboard from the view's window with flags 0.
     * Any Throwable is printed and swallowed.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (view == null || activity == null) {
            return;
        }

        try {
            view.clearFocus();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A null item or a null list gives false; otherwise List.contains decides, using equals.
     */
    public static <T> boolean containsItem(T item, List<T> list) {
        return item != null && list != null && list.contains(item);
    }

    /**
     * Null and empty text count as equal to each other; otherwise TextUtils.equals decides.
     * Example: (null, "") gives true and ("a", null) gives false.
     */
    public static boolean equalsNullable(String a, String b) {
        return TextUtils.isEmpty(a) && TextUtils.isEmpty(b) || TextUtils.equals(a, b);
    }

    /**
     * AES/ECB/PKCS5Padding decryption with the raw key bytes, which must be 16, 24 or 32 long. A
     * wrong key length, a padding failure or input that is not a whole number of 16-byte blocks is
     * printed and gives null.
     */
    public static byte[] aesDecrypt(byte[] key, byte[] encryptedBytes) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] ecreptionBytes = cipher.doFinal(encryptedBytes);
            return ecreptionBytes;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] aesEncrypt(byte[] key, byte[] dataValue) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            // Mode 1 is Cipher.ENCRYPT_MODE. It uses the same transformation as aesDecrypt, so the
            // two round-trip with the same key. Any exception gives null.
            cipher.init(1, spec);
            byte[] cipherTextBytes = cipher.doFinal(dataValue);
            return cipherTextBytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * versionCode of the host app, or 0 when its PackageInfo cannot be read.
     */
    public static int getVersionCode() {
        PackageInfo pi = getPackageInfo2();
        return pi == null ? 0 : pi.versionCode;
    }

    /**
     * PackageInfo of the host app with flags 0, or null when the lookup throws.
     */
    public static PackageInfo getPackageInfo2() {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = AppHolder.app.getPackageManager();
            packageInfo = packageManager.getPackageInfo(
                    AppHolder.app.getPackageName(), 0);

        } catch (Exception ignored) {
        }

        return packageInfo;
    }

    /**
     * Returns the values of the first two lines of /proc/meminfo, total and free memory on Linux
     * (for example "3876520 kB"). A slot it cannot read keeps its default text. Without
     * WRITE_EXTERNAL_STORAGE it returns both defaults without reading the file.
     */
    public static String[] getMemInfo(Context context) {
        String[] result = {"未知大小", "未知大小"};
        BufferedReader reader = null;
        try {
            if (!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"))
                return result;
            File localFile = new File("/proc/meminfo");
            if (localFile.exists()) {
                InputStream localInputStream = new FileInputStream(localFile);
                reader = new BufferedReader(new InputStreamReader(localInputStream, "UTF-8"));
                String line;
                if ((line = reader.readLine()) != null) {
                    // The limit of 2 keeps everything after the first colon and its spaces. A line
                    // without that pattern throws on index 1, the catch prints it, and the slot
                    // keeps its default.
                    result[0] = line.split(":\\s+", 2)[1];
                }
                if ((line = reader.readLine()) != null) {
                    result[1] = line.split(":\\s+", 2)[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Total and available space of primary external storage in KiB, as decimal text at index 0 and
     * 1. Both storage permissions are needed, or the defaults stay. Unmounted storage and an
     * exception each set their own text in both slots. Example: 4096-byte blocks with 1,000,000
     * total blocks give "4000000".
     */
    public static String[] getExternalStorageInfo(Context context) {
        String[] result = {"未知大小", "未知大小"};
        if (hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                && hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File path = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(path.getAbsolutePath());
                    long blockSize = stat.getBlockSize();
                    long totalBlocks = stat.getBlockCount();
                    long availableBlocks = stat.getAvailableBlocks();
                    // Both factors are long, so large volumes do not overflow before the division
                    // by 1024.
                    result[0] = totalBlocks * blockSize / 1024 + "";
                    result[1] = availableBlocks * blockSize / 1024 + "";
                } else {
                    result[0] = "没有SD卡";
                    result[1] = "没有SD卡";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result[0] = "没有SD卡权限";
                result[1] = "没有SD卡权限";
            }
        }

        return result;
    }

    /**
     * Same KiB figures for the internal data partition under the same permission gate. An
     * exception here keeps the default texts instead of setting new ones.
     */
    public static String[] getDataStorageInfo(Context context) {
        String[] result = {"未知大小", "未知大小"};
        if (hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                && hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            try {
                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getAbsolutePath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();
                result[0] = totalBlocks * blockSize / 1024 + "";
                result[1] = availableBlocks * blockSize / 1024 + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Below API 23 every permission is assumed granted. From 23 on it checks the current process's
     * pid and uid. A null or empty name throws IllegalArgumentException, and every caller here
     * passes a literal name.
     */
    public static boolean hasPermission(Context context, String strPermission) {
        boolean hasPermission;
        if (TextUtils.isEmpty(strPermission)) {
            throw new IllegalArgumentException("permission is null");
        }
        if (Build.VERSION.SDK_INT < 23) {
            hasPermission = true;
        } else {
            hasPermission = context.checkPermission(strPermission,
                    android.os.Process.myPid(),
                    android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    /**
     * Logs a failed JSON put at debug level, passing the name and value as format arguments.
     */
    public static void logPutJsonFailure(String name, Object value) {
        TeemoLog.debug("JsonUtil",
                "Failed put json: %s = %s ",
                new Object[]{name, value});
    }

    /**
     * Returns the primary external storage root when its state is mounted, and null when it is
     * not. Only when that lookup itself throws does it fall back to TeemoContext's app-specific
     * external files directory, giving null if that fails too.
     */
    public static String getExternalStoragePath() {
        try {
            boolean mounted;
            try {
                mounted = "mounted".equals(Environment.getExternalStorageState());
            } catch (Exception e) {
                Log.e("[TeemoLog-Constants]",
                        "SDCard may not be mounted now! or app can't get the access to check external storage state!");
                mounted = false;
            }
            return mounted ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
        } catch (Exception e) {
            // falls back to the app's own external files directory below
        }
        Log.e("[TeemoLog-Constants]", "Can't get the External Storage directory path now!");
        try {
            TeemoContext teemoContext = TeemoContext.getInstance();
            if (teemoContext != null && teemoContext.context != null) {
                return teemoContext.context.getExternalFilesDir("").getAbsolutePath();
            }
        } catch (Exception e) {
            Log.e("[TeemoLog-Constants]",
                    StringUtils.newBuilder("Unknown exception of getExternalFilesDir:").append(e.toString()).toString());
        }
        return null;
    }

    /**
     * Appends "teemo", or ".teemo" when TeemoConstants.showStorageDir is off, to the external
     * storage path. Returns null when no path is available.
     */
    public static String getTeemoStoragePath() {
        String path = getExternalStoragePath();
        if (path != null && path.length() != 0) {
            return StringUtils.newBuilder(path).append(File.separator)
                    .append(TeemoConstants.showStorageDir ? "teemo" : ".teemo").toString();
        }
        return null;
    }

    /**
     * Dims the window behind a PopupWindow by adding FLAG_DIM_BEHIND and the amount to its
     * container's layout params and updating them through WindowManager. The container is one
     * parent above the content view without a background and two with one, each one level less
     * below API 23. Any Throwable is swallowed.
     */
    public static void setPopupDimAmount(PopupWindow popupWindow, float dimAmount) {
        if (popupWindow == null)
            return;
        // Clamps the amount to the range 0 to 1, e.g. 1.5 becomes 1 and -0.2 becomes 0.
        dimAmount = dimAmount < 0 ? 0 : dimAmount;
        dimAmount = dimAmount > 1 ? 1 : dimAmount;

        View container;
        try {
            if (popupWindow.getBackground() == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    container = (View) popupWindow.getContentView().getParent();
                } else {
                    container = popupWindow.getContentView();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    container = (View) popupWindow.getContentView().getParent().getParent();
                } else {
                    container = (View) popupWindow.getContentView().getParent();
                }
            }

            Context context = popupWindow.getContentView().getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = dimAmount;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Builds a PlatformConfig from one element. The class is basePackage.<tag>.<Name attribute>,
     * created with its no-arg constructor, and each attribute, Name included, is applied through
     * set<attribute>. Example: <Demo Name="Cfg" AppKey="k"> loads basePackage.Demo.Cfg and calls
     * setName and setAppKey. ShareInfo, at most one attribute, or a failed instantiation give
     * null; a missing class, field or setter throws ParseXmlException.
     */
    public static PlatformConfig parsePlatformConfig(String basePackage, XmlPullParser parser) {
        String platformName = parser.getName();
        SNSLog.d("START_TAG name:" + platformName);
        if (platformName.equals("ShareInfo")) {
            return null;
        } else {
            int len = parser.getAttributeCount();
            if (1 >= len) {
                return null;
            }

            String fullClassName = StringUtils.joinParts(basePackage, ".", platformName, ".", parser.getAttributeValue(null, "Name"));
            SNSLog.d("classPath:" + fullClassName);

            try {
                Class<?> classType = Class.forName(fullClassName);
                PlatformConfig platformConfig = (PlatformConfig) classType.newInstance();

                for (int i = 0; i < len; ++i) {
                    String value = parser.getAttributeValue(i);
                    Object argument = value;
                    String name = parser.getAttributeName(i);
                    String methodName = "set" + name;

                    // look the field up through the class hierarchy
                    Field field = null;
                    // Fields are searched from the concrete class up to, but not including,
                    // Object, so an attribute may match a field inherited from a superclass. The
                    // field name must equal the attribute name exactly, case included.
                    Class<?> nextType = platformConfig.getClass();
                    while (nextType != Object.class) {
                        try {
                            field = nextType.getDeclaredField(name);
                            break;
                        } catch (Exception e) {
                            nextType = nextType.getSuperclass();
                        }
                    }

                    if (field == null) {
                        throw new ParseXmlException("The class:" + fullClassName + " has not exist the field-->" + name);
                    } else {
                        Class<?> type = field.getType();
                        // Primitive fields get the text converted by parsePrimitive; other types,
                        // such as String, get the raw attribute text.
                        if (type.isPrimitive()) {
                            argument = parsePrimitive(value, type);
                        }

                        Object result = ReflectionHelper.invoke(platformConfig, methodName, new Class[]{type}, new Object[]{argument});
                        // NOT_FOUND means no set<name> method taking the field's type was found,
                        // and that is reported as ParseXmlException.
                        if (ReflectionHelper.NOT_FOUND == result) {
                            throw new ParseXmlException("The class:" + fullClassName + " has not exist the method-->" + methodName);
                        }
                    }
                }

                return platformConfig;
            } catch (InstantiationException e) {
                e.printStackTrace();
                Log.e("SnsXmlParser", e.getMessage());
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.e("SnsXmlParser", e.getMessage());
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                throw new ParseXmlException(e.getMessage() + " class not found");
            }
        }
    }

    /**
     * Combines length bytes (1 to 4) into an int, most significant first; little-endian reads
     * start at the last byte and walk backwards. Example: bytes 01 02 read as 0x0102 big-endian
     * and 0x0201 little-endian. A 4-byte value with the top bit set comes back negative.
     */
    public static int readUnsignedInt(byte[] jpeg, int offset, int length,
                                       boolean littleEndian) {
        offset += (littleEndian ? (length - 1) : 0);

        int shift = (littleEndian ? -1 : 1);
        int value = 0;

        while (length-- > 0) {
            value = (value << 8) | (jpeg[offset] & 0xFF);
            offset += shift;
        }
        return value;
    }

    /**
     * Throws IllegalArgumentException naming the first column in values that is not a key of the
     * projection map. Empty ContentValues pass.
     */
    public static void checkColumns(HashMap<String, String> mProjectionMap, ContentValues values) {
        Set<String> keySet = mProjectionMap.keySet();
        for (String value : values.keySet()) {
            if (!keySet.contains(value)) {
                throw new IllegalArgumentException(StringUtils.joinAll("Column '",
                        value, "'. ", "Is invalid."));
            }
        }
    }

    /**
     * Also refreshes the static packageName and versionName as a side effect. Any exception gives
     * null and leaves both fields as they were.
     */
    public static PackageInfo getPackageInfoWithFlags(Context context, int flags) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), flags);
            if (pi != null) {
                packageName = pi.packageName;
                versionName = pi.versionName;
            }

            return pi;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds <dataDir>/shared_prefs/<name> without checking that it exists. dataDir is read once
     * and reused for every later call.
     */
    public static File getSharedPrefsFile(Context context, String name) {
        if (dataDir == null) {
            dataDir = context.getApplicationInfo().dataDir;
        }
        String path = StringUtils.appendAll(StringUtils.newBuilder(dataDir), File.separator, "shared_prefs");
        return new File(path, name);
    }

    /**
     * Allows a refresh only in the main process, with the NETWORK switch on, INTERNET granted and
     * a connected network, checked in that order. The first failing check is logged under tag and
     * gives false.
     */
    public static boolean checkRefreshCondition(TeemoContext teemoContext, String tag) {
        String reason;
        if (!teemoContext.mainProcess) {
            reason = "Cancel refresh current isn't main process.";
        } else if (!teemoContext.isSwitchEnabled(Switcher.NETWORK)) {
            reason = "Cancel refresh current NETWORK switcher Off.";
        } else if (!hasPermission(teemoContext.context, "android.permission.INTERNET")) {
            reason = "Cancel refresh current miss net permission.";
        } else {
            if (isNetworkConnected(teemoContext.context)) {
                return true;
            }
            reason = "Cancel refresh current miss network.";
        }
        TeemoLog.info(tag, reason);
        return false;
    }

    /**
     * True only with both ACCESS_NETWORK_STATE and INTERNET granted and an active network that
     * reports itself connected. A null context or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                // 检查网络权限
                return false;
            }

            if (!hasPermission(context, "android.permission.INTERNET")) {
                return false;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetInfo != null && activeNetInfo.isConnected();

        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Returns whether a TeemoContext exists. When none does, it first reports an exp_context_null
     * ErrorEvent carrying "tag.method" as error_info through ErrorReporter.instance.
     */
    public static boolean checkContextNull(String tag, String method) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null) {
            String errorMessage = StringUtils.joinAll(tag, ".", method,
                    ": TeemoContext.instance() == null");
            ErrorReport errorReport = new ErrorReport();
            ErrorEvent.ErrorInfo errorInfo = new ErrorEvent.ErrorInfo("error_info", errorMessage);
            ErrorEvent errorEvent = new ErrorEvent(5, 1,
                    "exp_context_null", 0L,
                    0, errorInfo);
            ErrorReporter.instance.report(errorReport.new ErrorDetail(errorEvent));
        }
        return teemoContext != null;
    }

    public static String buildContentUri(Context context, String name) {
        return String.format("content://%s/%s", getActivityTaskAuthority(context), name);
    }

    /**
     * Builds the authority from the first context's package name and caches it, so later contexts
     * are not consulted.
     */
    public static String getActivityTaskAuthority(Context context) {
        if (activityTaskAuthority != null) {
            return activityTaskAuthority;
        }
        activityTaskAuthority = StringUtils.concat(context.getPackageName(), ".analytics.activityTaskProvider");
        return activityTaskAuthority;
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        h0.t.a.a.a(context).c(intent);
    }

    /**
     * Sends up to two local broadcasts. When isNewJoining is set, a new-joining intent carries the
     * raw AB log and the current code. Then, always, an event-post intent names its event
     * abcode_enter_test or abcode_enter_test_2 by isEnter, with type 3, source 3 and a params map
     * holding the current code and a fixed version string.
     */
    public static void sendAbTestingBroadcast(Context context, String abLogCurrent, int versionCurrent, boolean isEnter, boolean isNewJoining) {
        if (isNewJoining) {
            TeemoLog.info("ABTestingBroadcast", "sendNewJoiningABTesting: " + versionCurrent);
            Intent intent = new Intent("com.renvozo.library.abtesting.ACTION_ABTESTING_NEW_JOINING");
            intent.putExtra("data", abLogCurrent);
            intent.putExtra("current_abcode", versionCurrent);
            sendLocalBroadcast(context, intent);
        }
        TeemoLog.info("ABTestingBroadcast", "sendABTestingNewEnterStatistics: " + versionCurrent);
        Intent intent = new Intent("com.renvozo.library.analytics.ACTION_EVENT_POST");
        HashMap<String, String> params = new HashMap<>();
        // key and value are reused below. The params map gets current_abcode and version, while
        // KEY_LOG_EVENT_ID goes straight into the bundle.
        String value = String.valueOf(versionCurrent);
        String key = "current_abcode";
        params.put(key, value);
        value = "4.9.2-beta-2";
        params.put("version", value);
        key = "KEY_LOG_EVENT_ID";
        value = isEnter ? "abcode_enter_test" : "abcode_enter_test_2";
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putInt("KEY_LOG_EVENT_TYPE", 3);
        bundle.putInt("KEY_LOG_EVENT_SOURCE", 3);
        bundle.putSerializable("KEY_LOG_EVENT_PARAMS", params);
        intent.putExtras(bundle);
        sendLocalBroadcast(context, intent);

    }

    /**
     * Handles two server error codes. 10114 dismisses the loading dialog; 24001 first posts a
     * toast to the UI thread and then dismisses it. Both then run an ErrorHandlerTask on
     * ExecutorHolder.executor and return true. An empty message or any other code gives false
     * without touching the activity.
     */
    public static boolean handleErrorCode(final BaseMeltaZaActivity activity, int errorCode, String errorMessage, final ImageView imageView, final ErrorCodeCallback callback) {
        if (TextUtils.isEmpty(String.valueOf(errorCode)) || TextUtils.isEmpty(errorMessage))
            return false;

        ErrorHandlerTask mErrorHandlerTask;
        if (errorCode == 10114) {
            activity.dismissLoadingDialog();
            mErrorHandlerTask = new ErrorHandlerTask(activity, errorMessage, imageView, callback);
        } else if (errorCode == 24001) {
            activity.runOnUiThread(new ShowToastTask(activity, errorMessage));
            activity.dismissLoadingDialog();
            mErrorHandlerTask = new ErrorHandlerTask(activity, errorMessage, imageView, callback);
        } else {
            return false;
        }
        ExecutorHolder.executor.execute(mErrorHandlerTask);
        return true;
    }

    public static void showToastOnUi(final BaseMeltaZaActivity activity, String toastMsg) {
        // Posts a ShowToastOnUiTask, so this can be called from any thread.
        activity.runOnUiThread(new ShowToastOnUiTask(activity, toastMsg));
    }

    /**
     * Hands the web view to MeltaZaVerifyPhoneActivity through a static field, then packs phone
     * code, number, platform and login data with from = 2 into verify_data. The activity is
     * started with request code 18, which onActivityResult has to match.
     */
    public static void startVerifyPhoneForResult(CommonWebView webView, BaseMeltaZaActivity activity, String mPhoneCC, String mPhoneNum, String mPlatform, String mLoginData) {
        MeltaZaVerifyPhoneActivity.webView = webView;
        Intent intent = new Intent(activity, MeltaZaVerifyPhoneActivity.class);
        MeltaZaVerifyPhoneDataBean dataBean = new MeltaZaVerifyPhoneDataBean();
        dataBean.setFrom(2);
        dataBean.setPhoneCC(mPhoneCC);
        dataBean.setPhoneNum(mPhoneNum);
        dataBean.setPlatform(mPlatform);
        dataBean.setLoginData(mLoginData);
        intent.putExtra("verify_data", dataBean);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * Builds the same intent and uses the same request code 18 as startVerifyPhoneForResult.
     */
    public static void startVerifyPhoneForResultAgain(CommonWebView webView, BaseMeltaZaActivity activity, String mPhoneCC, String mPhoneNum, String mPlatform, String mLoginData) {
        MeltaZaVerifyPhoneActivity.webView = webView;
        Intent intent = new Intent(activity, MeltaZaVerifyPhoneActivity.class);
        MeltaZaVerifyPhoneDataBean dataBean = new MeltaZaVerifyPhoneDataBean();
        dataBean.setFrom(2);
        dataBean.setPhoneCC(mPhoneCC);
        dataBean.setPhoneNum(mPhoneNum);
        dataBean.setPlatform(mPlatform);
        dataBean.setLoginData(mLoginData);
        intent.putExtra("verify_data", dataBean);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * Limits the field to 11 characters for country code 86 or +86 and 18 otherwise; setFilters
     * replaces any filters already set. An empty code leaves the field unchanged. Off the main
     * thread the work is posted to the UI thread as a PhoneFilterTask.
     */
    public static void setPhoneInputFilter(Activity activity, String phoneCC, EditText editText) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!TextUtils.isEmpty(phoneCC)) {
                if ("86".equals(phoneCC) || "+86".equals(phoneCC)) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                }
            }
        } else {
            activity.runOnUiThread(new PhoneFilterTask(phoneCC, editText));
        }
    }

    /**
     * Runs the update at once on the main thread; from any other thread it posts the task to the
     * activity's UI thread.
     */
    public static void updateClearEditText(Activity activity, boolean enable, MeltaZaClearEditText editText) {
        UpdateClearEditTextTask task = new UpdateClearEditTextTask(enable, editText);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            activity.runOnUiThread(task);
        }
    }

    /**
     * Points extra at a page of the offline web module MTAccountWebUI, opened as a file URL. page
     * defaults to index.html, and non-empty query text is appended verbatim, e.g. page "" with
     * "?a=1" gives the index file path followed by "?a=1". The extra is marked as coming from the
     * account flow, with module name and package path filled in.
     */
    public static MeltaZaExtra buildWebExtra(MeltaZaExtra extra, String page, String query) {
        MeltaZaWebViewActivity.prepare();
        boolean empty = TextUtils.isEmpty(null);
        if (TextUtils.isEmpty(page)) {
            AccountSdkSession.getDefaultPage();
            page = "index.html";
        }
        String url;
        if (empty) {
            AccountSdkSession.getWebModuleName();
            url = "file://" + OfflineWebFiles.getFilePath("MTAccountWebUI", page);
        } else {
            url = StringUtils.concat(null, page);
        }
        extra.url = !TextUtils.isEmpty(query) ? StringUtils.concat(url, query) : url;
        extra.fromAccount = true;
        if (empty) {
            extra.isOfflineModule = true;
            AccountSdkSession.getWebModuleName();
            extra.moduleName = "MTAccountWebUI";
            extra.modulePath = "webH5/MTAccountWebUI/v3.3.0.1.zip";
        }
        return extra;
    }

    /**
     * Shows the message only when it is non-null and hides the text view otherwise. cancelable
     * controls only the back key, because outside touches never close this dialog.
     */
    public static Dialog createProgressDialog(Context context, String message, boolean cancelable) {
        Dialog dialog = new Dialog(context, SnsStyle.sns_progressdialog);
        dialog.setCancelable(cancelable);
        dialog.setContentView(SnsLayout.lib_sns_progress_dialog);
        TextView textView = (TextView) dialog.findViewById(SnsId.txt_progress);
        if (message != null) {
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Each of these four helpers first hands a ToastEvent to p0.b.a.c.c().f and then shows the
     * toast on the UI thread, each through its own runnable type.
     */
    public static void showToastAfterLogin(final BaseMeltaZaActivity activity, String toast) {
        p0.b.a.c.c().f(new ToastEvent(toast));
        activity.runOnUiThread(new ShowToastPostTask(activity, toast));
    }

    public static void showToastAfterEvent(final BaseMeltaZaActivity activity, String toast) {
        p0.b.a.c.c().f(new ToastEvent(toast));
        activity.runOnUiThread(new ShowToastRunnable(activity, toast));
    }

    public static void showToastWithEvent(final BaseMeltaZaActivity activity, String toast) {
        p0.b.a.c.c().f(new ToastEvent(toast));
        activity.runOnUiThread(new ShowToastPostRunnable(activity, toast));
    }

    public static void showEmailToast(final MeltaZaVerifyEmailActivity activity, String toast) {
        p0.b.a.c.c().f(new ToastEvent(toast));
        activity.runOnUiThread(new ShowEmailToastTask(activity, toast));
    }

    public static boolean checkEmailFormat(BaseMeltaZaActivity activity, String mEmail) {
        String errorMessage = null;
        boolean isLegal = true;
        if (TextUtils.isEmpty(mEmail)) {
            errorMessage = activity.getString(ResourceIds.meltaza_login_email);
            isLegal = false;
        } else {
            String pattern = "^[0-9A-Za-z][\\.\\-_0-9A-Za-z]*@[0-9A-Za-z]+(?:\\.[0-9A-Za-z]+)+$";
            boolean isFormat = Pattern.matches(pattern, mEmail);
            if (!isFormat) {
                errorMessage = activity.getString(ResourceIds.meltaza_login_email_prompt);
                isLegal = false;
            }
        }

        if (!isLegal) {
            activity.showToast(errorMessage);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Lengths 6 to 16, inclusive, pass. In login mode an empty password and a wrong length each
     * get their own message; registration mode shows the same hint for both. Failure shows a toast
     * and returns false.
     */
    public static boolean checkPassword(BaseMeltaZaActivity activity, String mPassword, boolean isLogin) {
        String errorMessage = null;
        boolean isLegal = true;
        if (TextUtils.isEmpty(mPassword)) {
            errorMessage = isLogin ? activity.getResources().getString(ResourceIds.meltaza_login_pwd_null)
                : activity.getResources().getString(ResourceIds.meltaza_register_password_hit);
            isLegal = false;
        } else {
            if (mPassword.length() < 6 || mPassword.length() > 16) {
                errorMessage = isLogin ? activity.getResources().getString(ResourceIds.meltaza_login_password_prompt)
                    : activity.getResources().getString(ResourceIds.meltaza_register_password_hit);
                isLegal = false;
            }
        }

        if (!isLegal) {
            activity.showToast(errorMessage);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the loading dialog and posts grant_type email with is_register 0 to
     * /oauth/access_token.json. A non-empty captcha is encoded before being added. The request is
     * signed with an empty token, prepared, then queued, and EmailLoginCallback handles the
     * result.
     */
    public static void requestEmailLogin(BaseMeltaZaActivity activity, String mEmail, String mPassWord, String mCaptcha, ImageView imageView, SceneType sceneType) {
        activity.showLoadingDialog();
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.setUrl(AccountSdkSession.getBaseUrl() + "/oauth/access_token.json");
        HashMap<String, String> reqParams = RequestUtils.createParams();
        reqParams.put("client_secret", AccountSdkSession.getClientSecret());
        reqParams.put("grant_type", "email");
        reqParams.put("email", mEmail);
        reqParams.put("password", mPassWord);
        reqParams.put("is_register", "0");
        if (!TextUtils.isEmpty(mCaptcha)) {
            mCaptcha = CaptchaEncoder.encode(mCaptcha);
            reqParams.put("captcha", mCaptcha);
        }
        RequestUtils.signParams(mHttpRequest, false, "", reqParams, false);
        HttpClient httpClient = RequestUtils.getHttpClient();
        EmailLoginCallback mExecutedAPICallback = new EmailLoginCallback(activity, mEmail, mPassWord, imageView, sceneType);
        httpClient.prepare(mHttpRequest, mExecutedAPICallback);
        httpClient.executeQueue(mHttpRequest, mExecutedAPICallback, httpClient.requestTag);
    }

    /**
     * Requests a text verification code at /common/text_verify_code.json for phone_cc and phone.
     * It adds an encoded captcha when given, adds scene_type for any scene other than FULL_SCREEN,
     * and always sends ignore_already_registered 1. A current access token, when present, is used
     * for signing and also sent as the Access-Token header.
     */
    public static void requestSmsVerifyCode(BaseMeltaZaActivity activity, String phoneCC, String phoneNum, String textType,
        String platform, String loginData, String captcha, ImageView imageView, ResultCallback resultCallback,
        CommonWebView webView, SceneType sceneType) {
        activity.showLoadingDialog();
        String accessToken = AccountSdkSession.getAccessToken();
        HttpRequest mHttpRequest = new HttpRequest();
        HashMap<String, String> params = StringUtils
            .buildRequestParams(new StringBuilder(), "/common/text_verify_code.json", mHttpRequest, "phone_cc",
                phoneCC);
        params.put("phone", phoneNum);
        params.put("type", textType);
        if (!TextUtils.isEmpty(captcha)) {
            captcha = CaptchaEncoder.encode(captcha);
            params.put("captcha", captcha);
        }
        if (sceneType != null && SceneType.FULL_SCREEN != sceneType) {
            params.put("scene_type", sceneType.getType());
        }
        params.put("ignore_already_registered", "1");
        RequestUtils.signParams(mHttpRequest, false, accessToken, params, false);
        if (!TextUtils.isEmpty(accessToken)) {
            mHttpRequest.headers.put("Access-Token", accessToken);
        }
        SmsCodeCallback smsCodeCallback = new SmsCodeCallback(activity, phoneCC, phoneNum, textType,
            platform, loginData, imageView, resultCallback, webView, sceneType);
        HttpClient httpClient = HttpClient.getInstance();
        httpClient.prepare(mHttpRequest, smsCodeCallback);
        httpClient.executeQueue(mHttpRequest, smsCodeCallback, httpClient.requestTag);
    }

    /**
     * Sends the same request as requestSmsVerifyCode. Only the callback differs: a VerifyCallback
     * is passed through SmsCodeWithVerifyCallback.
     */
    public static void requestSmsVerifyCodeWithCallback(BaseMeltaZaActivity activity, String phoneCC, String phoneNum, String textType,
        String platform, String loginData, String captcha, ImageView imageView, VerifyCallback resultCallback,
        CommonWebView webView, SceneType sceneType) {
        activity.showLoadingDialog();
        String accessToken = AccountSdkSession.getAccessToken();
        HttpRequest mHttpRequest = new HttpRequest();
        HashMap<String, String> params = StringUtils
            .buildRequestParams(new StringBuilder(), "/common/text_verify_code.json", mHttpRequest, "phone_cc",
                phoneCC);
        params.put("phone", phoneNum);
        params.put("type", textType);
        if (!TextUtils.isEmpty(captcha)) {
            captcha = CaptchaEncoder.encode(captcha);
            params.put("captcha", captcha);
        }
        if (sceneType != null && SceneType.FULL_SCREEN != sceneType) {
            params.put("scene_type", sceneType.getType());
        }
        params.put("ignore_already_registered", "1");
        RequestUtils.signParams(mHttpRequest, false, accessToken, params, false);
        if (!TextUtils.isEmpty(accessToken)) {
            mHttpRequest.headers.put("Access-Token", accessToken);
        }
        SmsCodeWithVerifyCallback smsCodeCallback = new SmsCodeWithVerifyCallback(activity, phoneCC, phoneNum, textType,
            platform, loginData, imageView, resultCallback, webView, sceneType);
        HttpClient httpClient = HttpClient.getInstance();
        httpClient.prepare(mHttpRequest, smsCodeCallback);
        httpClient.executeQueue(mHttpRequest, smsCodeCallback, httpClient.requestTag);
    }

    /**
     * Voice-call code request at /common/voice_verify_code.json, signed without an access token.
     * For any non-null scene other than FULL_SCREEN it sends HALF_SCREEN's type as
     * login_scene_type.
     */
    public static void requestVoiceVerifyCode(BaseMeltaZaActivity activity, SceneType sceneType, String type, String phoneCC, String phone, String captcha, ImageView imageView, VerifyCallback callback) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestVoiceVerifyCode:");
        }
        activity.showLoadingDialog();
        HttpRequest httpRequest = new HttpRequest();
        HashMap<String, String> reqParams = StringUtils.buildRequestParams(new StringBuilder(), "/common/voice_verify_code.json", httpRequest, "phone_cc", phoneCC);
        reqParams.put("phone", phone);
        reqParams.put("type", type);
        if (!TextUtils.isEmpty(captcha)) {
            captcha = CaptchaEncoder.encode(captcha);
            reqParams.put("captcha", captcha);
        }
        if (sceneType != null && SceneType.FULL_SCREEN != sceneType) {
            reqParams.put("login_scene_type", SceneType.HALF_SCREEN.getType());
        }
        RequestUtils.signParams(httpRequest, false, "", reqParams, false);
        HttpClient httpClient = RequestUtils.getHttpClient();
        VoiceVerifyCallback voiceCallback = new VoiceVerifyCallback(activity, sceneType, type, phoneCC, phone, imageView, callback);
        httpClient.prepare(httpRequest, voiceCallback);
        httpClient.executeQueue(httpRequest, voiceCallback, httpClient.requestTag);
    }

    /**
     * An empty number always fails. For country code 86 or +86 the number must start with 1 and be
     * exactly 11 characters; other codes accept any non-empty number. Example: 86 with 13800000000
     * passes and 86 with 1380000000 (ten digits) fails. Failure shows a toast and returns false.
     */
    public static boolean checkPhoneNumber(BaseMeltaZaActivity activity, String phoneCC, String phoneNum) {
        Resources res = activity.getResources();
        String errorHint = "";
        boolean isLegal = true;
        if (TextUtils.isEmpty(phoneNum)) {
            errorHint = res.getString(ResourceIds.meltaza_login_phone_null);
            isLegal = false;
        } else if (!TextUtils.isEmpty(phoneCC) && ("86".equals(phoneCC) || "+86".equals(phoneCC))) {
            if (phoneNum.startsWith("1")) {
                if (phoneNum.length() != 11) {
                    errorHint = res.getString(ResourceIds.meltaza_login_phone_error);
                    isLegal = false;
                }
            } else {
                errorHint = res.getString(ResourceIds.meltaza_login_phone_error);
                isLegal = false;
            }
        }

        if (!isLegal) {
            activity.showToast(errorHint);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Password login with grant_type phone at /oauth/access_token.json. The debug log masks the
     * password but prints the captcha as entered. PhoneTokenCallback receives the credentials with
     * the image view.
     */
    public static void requestPhoneAccessToken(BaseMeltaZaActivity activity, String mPhoneCC, String mPhoneNumber, String mPassword,
        String mCaptcha, ImageView imageView) {

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestAccessToken : " + mPhoneCC + "|" + mPhoneNumber + "|" + "******" + "|" + mCaptcha);
        }

        activity.showLoadingDialog();
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.setUrl(AccountSdkSession.getBaseUrl() + "/oauth/access_token.json");
        HashMap<String, String> reqParams = RequestUtils.createParams();
        reqParams.put("client_secret", AccountSdkSession.getClientSecret());
        reqParams.put("grant_type", "phone");
        reqParams.put("phone_cc", mPhoneCC);
        reqParams.put("phone", mPhoneNumber);
        reqParams.put("password", mPassword);
        if (!TextUtils.isEmpty(mCaptcha)) {
            mCaptcha = CaptchaEncoder.encode(mCaptcha);
            reqParams.put("captcha", mCaptcha);
        }
        RequestUtils.signParams(mHttpRequest, false, "", reqParams, false);
        HttpClient httpClient = RequestUtils.getHttpClient();
        PhoneTokenCallback callback = new PhoneTokenCallback(activity,
            mPhoneCC, mPhoneNumber, mPassword, imageView);
        httpClient.prepare(mHttpRequest, callback);
        httpClient.executeQueue(mHttpRequest, callback, httpClient.requestTag);
    }

    /**
     * Same access-token request as requestPhoneAccessToken with verify_code added, for the
     * verify-phone screen. The listener is passed on to PhoneVerifyLoginCallback.
     */
    public static void requestPhoneVerifyLogin(MeltaZaVerifyPhoneActivity activity, String mPhoneCC, String mPhoneNum, String mPwd, String verifyCode, String mCaptcha, PhoneVerifyLoginListener phoneVerifyLoginListener) {
        activity.showLoadingDialog();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(AccountSdkSession.getBaseUrl() + "/oauth/access_token.json");
        HashMap<String, String> reqParams = RequestUtils.createParams();
        reqParams.put("client_secret", AccountSdkSession.getClientSecret());
        reqParams.put("grant_type", "phone");
        reqParams.put("phone_cc", mPhoneCC);
        reqParams.put("phone", mPhoneNum);
        reqParams.put("password", mPwd);
        reqParams.put("verify_code", verifyCode);
        if (!TextUtils.isEmpty(mCaptcha)) {
            mCaptcha = CaptchaEncoder.encode(mCaptcha);
            reqParams.put("captcha", mCaptcha);
        }
        RequestUtils.signParams(httpRequest, false, "", reqParams, false);
        HttpClient httpClient = RequestUtils.getHttpClient();
        PhoneVerifyLoginCallback httpCallback = new PhoneVerifyLoginCallback(activity,
            mPhoneCC, mPhoneNum, mPwd, verifyCode, phoneVerifyLoginListener);
        httpClient.prepare(httpRequest, httpCallback);
        httpClient.executeQueue(httpRequest, httpCallback, httpClient.requestTag);
    }
    /**
     * Always sends type "register" with ignore_already_registered 1; mType reaches only the
     * callback. The encoded captcha, or null, is also given to LoginSmsCodeCallback.
     */
    public static void requestLoginSmsCode(BaseMeltaZaActivity activity, final String mPhoneCC, final String mPhoneNum, String mType, final String mCaptcha, ImageView imageView) {
        activity.showLoadingDialog();
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestLoginSmsVerify :" + mPhoneCC + " | " + mPhoneNum);
        }
        HttpRequest httpRequest = new HttpRequest();
        HashMap<String, String> reqParams = StringUtils.buildRequestParams(new StringBuilder(), "/common/text_verify_code.json", httpRequest, "phone_cc", mPhoneCC);
        reqParams.put("phone", mPhoneNum);
        reqParams.put("type", "register");
        reqParams.put("ignore_already_registered", "1");
        final String captchae;
        if (!TextUtils.isEmpty(mCaptcha)) {
            captchae = CaptchaEncoder.encode(mCaptcha);
            reqParams.put("captcha", captchae);
        } else {
            captchae = null;
        }
        RequestUtils.signParams(httpRequest, false, "", reqParams, false);
        LoginSmsCodeCallback httpCallback = new LoginSmsCodeCallback(activity, mPhoneCC, mPhoneNum, mType, imageView, captchae);
        HttpClient httpClient = RequestUtils.getHttpClient();
        httpClient.prepare(httpRequest, httpCallback);
        httpClient.executeQueue(httpRequest, httpCallback, httpClient.requestTag);
    }

    /**
     * Same request as requestLoginSmsCode, issued from the verify-phone screen with
     * LoginSmsVerifyCallback as the handler.
     */
    public static void requestVerifyPhoneSmsCode(MeltaZaVerifyPhoneActivity activity, final String mPhoneCC, final String mPhoneNum, String mType, final String mCaptcha, ImageView imageView) {
        activity.showLoadingDialog();
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestLoginSmsVerify :" + mPhoneCC + " | " + mPhoneNum);
        }
        HttpRequest httpRequest = new HttpRequest();
        HashMap<String, String> reqParams = StringUtils.buildRequestParams(new StringBuilder(), "/common/text_verify_code.json", httpRequest, "phone_cc", mPhoneCC);
        reqParams.put("phone", mPhoneNum);
        reqParams.put("type", "register");
        reqParams.put("ignore_already_registered", "1");
        final String captchae;
        if (!TextUtils.isEmpty(mCaptcha)) {
            captchae = CaptchaEncoder.encode(mCaptcha);
            reqParams.put("captcha", captchae);
        } else {
            captchae = null;
        }
        RequestUtils.signParams(httpRequest, false, "", reqParams, false);
        HttpClient httpClient = RequestUtils.getHttpClient();
        LoginSmsVerifyCallback httpCallback = new LoginSmsVerifyCallback(activity, mPhoneCC, mPhoneNum, mType, imageView, captchae);
        httpClient.prepare(httpRequest, httpCallback);
        httpClient.executeQueue(httpRequest, httpCallback, httpClient.requestTag);
    }

    /**
     * Requests an email verification code of type actionType at
     * /common/send_email_verify_code.json. mEmailAction is not sent and goes only to
     * EmailVerifyCallback, together with the email.
     */
    public static void requestEmailVerify(MeltaZaVerifyEmailActivity activity, String mEmail, String mEmailAction, String actionType, String captcha, ImageView imageView) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestSendEmailVerify : " + mEmail + "|" + actionType);
        }

        activity.showLoadingDialog();
        HttpRequest mHttpRequest = new HttpRequest();
        HashMap<String, String> reqParams = StringUtils.buildRequestParams(new StringBuilder(), "/common/send_email_verify_code.json", mHttpRequest, "email", mEmail);
        reqParams.put("type", actionType);
        if (!TextUtils.isEmpty(captcha)) {
            captcha = CaptchaEncoder.encode(captcha);
            reqParams.put("captcha", captcha);
        }

        RequestUtils.signParams(mHttpRequest, false, "", reqParams, false);
        HttpClient httpClient = RequestUtils.getHttpClient();
        EmailVerifyCallback callback = new EmailVerifyCallback(activity, imageView, mEmail, mEmailAction);
        httpClient.prepare(mHttpRequest, callback);
        httpClient.executeQueue(mHttpRequest, callback, httpClient.requestTag);
    }

    /**
     * True when this process's name equals the package name, which is the name of an app's main
     * process. The name is found by matching myPid in the running-process list and cached. A
     * missing ActivityManager or process list returns false without caching. With no matching pid
     * the comparison fails unless packageName is also empty.
     */
    public static boolean isMainProcess(Context context) {
        if (TextUtils.isEmpty(processName)) {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                if (appProcess.pid == myPid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        return equalsNullable(packageName, processName);
    }

    /**
     * Reads the user JSON saved under PREFERENCES_KEY_USER in ACCOUNT_TABLE, with empty text when
     * absent. The raw text is logged at debug level before JsonUtils.fromJson maps it.
     */
    public static MeltaZaUserExBean getUserExData() {
        String userExDataStr = AppHolder.app.getSharedPreferences("ACCOUNT_TABLE", 0).getString("PREFERENCES_KEY_USER", "");
        MeltaZaLog.debug("original user data: " + userExDataStr);
        return JsonUtils.fromJson(userExDataStr, MeltaZaUserExBean.class);
    }

    /**
     * Updates the phone in two places: the history record for the current uid, and the saved user
     * JSON when it can be read back. has_phone follows whether phone is non-empty. apply writes to
     * disk asynchronously, but an immediate read already sees the new value.
     */
    public static void updateUserPhone(String phoneCC, String phone) {
        SharedPreferences sp = AppHolder.app.getSharedPreferences("ACCOUNT_TABLE", 0);
        MeltaZaUserHistoryBean historyBean = new MeltaZaUserHistoryBean();
        historyBean.setUid(AccountSdkSession.getUid());
        historyBean.setPhone_cc(phoneCC);
        historyBean.setPhone(phone);
        UserHistoryStore.updateHistory(historyBean, true);
        MeltaZaUserExBean userExData = getUserExData();
        if (userExData != null) {
            userExData.setPhone_cc(phoneCC);
            userExData.setPhone(phone);
            userExData.setHas_phone(!TextUtils.isEmpty(phone));
            String userExDataStr = JsonUtils.toJson(userExData);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("PREFERENCES_KEY_USER", userExDataStr);
            editor.apply();
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                StringUtils.logDebug("update user data: ", userExDataStr);
            }
        }
    }

    /**
     * Does nothing while the activity is finishing, so neither the toast nor onError fires then.
     * Otherwise the toast is shown first and onError follows when a callback was given.
     */
    public static void showErrorWithCallback(BaseMeltaZaActivity activity, final String errorMsg, final ResultCallback resultCallback) {
        if (activity.isFinishing()) {
            return;
        }
        activity.showToast(errorMsg);
        if (resultCallback != null) {
            resultCallback.onError();
        }
    }

    /**
     * Same order and finishing check as showErrorWithCallback, for a VerifyCallback.
     */
    public static void showErrorWithVerifyCallback(BaseMeltaZaActivity activity, final String errorMsg, final VerifyCallback resultCallback) {
        if (activity.isFinishing()) {
            return;
        }
        activity.showToast(errorMsg);
        if (resultCallback != null) {
            resultCallback.onError();
        }
    }

}
