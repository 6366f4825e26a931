/*
 * Gathers static helpers for a social-sharing and account layer. They parse user-profile JSON from
 * social platforms, read and clear those platforms' SharedPreferences token files, decode, scale,
 * rotate, crop and compress bitmaps, and build progress dialogs. A second group fills a
 * DeviceInfo2 from device, telephony, Wi-Fi and system sources, writes its fields in a fixed
 * length-prefixed order, then packs and encrypts the bytes with RsaUtils under CryptoUtils' public
 * key. Platform objects are created reflectively and kept in the static platformCache, which
 * dispatchActivityResult later walks to route activity results. Platform configs are parsed from
 * the ShareSDK.xml asset into platformConfigs whenever that list is empty, and are matched to
 * platform classes by package name.
 */
package app.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.loc.ae;
import com.renvozo.libmtsns.framwork.i.PlatformConfig;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.ParseXmlException;
import com.renvozo.library.account.activity.MeltaZaExtra;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.bean.MeltaZaAgreementBean;
import com.renvozo.library.account.open.MobileOperator;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.secret.MtSecret;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import app.account.core.MeltaZaManager;
import app.log.LogFacade;
import app.res3.LayoutIds;
import app.res3.StyleIds;
import app.res3.ViewIds;
import app.webh5.modular.WebH5Utils;
import account.sdk.res.StringIds;
import share.platform.SnsPlatform;
import share.prefs.PrefsStore;
import share.platform.prefs.ReflectHelper;
import sns.facebook.util.FacebookPlaceholder;
import sns.tencent.model.SnsAuthInfo;
import tencent.model.TencentEmpty;
import tencent.model.TencentStringHolder;
import tencent.model.TencentStub;
import weixin.auth.model.WeixinUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SnsUtils {

    /**
     * Platform instances keyed by class simple name, filled lazily by obtainPlatformInstance and
     * iterated by dispatchActivityResult. Two classes with the same simple name in different
     * packages share one key, so the second one is handed the first one's instance.
     */
    public static HashMap<String, SnsPlatform> platformCache;
    /**
     * Filled by findPlatformConfig from the XML asset. A null or empty list makes the next
     * findPlatformConfig call parse the asset again.
     */
    public static List<PlatformConfig> platformConfigs;
    public static MeltaZaAgreementBean agreementBean;

    /**
     * Resolves a string resource by name at runtime through getIdentifier, in the package that
     * getAppPackageName reports. A null context or empty name returns null. An unknown name gives
     * identifier 0, so getString throws. The only fallback is for "app_name", which returns the
     * application label; any other failed name gives null.
     */
    public static String getStringResource(Context context, String strResourceName) {
        if (context == null || TextUtils.isEmpty(strResourceName)) {
            return null;
        }

        Resources res = context.getResources();

        try {
            return res.getString(res.getIdentifier(strResourceName, "string", getAppPackageName(context)));
        }catch(Exception e){
            if("app_name".equals(strResourceName)) {
                try {
                    // getApplicationLabel returns a CharSequence. A label that is not a String
                    // fails this cast, and the inner catch then returns null.
                    return (String)context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
                } catch (Exception e1) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps plain text in the Weibo SDK TextObject, setting only its text field.
     */
    public static TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;

        return textObject;
    }

    /**
     * Returns null for empty text, or when parsing throws, for example when "id" or "name" is
     * absent, since getString throws on missing keys. Otherwise it returns a new
     * FacebookPlaceholder once those required keys have been read.
     */
    public static FacebookPlaceholder parseFacebookUser(String userStr) {
        if (TextUtils.isEmpty(userStr)) {
            return null;
        }
        FacebookPlaceholder superImpl = new FacebookPlaceholder();
        try {
            JSONObject localJSONObject = new JSONObject(userStr);
            String tempId = localJSONObject.getString("id");
            String tempName = localJSONObject.getString("name");
            String tempGender = localJSONObject.optString("gender", null);
            if (!TextUtils.isEmpty(tempGender)) {
                boolean uGender = tempGender.equals("male");
            }
            String profileUrl = localJSONObject.optString("link");
            // optString turns a nested location object into its JSON text, which is parsed again
            // below. A missing key gives null and skips the whole block.
            String tempLocationStr = localJSONObject.optString("location", null);
            JSONObject tempLocationJson;
            String uLocation;
            String uAddress;
            if (!TextUtils.isEmpty(tempLocationStr)) {
                tempLocationJson = new JSONObject(tempLocationStr);
                String id = tempLocationJson.getString("id");
                String name = tempLocationJson.getString("name");
                if (!TextUtils.isEmpty(name)) {
                    // A name such as "Springfield, Illinois" splits into "Springfield" and
                    // "Illinois". A name without the ", " separator yields a single part, and only
                    // the first assignment runs.
                    String[] parts = name.split(", ");
                    if (parts!=null && parts.length>0) {
                        uAddress = parts[0];
                        if (parts.length>1) {
                            uLocation = parts[1];
                        }
                    }

                }
            }

            return superImpl;
        } catch (Exception e) {
            SNSLog.error(e.toString());
        }
        return null;
    }

    /**
     * parse user basic info
     * @param userStr
     * @return
     */
    public static SnsAuthInfo parseWeiboUser(String userStr) {
        if (TextUtils.isEmpty(userStr)) {
            return null;
        }
        // Every key is read with opt methods, so missing keys never throw. Only empty input or
        // text that is not a JSON object gives null.
        SnsAuthInfo user = new SnsAuthInfo();
        try {
            JSONObject localJSONObject = new JSONObject(userStr);
            String name = localJSONObject.optString("screen_name");
            String gender = localJSONObject.optString("gender");
            gender.equals("m");
            String uHeadPic = localJSONObject.optString("profile_image_url");
            String profileUrl = localJSONObject.optString("profile_url");
            // The province and city codes are stored as decimal text in the accessToken and openId
            // fields. The -1 default for an absent key becomes an empty string, so a province of
            // 11 becomes "11" and no province becomes "".
            int province = localJSONObject.optInt("province", -1);
            user.accessToken = (province == -1 ? "" : province+"");
            int city = localJSONObject.optInt("city", -1);
            user.openId = (city == -1 ? "" : city+"");
            SNSLog.debug("weibo province:"+user.accessToken+ " city:"+user.openId);

            return user;
        } catch (Exception e) {
            SNSLog.error(e.toString());
        }
        return null;
    }

    /**
     * parse user info
     *  @param
     * @return
     */
    public static TencentStringHolder parseQqUser(String userStr) {
        if (TextUtils.isEmpty(userStr)) {
            return null;
        }
        TencentStringHolder jMessageHead = new TencentStringHolder();
        try {
            JSONObject json = new JSONObject(userStr);
            String _nickName = json.getString("nickname");
            String _gender = json.getString("gender");
            String _figureUrl = json.getString("figureurl");
            String _drawableBig = json.getString("figureurl_1");
            String _drawableMid = json.getString("figureurl_2");
            String _drawableQQ_1 = json.getString("figureurl_qq_1");
            String _drawableQQ_2 = json.getString("figureurl_qq_2");
            int _is_yellow_vip = json.getInt("is_yellow_vip");
            int _yellow_vip_level = json.getInt("yellow_vip_level");
            int _is_yellow_year_vip = json.getInt("is_yellow_year_vip");

            jMessageHead.token = _nickName;
            return jMessageHead;
        } catch (Exception e) {
            SNSLog.error(e.toString());
        }
        return null;
    }

    /**
     * 解析用户数据
     * @param userStr
     * @return
     */
    public static WeixinUserInfo parseWechatUser(String userStr) {
        if (TextUtils.isEmpty(userStr)) {
            return null;
        }

        // Keys are read with opt methods, so absent keys never fail the parse, and a missing "sex"
        // reads as 1. Empty or malformed input returns null; otherwise a new WeixinUserInfo is
        // returned.
        WeixinUserInfo ui = new WeixinUserInfo();
        try {
            JSONObject json = new JSONObject(userStr);
            String nickName = json.optString("nickname");
            int gender = json.optInt("sex", 1);
            String _province = json.optString("province");
            String _city = json.optString("city");
            String _country = json.optString("country");
            String uHeadPic = json.optString("headimgurl");

            return ui;
        } catch (Exception e) {
            SNSLog.error(e.toString());
        }
        return null;
    }

    public static TencentEmpty parseTencentProfile(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        TencentEmpty rProfile = new TencentEmpty();

        try {
            // Requires a "data" object holding every listed key with the right type. Any absent
            // key or non-numeric value throws, and the method returns null instead of a partial
            // profile.
            JSONObject json = new JSONObject(response);
            JSONObject _jo = json.getJSONObject("data");
            int _birth_day = _jo.getInt("birth_day");
            int _birth_month = _jo.getInt("birth_month");
            int _birth_year = _jo.getInt("birth_year");
            String _head = _jo.getString("head");
            String _introduction = _jo.getString("introduction");
            int _isvip = _jo.getInt("isvip");
            String _location = _jo.getString("location");
            String _name = _jo.getString("name");
            String _nick = _jo.getString("nick");
            int _sex = _jo.getInt("sex");

            return rProfile;
        } catch (Exception e) {
            SNSLog.error(e.toString());
        }
        return null;
    }

    public static List<TencentStub> parseQzoneAlbums(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            ArrayList<TencentStub> albums = new ArrayList<>();
            // optInt yields 0 when "albumnum" is absent, so a missing, zero or negative count
            // returns an empty list without touching the "album" array.
            if (new JSONObject(response).optInt("albumnum") <= 0) {
                return albums;
            }
            JSONArray albumArray = new JSONObject(response).getJSONArray("album");
            // Each entry must hold all eight keys with the expected types. One bad entry makes the
            // whole call return null rather than a partial list.
            for (int i = 0; i < albumArray.length(); i++) {
                JSONObject albumJson = albumArray.getJSONObject(i);
                TencentStub album = new TencentStub();
                albumJson.getString("albumid");
                albumJson.getInt("classid");
                albumJson.getString("coverurl");
                albumJson.getString("createtime");
                albumJson.getString("desc");
                albumJson.getString("name");
                albumJson.getInt("picnum");
                albumJson.getInt("priv");
                albums.add(album);
            }
            return albums;
        } catch (Exception e) {
            SNSLog.error(e.toString());
            return null;
        }
    }


    /**
     * Removes every key from the preference file used for Facebook state through PrefsStore's
     * underlying SharedPreferences. commit writes synchronously before returning. A null context
     * returns without doing anything.
     */
    public static void clearFacebookPrefs(Context context) {
        if (context == null) {
            return;
        }

        PrefsStore prefs = new PrefsStore(context, "com_facebook_sdk_android", 
                                    Context.MODE_APPEND);
        SharedPreferences.Editor pEditor = prefs.prefs.edit();
        pEditor.clear();
        pEditor.commit();
    }

    /**
     * Empties the Weibo preference file, the same file readWeiboToken and readWeiboAccessToken
     * read. After this those readers return empty tokens and a zero expiry.
     */
    public static void clearWeiboPrefs(Context context) {
        if (context == null) {
            return;
        }

        PrefsStore prefs = new PrefsStore(context, "com_weibo_sdk_android", Context.MODE_PRIVATE);
        SharedPreferences.Editor pEditor = prefs.prefs.edit();
        pEditor.clear();
        pEditor.commit();
    }

    /**
     * From Android N on, file: URIs cannot be shared with other apps. The URI therefore comes from
     * FileProvider with the authority "<package>.libmtsns", which must match a provider declared
     * in the manifest, and the intent is granted read access. Earlier versions use a plain file
     * URI. In both cases a non-null intent receives the URI as EXTRA_STREAM.
     */
    public static Uri getFileUri(Context context,Intent intent,File picFile) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            uri = FileProvider.getUriForFile(context, context == null?"":context.getPackageName()+".libmtsns", picFile);
            if (intent != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }else{
            uri = Uri.fromFile(picFile);
            if (intent != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        return uri;
    }
    /**
     * Converts pairs of hex digits to bytes, high nibble first: "1aff" gives {0x1a, (byte) 0xff}.
     * Odd-length or empty text returns null. The length is read before the empty check, so the
     * argument must not be null.
     */
    public static byte[] hexToBytes(String digest) {
        int digestLength = digest.length();
        if (TextUtils.isEmpty(digest) || digestLength%2 != 0) {
            return null;
        }

        byte[] bHash = new byte[digestLength/2];
        for (int i = 0; i < digestLength; i += 2) {
            bHash[i/2] = (byte) ((Character.digit(digest.charAt(i), 16) << 4)
                                    + Character.digit(digest.charAt(i+1), 16));
        }
        return bHash;
    }

    /**
     * Delegates to MtSecret.ToolMtEncode. Empty input, or any exception from the encoder, yields
     * null, so callers must handle a null result.
     */
    public static String mtEncodeString(String src, boolean hasVer) {
        String ret = null;
        if (!TextUtils.isEmpty(src)) {
            try {
                ret = MtSecret.ToolMtEncode(src, hasVer);
            } catch (Exception e) {
                SNSLog.error(e.toString());
            }
        }
        return ret;
    }

    /**
     * Returns the value unchanged so it can be used inline. A null value throws
     * IllegalArgumentException naming the property, e.g. "token should not be null!".
     */
    public static <T> T requireNotNull(T value, String propertyName) {
        if (value == null) {
            throw new IllegalArgumentException(propertyName + " should not be null!");
        }
        return value;
    }

    /**
     * 判断应用包是否已安装，已安装返回1，否则返回0
     * @param packageName
     * @return
     */
    public static int isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Throwable ex) {

        }
        return packageInfo != null ? 1 : 0;

    }

    /**
     * Big-endian folds bytes from the first: {0x01, 0x02} gives 0x0102 = 258. Little-endian
     * weights byte i by 256^i, so the same bytes give 0x0201 = 513. Masking with 0xFF stops
     * negative bytes from sign-extending. With more than four bytes, big-endian keeps only the
     * last four. Little-endian shift distances wrap at 32 bits, so a fifth byte is added into the
     * lowest byte.
     */
    public static int bytesToInt(byte[] src, boolean bigEndian) {
        int value = 0;
        if (bigEndian) {
            for (byte v : src) {
                value = (value << 8) + (v & 0xFF);
            }
        } else {
            for (int i = 0; i < src.length; i++) {
                value += ((src[i]&0xFF) << (8 * i));
            }
        }
        return value;
    }

    /**
     * PNG is lossless and ignores the quality hint. Its only way to shrink toward the 32768-byte
     * limit in compressThumbnail is therefore the repeated 90% downscaling.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean autoRecycle) {
        return bitmapToBytes(bitmap, autoRecycle, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * The result is at most 32768 bytes, or null if scaling fails. The bitmap is first fitted
     * inside 128x128, then compressThumbnail lowers the quality and shrinks until it fits.
     * scaleBitmap and compressThumbnail recycle what they are given, so autoRecycle false works on
     * a copy and leaves the caller's bitmap usable; with true the caller's bitmap is consumed.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean autoRecycle, Bitmap.CompressFormat compressFormat, int compressQuality) {
        if (bitmap == null) {
            return null;
        }
        if (!autoRecycle) {
            bitmap = bitmap.copy(bitmap.getConfig(), false);
        }
        // 获取缩略图
        bitmap = scaleBitmap(bitmap, 128, 128);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] thumbData = compressThumbnail(bitmap, compressFormat, compressQuality, 32768, baos);
        return thumbData;
    }

    /**
     * Decodes an image file to fit within the target box, capped at 1280x1920. Example: a
     * 4000x3000 file with target 1000x1000 gives ratios 4.0 and 3.0 and sample size 4. That
     * decodes about 1000x750, and the fitted size is 1000x750. Empty paths, missing files and
     * non-positive targets return null.
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int targetWidth, int targetHeight) {
        SNSLog.debug("BitmapUtil.loadFromFile path: " + imagePath + " and:" + targetWidth + "x" + targetHeight);

        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists() || targetHeight <= 0 || targetWidth <= 0) {
            return null;
        }

        if (targetHeight > 1920) {
            targetHeight = 1920;
        }

        if (targetWidth > 1280) {
            targetWidth = 1280;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        try {
            // The first pass with inJustDecodeBounds fills only outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            SNSLog.debug("BitmapUtil.loadFromFile decodeFile with inJustDecodeBounds: "+options.outWidth + "x" + options.outHeight);

            float wRatio = 1.0f * options.outWidth / targetWidth;
            float hRatio = 1.0f * options.outHeight / targetHeight;

            float ratio =  Math.max(wRatio, hRatio);

            // Rounds the larger ratio to the nearest integer, with a floor of 1. The decoder may
            // round inSampleSize down to a power of two, so the decoded image can come out larger
            // than the fitted size. scaleBitmap below corrects that.
            options.inSampleSize = (int) (0.5f + ratio);
            if (options.inSampleSize < 1) {
                options.inSampleSize = 1;
            }

            int scaledWidth, scaledHeight;
            // At or below ratio 1 the original size is kept, so small images are never enlarged.
            if (ratio > 1.0f) {
                if (wRatio > hRatio) {
                    scaledHeight = (int) (options.outHeight / wRatio);
                    scaledWidth = targetWidth;
                } else {
                    scaledWidth = (int) (options.outWidth / hRatio);
                    scaledHeight = targetHeight;
                }
            } else {
                scaledWidth = options.outWidth;
                scaledHeight = options.outHeight;
            }

            SNSLog.info("BitmapUtil.loadFromFile tryDecodeFile:" + scaledWidth + "x" + scaledHeight
                    + ", orig:"+options.outWidth+"x"+options.outHeight+", sample:"+options.inSampleSize);

            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap == null) {
                SNSLog.error("BitmapUtil.loadFromFile decode failed");
                return null;
            }
            SNSLog.info("BitmapUtil.loadFromFile decoded size:"+bitmap.getWidth()+"x"+bitmap.getHeight());

            bitmap = scaleBitmap(bitmap, scaledWidth, scaledHeight);

            SNSLog.info("BitmapUtil.loadFromFile zoom size:"+bitmap.getWidth()+"x"+bitmap.getHeight());

            return bitmap;
        } catch (OutOfMemoryError e) {
            SNSLog.error("BitmapUtil.loadFromFile bitmap failed: " + e.getMessage());
            recycleBitmap(bitmap);

            return decodeSampledBitmap(imagePath, targetWidth / 2, targetHeight / 2);

        } catch (Throwable t) {
            SNSLog.warning("BitmapUtil.loadFromFile bitmap failed: " + t.getMessage());
            return null;
        }
    }

    /**
     * Shrinks proportionally to fit inside the target box and never enlarges. Example: 800x600
     * into 128x128 gives ratios 6.25 and 4.6875; the width wins, the height becomes 600 / 6.25 =
     * 96, and the result is 128x96. When scaling happens the input is recycled and a new bitmap is
     * returned; otherwise the same object comes back. bitmap must be non-null and targets
     * positive.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        Bitmap newBitmap;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float wRatio = 1.0f * width / targetWidth;
        float hRatio = 1.0f * height / targetHeight;
        float ratio = Math.max(wRatio, hRatio);
        if (ratio > 1.0f) {
            if (wRatio > hRatio) {
                height = (int) (height / wRatio);
                width = targetWidth;
            } else {
                width = (int) (width / hRatio);
                height = targetHeight;
            }
            newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            recycleBitmap(bitmap);
            bitmap = newBitmap;
        }

        return bitmap;
    }

    /**
     * Builds the dialog from the library's progress layout and style but does not show it. A null
     * message hides the text view rather than leaving an empty line. Touches outside never dismiss
     * it, while back-key cancelling follows canCancel.
     */
    public static Dialog createProgressDialog(Context context, String msg,boolean canCancel) {
        Dialog dialog = new Dialog(context, StyleIds.sns_progressdialog);
        dialog.setCancelable(canCancel);
        dialog.setContentView(LayoutIds.lib_sns_progress_dialog);
        TextView tv = (TextView) dialog.findViewById(ViewIds.txt_progress);
        if (msg != null) {
            tv.setText(msg);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Returns null for null or recycled input, and the source itself for a zero angle. Otherwise
     * it draws a filtered, rotated copy: at 90 degrees a 400x300 source becomes 300x400. On
     * OutOfMemoryError the error is logged, null is returned and the source is left untouched.
     */
    public static Bitmap rotateBitmap(Bitmap src, float degree, boolean autoRecycle) {
        if (src == null || src.isRecycled()) {
            return null;
        }

        if (degree == 0) {
            return src;
        }

        long rotateStart = System.currentTimeMillis();
        Bitmap dis = null;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);

            dis = Bitmap.createBitmap(src, 0, 0,
                    src.getWidth(), src.getHeight(), matrix, true);

            // createBitmap may return the source object itself, so the source is recycled only
            // when autoRecycle is set and a different bitmap came back.
            if (autoRecycle && dis != src) {
                src.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            MeltaZaLog.error("Failed to rotate bitmap: " + e.getMessage());
        } finally {
            MeltaZaLog.debug("Rotate bitmap: " + (System.currentTimeMillis() - rotateStart) + "ms");
        }

        return dis;
    }

    /**
     * Flips horizontally through a -1 x-scale. Null handling, recycling and out-of-memory
     * behaviour follow rotateBitmap, except that there is no shortcut returning the source
     * unchanged.
     */
    public static Bitmap mirrorBitmap(Bitmap src, boolean autoRecycle) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        long start = System.currentTimeMillis();
        Bitmap dis = null;
        try {
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);

            dis = Bitmap.createBitmap(src, 0, 0,
                    src.getWidth(), src.getHeight(), matrix, true);

            if (autoRecycle && dis != src) {
                src.recycle();
            }
        } catch (OutOfMemoryError e) {
            MeltaZaLog.error("CameraUtils mirror oom");
        } finally {
            MeltaZaLog.debug("Mirror bitmap: " + (System.currentTimeMillis() - start) + "ms");
        }

        return dis;
    }

    /**
     * Tries quality, then quality - 10 and lower, while the output exceeds maxByte and the next
     * quality stays above 30. Starting at 100 it tries 100, 90, 80, 70, 60, 50 and 40, then stops
     * because the counter has reached 30. baos is reset before each attempt, so it always holds
     * the latest encoding. The source is recycled on every path, so callers give up ownership.
     */
    public static byte[] compressThumbnail(Bitmap src, Bitmap.CompressFormat compressFormat, int quality, int maxByte, ByteArrayOutputStream baos) {
        int parcent = quality, byteSize;
        do {
            baos.reset();
            src.compress(compressFormat, parcent, baos);
            byteSize = baos.size();
            SNSLog.debug("toThumbBytes: byteSize:" + byteSize + " quality:" + (parcent) + " max:" + maxByte);
            parcent -= 10;
        } while (byteSize > maxByte && parcent > 30);

        if (byteSize > maxByte) {
            // still too large: shrink the bitmap and start again from the original quality
            Bitmap scaled;
            try {
                // Each round scales both sides to 90%, truncated. A side of 1 pixel truncates to
                // 0, createScaledBitmap throws, and the method returns null, which ends the
                // recursion.
                scaled = Bitmap.createScaledBitmap(src, (int) (src.getWidth() * 0.9f), (int) (src.getHeight() * 0.9f), true);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                recycleBitmap(src);
            }
            if (scaled != null) {
                // Recurses with the original quality on the smaller copy and reuses the same
                // stream, so a result returned this way is at most maxByte.
                return compressThumbnail(scaled, compressFormat, quality, maxByte, baos);
            }
        } else {
            recycleBitmap(src);
        }

        return baos.toByteArray();
    }

    public static boolean isBitmapValid(final Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Null-safe and idempotent: null and already recycled bitmaps are skipped.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The crop rectangle is in fractions of the bitmap size (0 to 1), not in pixels. A rectangle
     * whose width and height both equal 1 returns the source itself. Example: (0.25, 0.5)-(0.75,
     * 1.0) on a 400x200 bitmap gives x=100, y=100, w=200, h=100.
     */
    public static Bitmap cropBitmap(Bitmap src, RectF crop, boolean autoRecycle) {
        if (src == null || src.isRecycled() || crop == null) {
            return null;
        }

        if (crop.width() == 1 && crop.height() == 1) {
            return src;
        }

        long start = System.currentTimeMillis();
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int x = (int) (crop.left * srcWidth);
        int y = (int) (crop.top * srcHeight);
        int w = (int) (crop.width() * srcWidth);
        int h = (int) (crop.height() * srcHeight);

        // Only the right and bottom edges are clipped to the bitmap. left and top must be
        // non-negative and the crop must be at least one pixel each way, or createBitmap throws.
        if (x+w > srcWidth) {
            w = srcWidth-x;
        }

        if (y+h > srcHeight) {
            h = srcHeight-y;
        }

        Bitmap dist = Bitmap.createBitmap(src, x, y, w, h);

        // createBitmap may hand back the source object itself, so the source is recycled only when
        // autoRecycle is set and a distinct bitmap was made.
        if (autoRecycle && dist != src) {
            src.recycle();
        }

        MeltaZaLog.debug("Crop bitmap: " + (System.currentTimeMillis() - start) + "ms");

        return dist;
    }

    /**
     * Throws AssertionError, an Error rather than an Exception, so catch (Exception) blocks in
     * callers do not intercept it.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new AssertionError(errorMessage);
        }
    }

    /**
     * Asks the default ProxySelector for a fixed HTTP URI, and only when
     * DeviceUtils.getNetworkType returns 0. It returns the first proxy if that proxy is not
     * DIRECT. Any other network type, an empty list or a direct route gives null. Failures are
     * logged through ErrorLogger and also give null.
     */
    public static Proxy getProxy(Context context) {
        Proxy proxy = null;
        try {
            URI uri = new URI("http://restsdk.amap.com");
            if (DeviceUtils.getNetworkType(context) == 0) {
                try {
                    List<Proxy> proxies = ProxySelector.getDefault().select(uri);
                    if (proxies != null && !proxies.isEmpty()) {
                        Proxy first = proxies.get(0);
                        if (first != null && first.type() != Proxy.Type.DIRECT) {
                            proxy = first;
                        }
                    }
                } catch (Throwable e) {
                    ErrorLogger.log(e, "pu", "gpsc");
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e, "pu", "gp");
        }
        return proxy;
    }

    /**
     * Writes each DeviceInfo2 field in a fixed order, then packs the bytes with CryptoUtils.pack
     * and encrypts them. The order itself is the format: readers go by position, so reordering,
     * inserting or removing a field breaks decoding. Any failure is reported through ErrorReporter
     * and returns null.
     */
    public static byte[] encodeDeviceInfo(DeviceInfo2 deviceInfo) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            writeLengthPrefixed(baos, deviceInfo.deviceId);
            writeLengthPrefixed(baos, deviceInfo.imsi);
            writeLengthPrefixed(baos, deviceInfo.imei);
            writeLengthPrefixed(baos, deviceInfo.androidId);
            writeLengthPrefixed(baos, deviceInfo.model);
            writeLengthPrefixed(baos, deviceInfo.manufacturer);
            writeLengthPrefixed(baos, deviceInfo.device);
            writeLengthPrefixed(baos, deviceInfo.mac);
            writeLengthPrefixed(baos, deviceInfo.ipAddress);
            writeLengthPrefixed(baos, deviceInfo.sdkVersion);
            writeLengthPrefixed(baos, deviceInfo.appVersion);
            writeLengthPrefixed(baos, deviceInfo.screenSize);
            writeLengthPrefixed(baos, deviceInfo.networkType);
            writeLengthPrefixed(baos, deviceInfo.signalLevel);
            writeLengthPrefixed(baos, deviceInfo.bootId);
            writeLengthPrefixed(baos, deviceInfo.mnc);
            writeLengthPrefixed(baos, deviceInfo.wifiBssids);
            writeLengthPrefixed(baos, deviceInfo.bssid);
            writeLengthPrefixed(baos, deviceInfo.wifiName);
            writeLengthPrefixed(baos, deviceInfo.wifiExtra);
            // These two empty fields still take a slot each, keeping every later field in the same
            // position.
            writeLengthPrefixed(baos, null);
            writeLengthPrefixed(baos, null);
            writeLengthPrefixed(baos, deviceInfo.sdkTag);
            writeLengthPrefixed(baos, deviceInfo.simInfo);
            writeLengthPrefixed(baos, deviceInfo.extraInfo);
            writeLengthPrefixed(baos, deviceInfo.osName);

            byte[] allData = baos.toByteArray();
            byte[] packedData = CryptoUtils.pack(allData);

            PublicKey publicKey = CryptoUtils.publicKey();
            byte[] dd;
            // only the first 117 bytes are encrypted, the rest is appended as is
            int maxLength = 117;
            if (packedData.length > maxLength) {
                byte[] d = new byte[maxLength];
                System.arraycopy(packedData, 0, d, 0, d.length);
                byte[] ed = RsaUtils.encrypt(d, publicKey);
                // The encrypted block is taken to be 128 bytes, so long input grows by 11 bytes.
                // Example: a 300-byte packed buffer yields 128 encrypted bytes followed by the
                // remaining 183 plain bytes, 311 bytes in all.
                int edLen = 128;
                dd = new byte[packedData.length+edLen-d.length];
                System.arraycopy(ed, 0, dd, 0, edLen);
                System.arraycopy(packedData, d.length, dd, edLen, packedData.length-d.length);
            } else {
                // Input of 117 bytes or less is encrypted whole, and the output is just the
                // encrypted block.
                dd = RsaUtils.encrypt(packedData, publicKey);
            }
            return dd;

        } catch(Throwable e){
            ErrorReporter.report(e, "CI", "gzx");
        } finally{
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable ce) {
                    ce.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Fills a DeviceInfo2. Most lookups are wrapped so that a failure leaves an empty or default
     * value instead of aborting the whole collection. Screen size, the IMEI list, MEID, storage,
     * RAM, architecture and the detected ROM are cached in static fields, so only the first
     * successful call pays for those lookups. skipWifi blanks the Wi-Fi fields, and allowOaid
     * together with SdkSwitches decides whether an OAID is appended.
     */
    public static DeviceInfo2 collectDeviceInfo(Context context, boolean skipWifi, boolean allowOaid) {
        DeviceInfo2 deviceInfo = new DeviceInfo2((byte) 0);
        deviceInfo.deviceId = DeviceUtils.getDeviceId(context);
        deviceInfo.imsi = DeviceUtils.getImsi(context);
        String imei = DeviceUtils.getImei(context);
        // A null IMEI becomes an empty string. writeLengthPrefixed writes null and empty the same
        // way, so this only affects other readers of the field.
        deviceInfo.imei = imei == null ? "" : imei;
        deviceInfo.androidId = NetworkUtils.getAndroidId(context);
        deviceInfo.model = Build.MODEL;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.device = Build.DEVICE;
        deviceInfo.mac = NetworkUtils.getMac(context);
        deviceInfo.ipAddress = NetworkUtils.getIpAddress(context);
        deviceInfo.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.appVersion = DeviceUtils.getAppVersion(context);

        // screen size as "short*long", cached after the first lookup
        String screenSize = "";
        try {
            if (DeviceUtils.cachedScreenSize != null && !"".equals(DeviceUtils.cachedScreenSize)) {
                screenSize = DeviceUtils.cachedScreenSize;
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;
                    StringBuilder sizeBuilder = new StringBuilder();
                    // A portrait 1080x2340 display and its landscape form both give "1080*2340".
                    if (heightPixels > widthPixels) {
                        sizeBuilder.append(widthPixels);
                        sizeBuilder.append("*");
                        sizeBuilder.append(heightPixels);
                    } else {
                        sizeBuilder.append(heightPixels);
                        sizeBuilder.append("*");
                        sizeBuilder.append(widthPixels);
                    }
                    DeviceUtils.cachedScreenSize = sizeBuilder.toString();
                    screenSize = DeviceUtils.cachedScreenSize;
                }
            }
        } catch (Throwable e) {
            // Falls back to whatever is cached, possibly null, which is then written as an empty
            // field.
            screenSize = DeviceUtils.cachedScreenSize;
        }
        deviceInfo.screenSize = screenSize;
        deviceInfo.networkType = "" + DeviceUtils.getNetworkType(context);

        // -1 is kept when the signal lookup throws, so the field reads "-1".
        int signalLevel = -1;
        try {
            signalLevel = DeviceUtils.getSignalLevel(context);
        } catch (Throwable e) {
        }
        deviceInfo.signalLevel = String.valueOf(signalLevel);

        String bootId = "";
        try {
            bootId = DeviceUtils.getBootId(context);
        } catch (Throwable e) {
        }
        deviceInfo.bootId = bootId;

        String mnc = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String networkOperator = telephonyManager.getNetworkOperator();
                // The network operator string is MCC followed by MNC, and cutting the first three
                // characters leaves the MNC: "12345" gives "45". A three-character value gives an
                // empty mnc.
                if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() >= 3) {
                    mnc = networkOperator.substring(3);
                }
            }
        } catch (Throwable e) {
        }
        deviceInfo.mnc = mnc;

        if (skipWifi) {
            deviceInfo.wifiBssids = "";
        } else {
            StringBuilder bssidBuilder = new StringBuilder();
            String wifiBssids = "";
            try {
                // Scan results are read only when the permission whose name CryptoUtils.decode
                // returns is granted, and only while Wi-Fi is enabled.
                if (context != null && DeviceUtils.hasPermission(context, CryptoUtils.decode("WYW5kcm9pZC5wZXJtaXNzaW9uLkFDQ0VTU19XSUZJX1NUQVRF"))) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null && wifiManager.isWifiEnabled()) {
                        List<ScanResult> scanResults = wifiManager.getScanResults();
                        if (scanResults != null && scanResults.size() != 0) {
                            // sort by signal level, ascending
                            int size = scanResults.size();
                            // In-place bubble sort of the list returned by getScanResults.
                            // Afterwards the entries with the lowest level values come first, and
                            // those are the ones kept below.
                            for (int i = 0; i < size - 1; i++) {
                                for (int j = 1; j < size - i; j++) {
                                    int prev = j - 1;
                                    if (scanResults.get(prev).level > scanResults.get(j).level) {
                                        ScanResult result = scanResults.get(prev);
                                        scanResults.set(prev, scanResults.get(j));
                                        scanResults.set(j, result);
                                    }
                                }
                            }
                            boolean first = true;
                            // At most seven BSSIDs are kept, joined by ";" with no trailing
                            // separator: three results give "a;b;c".
                            for (int i = 0; i < scanResults.size() && i < 7; i++) {
                                ScanResult result = scanResults.get(i);
                                if (first) {
                                    first = false;
                                } else {
                                    bssidBuilder.append(";");
                                }
                                bssidBuilder.append(result.BSSID);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
            String collected = bssidBuilder.toString();
            // The joined string is dropped, leaving wifiBssids empty, when it equals either of the
            // two decoded constants.
            if (!CryptoUtils.decode("YMDI6MDA6MDA6MDA6MDA6MDA").equals(collected)
                    && !CryptoUtils.decode("YMDA6MDA6MDA6MDA6MDA6MDA").equals(collected)) {
                wifiBssids = collected;
            }
            deviceInfo.wifiBssids = wifiBssids;
        }

        String bssid = "";
        // The connected access point's BSSID goes through the same two-constant filter. If the
        // comparison itself throws, the raw BSSID is kept.
        if (!skipWifi && context != null) {
            try {
                if (DeviceUtils.hasPermission(context, CryptoUtils.decode("WYW5kcm9pZC5wZXJtaXNzaW9uLkFDQ0VTU19XSUZJX1NUQVRF"))) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null && wifiManager.isWifiEnabled()) {
                        String connected = wifiManager.getConnectionInfo().getBSSID();
                        try {
                            if (!CryptoUtils.decode("YMDI6MDA6MDA6MDA6MDA6MDA").equals(connected)
                                    && !CryptoUtils.decode("YMDA6MDA6MDA6MDA6MDA6MDA").equals(connected)) {
                                bssid = connected;
                            }
                        } catch (Throwable e) {
                            bssid = connected;
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
        deviceInfo.bssid = bssid;

        String wifiExtra;
        if (skipWifi) {
            deviceInfo.wifiName = "";
            wifiExtra = "";
        } else {
            String[] wifiInfo = {"", ""};
            deviceInfo.wifiName = wifiInfo[0];
            wifiExtra = wifiInfo[1];
        }
        deviceInfo.wifiExtra = wifiExtra;
        deviceInfo.sdkTag = DeviceUtils.sdkTag;
        String simInfo = DeviceUtils.getSimInfo(context);
        deviceInfo.simInfo = TextUtils.isEmpty(simInfo) ? "" : simInfo;
        // extraInfo becomes a "|"-joined list of key=value pairs in this order: aid, then the
        // optional oaid, multiImeis, meid and adiuExtras, then serial, storage, ram and arch.
        // Optional pairs are added only when their value is non-empty.
        deviceInfo.extraInfo = "aid=" + DeviceUtils.getAid(context);
        // Operator precedence reads this as (allowOaid && collectOaid) || alwaysCollectOaid, so
        // alwaysCollectOaid applies even when allowOaid is false.
        if (allowOaid && SdkSwitches.collectOaid || SdkSwitches.alwaysCollectOaid) {
            String oaid = DeviceUtils.getOaid(context);
            if (!TextUtils.isEmpty(oaid)) {
                deviceInfo.extraInfo = deviceInfo.extraInfo + "|oaid=" + oaid;
            }
        }

        String multiImeis = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                if (!TextUtils.isEmpty(DeviceUtils.cachedImeis)) {
                    multiImeis = DeviceUtils.cachedImeis;
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // phoneCount -1 means not yet probed. It is set once, to the reflected count
                    // or to 0 when the method is missing or throws.
                    if (DeviceUtils.phoneCount == -1) {
                        int count = 0;
                        Method countMethod = CryptoUtils.findMethod(TelephonyManager.class, "UZ2V0UGhvbmVDb3VudA=");
                        if (countMethod != null) {
                            try {
                                count = (Integer) countMethod.invoke(telephonyManager);
                            } catch (Throwable e) {
                            }
                        }
                        DeviceUtils.phoneCount = count;
                    }
                    Method imeiMethod = CryptoUtils.findMethod(TelephonyManager.class, "MZ2V0SW1laQ=", int.class);
                    if (imeiMethod != null) {
                        StringBuilder imeiBuilder = new StringBuilder();
                        try {
                            // Each slot's value is appended with a trailing comma, which is cut
                            // afterwards: two slots give "a,b". A null slot value is appended as
                            // the text "null". If a slot throws, the slots read before it are
                            // still kept and cached.
                            for (int i = 0; i < DeviceUtils.phoneCount; i++) {
                                imeiBuilder.append((String) imeiMethod.invoke(telephonyManager, Integer.valueOf(i)));
                                imeiBuilder.append(",");
                            }
                        } catch (Throwable e) {
                        }
                        String imeis = imeiBuilder.toString();
                        if (imeis.length() != 0) {
                            multiImeis = DeviceUtils.cachedImeis = imeis.substring(0, imeis.length() - 1);
                        } else {
                            // An empty result pins phoneCount at 0, so later calls skip the
                            // counting step and the slot loop runs zero times.
                            DeviceUtils.phoneCount = 0;
                        }
                    } else {
                        DeviceUtils.phoneCount = 0;
                    }
                }
            } catch (Throwable e) {
            }
        }
        if (!TextUtils.isEmpty(multiImeis)) {
            deviceInfo.extraInfo = deviceInfo.extraInfo + "|multiImeis=" + multiImeis;
        }

        String meid = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                // A cached MEID is reused when present. Without the permission the cached value is
                // also used, and it may be null. A fresh lookup happens only on Android O and
                // later, and the result is cached as "" when the call returns null.
                if (DeviceUtils.cachedMeid != null && !"".equals(DeviceUtils.cachedMeid)
                        || !DeviceUtils.hasPermission(context, CryptoUtils.decode("WYW5kcm9pZC5wZXJtaXNzaW9uLlJFQURfUEhPTkVfU1RBVEU="))) {
                    meid = DeviceUtils.cachedMeid;
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Method meidMethod = CryptoUtils.findMethod(telephonyManager.getClass(), "QZ2V0TWVpZA==");
                            if (meidMethod != null) {
                                DeviceUtils.cachedMeid = (String) meidMethod.invoke(telephonyManager);
                            }
                            if (DeviceUtils.cachedMeid == null) {
                                DeviceUtils.cachedMeid = "";
                            }
                        }
                        meid = DeviceUtils.cachedMeid;
                    }
                }
            } catch (Throwable e) {
                meid = DeviceUtils.cachedMeid;
            }
        }
        if (!TextUtils.isEmpty(meid)) {
            deviceInfo.extraInfo = deviceInfo.extraInfo + "|meid=" + meid;
        }
        // The serial pair is always appended, whatever getSerial returns.
        deviceInfo.extraInfo = deviceInfo.extraInfo + "|serial=" + DeviceUtils.getSerial(context);

        String adiuExtras = "";
        try {
            if (TextUtils.isEmpty("") && DeviceUtils.adiuExtrasProvider != null) {
                adiuExtras = null;
            }
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(adiuExtras)) {
            deviceInfo.extraInfo = deviceInfo.extraInfo + "|adiuExtras=" + adiuExtras;
        }

        StringBuilder extraBuilder = new StringBuilder().append(deviceInfo.extraInfo).append("|storage=");
        long storageMb = DeviceUtils.cachedStorageMb;
        // 0 means not yet measured. The total bytes of the system partition and of external
        // storage are converted to MiB separately and added: 4 GiB plus 60 GiB gives 4096 + 61440
        // = 65536. If StatFs throws, 0 is reported and the measurement is retried on the next
        // call.
        if (storageMb == 0L) {
            try {
                StatFs rootFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
                StatFs externalFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                DeviceUtils.cachedStorageMb = rootFs.getBlockCountLong() * rootFs.getBlockSizeLong() / 1048576L
                        + externalFs.getBlockCountLong() * externalFs.getBlockSizeLong() / 1048576L;
            } catch (Throwable e) {
            }
            storageMb = DeviceUtils.cachedStorageMb;
        }
        extraBuilder.append(storageMb).append("|ram=");
        int ramMb = DeviceUtils.cachedRamMb;
        // Total RAM in MiB, cast to int after the first division: 8589934592 bytes / 1024 =
        // 8388608 KiB, / 1024 = 8192. It stays 0, and is retried on the next call, when the
        // ActivityManager service is unavailable.
        if (ramMb == 0) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                ramMb = (int) (memoryInfo.totalMem / 1024L) / 1024;
                DeviceUtils.cachedRamMb = ramMb;
            }
        }
        extraBuilder.append(ramMb).append("|arch=");
        String arch;
        // The architecture comes from the os.arch system property and is cached after the first
        // non-empty read.
        if (!TextUtils.isEmpty(DeviceUtils.cachedArch)) {
            arch = DeviceUtils.cachedArch;
        } else {
            arch = System.getProperty("os.arch");
            DeviceUtils.cachedArch = arch;
        }
        deviceInfo.extraInfo = extraBuilder.append(arch).toString();

        // detect the ROM once, trying the known ROM names when the manufacturer gives no match
        if (RomDetector.cachedRom == null) {
            // The null check is repeated inside the lock, so only one thread runs the detection.
            synchronized (RomDetector.class) {
                if (RomDetector.cachedRom == null) {
                    try {
                        ae rom = RomDetector.romOf(Build.MANUFACTURER);
                        if ("".equals(rom.a())) {
                            Iterator<String> iterator = Arrays.asList(new String[]{ae.MIUI.a(), ae.Flyme.a(), ae.EMUI.a(),
                                    ae.ColorOS.a(), ae.FuntouchOS.a(), ae.SmartisanOS.a(), ae.AmigoOS.a(), ae.Sense.a(),
                                    ae.LG.a(), ae.Google.a(), ae.NubiaUI.a()}).iterator();
                            // Takes the first listed name whose romOf result has a non-empty a().
                            // If none does, ae.Other is stored.
                            do {
                                if (!iterator.hasNext()) {
                                    rom = ae.Other;
                                    break;
                                }
                                rom = RomDetector.romOf(iterator.next());
                            } while ("".equals(rom.a()));
                        }
                        // If detection throws, cachedRom stays null and detection runs again on
                        // the next call.
                        RomDetector.cachedRom = rom;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // osName is b() of the cached ROM, or "" when nothing is cached or b() is empty.
        String osName = RomDetector.cachedRom != null ? RomDetector.cachedRom.b() : "";
        deviceInfo.osName = TextUtils.isEmpty(osName) ? "" : osName;
        return deviceInfo;
    }

    /**
     * Hands CryptoUtils.writeField a one-byte length together with the UTF-8 bytes. Null or empty
     * text passes length 0 and an empty array. Any text over 255 bytes passes (byte) -1 instead of
     * its length, while all of its bytes are still passed. Example: "abc" passes length 3 and
     * three bytes.
     */
    public static void writeLengthPrefixed(ByteArrayOutputStream baos, String src) {
        if (!TextUtils.isEmpty(src)) {
            CryptoUtils.writeField(baos, src.getBytes().length>255 ? (byte) -1 : (byte) src.getBytes().length, CryptoUtils.toUtf8Bytes(src));
        } else {
            CryptoUtils.writeField(baos, (byte) 0, new byte[0]);
        }
    }

    /**
     * Digests the UTF-8 bytes with the algorithm whose name CryptoUtils.decode returns. Null input
     * returns null, and an unknown algorithm throws NoSuchAlgorithmException to the caller.
     */
    public static byte[] md5Bytes(String src) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        if (src == null) {
            return null;
        }

        MessageDigest messageDigest = MessageDigest.getInstance(CryptoUtils.decode("ETUQ1"));
        messageDigest.update(CryptoUtils.toUtf8Bytes(src));
        return messageDigest.digest();
    }

    /**
     * Any failure, including an unknown algorithm name or a null array, is reported through
     * ErrorReporter and returns null.
     */
    public static byte[] digestBytes(byte[] src, String algorithm) {
        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(src);
            bytes = messageDigest.digest();
        } catch (Throwable e) {
            ErrorReporter.report(e, "MD5", "gmb");
        }
        return bytes;
    }

    /**
     * If the digest throws, an empty array is hex-encoded instead, so non-null input never gets
     * null from this method directly.
     */
    public static String md5Hex(String src) {
        if (src == null) {
            return null;
        }

        byte[] bytes;
        try {
            bytes = md5Bytes(src);
        } catch (Throwable e) {
            ErrorReporter.report(e, "MD5", "gmb");
            bytes = new byte[0];
        }

        return CryptoUtils.toHex(bytes);
    }

    public static MeltaZaExtra fillWebExtra(MeltaZaExtra extra, String data, String webUiName) {
        MeltaZaWebViewActivity.getDefaultUrl();
        String customUrl = null;
        boolean customUiUrl = !TextUtils.isEmpty(customUrl);
        if (TextUtils.isEmpty(data)) {
            MeltaZaManager.getIndexPage();
            data = "index.html";
        }

        String url;
        if (!customUiUrl) {
            MeltaZaManager.getWebUiName();
            url = "file://" + WebH5Utils.getModularFilePath("MTAccountWebUI", data);
        } else {
            url = customUrl + data;
        }
        extra.title = (TextUtils.isEmpty(webUiName)?url:url+webUiName);
        extra.showLoading = true;
        if (!customUiUrl) {
            extra.needResult = true;
            MeltaZaManager.getWebUiName();
            extra.sessionId = "MTAccountWebUI";
            extra.sessionToken = "webH5/MTAccountWebUI/v3.3.0.1.zip";
        }

        return extra;
    }

    /**
     * Also rebinds an already cached platform to the given activity.
     */
    public static synchronized SnsPlatform getPlatformInstance(Activity activity, Class<?> clazz) {

        return obtainPlatformInstance(activity, clazz, true);
    }

    /**
     * Returns the cached platform for the class's simple name, or creates one through its declared
     * (Activity) constructor, which may be private because setAccessible is set. Creation needs a
     * non-null activity. A failed construction is logged and not cached, so the next call tries
     * again. Only a cached instance is rebound, and only when bindActivity is true and the
     * activity is non-null; a new one already received the activity in its constructor. Both entry
     * points are synchronized on the class, so two callers cannot create two instances.
     */
    public static synchronized SnsPlatform obtainPlatformInstance(Activity activity, Class<?> clazz, boolean bindActivity) {
        if (clazz == null) {
            return null;
        }

        if(platformCache == null){
            platformCache= new HashMap<String, SnsPlatform>(4);
        }
        SnsPlatform plat = platformCache.get(clazz.getSimpleName());
        if(plat == null) {

            if(activity == null) return null;

            try {

                Constructor<?> c = clazz.getDeclaredConstructor(Activity.class);
                c.setAccessible(true);
                plat = (SnsPlatform) c.newInstance(activity);
            }catch(Exception e) {
                Log.e("error", "e:" + e.toString());
            }
            if (plat!=null) {
                platformCache.put(clazz.getSimpleName(), plat);
            }
        }else {
            if(activity != null && bindActivity) {
                plat.bindActivity(activity);
            }
        }

        return plat;
    }

    /**
     * Fills platformConfigs from the XML asset when the list is empty, then returns the config
     * whose class sits in the same package as clazz. When nothing matches it throws
     * RuntimeException. A null context stores an empty list, so that call always ends in the
     * throw.
     */
    public static PlatformConfig findPlatformConfig(Context context,Class<?> clazz) {
        if (platformConfigs == null || platformConfigs.size() == 0) {
            List<PlatformConfig> configList = new ArrayList<PlatformConfig>();
            if (context != null) {
                // the config classes live three package levels above PlatformConfig
                String packName = null;
                // For a class named p.q.r.s.PlatformConfig, three segments are stripped to leave
                // "p.q". A name with fewer than three dots leaves packName null and raises
                // ParseXmlException.
                String configClassName = PlatformConfig.class.getName();
                int pos = configClassName.lastIndexOf('.');
                if (pos != -1) {
                    String parent = configClassName.substring(0, pos);
                    int parentPos = parent.lastIndexOf('.');
                    if (parentPos != -1) {
                        String grandParent = parent.substring(0, parentPos);
                        int grandParentPos = grandParent.lastIndexOf('.');
                        if (grandParentPos != -1) {
                            packName = grandParent.substring(0, grandParentPos);
                        }
                    }
                }
                if (TextUtils.isEmpty(packName)) {
                    throw new ParseXmlException("The Package Path is not set valid should xxx.xx.framework.i");
                }
                SNSLog.debug("lPackName:" + packName);
                InputStream xmlStream = null;
                try {
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    String xmlPath = null;
                    if (TextUtils.isEmpty(xmlPath)) {
                        xmlStream = context.getAssets().open("ShareSDK.xml");
                        parser.setInput(xmlStream, "UTF-8");
                        // Every start tag is offered to parsePlatformConfig. The root "ShareInfo"
                        // and tags with fewer than two attributes yield null and are skipped.
                        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                            SNSLog.debug("eventType:" + eventType);
                            if (eventType == XmlPullParser.START_TAG) {
                                PlatformConfig config = parsePlatformConfig(packName, parser);
                                if (config != null) {
                                    configList.add(config);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    if (xmlStream != null) {
                        try {
                            xmlStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Stored even when empty, which makes the next call parse again.
            platformConfigs = configList;
        }
        String platFormPack=getPackageOf(clazz);
        String configPack = null;
        for (int i = 0; i < platformConfigs.size(); i++) {
            PlatformConfig pc = platformConfigs.get(i);
            configPack = getPackageOf(pc.getClass());
            // Package equality is exact: a config in p.q.x matches a platform in p.q.x but not one
            // in p.q.x.y.
            if (configPack != null && platFormPack != null && configPack.equals(platFormPack)) {
                return pc;
            }
        }

        throw new RuntimeException("The platform has not init the platformConfig" +
                ": configPack-"+configPack+" platFormPack-"+platFormPack+" equal:"+(configPack != null && configPack.equals(platFormPack))
                +" mConfigList--len:"+(platformConfigs == null?null:platformConfigs.size()));
    }

    /**
     * Class name is packName + "." + tag name + "." + the Name attribute, so packName "p.q", tag
     * "weibo" and Name="Cfg" give p.q.weibo.Cfg. Every attribute, Name included, is then applied
     * through the setter "set" + attribute name. That setter's parameter type is taken from the
     * same-named field, so the class needs a field and a setter for each attribute.
     */
    public static PlatformConfig parsePlatformConfig(String packName, XmlPullParser parser) {
        String tagName = parser.getName();
        SNSLog.debug("START_TAG name:" + tagName);
        if (tagName.equals("ShareInfo")) {
            return null;
        }
        int attributeCount = parser.getAttributeCount();
        // Elements with zero or one attribute are ignored, so a config tag needs Name plus at
        // least one more attribute.
        if (1 >= attributeCount) {
            return null;
        }
        String classPath = packName + "." + tagName + "." + parser.getAttributeValue(null, "Name");
        SNSLog.debug("classPath:" + classPath);
        try {
            Class<?> configClass = Class.forName(classPath);
            PlatformConfig config = (PlatformConfig) configClass.newInstance();
            for (int i = 0; i < attributeCount; i++) {
                String attributeValue = parser.getAttributeValue(i);
                Object value = attributeValue;
                String attributeName = parser.getAttributeName(i);
                String setterName = "set" + attributeName;

                // look the field up along the class hierarchy
                Field field = null;
                Class<?> current = config.getClass();
                // Walks superclasses up to Object. A field found nowhere raises ParseXmlException.
                while (current != Object.class) {
                    try {
                        field = current.getDeclaredField(attributeName);
                        break;
                    } catch (Exception e) {
                        current = current.getSuperclass();
                    }
                }
                if (field == null) {
                    throw new ParseXmlException("The class:" + classPath
                            + " has not exist the field-->" + attributeName);
                }
                Class<?> type = field.getType();
                // Primitive fields get a converted value; other field types receive the raw text.
                // For boolean, char or unparsable text, convertPrimitive returns null, and that
                // null is passed to the setter.
                if (type.isPrimitive()) {
                    value = convertPrimitive(attributeValue, type);
                }
                Object result = ReflectHelper.invokeMethod(config, setterName, new Class[]{type}, new Object[]{value});
                // A result identical to ReflectHelper.NO_SUCH_METHOD is treated as a missing
                // setter.
                if (ReflectHelper.NO_SUCH_METHOD == result) {
                    throw new ParseXmlException("The class:" + classPath
                            + " has not exist the method-->" + setterName);
                }
            }
            return config;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ParseXmlException(e.getMessage() + " class not found");
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("SnsXmlParser", e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("SnsXmlParser", e.getMessage());
        }
        return null;
    }

    /**
     * Returns the package part of the binary name: "p.q.Outer$Inner" gives "p.q". A class in the
     * default package gives null, and it can never match in findPlatformConfig.
     */
    public static String getPackageOf(Class<?> clazz) {
        String noxmlClazzPath = clazz.getName();
        int packPos = noxmlClazzPath.lastIndexOf('.');
        return packPos != -1 ? noxmlClazzPath.substring(0, packPos) : null;
    }

    /**
     * Reads the stored USERINFO JSON and parses it. A missing entry gives null through
     * parseFacebookUser's empty check.
     */
    public static FacebookPlaceholder readFacebookUser(Context context) {
        PrefsStore prefs = new PrefsStore(context, "com_facebook_sdk_android",
                Context.MODE_APPEND);
        String id = prefs.getString("USERINFO", null);
        return parseFacebookUser(id);
    }

    /**
     * Missing keys read as empty strings and 0, so a token object is returned even when nothing
     * was stored. Only a null context gives null.
     */
    public static Oauth2AccessToken readWeiboToken(Context context) {
        if (context == null) {
            return null;
        }

        Oauth2AccessToken token = new Oauth2AccessToken();

        SharedPreferences bundle = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
        token.setToken(bundle.getString("access_token", ""));
        token.setRefreshToken(bundle.getString("refresh_token", ""));
        token.setExpiresTime(bundle.getLong("expires_in", 0));

        return token;
    }

    public static String readWeiboAccessToken(Context context) {
        PrefsStore prefs = new PrefsStore(context, "com_weibo_sdk_android",
                Context.MODE_PRIVATE);
        SNSLog.debug("readToken: pref read");
        return prefs.getString("access_token", "");
    }
    public static String readTencentToken(Context context) {
        PrefsStore prefs = new PrefsStore(context, "com_tencent_sdk_android",
                Context.MODE_APPEND);
        SNSLog.debug("readToken: pref read");
        return prefs.getString("TOKEN", "");
    }

    /**
     * The stored long expiry is returned as decimal text, "0" when absent.
     */
    public static String readTencentExpires(Context context) {
        PrefsStore prefs = new PrefsStore(context, "com_tencent_sdk_android",
                Context.MODE_APPEND);
        return prefs.prefs.getLong("EXPIRESTIME", 0) + "";
    }
    public static String readTencentOpenId(Context context) {
        PrefsStore prefs = new PrefsStore(context, "com_tencent_sdk_android",
                Context.MODE_APPEND);
        return prefs.getString("OPENID", "");
    }
    /**
     * Looks up the context's own package and returns its name. "" is returned only when the
     * package manager cannot find it; a null context throws.
     */
    public static String getAppPackageName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
        }

        return packageInfo != null ? packageInfo.packageName : "";
    }

    /**
     * Exact, case-sensitive comparison with each MobileOperator's name, returning that operator's
     * agreement string. Unknown or null names give "".
     */
    public static String getOperatorAgreementName(Context context, String operatorName) {
        if (MobileOperator.CMCC.getOperatorName().equals(operatorName)) {
            return context.getResources().getString(StringIds.meltaza_login_cmcc_agreement);
        }
        if (MobileOperator.CTCC.getOperatorName().equals(operatorName)) {
            return context.getResources().getString(StringIds.meltaza_login_ctcc_agreement);
        }
        if (MobileOperator.CUCC.getOperatorName().equals(operatorName)) {
            return context.getResources().getString(StringIds.meltaza_login_cucc_agreement);
        }
        return "";
    }

    /**
     * Same matching as getOperatorAgreementName, returning the operator's service string, or ""
     * for an unknown or null name.
     */
    public static String getOperatorServiceName(Context context, String operatorName) {
        if (MobileOperator.CMCC.getOperatorName().equals(operatorName)) {
            return context.getResources().getString(StringIds.meltaza_login_cmcc_service);
        }
        if (MobileOperator.CTCC.getOperatorName().equals(operatorName)) {
            return context.getResources().getString(StringIds.meltaza_login_ctcc_service);
        }
        if (MobileOperator.CUCC.getOperatorName().equals(operatorName)) {
            return context.getResources().getString(StringIds.meltaza_login_cucc_service);
        }
        return "";
    }

    // 判断网络情况
    public static boolean isNetworkConnected(Context context) {
        if (context == null)
            return false;

        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mConnectivityManager == null)
            return false;

        NetworkInfo mNetworkInfo = null;
        try {
            mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }

    /**
     * Joins the package name, the timestamp without its last three characters, and key with ":",
     * then hashes the result through md5Hex. A 13-digit millisecond value such as "1234567890123"
     * contributes "1234567890", so the flag digit set by currentTimestamp is not part of the
     * signed text. A null or too-short ts throws inside the try, and the method returns null.
     */
    public static String buildSign(Context context, String ts, String key) {
        try {
            String data = NetworkUtils.getPackageName(context) + ":" + ts.substring(0, ts.length() - 3) + ":" + key;
            return md5Hex(data);
        } catch (Throwable e) {
            ErrorReporter.report(e, "CI", "Sco");
        }
        return null;
    }

    /**
     * Returns the current milliseconds as text with the second-to-last digit replaced.
     * "1234567890123" becomes "1234567890113" when NetworkUtils.isFlagEnabled() is true and
     * "1234567890103" otherwise. If anything throws, the value set so far is returned.
     */
    public static String currentTimestamp() {
        String timestamp = null;
        try {
            timestamp = String.valueOf(System.currentTimeMillis());
            String safeHex = "0";
            if (NetworkUtils.isFlagEnabled()) {
                safeHex = "1";
            }
            // the second to last digit carries the flag
            timestamp = timestamp.substring(0, timestamp.length() - 2) + safeHex + timestamp.substring(timestamp.length() - 1);
        } catch (Throwable e) {
            ErrorReporter.report(e, "CI", "TS");
        }
        return timestamp;
    }

    /**
     * Parses text into a boxed int, float, long, double, byte or short. "42" with int.class gives
     * 42, while "4.2" with int.class, or any other type such as boolean, gives null.
     */
    public static Object convertPrimitive(String value, Class<?> type) {
        SNSLog.debug("value:"+value+" type:"+type.getSimpleName());

        try {
            if (type.equals(int.class)) {
                return Integer.valueOf(value);
            } else if (type.equals(float.class)) {
                return Float.valueOf(value);
            } else if (type.equals(long.class)) {
                return Long.valueOf(value);
            } else if (type.equals(double.class)) {
                return Double.valueOf(value);
            } else if (type.equals(byte.class)) {
                return Byte.valueOf(value);
            } else if (type.equals(short.class)) {
                return Short.valueOf(value);
            }
        }catch(NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Sends the code as the "data" extra of a LocalBroadcastManager broadcast, so only receivers
     * registered with LocalBroadcastManager in this process see it.
     */
    public static void sendAbTestingBroadcast(Context context, String code) {
        LogFacade.debug("ABTestingBroadcast", "sendABTestingCode: " + code);
        Intent intent = new Intent("com.renvozo.library.abtesting.ACTION_ABTESTING_INFO");
        intent.putExtra("data", code);
        sendLocalBroadcast(context, intent);
    }

    public static void sendLocalBroadcast(Context context , Intent intent) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * With isFace, the new-joining broadcast is sent first; the analytics event broadcast is
     * always sent. The event id depends on isNew. The params map carries the plan id as text plus
     * a fixed version string, and goes in as a Serializable extra that receivers must read back as
     * a HashMap.
     */
    public static void sendAbTestingStatistics(Context context, String code, int joinPlanID, boolean isNew, boolean isFace) {
        if (isFace) {
            LogFacade.debug("ABTestingBroadcast", "sendNewJoiningABTesting: " + joinPlanID);
            Intent intent = new Intent("com.renvozo.library.abtesting.ACTION_ABTESTING_NEW_JOINING");
            intent.putExtra("data", code);
            intent.putExtra("current_abcode", joinPlanID);
            sendLocalBroadcast(context, intent);
        }

        LogFacade.debug("ABTestingBroadcast", "sendABTestingNewEnterStatistics: " + joinPlanID);
        Intent intent = new Intent("com.renvozo.library.analytics.ACTION_EVENT_POST");

        HashMap<String, String> params = new HashMap<>();
        params.put("current_abcode", String.valueOf(joinPlanID));
        params.put("version", "5.3.0");

        Bundle bundle = new Bundle();
        bundle.putString("KEY_LOG_EVENT_ID", isNew ? "abcode_enter_test" : "abcode_enter_test_2");
        bundle.putInt("KEY_LOG_EVENT_TYPE", 3);
        bundle.putInt("KEY_LOG_EVENT_SOURCE", 3);
        bundle.putSerializable("KEY_LOG_EVENT_PARAMS", params);


        intent.putExtras(bundle);
        sendLocalBroadcast(context, intent);
    }

    /**
     * Forwards the result to every cached platform whose supported types include requestCode.
     * Several platforms listing the same code all receive it, each at most once. Nothing happens
     * before any platform has been cached.
     */
    public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (platformCache == null) {
            return;
        }
        for (String key : platformCache.keySet()) {
            SnsPlatform sp = platformCache.get(key);
            if(sp.getSupportedTypes() != null && sp.getSupportedTypes().length > 0) {
                int[] ids = sp.getSupportedTypes();
                for (int j:ids) {
                    if (requestCode == j) {
                        sp.onActivityResult(requestCode,resultCode,data);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Digests with the same decoded algorithm name that md5Bytes uses, then converts the bytes
     * with CryptoUtils.bytesToString. If the conversion throws, it is reported and null is
     * returned.
     */
    public static String digestToString(byte[] data) {
        String digest;
        byte[] md5 = digestBytes(data, CryptoUtils.decode("ETUQ1"));
        try {
            digest = CryptoUtils.bytesToString(md5);
        } catch (Throwable e) {
            ErrorReporter.report(e, "ut", "h2s");
            digest = null;
        }
        return digest;
    }

    /**
     * Plain holder filled by collectDeviceInfo. Fields are declared in the order encodeDeviceInfo
     * writes them, except for the two empty slots written between wifiExtra and sdkTag. The write
     * order, not this declaration, defines the format.
     */
    public static final class DeviceInfo2 {
        public String deviceId;
        public String imsi;
        public String imei;
        public String androidId;
        public String model;
        public String manufacturer;
        public String device;
        public String mac;
        public String ipAddress;
        public String sdkVersion;
        public String appVersion;
        public String screenSize;
        public String networkType;
        public String signalLevel;
        public String bootId;
        public String mnc;
        public String wifiBssids;
        public String bssid;
        public String wifiName;
        public String wifiExtra;
        public String sdkTag;
        public String simInfo;
        public String extraInfo;
        public String osName;

        public DeviceInfo2(byte unused) {}
    }

}
