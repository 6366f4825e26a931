/*
 * Static helpers for an account and login SDK and a bundled analytics module. The request methods
 * fill the shared CommonParams map, add an encoded captcha only when one was entered, and hand the
 * request to HttpManager with a callback object; that callback receives the reply later on another
 * path. handleLoginSuccess turns the server's login JSON into a stored session, user history and a
 * login or register event. Channel configuration comes from a payload inside a file, optionally
 * checked with an RSA signature, or else from bundled channel assets in JSON or XML form; either
 * way it lands in a caller's map under keys shaped type/name. The remaining helpers read storage
 * and memory figures behind a privacy switch, find JPEG orientation, resolve content URIs to paths
 * and wrap hex, XOR, AES and RSA routines, while a few static fields cache values built from the
 * first Context passed in.
 */
package app.sdk.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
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

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.MeltaZaClientConfigs;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.bean.MeltaZaPlatform;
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
import com.renvozo.library.analytics.bean.DebugEnv;
import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.secret.MtSecret;
import com.renvozo.webview.core.CommonWebView;

import account.event.AccountLiveEvent;
import account.login.util.MeltaZaLoginUtil;
import account.login.util.EmailLoginCallback;
import account.login.util.PasswordVisibilityTask;
import account.login.util.PhoneLengthFilterTask;
import account.login.util.PhoneLoginCallback;
import account.login.util.ShowLoginErrorRunnable;
import account.login.util.ShowPhoneErrorRunnable;
import account.sdk.res.StringIds;
import app.account.callback.Startable;
import app.account.core.MeltaZaManager;
import app.account.core.LoginUiController;
import app.account.params.ActivityPairParams;
import app.account.params.ActivityTextPairParams;
import app.account.params.TokenHolder;
import app.account.params2.CommonParams;
import app.account.policy.AccountPolicyConfig;
import app.account.ui.AccountStore;
import app.account.ui.ActivityMessageTask;
import app.account.ui.ActivityResetMessageTask;
import app.account.ui.ActivityRetryTask;
import app.account.ui.CaptchaLoadTask;
import app.account.ui.CaptchaSubmitListener;
import app.account.ui.EmailSendCallback;
import app.account.ui.ThreadPools;
import app.account.ui.JsonUtils;
import app.account.ui.LoginPhoneWithPasswordCallback;
import app.account.ui.SendSmsCallback;
import app.account.ui.OnVerifyResultListener;
import app.account.ui.PhoneVerifyCallback;
import app.account.ui.RequestVoiceCodeCallback;
import app.account.ui.ShowMessageRunnable;
import app.account.ui.SmsVerifyCallback;
import app.account.ui.SmsVerifyCallback2;
import app.account.ui.TokenStore;
import app.account.ui.VerifyResultListener;
import app.account.ui.VerifyStepListener;
import app.account.widget.AccountDialog;
import app.analytics.core.collector.EventCollector;
import i.a.c.d.u.n.intent.RouteInfo;
import i.a.c.d.u.permission.PermissionChecker;
import app.common.util2.CommonUtils;
import app.core2.TeemoConfig;
import app.core2.TeemoContext;
import app.eva.ReaderJsonTokener;
import app.eva.ResourceValue;
import app.eva.ResourceValueParser;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.log.LogFacade;
import device.info.GsonHelper;
import device.info.HexUtils;
import device.info.JsonBuilder;
import device.info.RandomStrings;
import device.info.SafeJsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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

public class SdkHelper {

    public static boolean logEnabled = false;
    public static boolean resourceFlag = false;
    public static Context appContext;
    public static String packageFilter;
    public static String cachedFilesDir;
    /**
     * Application data directory cached on the first getSharedPrefsFile call; later calls ignore
     * their own context's value and it is never reset.
     */
    public static String dataDir;
    /**
     * Cache for getActivityTaskAuthority, built from the first caller's package name and never
     * cleared.
     */
    public static String activityTaskAuthority;
    /**
     * Cache for buildInternalBridgeUri, filled the same one-time way from the first context's
     * package name.
     */
    public static String zipperAuthority;
    public static AccountDialog passwordErrorDialog;
    public static AccountDialog setPasswordDialog;
    public static String cachedVersionName;

    /**
     * Returns the 16-byte MD5 digest of the whole array, or null when the platform offers no MD5
     * provider; that exception is only printed, so callers such as md5Hex must check for null.
     */
    public static byte[] md5(byte[] in) {
        byte[] result = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(in);
            result = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Asks the server to text a verification code to phoneCc/phone for the given type and returns
     * at once; the outcome arrives later through SmsVerifyCallback2, which gets every argument
     * except the captcha. It differs from sendTextVerifyCodeWithListener only in the listener type
     * and the callback class, so a change to the request has to be made in both.
     */
    public static void sendTextVerifyCode(BaseMeltaZaActivity activity, String phoneCc, String phone, String type, String extraData, String extraInfo, String captcha, ImageView imageView, OnVerifyResultListener listener, CommonWebView commonWebView, SceneType sceneType) {
        activity.l();
        String accessToken = MeltaZaManager.getAccessToken();
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/common/text_verify_code.json");
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("phone_cc", phoneCc);
        params.put("phone", phone);
        params.put("type", type);
        // The captcha is sent only when the user entered one, and always in its encoded form.
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", MeltaZaLoginUtil.encodeCaptcha(captcha));
        }
        // A null scene or FULL_SCREEN sends no scene_type at all; any other scene sends its own
        // type string.
        if (!(sceneType == null || SceneType.FULL_SCREEN == sceneType)) {
            params.put("scene_type", sceneType.getType());
        }
        params.put("ignore_already_registered", "1");
        CommonParams.applyParams(request, false, accessToken, params, false);
        // The access token goes both into applyParams and into an Access-Token header; an empty
        // token adds no header.
        if (!TextUtils.isEmpty(accessToken)) {
            request.addHeader("Access-Token", accessToken);
        }
        SmsVerifyCallback2 callback = new SmsVerifyCallback2(activity, phoneCc, phone, type, extraData, extraInfo, imageView, listener, commonWebView, sceneType);
        HttpManager httpManager = HttpManager.getInstance();
        // The callback is bound before the request is enqueued, the same order every request
        // method here uses, and the manager's own client carries the call.
        httpManager.bindCallback(request, callback);
        httpManager.enqueueRequest(request, callback, httpManager.client);
    }

    /**
     * Reads the saved orientation for the front or rear camera from the setting_config
     * preferences; any facing other than FRONT uses the rear key, and a null context or a missing
     * key gives 0.
     */
    public static int getImageOrientation(Context context, MTCamera.Facing facing) {
        SharedPreferences settingPreferences = getSettingPreferences(context);
        if (settingPreferences != null) {
            return settingPreferences.getInt(facing == MTCamera.Facing.FRONT ? "NEW_FRONT_IMAGE_ORITATION_NEW" : "NEW_REAR_IMAGE_ORITATION_NEW", 0);
        }
        return 0;
    }

