/*
 * Builds the web address of a permission-guide page for a given settings module and security
 * program. The base prefix is followed by the module and the program label. Next comes an optional
 * short vendor key, taken from the program's hash or, failing that, its package name. A
 * "#versionCode" suffix is added only when the version is non-zero.
 */
package com.renvozo.library.media.camera;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.library.media.camera.common.SecurityProgram;

import java.util.Locale;

/**
 * 兼容相关的实现
 */
@Keep
public class MTCameraCompat {
    /**
     * Short keys appended to the URL to select the page for a vendor or security app; matching
     * below compares against these exact lowercase values.
     */
    private static final String HOST_SJGJ = "sjgj";
    private static final String HOST_360 = "qihoo";
    private static final String HOST_ZXGJ = "zxgj";
    private static final String HOST_OPPO = "oppo";
    private static final String HOST_XIAOMI = "xiaomi";
    private static final String HOST_MEIZU = "meizu";
    private static final String HOST_LAQ = "laq";
    private static final String HOST_HUAWEI = "huawei";
    private static final String HOST_IGJ = "igj";
    private static final String HOST_KGJ = "kgj";
    private static final String HOST_MEITU = "meitu";
    private static final String HOST_SAMSUNG = "samsung";
    private static final String HOST_HTC = "htc";
    private static final String HOST_JHDS = "jhds";
    private static final String HOST_LBE = "lbe";
    private static final String URL_PREFIX = "https://api.vendor.example/";


    /**
     * 获取权限提示的跳转url
     *
     * @param moduleName 设置模块
     * @param item       安全程序信息
     */
    public static String getPermissionGuideUrl(String moduleName, SecurityProgram item) {
        StringBuilder urlBuilder = new StringBuilder();

        // The path is always prefix + moduleName + "/setting/" + label + "/", even when no vendor
        // key is found later. item must be non-null.
        urlBuilder.append(URL_PREFIX)
                .append(moduleName)
                .append("/setting/")
                .append(item.label)
                .append("/");
        String vendorStr = null;
        // A non-empty hash takes priority. If it is non-empty but matches no case, vendorStr stays
        // null and packageName is never checked.
        if (!TextUtils.isEmpty(item.hash)) {
            // Locale.ROOT keeps lowercasing independent of the device locale, so a mixed-case hash
            // still matches its lowercase key on any locale.
            switch (item.hash.toLowerCase(Locale.ROOT)) {
                case HOST_HUAWEI:
                    vendorStr = HOST_HUAWEI;
                    break;

                case HOST_SAMSUNG:
                    vendorStr = HOST_SAMSUNG;
                    break;

                case HOST_HTC:
                    vendorStr = HOST_HTC;
                    break;

                case HOST_XIAOMI:
                    vendorStr = HOST_XIAOMI;
                    break;

                case HOST_MEITU:
                    vendorStr = HOST_MEITU;
                    break;

                case HOST_MEIZU:
                    vendorStr = HOST_MEIZU;
                    break;

                default:
                    vendorStr = null;
            }

        } else if (!TextUtils.isEmpty(item.packageName)) {
            // Exact, case-sensitive package-name match. Several package names can map to the same
            // key where two apps share one guide page.
            switch (item.packageName) {
                case "com.qihoo.antivirus":
                case "com.qihoo360.mobilesafe":
                    vendorStr = HOST_360;
                    break;

                case "com.tencent.qqpimsecure":
                    vendorStr = HOST_SJGJ;
                    break;

                case "com.zte.heartyservice":
                    vendorStr = HOST_ZXGJ;
                    break;

                case "com.yulong.android.security":
                case "com.yulong.android.seccenter":
                    vendorStr = HOST_KGJ;
                    break;

                case "com.iqoo.secure":
                    vendorStr = HOST_IGJ;
                    break;

                case "com.lenovo.safecenter":
                    vendorStr = HOST_LAQ;
                    break;

                case "com.kingroot.master":
                    vendorStr = HOST_JHDS;
                    break;

                case "com.lbe.security":
                    vendorStr = HOST_LBE;
                    break;

                case "com.coloros.safecenter":
                    vendorStr = HOST_OPPO;
                    break;

                default:
                    vendorStr = null;
                    break;
            }

        }
        // With no vendor match the URL ends with the trailing slash. For example, moduleName
        // "camera", label "x", an empty hash, an unknown package and versionCode 3 give prefix +
        // "camera/setting/x/#3".
        if (vendorStr != null) {
            urlBuilder.append(vendorStr);
        }
        // Zero is treated as "no version", so no "#" fragment is added for it.
        if (item.versionCode != 0) {
            urlBuilder.append("#")
                    .append(item.versionCode);
        }

        return urlBuilder.toString();
    }
}
