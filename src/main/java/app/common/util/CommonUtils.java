/*
 * Provides static helpers used across the app: bitmap decoding with sample-size and EXIF
 * correction, dp/px conversion, resource and SharedPreferences access, network and storage checks,
 * file deletion and creation, the upload token database and block table, upload configuration
 * assembly, payment analytics and result notification, toasts, protobuf IM message conversion, and
 * MQTT and upload error mapping. Shared state lives in public static fields: application contexts,
 * the last-read connectivity objects, the toast handler and toast, and a lazily built
 * single-thread executor. initToast must run before showToast can show anything, and trackEvent
 * only broadcasts once analyticsContext is set. The payment helpers all report through trackEvent,
 * and parseMessagePayload calls itself for messages nested inside Notify and UnRead payloads.
 */
package app.common.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.DeviceParamsHelper;
import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.model.MessageType;
import com.renvozo.mqtt.model.payload.BasePayLoad;
import com.renvozo.mqtt.model.type.EventMessage;
import com.renvozo.mqtt.model.type.KickMessage;
import com.renvozo.mqtt.model.type.NormalMessage;
import com.renvozo.mqtt.model.type.NotifyMessageList;
import com.renvozo.mqtt.model.type.RelationMessage;
import com.renvozo.mqtt.model.type.ReplyMessage;
import com.renvozo.mqtt.model.type.UnreadInfoMessage;
import com.renvozo.mqtt.model.type.UnreadMessageList;
import com.renvozo.mtuploader.GlobalConfig;
import com.renvozo.mtuploader.MtUploadService;
import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.pay.IAPConstans;
import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.pay.network.request.PayChannelRequest;
import com.renvozo.pay.ui.ProcessUriActivity;
import com.renvozo.puff.error.FileSizeException;
import com.renvozo.puff.uploader.library.error.CancelledException;

import im.message.NotifyMessage;
import im.message.body.AudioBody;
import im.message.body.CardBody;
import im.message.body.EmoticonBody;
import im.message.body.EventBody;
import im.message.body.GifBody;
import im.message.body.MsgBody;
import im.message.body.TextBody;
import im.message.body.VideoBody;
import app.pay.PayCallback;
import app.pay.PayString;
import app.util.LogUtil;
import app.util.ToastHandler;
import app.util.ToastRunnable;
import app.upload.LocalDnsResolver;
import app.upload.RecorderCache;
import app.upload.UploadKeyGenerator;
import app.upload.UploadUtils;
import app.upload.db.TokenDbHelper;
import app.upload.model.StatisticUploadBean;
import app.upload.util.MtLog;
import puff.cache.PuffDbHelper;
import app.upload2.model.BlockInfo;
import okhttp3.Request;

import message.MessageOuterClass$EventMessage;
import message.MessageOuterClass$KickMessage;
import message.MessageOuterClass$Message;
import message.MessageOuterClass$NormalMessage;
import message.MessageOuterClass$NotifyMessage;
import message.MessageOuterClass$RelationMessage;
import message.MessageOuterClass$ReplyMessage;
import message.MessageOuterClass$UnReadInfo;
import message.MessageOuterClass$UnReadMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Every member is static, so the class is never instantiated and its mutable fields are
 * process-wide. Locking exists only in executeAsync, in getUploadDatabase's lazy init, and in the
 * synchronized block-table methods, which share the class lock.
 */
public class CommonUtils {

    public static Context appContext;

    /** Address that the upload host resolves to (put into the upload configuration's DNS). */
    public static String uploadHostIp = "203.0.113.10";

    public static ThreadPoolExecutor threadPoolExecutor;

    // region [Bitmap/图片处理]

    /**
     * 根据图片的绝对路径获取到图片的宽高
     *
     * @param filePath 图片的绝对路径
     * @return 返回图片的宽高，如果路径为空，则宽高都为-1
     */
    public static int[] getImageSize(String filePath) {
        // Both entries start at -1, so a null path returns {-1, -1} without touching the decoder.
        int[] wh = new int[2];
        Arrays.fill(wh, -1);
        if (filePath == null) {
            return wh;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile reads only the header and returns no bitmap; the
        // result comes from outWidth and outHeight, which BitmapFactory sets to -1 when the file
        // cannot be decoded.
        BitmapFactory.decodeFile(filePath, options);
        wh[0] = options.outWidth;
        wh[1] = options.outHeight;
        return wh;
    }

    /**
     * 检查Bitmap是否有效
     *
     * @param b Bitmap
     * @return true or false
     */
    public static boolean isBitmapValid(Bitmap b) {
        return (b != null && b.isRecycled() == false);
    }

    /**
     * 对Bitmap做一次有效性检查，如果有效，则释放。
     *
     * @param b Bitmap
     */
    public static void recycleBitmap(Bitmap b) {
        if (isBitmapValid(b)) {
            b.recycle();
        }
    }


    /**
     * 保存图片到指定的路径
     *
     * @param bitmap :bitmap Object
     * @param path   :The absolute path of the file to save
     * @param format
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {

        // createNewFile returns false rather than throwing when the file already exists, so an
        // existing file is simply overwritten by the stream below; only an IOException, such as a
        // missing parent directory, aborts with false.
        File imageFile = new File(path);
        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            Debug.k(e);
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            Debug.k(e);
            return false;
        }
        // Quality 100 is the highest setting, and lossless formats such as PNG ignore it. The
        // method's result depends on creating, opening, flushing and closing the file; the boolean
        // from compress does not affect it.
        bitmap.compress(format, 100, fos);
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Debug.k(e);
            return false;
        }
        return true;
    }

    // endregion

    public static float dpToPixelFloat(float dp) {
        // Uses the application's display density. Example: 10dp at density 2.75 gives 27.5f, with
        // no rounding.
        return dpToPixelFloatWithContext(BaseApplication.getApplication(), dp);
    }

    public static float dpToPixelFloatWithContext(Context context, float dp) {
        return dp * context.getApplicationContext().getResources()
                .getDisplayMetrics().density;
    }

    public static int dpToPixelInt(float dp) {
        return dpToPixelIntWithContext(BaseApplication.getApplication(), dp);
    }

    public static int dpToPixelIntWithContext(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // is 27.5, plus 0.5 is 28.0, giving 28. For negative values the cast truncates toward
        // zero, so -10dp gives -27.
        return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density
                + 0.5f);
    }

    public static float dp2pxFloat(Context context, float dp) {
        // Reads density from the given context's own resources, not its application context as the
        // other converters do, so a context with its own configuration can produce a different
        // value.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPixel(Context context, float dp) {
        return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density
                + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        // Inverse of dipToPixel with the same +0.5 rounding: 28px at density 2.75 is about 10.18,
        // plus 0.5 is 10.68, giving 10. pixelToDp below computes exactly the same thing.
        return (int) (px / context.getApplicationContext().getResources().getDisplayMetrics().density
                + 0.5f);
    }

    public static int pixelToDp(Context context, float px) {
        return (int) (px / context.getApplicationContext().getResources().getDisplayMetrics().density
                + 0.5f);
    }

    // region [Android Start]

    public static Resources getResources2() {
        // Requires BaseApplication.getApplication() to be non-null, so these resource helpers
        // cannot be used before the application object exists.
        return BaseApplication.getApplication().getResources();
    }

    public static int getColor2(int color) {
        // Uses the single-argument Resources overloads, which resolve colors and drawables without
        // a theme.
        return getResources2().getColor(color);
    }

    public static String getString2(int strResId) {
        return getResources2().getString(strResId);
    }

    public static float getDimension2(int dimenResId) {
        return getResources2().getDimension(dimenResId);
    }

    public static Drawable getDrawable2(int resId) {
        return getResources2().getDrawable(resId);
    }
    // endregion

    // region 版本号获取

    /**
     * <p>
     * 获取当前应用的包信息
     * </p>
     *
     * @return {@link PackageInfo}, 获取失败时为 null
     */

    public static PackageInfo getPackageInfo3() {
        // Any exception, including NameNotFoundException or a missing application, is swallowed
        // and leaves the result null.
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = BaseApplication.getApplication().getPackageManager();
            packageInfo = pm.getPackageInfo(
                    BaseApplication.getApplication().getPackageName(), 0);
        } catch (Exception e) {
            // do nothing
        }
        return packageInfo;
    }

    public static int getAppVersionCode() {
        PackageInfo packageInfo = getPackageInfo3();
        // A missing PackageInfo maps to version code 0. Otherwise the code is read by
        // app.common.util2.CommonUtils.getVersionCodeFromInfo.
        if (packageInfo == null) {
            return 0;
        }
        return app.common.util2.CommonUtils.getVersionCodeFromInfo(packageInfo);
    }
    // endregion