    /**
     * Same request as sendTextVerifyCode, but the reply goes to SmsVerifyCallback together with a
     * VerifyResultListener instead of an OnVerifyResultListener.
     */
    public static void sendTextVerifyCodeWithListener(BaseMeltaZaActivity activity, String phoneCc, String phone, String type, String extraData, String extraInfo, String captcha, ImageView imageView, VerifyResultListener listener, CommonWebView commonWebView, SceneType sceneType) {
        activity.l();
        String accessToken = MeltaZaManager.getAccessToken();
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/common/text_verify_code.json");
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("phone_cc", phoneCc);
        params.put("phone", phone);
        params.put("type", type);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", MeltaZaLoginUtil.encodeCaptcha(captcha));
        }
        if (!(sceneType == null || SceneType.FULL_SCREEN == sceneType)) {
            params.put("scene_type", sceneType.getType());
        }
        params.put("ignore_already_registered", "1");
        CommonParams.applyParams(request, false, accessToken, params, false);
        if (!TextUtils.isEmpty(accessToken)) {
            request.addHeader("Access-Token", accessToken);
        }
        SmsVerifyCallback callback = new SmsVerifyCallback(activity, phoneCc, phone, type, extraData, extraInfo, imageView, listener, commonWebView, sceneType);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.bindCallback(request, callback);
        httpManager.enqueueRequest(request, callback, httpManager.client);
    }

    /**
     * Returns the analytics activity-task provider authority, for example
     * com.example.app.analytics.activityTaskProvider for package com.example.app. Once cached,
     * later contexts are not consulted, so every caller gets the first package name.
     */
    public static String getActivityTaskAuthority(Context context) {
        if (activityTaskAuthority != null) {
            return activityTaskAuthority;
        }
        activityTaskAuthority = context.getPackageName() + ".analytics.activityTaskProvider";
        return activityTaskAuthority;
    }

    /**
     * Requests a voice-call verification code and hands the reply to RequestVoiceCodeCallback.
     * Unlike the text-code methods it sends no access token, and for any scene other than null or
     * FULL_SCREEN it sends HALF_SCREEN's type under login_scene_type, whatever the actual scene
     * is.
     */
    public static void requestVoiceVerifyCode(BaseMeltaZaActivity activity, SceneType sceneType, String type, String phoneCc, String phone, String captcha, ImageView imageView, VerifyResultListener listener) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestVoiceVerifyCode:");
        }
        activity.l();
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/common/voice_verify_code.json");
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("phone_cc", phoneCc);
        params.put("phone", phone);
        params.put("type", type);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", MeltaZaLoginUtil.encodeCaptcha(captcha));
        }
        if (!(sceneType == null || SceneType.FULL_SCREEN == sceneType)) {
            params.put("login_scene_type", SceneType.HALF_SCREEN.getType());
        }
        // An empty token is passed, so the request carries only the common parameters plus the
        // phone fields.
        CommonParams.applyParams(request, false, "", params, false);
        HttpManager httpManager = CommonParams.getHttpManager();
        RequestVoiceCodeCallback callback = new RequestVoiceCodeCallback(activity, sceneType, type, phoneCc, phone, imageView, listener);
        httpManager.bindCallback(request, callback);
        httpManager.enqueueRequest(request, callback, httpManager.client);
    }

    /**
     * Path inside the app's external files directory; the photoCrop folder is not created here.
     * When getExternalFilesDir returns null, File treats the parent as absent and the path becomes
     * relative to the process's working directory.
     */
    public static String getCameraCropPath() {
        return new File(BaseApplication.getApplication().getExternalFilesDir(null), "photoCrop/camera_crop.jpg").getAbsolutePath();
    }

    /**
     * Limits the phone field to 11 characters for country code 86 or +86 and to 18 for any other
     * code; an empty code leaves the filters untouched. setFilters replaces any filters already on
     * the field. Off the main thread the same work is posted to the UI thread through
     * PhoneLengthFilterTask, because views may only be changed there.
     */
    public static void applyPhoneLengthFilter(Activity activity, String phoneCC, EditText editText) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!TextUtils.isEmpty(phoneCC)) {
                if ("86".equals(phoneCC) || "+86".equals(phoneCC)) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                }
            }
        } else {
            activity.runOnUiThread(new PhoneLengthFilterTask(phoneCC, editText));
        }
    }

    /**
     * Hides the soft keyboard for whichever view currently has focus; with no focused view, no
     * window token or an inactive input method it does nothing. HIDE_NOT_ALWAYS leaves the
     * keyboard up when the user opened it explicitly.
     */
    @SuppressLint({"NewApi"})
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Dims the screen behind a showing popup by changing the layout params of the popup window's
     * root view. The amount is clamped to 0..1 first, so 1.5 becomes 1.0 and -0.2 becomes 0.0. Any
     * failure, for example a ClassCastException when the view's params are not window params, is
     * swallowed and the dim stays as it was.
     */
    public static void setPopupDimAmount(PopupWindow popupWindow, float dimAmount) {
        View view;
        if (popupWindow != null) {
            float clamped = dimAmount < 0.0f ? 0.0f : dimAmount > 1.0f ? 1.0f : dimAmount;
            try {
                // The root is reached by walking up from the content view: zero steps without a
                // background before API 23, one step without a background from API 23 or with one
                // before it, and two steps with a background from API 23.
                if (popupWindow.getBackground() == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        view = (View) popupWindow.getContentView().getParent();
                    } else {
                        view = popupWindow.getContentView();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view = (View) popupWindow.getContentView().getParent().getParent();
                } else {
                    view = (View) popupWindow.getContentView().getParent();
                }
                WindowManager windowManager = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
                // Bit 2 is FLAG_DIM_BEHIND, which dimAmount needs in order to have any effect;
                // updateViewLayout then applies both changes together.
                layoutParams.flags |= 2;
                layoutParams.dimAmount = clamped;
                if (windowManager != null) {
                    windowManager.updateViewLayout(view, layoutParams);
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Sends a gid_get_fail event whose four parameters are the error code, type, retry count and
     * message, all as strings. The app key is attached only when a TeemoContext exists; otherwise
     * the event goes out without one.
     */
    public static void reportGidFailure(int errorCode, int type, int retryNum, String msg) {
        EventCollector collector = new EventCollector();
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext != null) {
            collector.setAppKey(teemoContext.config.appKey);
        }
        RouteInfo.RouteParam[] params = new RouteInfo.RouteParam[4];
        params[0] = new RouteInfo.RouteParam("error_code", String.valueOf(errorCode));
        params[1] = new RouteInfo.RouteParam("type", String.valueOf(type));
        params[2] = new RouteInfo.RouteParam("retry_num", String.valueOf(retryNum));
        params[3] = new RouteInfo.RouteParam("error_info", msg);
        collector.trackEvent(new RouteInfo(2, 1, "gid_get_fail", 0L, 0, params));
    }

    /**
     * Runs PasswordVisibilityTask at once when already on the main thread and otherwise posts it
     * to the activity's UI thread, so the field is only ever changed on the UI thread.
     */
    public static void applyClearEditTextState(Activity activity, boolean visible, MeltaZaClearEditText meltaZaClearEditText) {
        PasswordVisibilityTask task = new PasswordVisibilityTask(visible, meltaZaClearEditText);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
            return;
        }
        activity.runOnUiThread(task);
    }

    // Reads the EXIF orientation tag from JPEG data; returns degrees of rotation.
    public static int readJpegOrientation(byte[] data) {
        if (data == null) {
            return 0;
        }
        // offset walks the file marker by marker; length ends as the byte count of the Exif body
        // when an APP1 Exif segment is found and stays 0 otherwise.
        int offset = 0;
        int length = 0;
        // The offset + 3 bound leaves room for a marker pair plus a two-byte length before any
        // read.
        while (offset + 3 < data.length) {
            int next = offset + 1;
            // Every segment must begin with 0xFF; any other byte ends the scan with no Exif found.
            if ((data[offset] & 0xff) != 255) {
                break;
            }
            int marker = data[next] & 0xff;
            // A second 0xFF is a fill byte, so the scan moves one byte on and reads the marker
            // again.
            if (marker == 255) {
                offset = next;
                continue;
            }
            next++;
            // Start-of-image (216) and marker 1 carry no length field, so the scan steps straight
            // past them.
            if (marker == 216 || marker == 1) {
                offset = next;
                continue;
            }
            // End-of-image (217) or start-of-scan (218) means no further metadata segments follow,
            // so the scan stops.
            if (marker == 217 || marker == 218) {
                break;
            }
            // The big-endian length counts its own two bytes plus the payload; bytes 0x00 0x10
            // give 16, so the next marker sits 16 bytes after next.
            length = readBytesAsInt(data, next, 2, false);
            // A length below 2 or one running past the array counts as corrupt data and yields 0.
            if (length < 2 || next + length > data.length) {
                MeltaZaLog.error("Invalid length");
                return 0;
            }
            // APP1 segment holding "Exif\0\0"
            if (marker == 225 && length >= 8 && readBytesAsInt(data, next + 2, 4, false) == 1165519206
                    && readBytesAsInt(data, next + 6, 2, false) == 0) {
                // offset now skips the two length bytes and the six identifier bytes to reach the
                // TIFF header, and length drops by the same 8, leaving the byte count of the TIFF
                // data.
                offset = next + 8;
                length -= 8;
                break;
            }
            // Any other segment is skipped whole, and length is reset so a scan that finds no Exif
            // leaves it at 0.
            offset = next + length;
            length = 0;
        }
        // Only an Exif body longer than the 8-byte TIFF header is parsed.
        if (length > 8) {
            int byteOrder = readBytesAsInt(data, offset, 4, false);
            // Only the two known TIFF byte-order words are accepted; the first one makes every
            // later field little-endian.
            if (byteOrder != 1229531648 && byteOrder != 1296891946) {
                MeltaZaLog.error("Invalid byte order");
                return 0;
            }
            boolean littleEndian = byteOrder == 1229531648;
            // count is the IFD0 offset from the TIFF header plus 2, which is where its first entry
            // starts; it must be at least 10 (8 header bytes plus the 2-byte entry count) and fall
            // inside the body. An IFD0 offset of 8 gives 10.
            int count = readBytesAsInt(data, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                MeltaZaLog.error("Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;
            // The entry count is read from the two bytes just before the first entry, after offset
            // has moved on to that entry.
            count = readBytesAsInt(data, offset - 2, 2, littleEndian);
            // Each IFD entry is 12 bytes, with the tag at +0 and the value at +8; the loop also
            // stops once fewer than 12 bytes remain.
            while (count-- > 0 && length >= 12) {
                // Tag 274 is the Exif orientation tag. Values 1, 3, 6 and 8 map to 0, 180, 90 and
                // 270 degrees, and any other value, mirrored ones included, gives 0.
                if (readBytesAsInt(data, offset, 2, littleEndian) == 274) {
                    int orientation = readBytesAsInt(data, offset + 8, 2, littleEndian);
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                        default:
                            MeltaZaLog.debug("Unsupported orientation");
                            return 0;
                    }
                }
                offset += 12;
                length -= 12;
            }
        }
        MeltaZaLog.warn("Orientation not found");
        return 0;
    }

    /**
     * Sends an exp_context_null event carrying the tag and the current thread's stack trace, one
     * frame per line. Frames 0 to 4 are skipped, so the trace starts a few calls out from this
     * method; if building the text throws, detail is sent as null.
     */
    public static void reportExceptionContext(String tag) {
        EventCollector collector = new EventCollector();
        RouteInfo.RouteParam[] routeParam = new RouteInfo.RouteParam[]{new RouteInfo.RouteParam("error_info", tag), null};
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String detail = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 5; i < stackTrace.length; i++) {
                stringBuilder.append(stackTrace[i].toString()).append("\n");
            }
            detail = stringBuilder.toString();
        } catch (Exception e) {
        }
        routeParam[1] = new RouteInfo.RouteParam("detail", detail);
        collector.trackEvent(new RouteInfo(5, 1, "exp_context_null", 0L, 0, routeParam));
    }

    public static String getCompressedPath() {
        return new File(BaseApplication.getApplication().getExternalFilesDir(null), "photoCrop/compressed.jpg").getAbsolutePath();
    }

    /** The app's signature hash (hex MD5), worked out once per process by the event payload. */
    public static String appSignCache;

    /**
     * Wraps the parsed object in a SafeJsonObject; text that is not valid JSON gives an empty
     * object rather than an exception.
     */
    public static JsonBuilder createJsonWrapper(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        return new SafeJsonObject(object);
    }

    public static String getCropPath() {
        return new File(BaseApplication.getApplication().getExternalFilesDir(null), "photoCrop/crop.jpg").getAbsolutePath();
    }

    public static String buildContentUri(Context context, String pathSuffix) {
        return String.format("content://%s/%s", getActivityTaskAuthority(context), pathSuffix);
    }

    /**
     * Returns the values from the first two lines of /proc/meminfo, so a line reading MemTotal:
     * 3849216 kB yields 3849216 kB. Both slots keep a fixed placeholder string when TeemoContext
     * is missing, the C_HARDWARE_ACCESSORIES privacy switch is off, the storage-write permission
     * is not held, the file is absent, or reading fails part way.
     */
    public static String[] readMemInfo(Context context) {
        String[] result = new String[]{"未知大小", "未知大小"};
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null || !teemoContext.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES)) {
            return result;
        }
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream fileInputStream = null;
        try {
            if (!PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                return result;
            }
            File file = new File("/proc/meminfo");
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // A split limit of 2 keeps everything after the first colon-and-spaces run. A
                    // line without one has no index 1; the exception is caught and the slot keeps
                    // its placeholder.
                    result[0] = readLine.split(":\\s+", 2)[1];
                }
                readLine = bufferedReader.readLine();
                if (readLine != null) {
                    result[1] = readLine.split(":\\s+", 2)[1];
                }
            }
        } catch (Exception e) {
        } finally {
            // The reader chain is closed outermost first, and the null references left when
            // opening failed early are skipped.
            closeQuietly(bufferedReader, inputStreamReader, fileInputStream);
        }
        return result;
    }

    /**
     * Turns a Uri into a file-system path by one of three routes: a MediaStore images lookup for
     * com.android.providers content URIs, string trimming for file URIs, or a _data column query
     * for other content URIs. A null Uri, a Uri without a scheme, or any other scheme gives null.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        if (uri.toString().startsWith("content://com.android.providers")) {
            Cursor query = null;
            try {
                // document ids look like "image%3A123": the media id follows the last "A"
                String uriString = uri.toString();
                // The id is cut out of the raw encoded string instead of being parsed as a
                // document id; ...document/image%3A45 gives 3A45 after the last % and then 45.
                String lastSegment = uriString.substring(uriString.lastIndexOf("%") + 1, uriString.length());
                String[] selectionArgs = {lastSegment.substring(lastSegment.lastIndexOf("A") + 1, lastSegment.length())};
                query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ?", selectionArgs, null);
                if (query != null) {
                    int columnIndex = query.getColumnIndex("_data");
                    // When several rows match, the last one's _data wins. No rows leave path null,
                    // while a null cursor gives an empty string.
                    while (query.moveToNext()) {
                        path = query.getString(columnIndex);
                    }
                } else {
                    path = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null) {
                    query.close();
                }
            }
            return path;
        } else if ("file".equals(scheme)) {
            String uriString = uri.toString();
            if (uriString.length() > 8) {
                return uriString.substring(7);
            }
            return null;
        } else if (!uri.toString().startsWith("content://")) {
            return null;
        } else {
            try {
                // A cursor without a _data column throws and gives null, an empty result gives
                // null, and a null cursor falls back to the Uri's own path.
                Cursor query = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (query != null) {
                    try {
                        int columnIndex = query.getColumnIndexOrThrow("_data");
                        query.moveToFirst();
                        if (query.getCount() != 0) {
                            path = query.getString(columnIndex);
                        }
                    } finally {
                        query.close();
                    }
                } else {
                    path = uri.getPath();
                }
            } catch (Exception e) {
            }
            return path;
        }
    }

    /**
     * Reports total and free space of the data partition in KiB as decimal strings; 1,000,000
     * blocks of 4096 bytes give 4000000. The product is computed as a long because blockSize is a
     * long, so large partitions do not overflow. Placeholders remain when TeemoContext is missing,
     * the privacy switch is off, either storage permission is missing, or StatFs throws.
     */
    public static String[] getDataStorageSize(Context context) {
        String[] result = new String[]{"未知大小", "未知大小"};
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null || !teemoContext.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES)) {
            return result;
        }
        if (!PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") || !PermissionChecker.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            return result;
        }
        try {
            File dataDirectory = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDirectory.getAbsolutePath());
            long blockSize = statFs.getBlockSize();
            result[0] = "" + statFs.getBlockCount() * blockSize / 1024L;
            result[1] = "" + blockSize * statFs.getAvailableBlocks() / 1024L;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same figures for primary external storage. When it is not mounted both slots hold one fixed
     * string, and when StatFs throws they hold another, so callers can tell those cases apart from
     * the privacy and permission placeholder.
     */
    public static String[] getExternalStorageSize(Context context) {
        String[] result = new String[]{"未知大小", "未知大小"};
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null || !teemoContext.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES)) {
            return result;
        }
        if (!PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") || !PermissionChecker.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            return result;
        }
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(externalStorageDirectory.getAbsolutePath());
                long blockSize = statFs.getBlockSize();
                long blockCount = statFs.getBlockCount();
                long availableBlocks = statFs.getAvailableBlocks();
                result[0] = "" + blockCount * blockSize / 1024L;
                result[1] = "" + blockSize * availableBlocks / 1024L;
            } else {
                result[0] = "没有SD卡";
                result[1] = "没有SD卡";
            }
        } catch (Exception e) {
            result[0] = "没有SD卡权限";
            result[1] = "没有SD卡权限";
        }
        return result;
    }

    /**
     * Returns the analytics working folder inside the app's external files directory: .teemo
     * normally and teemo in debug mode, for example <externalFiles>/.teemo. A null context falls
     * back to TeemoContext's context. Null comes back when neither exists, external storage is not
     * mounted, or the directory lookup throws or is empty; the folder is not created here.
     */
    public static String getTeemoDirectory(Context context) {
        String externalFilesPath = null;
        if (context == null) {
            TeemoContext teemoContext = TeemoContext.getInstance();
            if (teemoContext == null) {
                return null;
            }
            context = teemoContext.context;
            if (context == null) {
                return null;
            }
        }
        if (isExternalStorageMounted()) {
            try {
                // getExternalFilesDir can return null; the NullPointerException that follows is
                // caught and treated like a missing directory.
                externalFilesPath = context.getExternalFilesDir(null).getAbsolutePath();
            } catch (Exception e) {
                externalFilesPath = null;
            }
        }
        if (externalFilesPath == null || externalFilesPath.length() == 0) {
            return null;
        }
        return externalFilesPath + File.separator + (TeemoConfig.debugMode ? "teemo" : ".teemo");
    }

    @Deprecated
    public static String getExternalStorageDirectoryPath() {
        // Before Android 11 only the mount state is checked. From Android 11 on, the path is
        // returned only when the app also holds all-files access (isExternalStorageManager);
        // otherwise the result is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            try {
                return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
            } catch (Exception e) {
                LogFacade.warn("[TeemoLog-Constants]", "Can't get the External Storage directory path now!");
                return null;
            }
        }
        try {
            if (isExternalStorageMounted() && Environment.isExternalStorageManager()) {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } catch (Exception e) {
            LogFacade.warn("[TeemoLog-Constants]", "Can't get the External Storage directory path now!");
        }
        return null;
    }

    /**
     * Returns the private setting_config preferences, or null for a null context so that
     * getImageOrientation can fall back to its default.
     */
    public static SharedPreferences getSettingPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
    }

    /**
     * Builds <dataDir>/shared_prefs/<fileName> without checking that the file exists; the data
     * directory comes from the first context seen and is reused after that.
     */
    public static File getSharedPrefsFile(Context context, String fileName) {
        if (dataDir == null) {
            dataDir = context.getApplicationInfo().dataDir;
        }
        return new File(dataDir + File.separator + "shared_prefs", fileName);
    }

    /**
     * Classifies login JSON: 2 when register_process is true, otherwise 1, which includes empty or
     * invalid JSON. handleLoginSuccess uses the 2 to raise a register event instead of a login
     * event and to pick the profile type.
     */
    public static int getLoginTypeEvent(String loginData) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("MeltaZaLogin loginSuccess:" + loginData);
        }
        int i = 1;
        if (!TextUtils.isEmpty(loginData)) {
            try {
                if (new JSONObject(loginData).optBoolean("register_process")) {
                    i = 2;
                }
            } catch (JSONException e) {
            }
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("MeltaZaLogin typeEvent:" + i);
            }
        }
        return i;
    }

    /**
     * Reads the cached user JSON from ACCOUNT_TABLE under PREFERENCES_KEY_USER, defaulting to an
     * empty string, and maps it through JsonUtils; updateUserPhone writes back to the same key.
     */
    public static MeltaZaUserExBean getCachedUserData() {
        String jsonString = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_TABLE", Context.MODE_PRIVATE).getString("PREFERENCES_KEY_USER", "");
        MeltaZaLog.debug("original user data: " + jsonString);
        return JsonUtils.fromJson(jsonString, MeltaZaUserExBean.class);
    }

    public static Uri buildInternalBridgeUri(Context context, int msgType) {
        if (zipperAuthority == null) {
            zipperAuthority = context.getPackageName() + ".analytics.zipper";
        }
        return Uri.parse(String.format(Locale.getDefault(), "content://%s/%s/%d", new Object[]{zipperAuthority, "internal_bridge", msgType}));
    }

    /**
     * Expects the parser to sit on an integer-array start tag and reads up to that element's end
     * tag or the document end, turning each item's text into an int. Items that are not integers
     * are dropped, so <item>5</item><item>x</item><item>7</item> gives {5, 7}; an array without
     * items gives an empty array.
     */
    public static int[] parseIntegerArrayXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException, NumberFormatException {
        int depth = xmlPullParser.getDepth();
        List<Integer> values = new ArrayList<>();
        while (true) {
            int next = xmlPullParser.next();
            // The depth check stops at this array's own end tag rather than at an inner item's end
            // tag.
            if ((next == XmlPullParser.END_TAG && xmlPullParser.getDepth() <= depth) || next == XmlPullParser.END_DOCUMENT) {
                break;
            } else if (next == XmlPullParser.START_TAG && "item".equals(xmlPullParser.getName())) {
                try {
                    // nextText leaves the parser on the item's end tag, so the next loop step
                    // continues after that item.
                    values.add(Integer.valueOf(xmlPullParser.nextText()));
                } catch (NumberFormatException e) {
                }
            }
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    public static boolean checkEmailValid(BaseMeltaZaActivity baseMeltaZaActivity, String email) {
        if (TextUtils.isEmpty(email)) {
            baseMeltaZaActivity.L0(baseMeltaZaActivity.getString(StringIds.meltaza_login_email));
            return false;
        } else if (Pattern.matches("^[0-9A-Za-z][\\.\\-_0-9A-Za-z]*@[0-9A-Za-z]+(?:\\.[0-9A-Za-z]+)+$", email)) {
            return true;
        } else {
            baseMeltaZaActivity.L0(baseMeltaZaActivity.getString(StringIds.meltaza_login_email_prompt));
            return false;
        }
    }

    /**
     * Checks a permission for this app, with checkSelfPermission from API 23 and the package
     * manager before that; a null context or an empty permission name gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rejects an empty number. For code 86 or +86 the number must also be 11 characters and start
     * with 1, so 13800000000 passes and 1380000000 fails. Any other code, or an empty one, accepts
     * any non-empty number.
     */
    public static boolean checkPhoneValid(BaseMeltaZaActivity baseMeltaZaActivity, String phoneCc, String phone) {
        if (TextUtils.isEmpty(phone)) {
            baseMeltaZaActivity.L0(baseMeltaZaActivity.getResources().getString(StringIds.meltaza_login_phone_null));
            return false;
        } else if (!TextUtils.isEmpty(phoneCc) && (("86".equals(phoneCc) || "+86".equals(phoneCc)) && (!phone.startsWith("1") || phone.length() != 11))) {
            baseMeltaZaActivity.L0(baseMeltaZaActivity.getResources().getString(StringIds.meltaza_login_phone_error));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts ShowMessageRunnable to the UI thread, so this can be called from a network callback
     * thread.
     */
    public static void postErrorMessage(BaseMeltaZaActivity baseMeltaZaActivity, String message) {
        baseMeltaZaActivity.runOnUiThread(new ShowMessageRunnable(baseMeltaZaActivity, message));
    }

    /**
     * Accepts passwords of 6 to 16 characters inclusive, so lengths 6 and 16 pass and 5 or 17
     * fail. Login screens get separate prompts for empty and wrong-length input, while
     * registration shows the same hint for both.
     */
    public static boolean checkPasswordValid(BaseMeltaZaActivity baseMeltaZaActivity, String password, boolean isLogin) {
        String string;
        if (TextUtils.isEmpty(password)) {
            if (isLogin) {
                string = baseMeltaZaActivity.getResources().getString(StringIds.meltaza_login_pwd_null);
            } else {
                string = baseMeltaZaActivity.getResources().getString(StringIds.meltaza_register_password_hit);
            }
            baseMeltaZaActivity.L0(string);
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            if (isLogin) {
                string = baseMeltaZaActivity.getResources().getString(StringIds.meltaza_login_password_prompt);
            } else {
                string = baseMeltaZaActivity.getResources().getString(StringIds.meltaza_register_password_hit);
            }
            baseMeltaZaActivity.L0(string);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Logs the failed key and value through a format string and throws nothing.
     */
    public static void logJsonPutFailure(String key, Object value) {
        LogFacade.errorFormat("JsonUtil", "Failed put json: %s = %s ", key, value);
    }

    // Channel config comes from a payload stored in the given file, optionally RSA-verified,
    // and falls back to the bundled channel assets when there is no payload.
    public static void loadChannelConfig(Context context, File file, Map<String, Object> map, boolean verify) {
        // payload stays null when the file is missing or unreadable or the reader throws, and
        // becomes an empty string when the payload is absent; both cases fall through to the asset
        // branch below.
        String payload = null;
        if (file.exists() && file.canRead()) {
            try {
                // The config and its signature sit in the same file under two different payload
                // ids.
                byte[] payloadBytes = CommonUtils.readPayload(file, 1905336632);
                if (payloadBytes == null) {
                    payload = "";
                } else {
                    payload = new String(payloadBytes, "UTF-8");
                }
            } catch (Exception e) {
                Log.e("Eva", "PayloadReader failed.", e);
            }
        }
        if (!TextUtils.isEmpty(payload)) {
            // Without verification any non-empty payload is accepted. With it, trusted ends false
            // unless a signature, a public key and a passing MD5withRSA check are all present.
            boolean trusted = true;
            if (verify) {
                byte[] signature;
                try {
                    signature = CommonUtils.readPayload(file, 1905336633);
                } catch (Exception e) {
                    Log.e("Eva", "PayloadReader Sign failed.", e);
                    signature = null;
                }
                PublicKey publicKey = null;
                InputStream inputStream = null;
                try {
                    // The asset holds a Base64 X.509 public key; available() gives the buffer size
                    // and one read fills it. Any failure leaves publicKey null, and the payload is
                    // then rejected.
                    inputStream = context.getAssets().open("eva/public.key");
                    byte[] keyBytes = new byte[inputStream.available()];
                    inputStream.read(keyBytes);
                    publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(keyBytes, 0)));
                } catch (Exception e) {
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
                if (!TextUtils.isEmpty(payload) && signature != null && signature.length > 0 && publicKey != null) {
                    try {
                        byte[] payloadUtf8 = payload.getBytes("UTF-8");
                        Signature instance = Signature.getInstance("MD5withRSA");
                        instance.initVerify(publicKey);
                        instance.update(payloadUtf8);
                        trusted = instance.verify(signature);
                    } catch (Exception e) {
                        trusted = false;
                    }
                } else {
                    trusted = false;
                }
            }
            // A rejected or non-JSON payload puts nothing into the map and does not fall back to
            // the assets.
            if (trusted && payload != null) {
                try {
                    putJsonEntries(map, new JSONObject(payload));
                } catch (JSONException e) {
                }
            }
        } else {
            try {
                String[] channelFiles = context.getAssets().list("channel");
                if (arrayContains(channelFiles, "appconfig.json")) {
                    loadJsonChannelConfig(context, map);
                } else if (arrayContains(channelFiles, "appconfig.xml")) {
                    loadXmlChannelConfig(context, map);
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns true only for a connected active network, whether or not its extra info mentions
     * wap. No active network, a disconnected one, or any exception, such as a SecurityException
     * without the network-state permission, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        int networkState;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                networkState = -3;
            } else if (!activeNetworkInfo.isConnected()) {
                networkState = -1;
            } else if (TextUtils.isEmpty(activeNetworkInfo.getExtraInfo())) {
                networkState = 1;
            } else if (activeNetworkInfo.getExtraInfo().toLowerCase().indexOf("wap") > 0) {
                networkState = -5;
            } else {
                networkState = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkState = -4;
        }
        return networkState == 1 || networkState == -5;
    }

    /**
     * Opens MeltaZaVerifyPhoneActivity with a bean marked from=2 and request code 18, so the
     * result returns to this activity's onActivityResult. The web view is handed over through a
     * static field on the target class, so each launch overwrites the last one's.
     */
    public static void startVerifyPhoneActivity(CommonWebView commonWebView, BaseMeltaZaActivity baseMeltaZaActivity, String phoneCc, String phoneNum, String platform, String loginData) {
        MeltaZaVerifyPhoneActivity.webView = commonWebView;
        Intent intent = new Intent(baseMeltaZaActivity, MeltaZaVerifyPhoneActivity.class);
        MeltaZaVerifyPhoneDataBean meltaZaVerifyPhoneDataBean = new MeltaZaVerifyPhoneDataBean();
        meltaZaVerifyPhoneDataBean.setFrom(2);
        meltaZaVerifyPhoneDataBean.setPhoneCC(phoneCc);
        meltaZaVerifyPhoneDataBean.setPhoneNum(phoneNum);
        meltaZaVerifyPhoneDataBean.setPlatform(platform);
        meltaZaVerifyPhoneDataBean.setLoginData(loginData);
        intent.putExtra("verify_data", meltaZaVerifyPhoneDataBean);
        baseMeltaZaActivity.startActivityForResult(intent, 18);
    }

    /**
     * Performs exactly the same launch as startVerifyPhoneActivity, with the same bean, static web
     * view hand-off and request code 18.
     */
    public static void openVerifyPhoneActivity(CommonWebView commonWebView, BaseMeltaZaActivity baseMeltaZaActivity, String phoneCc, String phoneNum, String platform, String loginData) {
        MeltaZaVerifyPhoneActivity.webView = commonWebView;
        Intent intent = new Intent(baseMeltaZaActivity, MeltaZaVerifyPhoneActivity.class);
        MeltaZaVerifyPhoneDataBean meltaZaVerifyPhoneDataBean = new MeltaZaVerifyPhoneDataBean();
        meltaZaVerifyPhoneDataBean.setFrom(2);
        meltaZaVerifyPhoneDataBean.setPhoneCC(phoneCc);
        meltaZaVerifyPhoneDataBean.setPhoneNum(phoneNum);
        meltaZaVerifyPhoneDataBean.setPlatform(platform);
        meltaZaVerifyPhoneDataBean.setLoginData(loginData);
        intent.putExtra("verify_data", meltaZaVerifyPhoneDataBean);
        baseMeltaZaActivity.startActivityForResult(intent, 18);
    }

    /**
     * Returns true when the error code needs a captcha and its loading has started, and false for
     * an empty message or any other code, which leaves the error to the caller. Codes 10114 and
     * 24001 both run CaptchaLoadTask on the shared executor; 24001 first posts
     * ActivityResetMessageTask to the UI thread.
     */
    public static boolean handleErrorCode(BaseMeltaZaActivity activity, int errorCode, String message, ImageView imageView, CaptchaSubmitListener listener) {
        if (TextUtils.isEmpty(String.valueOf(errorCode)) || TextUtils.isEmpty(message)) {
            return false;
        }
        CaptchaLoadTask task;
        if (errorCode == 10114) {
            activity.E0();
            task = new CaptchaLoadTask(activity, message, imageView, listener);
            ThreadPools.executor.execute(task);
            return true;
        } else if (errorCode != 24001) {
            return false;
        } else {
            activity.runOnUiThread(new ActivityResetMessageTask(activity, message));
            activity.E0();
            task = new CaptchaLoadTask(activity, message, imageView, listener);
            ThreadPools.executor.execute(task);
            return true;
        }
    }

    /**
     * MeltaZaManager is notified of the platform login start before startable.start() runs.
     */
    public static void startPlatformLogin(Activity activity, MeltaZaPlatform platform, Startable startable) {
        MeltaZaManager.onPlatformLoginStart();
        startable.start();
    }

    /**
     * Throws IllegalArgumentException naming a ContentValues key that is not also a key of the
     * map; empty ContentValues always pass.
     */
    public static void checkColumnsValid(HashMap<String, String> hashMap, ContentValues contentValues) {
        Set<String> keySet = hashMap.keySet();
        for (String column : contentValues.keySet()) {
            if (!keySet.contains(column)) {
                throw new IllegalArgumentException("Column '" + column + "'. Is invalid.");
            }
        }
    }

    /**
     * Decodes a full-size ARGB_8888 bitmap without density scaling. Null input, data BitmapFactory
     * cannot decode, or an OutOfMemoryError all give null, and the stream is closed afterwards in
     * every case.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        Bitmap bitmap = null;
        if (bytes != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes, 0, bytes.length);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeStream(byteArrayInputStream, new Rect(), options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            try {
                byteArrayInputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns whether the TeemoContext singleton exists; when it does not, an exp_context_null
     * event is sent whose text is className.methodName followed by the fixed suffix, such as
     * Tracker.track: TeemoContext.instance() == null.
     */
    public static boolean checkTeemoContext(String className, String methodName) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null) {
            reportExceptionContext(className + "." + methodName + ": TeemoContext.instance() == null");
        }
        return teemoContext != null;
    }

    /**
     * Parses a Base64 (default flags) X.509 key as RSA. A missing algorithm, an invalid key spec
     * and null input are rethrown as plain Exceptions with fixed messages; malformed Base64
     * surfaces as the IllegalArgumentException from Base64.decode.
     */
    public static RSAPublicKey parseRsaPublicKey(String publicKey) throws Exception {
        try {
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, 0)));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e2) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e3) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * Any failure in parsing the key or verifying is printed and returned as false, the same
     * result as a signature mismatch.
     */
    public static boolean verifyRsaSignature(byte[] data, byte[] signature, String publicKey) {
        try {
            RSAPublicKey parseRsaPublicKey = parseRsaPublicKey(publicKey);
            Signature instance = Signature.getInstance("MD5withRSA");
            instance.initVerify(parseRsaPublicKey);
            instance.update(data);
            return instance.verify(signature);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Finishes a login from the server's login JSON: it builds a MeltaZaLoginConnectBean, closes
     * the login UI, and then either opens the web profile form or stores the session and user
     * history and broadcasts a login or register event. When the profile form opens, the storing
     * and event steps are skipped here. Data that cannot be mapped ends the method after an error
     * report, before any UI is touched.
     */
    public static void handleLoginSuccess(Activity activity, String platform, String loginData, boolean flag) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.printFullLog(loginData);
        }
        MeltaZaLoginConnectBean meltaZaLoginConnectBean = JsonUtils.fromJson(loginData, MeltaZaLoginConnectBean.class);
        if (meltaZaLoginConnectBean == null) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.warn("login failed.loginData:" + loginData);
            }
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.LOGIN, AccountLogReport.Field.ERROR_INFO, "loginSuccessAction", "connectBean is null.RawData:" + loginData);
            return;
        }
        // The server's platform wins; the caller's platform is used only when the response carries
        // none.
        if (TextUtils.isEmpty(meltaZaLoginConnectBean.getPlatform())) {
            meltaZaLoginConnectBean.setPlatform(platform);
        }
        int loginTypeEvent = getLoginTypeEvent(loginData);
        JSONObject userObject = null;
        if (!TextUtils.isEmpty(loginData)) {
            JSONObject loginObject = null;
            try {
                loginObject = new JSONObject(loginData);
            } catch (JSONException e) {
            }
            if (loginObject != null) {
                // suggested_info and user are kept on the bean as JSON text, with the user id also
                // copied out on its own.
                JSONObject suggestedInfo = loginObject.optJSONObject("suggested_info");
                if (suggestedInfo != null) {
                    meltaZaLoginConnectBean.setSuggested_info_ex(suggestedInfo.toString());
                }
                userObject = loginObject.optJSONObject("user");
                if (userObject != null) {
                    String id = userObject.optString("id");
                    meltaZaLoginConnectBean.setUser_ex(userObject.toString());
                    meltaZaLoginConnectBean.setId_ex(id);
                }
                meltaZaLoginConnectBean.setAccess_token(loginObject.optString("access_token"));
                meltaZaLoginConnectBean.setWebview_token(loginObject.optString("webview_token"));
                meltaZaLoginConnectBean.setExpires_at(loginObject.optLong("expires_at"));
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("MeltaZaLoginSuccessUtil getModuleClientListFromJsonObject：" + loginObject);
                }
                // The module client list always holds exactly one entry built from top-level
                // fields. A missing client_id makes getString throw, and the list is set to null
                // instead.
                ArrayList<AccountModuleClientBean> moduleClients = new ArrayList<>();
                try {
                    AccountModuleClientBean accountModuleClientBean = new AccountModuleClientBean();
                    accountModuleClientBean.setClient_id(loginObject.getString("client_id"));
                    accountModuleClientBean.setAccess_token(loginObject.optString("access_token", null));
                    accountModuleClientBean.setRefresh_token(loginObject.optString("refresh_token", null));
                    accountModuleClientBean.setExpires_at(loginObject.optLong("expires_at", 0L));
                    accountModuleClientBean.setRefresh_time(loginObject.optLong("refresh_time", 0L));
                    accountModuleClientBean.setRefresh_expires_at(loginObject.optLong("refresh_expires_at", 0L));
                    moduleClients.add(accountModuleClientBean);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    moduleClients = null;
                }
                meltaZaLoginConnectBean.setModuleClients(moduleClients);
            }
        }
        // profileType is 3 for any non-null platform, an empty string included, else 2 for a plain
        // login and 1 for a registration.
        int profileType;
        if (meltaZaLoginConnectBean.getPlatform() != null) {
            profileType = 3;
        } else if (loginTypeEvent == 1) {
            profileType = 2;
        } else {
            profileType = 1;
        }
        LoginUiController controller = MeltaZaManager.getUiController();
        // A showing login UI is dismissed before the branch, whichever way it goes.
        if (!(controller == null || !controller.isShowing())) {
            controller.dismiss();
        }
        // Cleared first so that no response from an earlier login remains; it is set again only
        // when the profile form opens.
        MeltaZaJsFunGetRegisterResponse.registerResponse = null;
        boolean showUserInfo;
        if (!TextUtils.isEmpty(loginData)) {
            try {
                JSONObject loginObject = new JSONObject(loginData);
                // The access token is saved before the branch, so it is stored even when the
                // profile form takes over.
                TokenStore.saveAccessToken(BaseApplication.getApplication(), loginObject.optString("access_token"));
                boolean showUserInfoForm = loginObject.optBoolean("show_user_info_form");
                Boolean useSdkProfile = MeltaZaClientConfigs.getInstance().getUse_sdk_profile();
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.info("MeltaZaLogin showUserInfo show_user_info_form:" + showUserInfoForm + " , use_sdk_profile=" + useSdkProfile);
                }
                // The form opens when the response asks for it and use_sdk_profile is unset or
                // true; a false setting skips it. Without an activity the page is started from the
                // application context.
                if (showUserInfoForm && (useSdkProfile == null || useSdkProfile)) {
                    MeltaZaJsFunGetRegisterResponse.registerResponse = loginData;
                    MeltaZaWebViewActivity.startWithParams(activity == null ? BaseApplication.getApplication() : activity, MeltaZaManager.getClientId(), "/index.html#/client/dispatch?action=profile", "&profile_type=" + profileType);
                    showUserInfo = true;
                } else {
                    showUserInfo = false;
                }
            } catch (JSONException e3) {
                showUserInfo = false;
            }
        } else {
            showUserInfo = false;
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info(">>>> loginSuccessAction ! showUserInfo=" + showUserInfo);
        }
        // Everything below runs only when the profile form was not opened.
        if (!showUserInfo) {
            if (userObject != null) {
                String connectPlatform = meltaZaLoginConnectBean.getPlatform();
                MeltaZaUserHistoryBean meltaZaUserHistoryBean = new MeltaZaUserHistoryBean();
                meltaZaUserHistoryBean.setUid(userObject.optString("id"));
                meltaZaUserHistoryBean.setAvatar(userObject.optString("avatar"));
                meltaZaUserHistoryBean.setScreen_name(userObject.optString("screen_name"));
                // A JSON null for phone_cc, email or phone is stored as Java null rather than the
                // text null that optString returns for it.
                meltaZaUserHistoryBean.setPhone_cc(!userObject.isNull("phone_cc") ? userObject.optString("phone_cc") : null);
                boolean oneClick = false;
                // A platform equal to a MobileOperator name marks a one-click login, stored as
                // one_click with an empty platform instead of as the platform.
                for (MobileOperator mobileOperator : MobileOperator.values()) {
                    if (mobileOperator.getOperatorName().equals(connectPlatform)) {
                        oneClick = true;
                        break;
                    }
                }
                if (oneClick) {
                    meltaZaUserHistoryBean.setOne_click(connectPlatform);
                    meltaZaUserHistoryBean.setPlatform("");
                } else {
                    meltaZaUserHistoryBean.setPlatform(connectPlatform);
                }
                String email = !userObject.isNull("email") ? userObject.optString("email") : null;
                String phone = !userObject.isNull("phone") ? userObject.optString("phone") : null;
                meltaZaUserHistoryBean.setEmail(email);
                meltaZaUserHistoryBean.setPhone(phone);
                AccountStore.keepUserHistory(meltaZaUserHistoryBean);
            }
            // The connect bean is saved under the client id before AccountStore.refresh and the
            // success bean after it; the silent-login flag changes only when the response includes
            // a user.
            TokenStore.saveLoginConnect(meltaZaLoginConnectBean, MeltaZaManager.getClientId());
            AccountStore.refresh();
            MeltaZaLoginSuccessBean meltaZaLoginSuccessBean = JsonUtils.fromJson(loginData, MeltaZaLoginSuccessBean.class);
            if (!(meltaZaLoginSuccessBean == null || meltaZaLoginSuccessBean.getUser() == null)) {
                AccountPolicyConfig.setSilentLogin(meltaZaLoginSuccessBean.getUser().getSilent_login_status() != 0);
            }
            AccountStore.keepLoginSuccess(meltaZaLoginSuccessBean);
            Boolean useSdkProfile = MeltaZaClientConfigs.getInstance().getUse_sdk_profile();
            if (!TextUtils.isEmpty(loginData) && (useSdkProfile == null || useSdkProfile)) {
                try {
                    new JSONObject(loginData).optBoolean("show_user_info_form", false);
                } catch (JSONException e4) {
                    e4.printStackTrace();
                }
            }
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.info(">>>> loginSuccessAction ! UserMessage=" + MeltaZaManager.getUserInfoJson());
            }
            // A registration (type 2) goes out as AccountLiveEvent 1 with ActivityPairParams, and
            // every other login as event 0 with ActivityTextPairParams. Each is sent both to
            // loginHelper and to the default EventBus, so observers of either channel see it.
            if (loginTypeEvent == 2) {
                ActivityPairParams registerEvent = new ActivityPairParams(activity, meltaZaLoginConnectBean.getPlatform(), loginData);
                MeltaZaManager.loginHelper.setValue(new AccountLiveEvent(1, registerEvent));
                EventBus.getDefault().post(registerEvent);
            } else {
                ActivityTextPairParams loginEvent = new ActivityTextPairParams(activity, meltaZaLoginConnectBean.getPlatform(), loginData);
                MeltaZaManager.loginHelper.setValue(new AccountLiveEvent(0, loginEvent));
                EventBus.getDefault().post(loginEvent);
            }
        } else if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.warn("需要先完善下资料页");
        }
    }

    /**
     * Closes each non-null argument in order; an IOException from one is printed and the rest are
     * still closed, and an empty call does nothing.
     */
    public static void closeQuietly(Closeable... closeableArr) {
        if (closeableArr.length != 0) {
            for (Closeable closeable : closeableArr) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Combines length bytes starting at offset into an int. Bytes 0x12 0x34 give 0x1234 (4660)
     * big-endian and 0x3412 (13330) little-endian. Little-endian starts at the last byte and walks
     * back, so the same shift-and-or loop serves both orders. Four bytes whose top bit is set give
     * a negative int, and only the array's own bounds are checked.
     */
    public static int readBytesAsInt(byte[] bytes, int offset, int length, boolean littleEndian) {
        int step;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        } else {
            step = 1;
        }
        int value = 0;
        while (length-- > 0) {
            // Masking keeps each byte in 0..255, so 0xFF adds 255 rather than sign-extending to
            // -1.
            value = bytes[offset] & 0xff | value << 8;
            offset += step;
        }
        return value;
    }

    /**
     * Reads an Android-style resources XML into map entries keyed type/name, so <integer
     * name="max">3</integer> becomes integer/max mapped to 3. Nothing is read unless the first
     * element is resources. A failing element is logged and parsing carries on with the next
     * event.
     */
    public static void parseResourcesXml(InputStream inputStream, Map<String, Object> map) throws IOException, XmlPullParserException, IllegalArgumentException {
        XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
        XmlPullParser newPullParser = newInstance.newPullParser();
        newPullParser.setInput(inputStream, "utf-8");
        int next = newPullParser.next();
        // Skips everything before the first start tag.
        while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT) {
            next = newPullParser.next();
        }
        if (next == XmlPullParser.START_TAG && "resources".equals(newPullParser.getName())) {
            int depth = newPullParser.getDepth();
            next = newPullParser.next();
            // Runs until the end tag of resources; the depth check keeps nested end tags from
            // ending the loop early.
            while ((next != XmlPullParser.END_TAG || newPullParser.getDepth() > depth) && next != XmlPullParser.END_DOCUMENT) {
                if (next == XmlPullParser.START_TAG) {
                    try {
                        String name = newPullParser.getName();
                        String attributeValue = newPullParser.getAttributeValue(null, "name");
                        String key = joinPath(name, attributeValue);
                        // An element whose name is channel_id, whatever its tag, is trimmed and
                        // stored under both channel and its own key; empty text stores nothing.
                        if ("channel_id".equals(attributeValue)) {
                            String nextText = newPullParser.nextText();
                            if (!TextUtils.isEmpty(nextText)) {
                                String trim = nextText.trim();
                                map.put("channel", trim);
                                map.put(key, trim);
                            }
                        } else if ("bool".equals(name)) {
                            map.put(key, Boolean.parseBoolean(newPullParser.nextText()));
                        } else if ("integer".equals(name)) {
                            // A non-integer value throws NumberFormatException, which the catch
                            // below logs, and that element is skipped.
                            map.put(key, Integer.valueOf(newPullParser.nextText()));
                        } else if ("string".equals(name)) {
                            map.put(key, newPullParser.nextText());
                        } else if ("array".equals(name) || "string-array".equals(name)) {
                            // Both array and string-array are stored as String[] under the array/
                            // prefix, so <string-array name="x"> is read back as array/x.
                            key = joinPath("array", attributeValue);
                            int depth2 = newPullParser.getDepth();
                            List<String> items = new ArrayList<>();
                            int next2 = newPullParser.next();
                            while ((next2 != XmlPullParser.END_TAG || newPullParser.getDepth() > depth2) && next2 != XmlPullParser.END_DOCUMENT) {
                                if (next2 == XmlPullParser.START_TAG && "item".equals(newPullParser.getName())) {
                                    items.add(newPullParser.nextText());
                                }
                                next2 = newPullParser.next();
                            }
                            map.put(key, items.toArray(new String[0]));
                        } else if ("integer-array".equals(name)) {
                            // integer-array keeps its own prefix and becomes an int[].
                            map.put(key, parseIntegerArrayXml(newPullParser));
                        } else if ("dimen".equals(name) || "fraction".equals(name)) {
                            String valueText = newPullParser.nextText();
                            if (valueText != null) {
                                // ResourceValueParser converts the text and only its data value is
                                // kept; a null result stores nothing.
                                ResourceValue value = ResourceValueParser.parse(name, valueText, true);
                                if (value != null) {
                                    map.put(key, value.data);
                                }
                            }
                        } else if ("color".equals(name)) {
                            String colorText = newPullParser.nextText();
                            if (colorText != null) {
                                // Color.parseColor accepts #RRGGBB, #AARRGGBB and named colors, so
                                // #FF0000 gives 0xFFFF0000; bad text throws and is logged.
                                map.put(key, Color.parseColor(colorText));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Eva", "ResourcesParser failed.", e);
                    }
                }
                next = newPullParser.next();
            }
        }
    }

    /**
     * Linear search with equals; a null or empty array gives false, and each element must be
     * non-null.
     */
    public static boolean arrayContains(String[] array, String value) {
        if (array == null || array.length == 0) {
            return false;
        }
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (array[i].equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * putJsonValue catches its own failures, so one bad entry does not stop the remaining keys
     * from being copied.
     */
    public static void putJsonEntries(Map<String, Object> map, JSONObject jsonObject) {
        try {
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                putJsonValue(map, keys.next().toString(), jsonObject);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decrypts with AES in ECB mode with PKCS5 padding; mode 2 is DECRYPT_MODE. The key must be
     * 16, 24 or 32 bytes. A wrong-length key, bad padding, or data whose length is not a multiple
     * of 16 is printed and gives null.
     */
    public static byte[] aesDecrypt(byte[] key, byte[] data) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.init(2, secretKeySpec);
            return instance.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
            return null;
        } catch (InvalidKeyException e3) {
            e3.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e4) {
            e4.printStackTrace();
            return null;
        } catch (BadPaddingException e5) {
            e5.printStackTrace();
            return null;
        }
    }

    /**
     * A missing asset or invalid JSON leaves the map unchanged, with nothing logged.
     */
    public static void loadJsonChannelConfig(Context context, Map<String, Object> map) {
        InputStreamReader reader = null;
        try {
            InputStream open = context.getAssets().open("channel" + File.separator + "appconfig.json");
            reader = new InputStreamReader(open, "UTF-8");
            putJsonEntries(map, new JSONObject(new ReaderJsonTokener(reader)));
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    // XOR-decodes the data in place with a fixed little-endian 4-byte key.
    public static byte[] xorDecodeBytes(byte[] in) {
        int length = in.length;
        // The array splits into whole 4-byte blocks and a tail of 0 to 3 bytes, so 10 bytes give
        // blocks at 0 and 4 and a 2-byte tail at 8.
        int blocks = length / 4;
        int remainder = length % 4;
        length = blocks * 4;
        // One 4-byte little-endian scratch buffer is reused; mark and reset rewind it to 0 between
        // putting the raw bytes and reading or writing the value.
        ByteBuffer wrap = ByteBuffer.wrap(new byte[4]);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        int block = 0;
        int offset = 0;
        while (block < blocks) {
            ((Buffer) wrap).mark();
            wrap.put(in, offset, 4);
            ((Buffer) wrap).reset();
            // Each block is read as a little-endian int and XORed with the whole key; XOR is its
            // own inverse, so running the function twice restores the input.
            int value = wrap.getInt() ^ 0x3ab9347c;
            ((Buffer) wrap).reset();
            wrap.putInt(value);
            System.arraycopy(wrap.array(), 0, in, offset, 4);
            ((Buffer) wrap).clear();
            block++;
            offset += 4;
        }
        // The tail uses only the upper part of the key: one byte is XORed with its top byte, two
        // bytes, read as a little-endian short, with its upper 16 bits, and three bytes with that
        // short plus the top byte.
        if (remainder > 0) {
            ((Buffer) wrap).clear();
            ((Buffer) wrap).mark();
            wrap.put(in, length, remainder);
            ((Buffer) wrap).reset();
            if (1 == remainder) {
                byte b = (byte) (wrap.get() ^ 0x3a);
                ((Buffer) wrap).reset();
                wrap.put(b);
            } else if (2 == remainder) {
                short value = (short) (wrap.getShort() ^ 0x3ab9);
                ((Buffer) wrap).reset();
                wrap.putShort(value);
            } else if (3 == remainder) {
                short high = wrap.getShort();
                byte low = wrap.get();
                ((Buffer) wrap).reset();
                wrap.putShort((short) (high ^ 0x3ab9));
                wrap.put((byte) (low ^ 0x3a));
            }
            System.arraycopy(wrap.array(), 0, in, length, remainder);
            ((Buffer) wrap).clear();
        }
        return in;
    }

    /**
     * Failures are swallowed, and the map keeps whatever parseResourcesXml added before the error.
     */
    public static void loadXmlChannelConfig(Context context, Map<String, Object> map) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("channel" + File.separator + "appconfig.xml");
            parseResourcesXml(inputStream, map);
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Hands non-empty text to MtSecret.ToolMtEncode with the encode flag. Null or empty text, and
     * any Throwable from that call, give null, the latter after logging.
     */
    public static String mtEncode(String text, boolean encode) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return MtSecret.ToolMtEncode(text, encode);
        } catch (Throwable e) {
            MeltaZaLog.error(e.toString());
            return null;
        }
    }

    /**
     * Reads two hex characters per byte regardless of case, so 0a1F gives {0x0A, 0x1F}. An odd
     * trailing character is dropped, so ABC gives one byte, and a non-hex character is not
     * rejected: indexOf returns -1 and corrupts that byte. A null string throws
     * NullPointerException.
     */
    public static byte[] hexStringToBytes(String hexString) {
        int i = 0;
        String toUpperCase = hexString.toUpperCase();
        byte[] bytes = new byte[(toUpperCase.length() / 2)];
        char[] toCharArray = toUpperCase.toCharArray();
        while (i < bytes.length) {
            int i2 = i * 2;
            bytes[i] = (byte) (("0123456789ABCDEF".indexOf(toCharArray[i2]) << 4) | "0123456789ABCDEF".indexOf(toCharArray[i2 + 1]));
            i++;
        }
        return bytes;
    }

    /**
     * Encrypts with AES/ECB/PKCS5Padding; mode 1 is ENCRYPT_MODE. The output is padded up to the
     * next multiple of 16 bytes, so 16 bytes of input give 32, and any failure gives null.
     */
    public static byte[] aesEncrypt(byte[] key, byte[] data) {
        try {
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.init(1, new SecretKeySpec(key, "AES"));
            return instance.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores one JSON entry by the type prefix before the first slash (character 47), matching the
     * keys parseResourcesXml builds, so bool/debug: true becomes Boolean true. The key channel is
     * stored as a string, and keys without a slash or with an unknown prefix are ignored. A value
     * of the wrong JSON type throws, is swallowed, and that entry is simply left out.
     */
    public static void putJsonValue(Map<String, Object> map, String key, JSONObject jsonObject) {
        try {
            if ("channel".equals(key)) {
                map.put(key, jsonObject.getString(key));
                return;
            }
            int indexOf = key.indexOf(47);
            if (indexOf != -1) {
                int i = -1;
                // The prefix is first mapped to a type number and then dispatched on; the numbers
                // only link these two switches.
                switch (key.substring(0, indexOf)) {
                    case "fraction":
                        i = 2;
                        break;
                    case "string-array":
                        i = 6;
                        break;
                    case "string":
                        i = 1;
                        break;
                    case "bool":
                        i = 0;
                        break;
                    case "array":
                        i = 7;
                        break;
                    case "color":
                        i = 4;
                        break;
                    case "dimen":
                        i = 3;
                        break;
                    case "integer":
                        i = 5;
                        break;
                    case "integer-array":
                        i = 8;
                        break;
                    default:
                        break;
                }
                JSONArray jsonArray;
                switch (i) {
                    case 0:
                        map.put(key, jsonObject.getBoolean(key));
                        return;
                    case 1:
                        map.put(key, jsonObject.getString(key));
                        return;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // fraction, dimen, color and integer all need a JSON int, so a color must
                        // be a number, not #RRGGBB text.
                        map.put(key, jsonObject.getInt(key));
                        return;
                    case 6:
                    case 7:
                        // string-array and array become String[]; an empty JSON array stores
                        // nothing and leaves any earlier value for the key in place.
                        jsonArray = jsonObject.getJSONArray(key);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            String[] strArr = new String[jsonArray.length()];
                            for (i = 0; i < jsonArray.length(); i++) {
                                strArr[i] = jsonArray.getString(i);
                            }
                            map.put(key, strArr);
                            return;
                        }
                        return;
                    case 8:
                        // integer-array becomes int[] under the same empty-array rule.
                        jsonArray = jsonObject.getJSONArray(key);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            int[] iArr = new int[jsonArray.length()];
                            for (i = 0; i < jsonArray.length(); i++) {
                                iArr[i] = jsonArray.getInt(i);
                            }
                            map.put(key, iArr);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Encrypts data of any length with RSA/ECB/PKCS1Padding by cutting it into 117-byte chunks and
     * joining each chunk's ciphertext. 117 is the PKCS#1 v1.5 limit for a 1024-bit key (128 bytes
     * minus 11 for padding). 300 bytes go as 117, 117 and 66 and give three ciphertext blocks.
     * Empty data gives an empty array, and key or cipher errors reach the caller.
     */
    public static byte[] rsaEncrypt(String publicKey, byte[] data) throws Exception {
        PublicKey generatePublic = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, 0)));
        Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        instance.init(1, generatePublic);
        int length = data.length;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            int blockIndex = 0;
            int offset = 0;
            while (true) {
                byte[] doFinal;
                int remaining = length - offset;
                if (remaining <= 0) {
                    break;
                } else if (remaining > 117) {
                    doFinal = instance.doFinal(data, offset, 117);
                } else {
                    doFinal = instance.doFinal(data, offset, remaining);
                }
                byteArrayOutputStream.write(doFinal, 0, doFinal.length);
                blockIndex++;
                // offset is recomputed from the block index, giving 0, 117, 234 and so on.
                offset = blockIndex * 117;
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * Reads column 0 of the first row as JSON and maps it to DebugEnv; a cursor without columns
     * gives null.
     */
    public static DebugEnv parseDebugEnv(Cursor cursor) {
        if (cursor.getColumnCount() > 0) {
            cursor.moveToFirst();
            String string = cursor.getString(0);
            LogFacade.debug("DebugEnvSync", "parseObject: " + string);
            return GsonHelper.fromJson2(string, DebugEnv.class);
        }
        return null;
    }

    /**
     * Treats null and empty as equal, so (null, "") is true, ("a", "a") is true and ("a", null) is
     * false.
     */
    public static boolean stringEquals(String first, String second) {
        return TextUtils.isEmpty(first) && TextUtils.isEmpty(second) ? true : TextUtils.equals(first, second);
    }

    /**
     * The length of 32 is fixed; the characters and the randomness come from RandomStrings.
     */
    public static String generateRandomToken() {
        return RandomStrings.randomString(32);
    }

    /**
     * Posts the message wrapped in a TokenHolder on the default EventBus first, then shows it on
     * the UI thread through ActivityMessageTask.
     */
    public static void postVerifyEmailEvent(MeltaZaVerifyEmailActivity meltaZaVerifyEmailActivity, String message) {
        EventBus.getDefault().post(new TokenHolder(message));
        meltaZaVerifyEmailActivity.runOnUiThread(new ActivityMessageTask(meltaZaVerifyEmailActivity, message));
    }

    /**
     * Reads the whole file, undoes the XOR with xorDecodeBytes and parses the UTF-8 text as a JSON
     * object. The buffer size comes from available() and one read fills it. An empty file, a
     * failed read, bad JSON or any other exception gives null, and the stream is closed in every
     * case.
     */
    public static JSONObject readJsonFile(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            int available = fileInputStream.available();
            if (available <= 0) {
                return null;
            }
            byte[] bytes = new byte[available];
            if (fileInputStream.read(bytes) == -1) {
                return null;
            }
            xorDecodeBytes(bytes);
            return new JSONObject(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Posts a TokenHolder on the default EventBus first, then shows the message on the UI thread
     * through ShowPhoneErrorRunnable.
     */
    public static void postPhoneEvent(BaseMeltaZaActivity activity, String message) {
        EventBus.getDefault().post(new TokenHolder(message));
        activity.runOnUiThread(new ShowPhoneErrorRunnable(activity, message));
    }

    /**
     * Writes a new phone number to two places: the history entry for the current user id, and the
     * cached user JSON under ACCOUNT_TABLE/PREFERENCES_KEY_USER, where has_phone is also set from
     * whether the number is non-empty. Without a cached user only the history changes, and apply()
     * writes the preferences asynchronously.
     */
    public static void updateUserPhone(String phoneCC, String phoneNum) {
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_TABLE", Context.MODE_PRIVATE);
        MeltaZaUserHistoryBean meltaZaUserHistoryBean = new MeltaZaUserHistoryBean();
        meltaZaUserHistoryBean.setUid(MeltaZaManager.getUserId());
        meltaZaUserHistoryBean.setPhone_cc(phoneCC);
        meltaZaUserHistoryBean.setPhone(phoneNum);
        AccountStore.updateUserHistory(meltaZaUserHistoryBean, true);
        MeltaZaUserExBean cachedUserData = getCachedUserData();
        if (cachedUserData != null) {
            cachedUserData.setPhone_cc(phoneCC);
            cachedUserData.setPhone(phoneNum);
            cachedUserData.setHas_phone(!TextUtils.isEmpty(phoneNum));
            String userJson = JsonUtils.toJson(cachedUserData);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("PREFERENCES_KEY_USER", userJson);
            edit.apply();
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("update user data: " + userJson);
            }
        }
    }

    /**
     * Posts a TokenHolder on the default EventBus first, then shows the message on the UI thread
     * through ShowLoginErrorRunnable.
     */
    public static void postLoginCallback(BaseMeltaZaActivity activity, String message) {
        EventBus.getDefault().post(new TokenHolder(message));
        activity.runOnUiThread(new ShowLoginErrorRunnable(activity, message));
    }

    /**
     * Requests an access token with the email grant, the client secret and is_register 0;
     * EmailLoginCallback receives the email and password along with the reply.
     */
    public static void requestEmailAccessToken(BaseMeltaZaActivity activity, String email, String password, String captcha, ImageView imageView, SceneType sceneType) {
        activity.l();
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/oauth/access_token.json");
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("client_secret", MeltaZaManager.getClientSecret());
        params.put("grant_type", "email");
        params.put("email", email);
        params.put("password", password);
        params.put("is_register", "0");
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", MeltaZaLoginUtil.encodeCaptcha(captcha));
        }
        CommonParams.applyParams(request, false, "", params, false);
        HttpManager httpManager = CommonParams.getHttpManager();
        EmailLoginCallback callback = new EmailLoginCallback(activity, email, password, imageView, sceneType);
        httpManager.bindCallback(request, callback);
        httpManager.enqueueRequest(request, callback, httpManager.client);
    }

    /**
     * Clears the view's focus and hides the keyboard for its window; null arguments do nothing and
     * any Throwable is printed.
     */
    public static void hideSoftInput(Activity activity, View view) {
        if (view != null && activity != null) {
            try {
                view.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Phone-and-password token grant with the client secret; PhoneLoginCallback receives the
     * credentials along with the reply.
     */
    public static void requestPasswordAccessToken(BaseMeltaZaActivity activity, String phoneCc, String phone, String password, String captcha, ImageView imageView) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestAccessToken : " + phoneCc + "|" + phone + "|" + captcha);
        }
        activity.l();
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/oauth/access_token.json");
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("client_secret", MeltaZaManager.getClientSecret());
        params.put("grant_type", "phone");
        params.put("phone_cc", phoneCc);
        params.put("phone", phone);
        params.put("password", password);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", MeltaZaLoginUtil.encodeCaptcha(captcha));
        }
        CommonParams.applyParams(request, false, "", params, false);
        HttpManager httpManager = CommonParams.getHttpManager();
        PhoneLoginCallback callback = new PhoneLoginCallback(activity, phoneCc, phone, password, imageView);
        httpManager.bindCallback(request, callback);
        httpManager.enqueueRequest(request, callback, httpManager.client);
    }

    /**
     * Makes the field focusable, focuses it and asks for the keyboard with SHOW_IMPLICIT; null
     * arguments do nothing and any Throwable is printed.
     */
    public static void showSoftInput(Activity activity, EditText editText) {
        if (editText != null && activity != null) {
            try {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Sends a register-type text-code request for the verify-phone screen with
     * ignore_already_registered set. The encoded captcha, or null when none was entered, is also
     * given to PhoneVerifyCallback.
     */
    public static void requestPhoneSmsVerifyCode(MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity, String phoneCc, String phone, String extraData, String captcha, ImageView imageView) {
        meltaZaVerifyPhoneActivity.l();
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestLoginSmsVerify :" + phoneCc + " | " + phone);
        }
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/common/text_verify_code.json");
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("phone_cc", phoneCc);
        params.put("phone", phone);
        params.put("type", "register");
        params.put("ignore_already_registered", "1");
        String encodedCaptcha;
        if (!TextUtils.isEmpty(captcha)) {
            encodedCaptcha = MeltaZaLoginUtil.encodeCaptcha(captcha);
            params.put("captcha", encodedCaptcha);
        } else {
            encodedCaptcha = null;
        }
        CommonParams.applyParams(request, false, "", params, false);
        HttpManager httpManager = CommonParams.getHttpManager();
        PhoneVerifyCallback callback = new PhoneVerifyCallback(meltaZaVerifyPhoneActivity, phoneCc, phone, extraData, imageView, encodedCaptcha);
        httpManager.bindCallback(request, callback);
        httpManager.enqueueRequest(request, callback, httpManager.client);
    }

    /**
     * A null element or a null list gives false instead of throwing.
     */
    public static <T> boolean listContains(T t, List<T> list) {
        return t != null && list != null && list.contains(t);
    }

    /**
     * Hex of the MD5 of the text's bytes in the default charset (UTF-8 on Android). Null or empty
     * text gives null and a missing MD5 provider gives an empty string, so callers must handle
     * both results.
     */
    public static String md5Hex(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        byte[] md5 = md5(text.getBytes());
        if (md5 != null) {
            return HexUtils.toHex(md5);
        }
        return "";
    }

    /**
     * Posts a TokenHolder on the default EventBus first, then shows the message on the UI thread
     * through ActivityRetryTask.
     */
    public static void postLoginErrorEvent(BaseMeltaZaActivity activity, String message) {
        EventBus.getDefault().post(new TokenHolder(message));
        activity.runOnUiThread(new ActivityRetryTask(activity, message));
    }

    /**
     * Shows the message and calls onFailed only while the activity is not finishing; a finishing
     * activity gets neither, and a null listener is skipped.
     */
    public static void reportFailureToCallback(BaseMeltaZaActivity activity, String message, OnVerifyResultListener listener) {
        if (!activity.isFinishing()) {
            activity.L0(message);
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /**
     * Phone token grant carrying both the password and the SMS verify code;
     * LoginPhoneWithPasswordCallback receives the verify code too and reports through listener.
     */
    public static void requestPhoneAccessToken(MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity, String phoneCc, String phone, String password, String verifyCode, String captcha, VerifyStepListener listener) {
        meltaZaVerifyPhoneActivity.l();
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/oauth/access_token.json");
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("client_secret", MeltaZaManager.getClientSecret());
        params.put("grant_type", "phone");
        params.put("phone_cc", phoneCc);
        params.put("phone", phone);
        params.put("password", password);
        params.put("verify_code", verifyCode);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", MeltaZaLoginUtil.encodeCaptcha(captcha));
        }
        CommonParams.applyParams(request, false, "", params, false);
        HttpManager httpManager = CommonParams.getHttpManager();
        LoginPhoneWithPasswordCallback callback = new LoginPhoneWithPasswordCallback(meltaZaVerifyPhoneActivity, phoneCc, phone, password, verifyCode, listener);
        httpManager.bindCallback(request, callback);
        httpManager.enqueueRequest(request, callback, httpManager.client);
    }

    /**
     * Same rule as reportFailureToCallback, but for a VerifyResultListener.
     */
    public static void reportFailureToListener(BaseMeltaZaActivity activity, String message, VerifyResultListener listener) {
        if (!activity.isFinishing()) {
            activity.L0(message);
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /**
     * Joins the two parts with a slash, so ("string", "app_name") gives string/app_name; a null
     * part is written as null, which makes an element without a name attribute produce keys like
     * bool/null.
     */
    public static String joinPath(String first, String second) {
        return first + "/" + second;
    }

    /**
     * Asks the server to email a verification code of the given type; EmailSendCallback receives
     * the email and extraData along with the reply.
     */
    public static void requestEmailVerifyCode(MeltaZaVerifyEmailActivity meltaZaVerifyEmailActivity, String email, String extraData, String type, String captcha, ImageView imageView) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestSendEmailVerify : " + email + "|" + type);
        }
        meltaZaVerifyEmailActivity.l();
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/common/send_email_verify_code.json");
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("email", email);
        params.put("type", type);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", MeltaZaLoginUtil.encodeCaptcha(captcha));
        }
        CommonParams.applyParams(request, false, "", params, false);
        HttpManager httpManager = CommonParams.getHttpManager();
        EmailSendCallback emailSendCallback = new EmailSendCallback(meltaZaVerifyEmailActivity, imageView, email, extraData);
        httpManager.bindCallback(request, emailSendCallback);
        httpManager.enqueueRequest(request, emailSendCallback, httpManager.client);
    }

    /**
     * True only when the state is exactly mounted; read-only media and any exception give false.
     */
    public static boolean isExternalStorageMounted() {
        try {
            return "mounted".equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            LogFacade.error("[TeemoLog-Constants]", "SDCard may not be mounted now! or app can't get the access to check external storage state!", e);
            return false;
        }
    }

    /**
     * The same register-type text-code request as requestPhoneSmsVerifyCode, but for any account
     * activity and handled by SendSmsCallback.
     */
    public static void requestLoginSmsVerify(BaseMeltaZaActivity activity, String phoneCc, String phone, String extraData, String captcha, ImageView imageView) {
        activity.l();
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("requestLoginSmsVerify :" + phoneCc + " | " + phone);
        }
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/common/text_verify_code.json");
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("phone_cc", phoneCc);
        params.put("phone", phone);
        params.put("type", "register");
        params.put("ignore_already_registered", "1");
        String encodedCaptcha;
        if (!TextUtils.isEmpty(captcha)) {
            encodedCaptcha = MeltaZaLoginUtil.encodeCaptcha(captcha);
            params.put("captcha", encodedCaptcha);
        } else {
            encodedCaptcha = null;
        }
        CommonParams.applyParams(request, false, "", params, false);
        SendSmsCallback callback = new SendSmsCallback(activity, phoneCc, phone, extraData, imageView, encodedCaptcha);
        HttpManager httpManager = CommonParams.getHttpManager();
        httpManager.bindCallback(request, callback);
        httpManager.enqueueRequest(request, callback, httpManager.client);
    }

    /**
     * Stores the application context rather than the one passed in, so the static field does not
     * keep an Activity alive.
     */
    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