    /**
     * 获取设备 id, 没有读取手机状态权限时返回空字符串
     */
    public static String getDeviceId(Context context) {
        try {
            // An empty string is returned without READ_PHONE_STATE or when the lookup throws.
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                    ? ((TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 过滤通用的平台/芯片名称, 名称以这些前缀开头或被包含在 other 中时返回 null
     */
    public static String filterPlatformName(String name, String other) {
        // Lower-cases with the default locale, then rejects names that start with any of the
        // listed generic prefixes or that occur inside other, ignoring case. Example: "MT6580"
        // starts with "mt65" and gives null; "Foo" with other "bar" returns "Foo" in its original
        // case. An empty name always gives null because every string contains "". A null name
        // throws.
        String lowerName = name.toLowerCase(Locale.getDefault());
        if (!lowerName.startsWith("unknown") && !lowerName.startsWith("alps") && !lowerName.startsWith("android")
                && !lowerName.startsWith("sprd") && !lowerName.startsWith("spreadtrum")
                && !lowerName.startsWith("rockchip") && !lowerName.startsWith("wondermedia")
                && !lowerName.startsWith("mtk") && !lowerName.startsWith("mt65") && !lowerName.startsWith("nvidia")
                && !lowerName.startsWith("brcm") && !lowerName.startsWith("marvell")
                && !other.toLowerCase(Locale.getDefault()).contains(lowerName)) {
            return name;
        }
        return null;
    }

    // region Preference 管理


    public static SharedPreferences getSharedPrefs(String preferenceName) {
        // Uses BaseApplication.getBaseApplication(), while the Context-taking helpers below use
        // the caller's context. All of them open files in MODE_PRIVATE.
        return BaseApplication.getBaseApplication().getApplicationContext()
                .getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPref(Context context, String preferenceName, String key,
                                         boolean defaultValue) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getBoolean(key,
                defaultValue);
    }

    public static void putBooleanPref(Context context, String preferenceName, String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // straight after sees the new value but no disk error is reported.
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    public static void putStringPref(Context context, String preferenceName, String key, String value) {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    public static String getStringPref(Context context, String preferenceName, String key, String defaultValue) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void putIntPref(Context context, String preferenceName, String key, int value) {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit()
                .putInt(key, value).apply();
    }

    public static int getPrefInt(Context context, String preferenceName, String key, int defaultValue) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getInt(key,
                defaultValue);
    }

    public static void putLongPref(String preferenceName, String key, long value) {
        getSharedPrefs(preferenceName).edit().putLong(key, value).apply();
    }

    public static void putLongPrefWithContext(Context context, String preferenceName, String key, long value) {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getPrefLong(Context context, String preferenceName, String key, long defaultValue) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static int getIntPref(String preferenceName, String key) {
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent entry.
        return getSharedPrefs(preferenceName).getInt(key, -1);
    }

    public static int getIntPrefOrDefault(String preferenceName, String key, int defaultValue) {
        return getSharedPrefs(preferenceName).getInt(key, defaultValue);
    }

    public static long getLongPrefOrDefault(String preferenceName, String key, long defaultValue) {
        return getSharedPrefs(preferenceName).getLong(key, defaultValue);
    }

    public static void removePref(Context context, String preferenceName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // The contains check skips building and applying an editor when the key is absent.
        if (preferences.contains(key)) {
            preferences.edit().remove(key).apply();
        }
    }

    // endregion

    // region WIFI 连接状况


    public static ConnectivityManager cachedConnectivityManager;
    public static NetworkInfo cachedNetworkInfo;

    /**
     * Both fields are overwritten by every call to isNetworkUsable and isWifiConnected, so they
     * hold whatever the most recent call on any thread read.
     */
    public static ConnectivityManager connectivityManager;

    public static NetworkInfo activeNetworkInfo;

    /**
     * 获取当前互连网是否可用
     *
     * @param context 调用环境
     * @return true: 网络已连接(包括 wap 接入)  false: 网络不可用
     */
    public static boolean isNetworkUsable(Context context) {
        // net starts at -4 and stays there if anything throws, which counts as unusable. The codes
        // are -3 for no active network, -1 for not connected, -5 for connected with "wap" in the
        // extra info, and 1 for any other connected network.
        int net = -4;
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                net = -3;
            } else if (!activeNetworkInfo.isConnected()) {
                net = -1;
            } else if (!TextUtils.isEmpty(activeNetworkInfo.getExtraInfo())
                    && activeNetworkInfo.getExtraInfo().toLowerCase().indexOf("wap") > 0) {
                // indexOf must be greater than 0, so "cmwap" (index 2) gives -5, while "wap" at
                // the very start gives index 0 and falls through to 1. Both cases count as usable.
                net = -5;
            } else {
                net = 1;
            }
        } catch (Exception e) {
            Debug.a(e);
        }
        // Only -5 and 1 return true. -1, -3 and the exception value -4 return false.
        return net == 1 || net == -5;
    }

    /**
     * 获取当前是否连上WIFI网络
     *
     * @param context 调用环境
     * @return true:连上wifi   false：不是wifi网络
     */

    public static boolean isWifiConnected(Context context) {
        // conType classifies the link as "", "wifi", "3g", "net", "wap", "other" or the raw extra
        // info. Only "wifi" changes the result. No connected network, or an exception, leaves "".
        String conType = "wap";
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                conType = "";
            } else {
                // The type name is lower-cased before the check, so "WIFI" matches. Mobile links
                // go on to the extra-info checks, in the order 3g, net, wap.
                if (activeNetworkInfo.getTypeName().toLowerCase().contains("wifi")) {
                    conType = "wifi";
                } else if (activeNetworkInfo.getExtraInfo() != null) {
                    String name = activeNetworkInfo.getExtraInfo().toLowerCase();
                    if (name.contains("3g")) {
                        conType = "3g";
                    } else if (name.contains("net")) {
                        conType = "net";
                    } else if (name.contains("wap")) {
                        conType = "wap";
                    } else {
                        conType = name;
                    }
                } else {
                    conType = "other";
                }
            }
        } catch (Exception e) {
            Debug.a(e);
            conType = "";
        }
        if ("wifi".equalsIgnoreCase(conType)) {
            return true;
        }
        return false;
    }

    // endregion
    public static ExecutorService singleThreadExecutor;
    /**
     * Guards creation of singleThreadExecutor in executeAsync.
     */
    private static final Object singleThreadExecutorLock = new Object();

    // region Bitmap
    @SuppressLint("NewApi")
    public static void setMotionEventSplittingRecursive(ViewGroup viewGroup, boolean isMotionEvenSplittingEnabled) {
        // Walks the view tree depth-first and sets the flag on every ViewGroup. Leaf views are
        // skipped, and a null root does nothing.
        if (viewGroup == null) {
            return;
        }
        viewGroup.setMotionEventSplittingEnabled(isMotionEvenSplittingEnabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                setMotionEventSplittingRecursive((ViewGroup) view, isMotionEvenSplittingEnabled);
            }
        }
    }

    /**
     * 在单线程池中执行任务
     *
     * @param runnable
     */
    public static void executeAsync(Runnable runnable) {
        // Holding the lock while checking, creating and submitting stops two threads from each
        // creating an executor. execute only enqueues, so the lock is held briefly. Tasks run one
        // at a time in submission order, on threads from ThreadPools.threadFactory.
        synchronized (singleThreadExecutorLock) {
            if (singleThreadExecutor == null) {
                singleThreadExecutor = Executors.newSingleThreadExecutor(app.upload.util.ThreadPools.threadFactory);
            }
            singleThreadExecutor.execute(runnable);
        }
    }

    /**
     * 解码本地图片, 并按 EXIF 方向信息进行矫正
     *
     * @param path         本地图片路径
     * @param reqWidth     期望边长, -1 表示不限
     * @param qualityWH    期望的最大像素数, -1 表示不限
     * @param inSampleSize 大于 0 时直接使用该采样率
     * @return 解码后的Bitmap对象, 解码失败时为 null
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int qualityWH, int inSampleSize)
            throws OutOfMemoryError {

        // Decodes in two passes: a bounds-only pass fills outWidth and outHeight, then a full
        // decode runs at the chosen sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 外部进行计算
        if (inSampleSize > 0) {
            // A positive caller value is used as is. Otherwise calculateInSampleSize derives it
            // from the bounds, reqWidth and qualityWH.
            options.inSampleSize = inSampleSize;
        } else {
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    qualityWH);

        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // inPurgeable and inInputShareable are ignored from Android 5.0 onward. ARGB_8888 uses 4
        // bytes per pixel.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bp = null;
        try {
            // Only Exception is caught here. OutOfMemoryError reaches the caller, as the throws
            // clause declares.
            bp = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
        int orientation = getExifOrientation(path);
        // Orientation 1 returns the decoded bitmap untouched. Any other value goes through
        // rotateBitmap with recycling on, so the unrotated bitmap is freed whenever a new one is
        // produced.
        return orientation != 1 ? rotateBitmap(bp, orientation, true) : bp;
    }

    /**
     * 判断应用程序的包名是否安装了
     *
     * @param pkgName
     * @return
     */
    public static boolean isPackageInstalled(String pkgName) {
        boolean isInstalled = false;
        PackageInfo pi;
        try {
            // An absent package throws NameNotFoundException, which maps to false. Any other
            // exception propagates to the caller.
            pi = BaseApplication.getApplication().getPackageManager()
                    .getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            pi = null;
        }
        if (pi != null) {
            isInstalled = true;
        }
        return isInstalled;
    }



    public static final void closeQuietly(Closeable closeable) {
        // Ignores null and only logs an IOException on close, so it can run in finally blocks
        // without replacing an earlier exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Debug.k(e);
            }
        }
    }

    /**
     * Calculate an inSampleSize for use in a {@link android.graphics.BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from {@link android.graphics.BitmapFactory}.
     *
     * @param options   An options object with out* params already populated (run through a decode*
     *                  method with inJustDecodeBounds==true
     * @param reqWidth  The requested side length of the resulting bitmap, -1 for none
     * @param qualityWH The maximum number of pixels of the resulting bitmap, -1 for none
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int qualityWH) {
        // Raw height and width of image
        final double height = options.outHeight;
        // Using doubles keeps width * height / qualityWH and the per-side divisions in floating
        // point, so no integer division truncates them.
        final double width = options.outWidth;

        // The two rules effectively pick the larger reduction. The pixel-count rule gives
        // areaThreshold, and the side-length rule gives widthThreshold, which replaces
        // areaThreshold when it is at least as large. The result is then rounded up to a power of
        // two, or to a multiple of 8.
        int inSampleSize = 1;

        int areaThreshold;
        if (qualityWH == -1) {
            areaThreshold = 1;
        } else {
            // Example: a 4000x3000 image with qualityWH 1,000,000 gives sqrt(12) ≈ 3.46, which
            // rounds up to 4, so each side shrinks by 4 to 1000x750 = 750,000 pixels. A budget
            // larger than the image gives ceil of a value below 1, which is 1.
            areaThreshold = (int) Math.ceil(Math.sqrt(width * height / qualityWH));
        }                                                 // calculate inSampleSize for max pixel count

        int widthThreshold;
        if (reqWidth == -1) {
            widthThreshold = 128;
        } else {
            // Example: 4000x3000 with reqWidth 500 gives min(8, 6) = 6. With reqWidth -1 the value
            // 128 is used, which keeps the pixel-count result in the check below.
            widthThreshold = (int) Math.min(
                    Math.floor(width / reqWidth), Math.floor(height / reqWidth));            // calculate inSampleSize for fixed side length
        }
        // With both limits at -1 the result is 1, so the image keeps its original size. With
        // reqWidth set and widthThreshold at least areaThreshold, the side-length value wins. If
        // reqWidth exceeds both sides, widthThreshold is 0, and the pixel-count value stays.
        if (widthThreshold >= areaThreshold) {
            if (qualityWH == -1 && reqWidth == -1) {     // no scale - original size
                areaThreshold = 1;
            } else if (reqWidth != -1) {
                areaThreshold = widthThreshold;
            }
        }
        // power of 2 for small values, otherwise rounded up to a multiple of 8
        if (areaThreshold <= 8) {
            // Doubles until reaching the threshold. Example: threshold 6 goes 1 → 2 → 4 → 8, so
            // the 4000x3000 image with reqWidth 500 decodes at 500x375.
            while (inSampleSize < areaThreshold) {
                inSampleSize <<= 1;
            }
        } else {
            // Rounds up to the next multiple of 8. Example: threshold 9 gives (9 + 7) / 8 * 8 =
            // 16, and threshold 17 gives 24.
            inSampleSize = (areaThreshold + 7) / 8 * 8;
        }
        return inSampleSize;
    }


    /**
     * 从输入流解码Bitmap, 内存不足时返回 null
     *
     * @param stream 输入流
     * @return 解码后的Bitmap
     */
    public static Bitmap decodeStreamBitmap(InputStream stream) {
        Bitmap mBitmap = null;
        try {
            // Decodes at full resolution. inScaled false turns off density scaling, so the pixel
            // size matches the encoded size. Only OutOfMemoryError is caught, and it turns into a
            // null result.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            opt.inPurgeable = true;
            opt.inScaled = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            mBitmap = BitmapFactory.decodeStream(stream, new Rect(), opt);
        } catch (OutOfMemoryError e) {
            Debug.g(e);
        }
        return mBitmap;
    }

    /**
     * 根据指定的最大像素数缩放解码输入流中的Bitmap, 输入流需支持 reset
     *
     * @param stream 输入流
     * @param width
     * @param height
     * @return 解码后的Bitmap, 内存不足时为 null
     */
    public static Bitmap decodeScaledStream(InputStream stream, int width, int height) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inJustDecodeBounds = true;
        Rect tempRect = new Rect();
        // The bounds pass consumes the stream's header bytes. reset then rewinds to the last mark,
        // so the caller must have marked the stream, with a large enough limit, before calling. A
        // failed reset is only logged.
        BitmapFactory.decodeStream(stream, tempRect, opt);
        try {
            stream.reset();
        } catch (IOException e) {
            Debug.g(e);
        }
        // 获得缩放倍数
        opt.inSampleSize = calculateInSampleSize(opt, -1, width * height);
        Debug.f("BitmapUtil", "options.inSampleSize = " + opt.inSampleSize, null);
        opt.inJustDecodeBounds = false;
        opt.inPurgeable = true;
        Bitmap mBitmap = null;
        try {
            mBitmap = BitmapFactory.decodeStream(stream, tempRect, opt);
        } catch (OutOfMemoryError e) {
            Debug.g(e);
        }
        return mBitmap;
    }

    /***
     * 读取EXIF方向值
     *
     * @param filepath 文件路径
     * @return Exif方向值, 读取失败或为 0 时返回 1
     */
    public static int getExifOrientation(String filepath) {
        int orientation = 1;
        try {
            // getAttribute returns null when the tag is missing. Integer.parseInt(null) then
            // throws NumberFormatException, which is caught and leaves 1. A stored 0 (undefined)
            // also maps to 1, so missing and undefined orientations are both treated as normal.
            int value = Integer.parseInt(new ExifInterface(filepath).getAttribute(ExifInterface.TAG_ORIENTATION));
            if (value != 0) {
                orientation = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * 按 EXIF 方向值旋转/翻转图片
     *
     * @param b           Bitmap
     * @param orientation EXIF 方向值
     * @return 处理后的Bitmap, 方向值为 1 时返回 null
     */
    public static Bitmap rotateBitmap(Bitmap b, int orientation, boolean willRecycle) {
        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            return null;
        }
        // pre-operations multiply on the right, so the last pre-call is applied to the pixels
        // first. This order matters for the combined cases below.
        Matrix m = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                m.preScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                m.preRotate(180f);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                m.preScale(1f, -1f);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // preScale comes last, so each pixel is mirrored horizontally first and then
                // rotated 90°.
                m.preRotate(90f);
                m.preScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                m.preRotate(90f);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // The reverse of the case above: each pixel is rotated 90° first and then mirrored
                // horizontally.
                m.preScale(-1f, 1f);
                m.preRotate(90f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                m.preRotate(270f);
                break;
            // Unknown values, such as 0 or out-of-range numbers, leave an identity matrix and go
            // down the plain-copy path.
            default:
                break;
        }
        Bitmap bitmap;
        // An identity matrix copies without filtering. Any real transform uses filter true, which
        // smooths the resampled pixels. createBitmap may return the source object itself, which is
        // why recycling compares references below.
        if (m.isIdentity()) {
            bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), null, false);
        } else {
            bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        }

        // The source is recycled only when asked and only when a different object came back, so
        // the returned bitmap is never one that has been recycled.
        if (willRecycle && bitmap != b) {
            b.recycle();
        }
        return bitmap;
    }


    /**
     * 删除手机缓存目录
     *
     * @param buff         文件句柄
     * @param isContainDir 是否删除目录
     * @return 是否删除完毕
     */
    public static boolean deleteFile(File buff, final boolean isContainDir) {
        // Always runs in safe mode, so files and a removed top directory are renamed before
        // deletion.
        return deleteRecursively(buff, isContainDir, true);
    }

    public static boolean deleteRecursively(File buff, final boolean isContainDir, boolean isSafeMode) {
        // The result is false only when buff is null or does not exist. Otherwise it is true,
        // whatever the individual deletes achieved.
        if ((buff == null) || (buff.exists() == false)) {
            return false;
        }

        // In safe mode the rename-then-delete result is ignored. Outside safe mode the result of
        // buff.delete() is returned directly.
        if (buff.isFile()) {
            if (!isSafeMode) {
                return buff.delete();
            }
            deleteFileSafely(buff);
        }
        if (buff.isDirectory()) {
            if (isContainDir) {
                if (isSafeMode) {
                    // The directory is renamed to its own path followed by the current millisecond
                    // count. buff is then pointed at the new name, so listing and deletion work on
                    // the renamed tree and the original path is free at once.
                    String path = buff.getAbsolutePath();
                    File toBeDeleteDir = new File(path + System.currentTimeMillis());
                    buff.renameTo(toBeDeleteDir);
                    buff = toBeDeleteDir;
                }
                File[] contentList = buff.listFiles();
                if ((contentList != null) && (contentList.length > 0)) {
                    for (File content : contentList) {
                        // Children go with safe mode off, since their parent has already been
                        // renamed away from the original path.
                        deleteRecursively(content, true, false);
                    }
                }
                buff.delete();
            } else {
                // isContainDir false empties the directory but keeps it. Each child is removed
                // completely, with safe mode on, so subdirectories are renamed and deleted too.
                File[] contentList = buff.listFiles();
                if ((contentList != null) && (contentList.length > 0)) {
                    for (File content : contentList) {
                        deleteRecursively(content, true, true);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 先重命名再删除文件 减少读写互斥概率
     *
     * @param file 文件句柄
     * @return 是否删除成功
     */
    public static boolean deleteFileSafely(File file) {
        if (file != null && file.exists()) {
            // Appends the current millisecond count to the path before deleting. The return value
            // comes from deleting the new name, so if the rename fails, the file stays under its
            // old name and the method reports false.
            String path = file.getAbsolutePath();
            File to = new File(path + System.currentTimeMillis());
            file.renameTo(to);
            return to.delete();
        }
        return false;
    }

    public static boolean deleteFileByPath(String filePath) {
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return deleteFileSafely(file);
        }
        return false;
    }

    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Returns false whenever DeviceParamsHelper.INSTANCE.isStorageReadable() is false, even if the path exists.
        if (DeviceParamsHelper.INSTANCE.isStorageReadable()) {
            return new File(path).exists();
        }
        return false;
    }

    /**
     * 外部存储是否可用且剩余空间不少于 required (单位 KB)
     */
    public static boolean hasEnoughStorage(final int required) {
        // required is in KB. Zero or less skips the space check, and only DeviceParamsHelper.INSTANCE.isStorageReadable()
        // decides.
        if (required > 0) {
            long availableSize = -1;
            if (DeviceParamsHelper.INSTANCE.isStorageReadable()) {
                try {
                    // Measures the primary external storage directory, whatever path the caller
                    // will later write to.
                    File path = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(path.getPath());
                    long blockSize = stat.getBlockSize();
                    long blockCount = stat.getBlockCount();

                    long availableCount = stat.getAvailableBlocks();
                    // available blocks × block size gives bytes, and dividing by 1024 gives KB.
                    // Example: 2,500,000 blocks × 4096 bytes = 10,240,000,000 bytes = 10,000,000
                    // KB. The long operands keep the product from overflowing.
                    long freeSize = availableCount * blockSize;
                    availableSize = freeSize / 1024;

                    Debug.b("blocks size:" + blockSize + ",blocks count:" + blockCount + ",total size:" + (blockSize * blockCount / 1024) + "KB");

                    Debug.b("available blocks count:" + availableCount + ",free space:" + freeSize / 1024 + "KB");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // availableSize stays -1 when DeviceParamsHelper.INSTANCE.isStorageReadable() is false or StatFs throws, so any
            // positive requirement then fails.
            if (availableSize < required) {
                return false;
            }
        }
        return DeviceParamsHelper.INSTANCE.isStorageReadable();
    }

    @Deprecated
    public static boolean hasMinimumStorage() {
        // 10 × 1024 KB is 10 MB of free external storage.
        return hasEnoughStorage(10 * 1024); // 10M
    }

    public static void copyFile(String srcFilePath, String dstFilePath)
            throws IOException {
        if (!TextUtils.isEmpty(srcFilePath)) {
            if (!TextUtils.isEmpty(dstFilePath)) {
                File srcFile = new File(srcFilePath);
                File dstFile = new File(dstFilePath);
                // The source opens outside the try, so a FileNotFoundException from it propagates
                // with nothing else open. Once the destination is opened, both streams close in
                // finally, even if a write fails. An existing destination is truncated.
                InputStream srcStream = new FileInputStream(srcFile);
                OutputStream dstStream = null;
                try {
                    dstStream = new FileOutputStream(dstFile);
                    // Copies in 8 KB chunks. read returns -1 only at end of stream, and each write
                    // copies exactly the bytes read.
                    final byte[] buf = new byte[8192];
                    int readSize;
                    while ((readSize = srcStream.read(buf)) != -1) {
                        dstStream.write(buf, 0, readSize);
                    }
                    dstStream.flush();
                } finally {
                    closeQuietly(srcStream);
                    closeQuietly(dstStream);
                }
            } else {
                throw new IOException("param destFilePath is empty");
            }
        } else {
            throw new IOException("param srcFilePath is empty");
        }
    }

    public static File createFile(String dstPath) {
        // hasEnoughStorage(0) checks only DeviceParamsHelper.INSTANCE.isStorageReadable(); no space threshold applies.
        if (!hasEnoughStorage(0)) {
            return null;
        }
        Debug.b("createNewFile path = " + dstPath);

        if (TextUtils.isEmpty(dstPath)) {
            return null;
        }
        File file = new File(dstPath);
        // An existing path is returned as is, even if it is a directory.
        if (file.exists()) {
            return file;
        }
        if (file.isDirectory()) {
            file.mkdirs();
            return file;
        }
        // parentPath starts as the external storage root plus "/". It is replaced by the
        // destination's parent, with a trailing slash, once that parent exists and its path is
        // neither empty nor "/". Example: "/sdcard/a/b.jpg" gives parentPath "/sdcard/a/".
        String parentPath = Environment.getExternalStorageDirectory().getPath() + "/";
        if (!TextUtils.isEmpty(dstPath)) {
            File dstFile = new File(dstPath);
            String tlp = dstFile.getParent();
            if (!TextUtils.isEmpty(tlp)) {
                tlp += "/";
                // A missing parent directory is created through ensureDirectory. That call returns
                // null without creating anything when storage is not readable.
                if (!fileExists(tlp)) {
                    ensureDirectory(tlp);
                }
                File tlpFile = new File(tlp);
                try {
                    if (tlpFile.exists() && !(tlpFile.getPath()).equals("")
                            && !(tlpFile.getPath()).equals("/")) {
                        parentPath = tlp;

                    }
                } catch (Exception e) {
                }
            }
        }
        Debug.b("createNewFile getParentPath = " + parentPath);
        File parent = new File(parentPath);
        // If the chosen parent exists, the file is created directly. Otherwise mkdirs must succeed
        // first, or the method returns null. An IOException from createNewFile also returns null.
        if (parent.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Debug.g(e);
                return null;
            }
        } else {
            if (parent.mkdirs()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Debug.g(e);
                    return null;
                }
            } else {
                return null;
            }
        }
        return file;
    }

    /**
     * 确保存在该文件夹的目录，如果不存在，则创建。
     *
     * @param path
     * @return
     */
    public static File ensureDirectory(String path) {
        if (!hasEnoughStorage(0)) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File result = new File(path);
        // The File is returned even if mkdirs fails, so a non-null result does not prove the
        // directory exists. Null comes only from unreadable storage or an empty path.
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    /**
     * 递归清空文件夹下的文件，removeSubFolder 为 true 时只删除已过期的文件。
     *
     * @param dir
     * @param removeSubFolder
     */
    public static void deleteDirectoryContents(File dir, boolean removeSubFolder) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File contents[] = dir.listFiles();
        if (contents == null) {
            return;
        }
        // Directories are never deleted, only the files inside them, recursing into
        // subdirectories. With the flag true, only files that RecorderCache.isExpired reports as
        // expired are removed; with false, every file is. A failed delete is logged and the walk
        // continues.
        for (File f : contents) {
            if (f.isFile()) {
                if (removeSubFolder) {
                    // 要删除超过一定缓存时间的文件。
                    if (RecorderCache.isExpired(f)) {
                        boolean success = f.delete();
                        if (!success) {
                            MtLog.logDebug("FileUtil", "delete failed:" + f.getAbsolutePath());
                        }
                    }
                } else {
                    boolean success = f.delete();
                    if (!success) {
                        MtLog.logDebug("FileUtil", "delete failed:" + f.getAbsolutePath());
                    }
                }
            } else if (f.isDirectory()) {
                deleteDirectoryContents(f, removeSubFolder);
            }
        }
    }

    /**
     * 读取文件中序列化的对象, 文件不存在或读取失败时返回 null
     */
    public static Serializable readSerializable(String path) {
        FileInputStream fileStream = null;
        ObjectInputStream objectStream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            fileStream = new FileInputStream(file);
            objectStream = new ObjectInputStream(fileStream);
            return (Serializable) objectStream.readObject();
        } catch (Exception e) {
            Debug.a(e);
            return null;
        } finally {
            // Closing objectStream also closes fileStream beneath it. fileStream is closed
            // directly only when ObjectInputStream could not be built, for example because the
            // stream header was bad. A missing file, a read error, ClassNotFoundException or a
            // failed cast all give null.
            try {
                if (objectStream != null) {
                    objectStream.close();
                } else if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static SQLiteDatabase getUploadDatabase(Context context, boolean writable) {

        // Double-checked lazy creation on TokenDbHelper.class builds one shared helper at schema
        // version 1. Only the first caller's context reaches the helper, and later context
        // arguments are ignored.
        if (TokenDbHelper.instance == null) {
            synchronized (TokenDbHelper.class) {
                if (TokenDbHelper.instance == null) {
                    TokenDbHelper.instance = new TokenDbHelper(context, "mtuploader.db", null, 1);
                }
            }
        }

        SQLiteOpenHelper dbHelper = TokenDbHelper.instance;

        SQLiteDatabase db;
        try {
            // An SQLException while opening, for example from a locked or corrupt file, is logged
            // and gives null, so callers must check for null.
            if (writable) {
                db = dbHelper.getWritableDatabase();
            } else {
                db = dbHelper.getReadableDatabase();
            }
        } catch (SQLException e) {
            MtLog.logDebug("MTUploadDBUtil", e.getMessage());
            db = null;
        }
        return db;
    }

    /**
     * 查询数据库
     *
     * @param context
     * @param table
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param orderBy
     * @param limit
     * @return 数据库不可用时为 null
     */
    public static Cursor queryDatabase(Context context, String table, String[] columns,
                                       String selection, String[] selectionArgs, String orderBy, String limit) {
        SQLiteDatabase db = getUploadDatabase(context, false);
        if (db != null) {
            // Opens the database read-only, with groupBy and having null. The caller owns the
            // returned cursor and must close it. Null means the database could not be opened.
            Cursor cursor = db.query(table, columns, selection, selectionArgs, null,
                    null, orderBy, limit);
            return cursor;
        }
        return null;
    }

    /**
     * 上传 token 信息转为 json 字符串
     */
    public static String tokenItemToJson(MtTokenItem item) {
        // Writes only url, connectTimeout and socketTimeout, for example
        // {"url":"…","connectTimeout":10,"socketTimeout":30}. A JSONException gives null.
        JSONObject json = new JSONObject();
        try {
            json.put("url", item.getUrl());
            json.put("connectTimeout", item.getConnectTimeout());
            json.put("socketTimeout", item.getSocketTimeout());
            return json.toString();
        } catch (JSONException e) {
            MtLog.logDebug("MtUploadConfigManager", "JsonException:" + e.getMessage());
            return null;
        }
    }

    /**
     * 上传统计信息转为 json 字符串
     */
    public static String statisticToJson(MtUploadBean bean) {
        JSONObject json = new JSONObject();
        StatisticUploadBean statisticUploadBean = bean.getStatisticUploadBean();
        try {
            json.put("file_size", statisticUploadBean.fileSize);
            json.put("chunk_size", statisticUploadBean.chunkSize);
            json.put("mode", statisticUploadBean.mode);
            json.put("start_time", statisticUploadBean.startTime);
            json.put("end_time", statisticUploadBean.endTime);
            // upload_time is a fixed 0L. chunk_size, mode and domain hold whatever
            // createUploadConfiguration last wrote into the bean's statistics.
            json.put("upload_time", 0L);
            json.put("result", statisticUploadBean.result);
            json.put("domain", statisticUploadBean.domain);
            json.put("token_app", statisticUploadBean.tokenApp);
            json.put("token_time", statisticUploadBean.tokenTime);
            json.put("progress", statisticUploadBean.progress);
            json.put("error_code", statisticUploadBean.errorCode);
        } catch (JSONException e) {
            MtLog.logDebug("MtStatisticUploadUtil", e.getMessage());
            return null;
        }
        return json.toString();
    }

    /**
     * 根据上传 token 与全局配置构建上传配置
     */
    public static com.qiniu.android.storage.Configuration createUploadConfiguration(MtUploadBean bean, MtTokenItem item,
                                                       UploadKeyGenerator keyGenerator) {
        // The main service address pairs the token's URL with uploadHostIp. The backup address is
        // added only for a non-empty backup URL, with an empty IP list. Both go into a FixedZone.
        String url = item.getUrl();
        String[] ips = {uploadHostIp};
        com.qiniu.android.common.ServiceAddress mainAddress = new com.qiniu.android.common.ServiceAddress(url, ips);
        String backupUrl = item.getBackupUrl();
        boolean empty = TextUtils.isEmpty(backupUrl);
        com.qiniu.android.dns.DnsManager dnsManager = null;
        com.qiniu.android.common.ServiceAddress backupAddress = !empty ? new com.qiniu.android.common.ServiceAddress(backupUrl, new String[0]) : null;
        com.qiniu.android.common.Zone zone = new com.qiniu.android.common.FixedZone(mainAddress, backupAddress);
        GlobalConfig globalConfig = MtUploadService.globalConfig;
        int chunkedPutThreshold = globalConfig.getChunkedPutThreshold();
        int chunkSize;
        // Chunk size from the token is used only when positive, so 0 or a negative value falls
        // back to the global config.
        if (item.getChunkSize() <= 0) {
            chunkSize = globalConfig.getChunkSize();
        } else {
            chunkSize = item.getChunkSize();
        }
        int connectTimeout;
        // Timeouts fall back only when negative, so a token value of 0 is used as is. This differs
        // from the chunk-size rule above.
        if (item.getConnectTimeout() < 0) {
            connectTimeout = globalConfig.getUploadCloudConnectTimeout();
        } else {
            connectTimeout = item.getConnectTimeout();
        }
        int responseTimeout;
        if (item.getSocketTimeout() < 0) {
            responseTimeout = globalConfig.getUploadCloudResponseTimeout();
        } else {
            responseTimeout = item.getSocketTimeout();
        }
        MtLog.logDebug("MtUploadConfigManager",
                "myPid:" + android.os.Process.myPid() + " chunkedPutThreshold:" + chunkedPutThreshold
                        + " chunkSize:" + chunkSize);
        MtLog.logDebug("MtUploadConfigManager", "uploadCloudConnectTimeout:" + connectTimeout);
        MtLog.logDebug("MtUploadConfigManager", "uploadCloudResponseTimeout:" + responseTimeout);
        // Writing chunk size and domain into the bean's statistics is a side effect that
        // statisticToJson reads later. This method must therefore run before the statistics are
        // serialized.
        bean.getStatisticUploadBean().chunkSize = chunkSize;
        bean.getStatisticUploadBean().domain = item.getUrl();
        // 0: 整体上传  1: 分块上传
        int mode = new File(bean.getFile()).length() <= chunkedPutThreshold ? 0 : 1;
        // Files at or below chunkedPutThreshold bytes upload whole (0), and larger ones in chunks
        // (1). Example: a 4 MB threshold and a 6 MB file give 1. A missing file has length 0 and
        // gives 0.
        bean.getStatisticUploadBean().mode = mode;
        // dnsManager stays null unless fast DNS is enabled. When it is, LocalDnsResolver is the
        // only resolver.
        if (globalConfig.isFastdnsEnabled()) {
            LocalDnsResolver resolver = new LocalDnsResolver();
            dnsManager = new com.qiniu.android.dns.DnsManager(com.qiniu.android.dns.NetworkInfo.normal, new com.qiniu.android.dns.IResolver[]{resolver});
        }
        com.qiniu.android.storage.Configuration.Builder builder = new com.qiniu.android.storage.Configuration.Builder();
        builder.putThreshhold(chunkedPutThreshold);
        builder.chunkSize(chunkSize);
        builder.recorder(UploadUtils.getRecorder(), keyGenerator);
        builder.zone(zone);
        // retryMax(0) stops the upload library from retrying on its own. The same threshold is set
        // here as putThreshhold, so the library's choice between whole and chunked upload matches
        // the mode recorded above.
        builder.retryMax(0);
        builder.dns(dnsManager);
        builder.connectTimeout(connectTimeout);
        builder.responseTimeout(responseTimeout);
        return builder.build();
    }

    /**
     * 插入某个文件已经上传的分块数据
     *
     * @param context
     * @param info
     */
    public static synchronized void insertBlock(Context context, BlockInfo info) {
        // The static synchronized methods on the Block table share the class lock, so in this
        // process they run one at a time. Each one opens the writable database and closes it in
        // finally.
        SQLiteDatabase db = PuffDbHelper.getInstance(context, null).getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("blockIndex", info.blockIndex);
            values.put("blockSize", info.blockSize);
            values.put("filePath", info.filePath);
            values.put("uploadState", info.uploadState);
            values.put("offset", info.offset);
            values.put("recordKey", info.recordKey);
            db.insert("Block", null, values);
        } finally {
            db.close();
        }
    }

    public static synchronized void updateBlock(Context context, BlockInfo info) {
        SQLiteDatabase db = PuffDbHelper.getInstance(context, null).getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("uploadState", info.uploadState);
            values.put("blockIndex", info.blockIndex);
            // One row is matched by recordKey and blockIndex, and its uploadState is updated;
            // blockIndex is rewritten with the same value. No match leaves the table unchanged.
            db.update("Block", values, "recordKey = ? and blockIndex = ?", new String[]{info.recordKey, String.valueOf(info.blockIndex)});
        } finally {
            db.close();
        }
    }

    public static synchronized void deleteBlocks(Context context, String mRecordKey) {

        SQLiteDatabase db = PuffDbHelper.getInstance(context, null).getWritableDatabase();
        try {
            // Removes every block row of one upload record, matched by recordKey.
            db.delete("Block", "recordKey = ?", new String[]{mRecordKey});
        } finally {
            db.close();
        }
    }

    public static synchronized void execDeleteBlocks(Context context, String mRecordKey) {

        SQLiteDatabase db = PuffDbHelper.getInstance(context, null).getWritableDatabase();
        // Has the same effect as deleteBlocks, using raw SQL with a bound argument.
        db.execSQL("delete from Block where recordKey = ? ", new String[]{mRecordKey});
    }

    public static synchronized List<BlockInfo> queryBlocks(Context ctx, String mRecordKey) {

        List<BlockInfo> blocks = new ArrayList<BlockInfo>();

        Cursor cursor = null;
        SQLiteDatabase db = PuffDbHelper.getInstance(ctx, null).getReadableDatabase();
        try {
            // Rows are sorted by ascending blockIndex, so the list order follows block order in
            // the file. The cursor and the database close in finally, and the returned BlockInfo
            // objects are plain copies.
            cursor = db.rawQuery("select * from Block where recordKey = ? order by blockIndex asc ", new String[]{mRecordKey});
            while (cursor.moveToNext()) {
                BlockInfo blockInfo = new BlockInfo();

                int blockIndex = cursor.getInt(cursor.getColumnIndex("blockIndex"));
                long offset = cursor.getLong(cursor.getColumnIndex("offset"));
                long blockSize = cursor.getLong(cursor.getColumnIndex("blockSize"));
                int uploadState = cursor.getInt(cursor.getColumnIndex("uploadState"));
                String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                cursor.getString(cursor.getColumnIndex("contexts"));

                blockInfo.blockIndex = blockIndex;
                blockInfo.offset = offset;
                blockInfo.blockSize = blockSize;
                blockInfo.uploadState = uploadState;
                blockInfo.recordKey = mRecordKey;
                blockInfo.filePath = filePath;

                blocks.add(blockInfo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return blocks;
    }

    /**
     * 判断一个权限是否被允许
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }

        // From API 23 the runtime grant is checked. Below that, PackageManager reports
        // install-time grants for this package. A null context or an empty permission gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? true : false;
        } else {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED ? true : false;
        }
    }

    /**
     * 判断一个权限是否被允许, context 不能为空
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermissionGranted(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }

        // Same check as hasPermission, but only an empty permission returns false early; a null
        // context throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }


    /**
     * 启动收银台
     *
     * @param act         FragmentActivity对象
     * @param content     请求订单信息接口获得的 charge json
     * @param isUseUri    是否从uri跳转而来
     * @param mPayChannel 选择的支付方式
     */
    public static void startCashier(final FragmentActivity act, final String content,
                                    final boolean isUseUri, IAPConstans.PayMode mPayChannel) {
        // The start event is tracked before content is validated, so it is recorded even when
        // requireNotEmpty then throws.
        HashMap<String, String> payMode = new HashMap<>(8);
        payMode.put("type", payModeCode(mPayChannel) + "");
        // 发起支付(后台已经生成了charge对象)
        CommonUtils.trackEvent("mtpay_start_cashier", payMode);
        // Throws NullPointerException for null or empty content, and no request is sent.
        requireNotEmpty(content, "content not be null!");
        // check internet permission
        boolean hasPermission = ContextCompat.checkSelfPermission(act, PERMISSION_INTERNET)
                == PackageManager.PERMISSION_GRANTED;
        // 权限不够, 必然无法启动支付 直接提示用户, 结束流程
        if (!hasPermission) {
            // Asks for the permission with request code 1, then at once reports result 21 with
            // code 101 and a process exception, without waiting for the user's answer.
            ActivityCompat.requestPermissions(act, new String[]{PERMISSION_INTERNET}, 1);
            notifyPayResult(21, act.getString(PayString.mtpay_internet_permission), 101, isUseUri);
            reportProcessException(PAY_ERROR_NO_INTERNET_PERMISSION);
        }        // 有权限 直接启动收银台
        else {
            // A new map is built because trackEvent adds time and SDK fields to the map it
            // receives. startTime is handed to PayCallback together with the request inputs.
            HashMap<String, String> payModeReport = new HashMap<>(8);
            payModeReport.put("type", payModeCode(mPayChannel) + "");
            CommonUtils.trackEvent("mtpay_cashier_info_request_start", payModeReport);
            long startTime = System.currentTimeMillis();
            PayChannelRequest request = new PayChannelRequest(content);
            PayCallback requestCallback =
                    new PayCallback(content, isUseUri, mPayChannel, act, startTime);
            request.postPayChannel(act, requestCallback);
        }
    }

    public static int payModeCode(IAPConstans.PayMode mPayChannel) {
        // Codes follow enum ordinals, so reordering the IAPConstans.PayMode constants changes the
        // reported type. Ordinal 0 and any ordinal past 2 report 0.
        switch (mPayChannel.ordinal()) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    public static void reportProcessException(int code) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("code", code + "");
        CommonUtils.trackEvent("mtpay_process_exception", map);
    }

    public static void reportCashierInfoEnd(long time, boolean result, int errorCode, String errorContent) {
        HashMap<String, String> map = new HashMap<>(8);
        // Durations come in milliseconds and are reported as decimal seconds, for example 1500
        // gives "1.5". ecode and edesc appear only on failure, and a null errorContent is reported
        // as "null".
        map.put("duration", (time * 1.0 / 1000.0) + "");
        map.put("result", String.valueOf(result));
        if (!result) {
            map.put("ecode", errorCode + "");
            map.put("edesc", errorContent + "");
        }
        CommonUtils.trackEvent("mtpay_cashier_info_request_end", map);
    }

    /**
     * 通知支付结果: 上报、提示并发送支付结果事件
     *
     * @param result       支付结果
     * @param msg          支付结果字符
     * @param resultCode   原始支付结果
     * @param uriParseFail 为 true 时结束 uri 处理页面
     */
    public static void notifyPayResult(int result, String msg, int resultCode, boolean uriParseFail) {
        // Every call reports the cashier-info request as failed, with duration 0, result as the
        // error code and msg as the description. It then finishes the URI page when asked, shows
        // msg as a toast and posts a PayResultEvent.
        reportCashierInfoEnd(0, false, result, msg);
        if (uriParseFail) {
            ProcessUriActivity.postFinishEvent();
        }
        CommonUtils.showToast(msg);
        org.greenrobot.eventbus.EventBus.getDefault().post(new PayResultEvent(result, msg, resultCode));
    }

    public static <T> T requireNotEmpty(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        // Only Strings get the emptiness check. Other CharSequences and collections are checked
        // for null only. The argument is returned so the call can be chained.
        if (obj instanceof String && TextUtils.isEmpty((CharSequence) obj)) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static void reportOrderRequestStart(String content, IAPConstans.PayPlatform platform, IAPConstans.PayMode payMode) {
        HashMap<String, String> channel = new HashMap<>(8);
        // Unknown platforms give a null channel, which HashMap accepts as a value.
        channel.put("channel", platformName(platform));
        channel.put("type", payModeCode(payMode) + "");
        CommonUtils.trackEvent("mtpay_order_request_start", channel);
    }

    public static String platformName(IAPConstans.PayPlatform platform) {

        // Relies on enum ordinals: 0 gives "alipay", 1 gives "weixin" and anything else gives
        // null, so reordering IAPConstans.PayPlatform changes the reported channel.
        switch (platform.ordinal()) {
            case 0:
                return "alipay";
            case 1:
                return "weixin";
            default:
                return null;
        }
    }

    public static void reportOrderRequestEnd(String content, long duration, boolean result, int errCode, String errStr) {
        HashMap<String, String> map = new HashMap<>(8);
        // Uses the same seconds conversion and failure-only error fields as reportCashierInfoEnd.
        map.put("duration", (duration * 1.0 / 1000.0) + "");
        map.put("result", String.valueOf(result));
        if (!result) {
            map.put("ecode", errCode + "");
            map.put("edesc", errStr + "");
        }
        CommonUtils.trackEvent("mtpay_order_request_end", map);
    }

    public static void reportThirdPay(int type, String failInfo) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("type", type + "");
        // failInfo is sent under the "channel" key.
        map.put("channel", failInfo);
        CommonUtils.trackEvent("mtpay_start_third_pay", map);
    }

    public static void reportAlipayResult(String resultStatus, String err_str) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("code", resultStatus);
        // A null err_str is reported as "null". resultStatus is stored as given.
        map.put("err_str", err_str + "");
        CommonUtils.trackEvent("mtpay_alipay_result", map);
    }

    /**
     * Code reported by startCashier through reportProcessException when the INTERNET permission
     * check fails.
     */
    private static final int PAY_ERROR_NO_INTERNET_PERMISSION = 1;//没有 internet 权限
    private static final String PERMISSION_INTERNET = "android.permission.INTERNET";
    /**
     * Both fields are set by initToast and read by showToast from any thread; volatile makes a
     * write from one thread visible to others.
     */
    public static volatile Handler toastHandler;
    public static volatile Toast toast;
    public static double lastValueA;
    public static double lastValueB;

    /**
     * 显示消息 统一入口
     *
     * @param s 字符串
     */
    public static void showToast(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (toastHandler == null) {
            return;
        }
        // On the main thread, once a toast exists, the one shared Toast is reused and its text
        // replaced, so rapid calls update a single toast instead of queueing many.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (toast != null) {
                toast.setText(s);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
        }
        if (!TextUtils.isEmpty(s)) {
            if (toastHandler != null) {
                // Off the main thread, or before the toast exists, the text goes to toastHandler
                // as message what 0. Message.obtain takes the message from the shared pool.
                Message message = Message.obtain();
                message.obj = s;
                message.what = 0;
                toastHandler.sendMessage(message);
            }
        }
    }

    /**
     * 初始化Toast
     *
     * @param context
     */
    public static void initToast(Context context) {
        // Runs again whenever either field is null, and replaces the handler each time.
        // Toast.makeText needs a Looper thread, so a direct creation happens only on the main
        // thread.
        if (toastHandler == null || toast == null) {
            toastHandler = new ToastHandler(Looper.getMainLooper(), context);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            } else {
                // Off the main thread, a ToastRunnable is queued at the front of the main queue,
                // ahead of toast messages already waiting.
                toastHandler.postAtFrontOfQueue(new ToastRunnable(context));
            }
        }
    }

    public static String generateUniqueId() {
        // Current millis followed by a zero-padded three-digit number from 000 to 998, since
        // nextInt(999) excludes 999. Example: millis ending in 123 plus 7 gives an id ending in
        // "123007". Two calls in the same millisecond match with probability 1 in 999.
        return System.currentTimeMillis() + String.format("%03d", new Random().nextInt(999));
    }

    public static Object parseMessagePayload(int type, ByteString payload) {
        try {
            // Dispatches on the MessageType codes. Readed, unknown types and parse failures give
            // null.
            if (type == MessageType.Normal.type) {
                MessageOuterClass$NormalMessage msg = MessageOuterClass$NormalMessage.parseFrom(payload);
                BasePayLoad basePayLoad = new BasePayLoad();
                // new String(bytes) uses the platform default charset, which is UTF-8 on Android.
                basePayLoad._sdk_payload = new String(msg.getPayload().toByteArray());
                if (IMLog.enabled) {
                    IMLog.debug("/// transFromNormalMessagePayload() called _sdk_payload = " + basePayLoad._sdk_payload);
                }
                return new NormalMessage(msg.getSendID(), msg.getReceiveID(), msg.getSessionID(), msg.getTypeValue(), basePayLoad);
            } else if (type == MessageType.Readed.type) {
                // Read receipts carry nothing to convert, so null is returned without parsing.
                return null;
            } else if (type == MessageType.Relation.type) {
                MessageOuterClass$RelationMessage msg = MessageOuterClass$RelationMessage.parseFrom(payload);
                return new RelationMessage(msg.getSendID(), msg.getGroupID(), msg.getOperationValue());
            } else if (type == MessageType.Reply.type) {
                MessageOuterClass$ReplyMessage msg = MessageOuterClass$ReplyMessage.parseFrom(payload);
                return new ReplyMessage(msg.getMessageID(), msg.getCode(), msg.getReason(), msg.getPackageID(), msg.getSessionID());
            } else if (type == MessageType.Notify.type) {
                MessageOuterClass$NotifyMessage msg = MessageOuterClass$NotifyMessage.parseFrom(payload);
                Map<?, MessageOuterClass$UnReadInfo> mapInfo = msg.getInfoMap();
                if (mapInfo != null) {
                    // LinkedHashMap keeps the protobuf map's iteration order. The raw type is
                    // needed because the key type is a wildcard.
                    Map mapInfoTrans = new LinkedHashMap<>(mapInfo.size());
                    if (IMLog.enabled) {
                        IMLog.debug("transFromNotifyMessagePayload called size = " + mapInfo.size());
                    }
                    if (!mapInfo.isEmpty()) {
                        Iterator<? extends Map.Entry<?, MessageOuterClass$UnReadInfo>> iterator = mapInfo.entrySet().iterator();
                        Map.Entry<?, MessageOuterClass$UnReadInfo> entry = null;
                        while (iterator.hasNext()) {
                            entry = iterator.next();
                            MessageOuterClass$UnReadInfo unReadInfo = entry.getValue();
                            MessageOuterClass$Message m = unReadInfo.getMessage();
                            if (IMLog.enabled) {
                                IMLog.debug("transFromNotifyMessagePayload msg.type=" + m.getTypeValue() + " , messageId=" + m.getMessageID());
                            }
                            // Each embedded message's payload is parsed by calling this method
                            // with that message's own type. A nested parse failure returns null
                            // for that one payload only, so the rest of the list survives.
                            com.renvozo.mqtt.model.Message msgTrans = new com.renvozo.mqtt.model.Message(m.getCreatedAt(), m.getExpiredAt(), m.getMessageID(),
                                    m.getTypeValue(), parseMessagePayload(m.getTypeValue(), m.getPayload()),
                                    m.getPackageID(), m.getMaxReadedID(), m.getCookie().toByteArray());

                            UnreadInfoMessage unreadInfoMessageTrans = new UnreadInfoMessage(unReadInfo.getCount(),
                                    unReadInfo.getUnReadCount(), msgTrans);
                            mapInfoTrans.put(entry.getKey(), unreadInfoMessageTrans);
                        }
                    }
                    if (IMLog.enabled) {
                        IMLog.debug("transFromNotifyMessagePayload called mapInfoTrans.size = " + mapInfoTrans.size());
                    }
                    return new NotifyMessageList(mapInfoTrans);
                }
            } else if (type == MessageType.UnRead.type) {
                MessageOuterClass$UnReadMessage msg = MessageOuterClass$UnReadMessage.parseFrom(payload);
                List<MessageOuterClass$Message> unReadList = msg.getListList();
                // Keeps the server order of unread messages and records hasMore and the unread
                // count.
                List<com.renvozo.mqtt.model.Message> list = new LinkedList<>();
                for (int i = 0; i < unReadList.size(); i++) {
                    MessageOuterClass$Message m = unReadList.get(i);
                    com.renvozo.mqtt.model.Message msgTrans = new com.renvozo.mqtt.model.Message(m.getCreatedAt(), m.getExpiredAt(), m.getMessageID(), m.getTypeValue(),
                            parseMessagePayload(m.getTypeValue(), m.getPayload()), m.getPackageID(), m.getMaxReadedID(), m.getCookie().toByteArray());

                    list.add(msgTrans);
                }
                if (IMLog.enabled) {
                    IMLog.debug("transFromUnReadMessagePayload called unReadList.size = " + list.size());
                }
                return new UnreadMessageList(msg.getHasMore(), msg.getUnReadCount(), list);
            } else if (type == MessageType.Kick.type) {
                MessageOuterClass$KickMessage msg = MessageOuterClass$KickMessage.parseFrom(payload);
                // Only the client ID is taken from a kick message.
                return new KickMessage(msg.getClientID());
            } else if (type == MessageType.Event.type) {
                MessageOuterClass$EventMessage eventMsg = MessageOuterClass$EventMessage.parseFrom(payload);
                BasePayLoad basePayLoad = new BasePayLoad();
                // Unlike the normal-message branch, nothing is logged here.
                basePayLoad._sdk_payload = new String(eventMsg.getPayload().toByteArray());
                return new EventMessage(eventMsg.getSendID(), eventMsg.getReceiveID(), eventMsg.getMessageID(),
                        eventMsg.getTypeValue(), basePayLoad);
            }
        } catch (InvalidProtocolBufferException e) {
            // A malformed payload is printed and falls through to null, the same result as an
            // unknown type.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转换 pb2 的事件类消息
     * EventMessage类型转换为NotifyMessage,方便业务层处理
     *
     * @param receivedMessage 收到的EventMessage类型消息.
     * @return 转化以后的NotifyMessage,转换错误时null.
     */
    public static NotifyMessage transformEventMessage(com.renvozo.mqtt.model.Message receivedMessage) {
        if (receivedMessage == null) {
            if (IMLog.enabled) {
                IMLog.error("receivedMessage -> transformEventMessage fail.invalid params:message is null.");
            }
            return null;
        }
        //1.解析消息
        EventMessage msgObj = (EventMessage) receivedMessage.payload;
        // The received message's payload must be an EventMessage; the cast above throws for any
        // other payload type.
        BasePayLoad payLoad = msgObj.payload;
        int eventMsgType = -1;
        // A missing event type is reported as -1 instead of failing.
        if (msgObj.type != null) {
            eventMsgType = msgObj.type.type;
        }
        String payload = payLoad._sdk_payload;


        //2.生成NotifyMessage MsgBody中存放整个消息主体JSON数据方便业务层处理.
        MsgBody msgBody = new EventBody();
        msgBody.payload = payload;

        // length() counts characters, not bytes, and needs a non-null payload string.
        String LOG_MSG = ", payloadBytes = " + payLoad._sdk_payload.length();
        if (IMLog.enabled) {
            IMLog.debug("receivedMessage type=>EventMessage,msgType = " + eventMsgType + " imMsgId = " + receivedMessage.messageId + " eventMessageId =" + msgObj.messageId + LOG_MSG);
        }

        // The envelope supplies messageId, packageId, type, timestamps and cookies, and the event
        // supplies sender and receiver. The event's own message ID goes to eventOuterMessageId.
        NotifyMessage notifyMessage = new NotifyMessage(receivedMessage.messageId, msgObj.sendId, msgObj.receiveId,
                receivedMessage.packageId, msgBody,
                receivedMessage.type.type, receivedMessage.createdAt, receivedMessage.expiredAt,
                receivedMessage.cookies);
        notifyMessage.eventOuterMessageId = msgObj.messageId;
        notifyMessage.eventMessageType = eventMsgType;

        //3.返回生成的NotifyMessage
        return notifyMessage;
    }

    /**
     * 转换 pb2 的普通类消息
     *
     * @param message 收到的普通类消息
     * @return 转化以后的NotifyMessage, 如果转换错误,返回null
     */
    public static NotifyMessage transformNormalMessage(com.renvozo.mqtt.model.Message message) {
        if (message == null) {
            if (IMLog.enabled) {
                IMLog.error("receivedMessage -> transformNormalMessage fail.invalid params:message is null.");
            }
            return null;
        }
        //1.解析消息
        NormalMessage msgObj = (NormalMessage) message.payload;
        // The payload must be a NormalMessage, as the cast above requires. A null inner payload
        // gives null.
        BasePayLoad payLoad = msgObj.Payload;
        if (payLoad == null) {
            return null;
        }
        int normalMsgType = -1;
        if (msgObj.type != null) {
            normalMsgType = msgObj.type.type;
        }
        if (IMLog.enabled) {
            IMLog.error("transformNormalMessage normalMsgType=" + normalMsgType + ", payLoad.jsonString=" + payLoad._sdk_payload);
        }

        //根据消息类型生成对应的消息体.
        MsgBody msgBody = null;
        String payload = payLoad._sdk_payload;
        // Types 0 to 5 map to text, audio, GIF, video, emoticon and card bodies. Any other value,
        // including -1 for a missing type, leaves msgBody null, but a NotifyMessage is still
        // returned.
        switch (normalMsgType) {
            //接收消息文本
            case 0:
                msgBody = new TextBody();
                msgBody.payload = payload;
                break;
            case 1:
                msgBody = new AudioBody();
                msgBody.payload = payload;
                break;
            case 2:
                msgBody = new GifBody();
                msgBody.payload = payload;
                break;
            case 3:
                msgBody = new VideoBody();
                msgBody.payload = payload;
                break;
            case 4:
                msgBody = new EmoticonBody();
                msgBody.payload = payload;
                break;
            case 5:
                msgBody = new CardBody();
                msgBody.payload = payload;
                break;
        }

        //2.生成对应的消息
        NotifyMessage notifyMessage = new NotifyMessage(message.messageId, msgObj.sendId, msgObj.receiveId,
                message.packageId, msgBody,
                message.type.type, message.createdAt, message.expiredAt,
                message.cookies);
        // normalMessageType keeps the raw type number, so callers can tell which body was chosen
        // or why it is null.
        notifyMessage.normalMessageType = normalMsgType;
        notifyMessage.sessionId = msgObj.sessionId;
        return notifyMessage;
    }

    /**
     * get min screen size
     *
     * @return min screen size
     */
    public static int getAppMinScreenSize() {
        return getMinScreenSize(BaseApplication.getApplication());
    }

    /**
     * get min screen size
     *
     * @return min screen size
     */
    public static int getMinScreenSize(Context pContext) {
        Context context = pContext.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 屏幕宽度
        int width = dm.widthPixels;
        // 屏幕高度
        int height = dm.heightPixels;
        // The smaller side in pixels, independent of rotation: 1080x2340 gives 1080 in either
        // orientation.
        return width <= height ? width : height;
    }

    private static final String MQTT_ERROR = "unknown";

    public static String getMqttErrorMessage(int code) {
        // -100 and 32101 share one text. Any code not listed gives "unknown".
        switch (code) {
            case -101:
                return "The client is on connecting.";
            case -100:
            case 32101:
                return "The client is already disconnected.";
            case -2:
                return "A NULL parameter has been supplied when this is invalid.";
            case 32000:
                return "Client timed out while waiting for a response from the server.";
            case 32001:
                return "Internal error, caused by no new message IDs being available.";
            case 32002:
                return "Client timed out while waiting to write messages to the server.";
            case 32100:
                return "The client is already connected..";
            case 32102:
                return "The client is currently disconnecting and cannot accept any new work.";
            case 32103:
                return "Unable to connect to server.";
            case 32104:
                return "The client is not connected to the server.";
            case 32105:
                return "Server URI and supplied SocketFactory do not match.";
            case 32106:
                return "SSL configuration error.";
            case 32107:
                return "call disconnect is prohibited in this thread";
            case 32108:
                return "Protocol error: the message was not recognized as a valid MQTT packet.";
            case 32109:
                return "The client has been unexpectedly disconnected from the server.";
            case 32110:
                return "A connect operation in already in progress";
            case 32111:
                return "The client is closed";
            case 32201:
                return "A request has been made to use a token that is already associated with another action.";
            case 32202:
                return "the maximum number of inflight  messages has already been reached.";
            case 32203:
                return "The Client has attempted to publish a message whilst in the 'resting' / offline state";
            default:
                return MQTT_ERROR;

        }

    }

    /**
     * 连接返回码对应的描述
     */
    public static String getConnectReturnMessage(int code) {
        // Values 1 through 5 line up with the MQTT 3.1.1 CONNACK refusal codes. Anything outside 0
        // to 5 gives "unknown".
        switch (code) {
            case 0:
                return "unexpected error";
            case 1:
                return "mqtt protocol version not support";
            case 2:
                return "client id invalid";
            case 3:
                return "link connected, but server unavailable";
            case 4:
                return "the info of user invalid";
            case 5:
                return "client unauthorized";
            default:
                return MQTT_ERROR;
        }
    }
    /**
     * 是否成功状态码
     *
     * @param code
     * @return
     */
    public static boolean isSuccessCode(int code) {

        // Both 200 and 0 count as success.
        return code == 200|| code == 0;
    }

    public static boolean isRetryableError(int errorCode) {
        // These are the network and missing-file codes from mapErrorCode: -1 (file not found),
        // -1003, -1004, -1001 and -1005. Cancellation (-2), file size (-20005) and the catch-all
        // -999 are not retried.
        boolean retryable = (errorCode == -1)
                || (errorCode == -1003)// unknown host
                || (errorCode == -1004)// ConnectException
                || (errorCode == -1001)// socket time out.
                || (errorCode == -1005); // broken pipe

        return retryable;

    }

    /**
     * 将 Throwable 映射到自定义的错误码结果
     *
     * @param throwable
     * @return
     */
    public static int mapErrorCode(Throwable throwable) {
        int errorCode = -999;
        String exceptionStr = throwable.getMessage();
        // Checks run in order with instanceof, so subclasses match too. The "Broken pipe" message
        // test comes before the timeout and connect checks, so any throwable whose message starts
        // with it maps to -1005. A null throwable throws.
        if (throwable instanceof CancelledException) {
            errorCode = -2;
        } else if (throwable instanceof UnknownHostException) {
            errorCode = -1003;
        } else if ((exceptionStr != null) && (exceptionStr.indexOf("Broken pipe") == 0)) {
            errorCode = -1005;
        } else if (throwable instanceof SocketTimeoutException) {
            errorCode = -1001;
        } else if (throwable instanceof ConnectException) {
            errorCode = -1004;
        } else if (throwable instanceof FileNotFoundException) {
            errorCode = -1;
        } else if (throwable instanceof FileSizeException) {
            errorCode = -20005;
        } else {
            errorCode = -999;
        }
        return errorCode;

    }

    public static Request.Builder createPushHeaderBuilder() {
        // Returns a new Request.Builder with X-PUSH-VERSION already added. The caller supplies the
        // URL and method. addHeader keeps duplicates if the header is added again.
        Request.Builder post = new Request.Builder();
        post.addHeader("X-PUSH-VERSION", "V3");
        return post;
    }

    /**
     * 上报统计
     * @param eventId
     * @param params
     */
    public static void trackEvent(String eventId, HashMap<String, String> params) {
        // Mutates the caller's map and overwrites any values under time, sdk_ver and sdk_ver_code,
        // so each event needs its own map. A null map throws.
        params.put("time", System.currentTimeMillis() + "");
        params.put("sdk_ver", "1.2.1");
        params.put("sdk_ver_code", "10201");
        LogUtil.logDebug("eventSource = [" + 1013 + "], eventId = [" + eventId + "]" + ", eventType = [" + 3
                + "], eventParams = [" + params + "]");

        // Without analyticsContext the event is only logged and then dropped.
        if(analyticsContext!=null){
            Intent intent = new Intent("com.renvozo.library.analytics.ACTION_EVENT_POST");
            intent.putExtra("KEY_LOG_EVENT_SOURCE", 1013);
            intent.putExtra("KEY_LOG_EVENT_TYPE", 3);
            intent.putExtra("KEY_LOG_EVENT_ID", eventId);
            intent.putExtra("KEY_LOG_EVENT_PARAMS", params);
            // LocalBroadcastManager delivers only inside this process. The HashMap goes into the
            // Intent as a Serializable extra.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(analyticsContext).sendBroadcast(intent);
        }
    }
    /**
     * Must be set before events are tracked; no broadcast is sent while it is null.
     */
    public static Context analyticsContext;
}
