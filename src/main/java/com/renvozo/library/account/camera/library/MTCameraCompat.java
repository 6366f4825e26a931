/*
 * Builds an address string from an app id and a SecurityProgram: a fixed base, the app id, the
 * program's settingPath, then a short vendor key chosen from its brand or package name, and an
 * optional version suffix. The class holds no state and its one method is static.
 */
package com.renvozo.library.account.camera.library;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Locale;

/**
 * Keep tells the build's code shrinker to retain this class and its member names.
 */
@Keep
public class MTCameraCompat {
    public static String getPermissionGuideUrl(String meltaZaAppId, MTCamera.SecurityProgram program) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.vendor.example/").append(meltaZaAppId).append("/setting/").append(program.settingPath).append("/");
        String target = null;

        // Brand takes precedence over packageName: a non-empty brand that matches no case leaves
        // target null even when the package name would match. Lower-casing with Locale.ROOT makes
        // brand matching case-insensitive whatever the device locale, while package names must
        // match exactly.
        if (!TextUtils.isEmpty(program.brand)) {
            String brand = program.brand.toLowerCase(Locale.ROOT);
            switch (brand) {
                case "huawei":
                    target = "huawei";
                    break;
                case "xiaomi":
                    target = "xiaomi";
                    break;
                case "meizu":
                    target = "meizu";
                    break;
                case "meitu":
                    target = "meitu";
                    break;
                case "htc":
                    target = "htc";
                    break;
                case "samsung":
                    target = "samsung";
                    break;
                default:
                    target = null;
                    break;
            }
        } else if (!TextUtils.isEmpty(program.packageName)) {
            switch (program.packageName) {
                // 360
                case "com.qihoo360.mobilesafe":
                case "com.qihoo.antivirus":
                    target = "qihoo";
                    break;
                // 腾讯
                case "com.tencent.qqpimsecure":
                    target = "sjgj";
                    break;
                case "com.lbe.security":
                    target = "lbe";
                    break;
                // 联想
                case "com.lenovo.safecenter":
                    target = "laq";
                    break;
                case "com.kingroot.master":
                    target = "jhds";
                    break;
                // 酷管家
                case "com.yulong.android.security":
                case "com.yulong.android.seccenter":
                    target = "kgj";
                    break;
                // IQOO
                case "com.iqoo.secure":
                    target = "igj";
                    break;
                case "com.zte.heartyservice":
                    target = "zxgj";
                    break;
                case "com.coloros.safecenter":
                    target = "oppo";
                    break;
                default:
                    target = null;
                    break;
            }
        } else {
            target = null;
        }
        // An unknown or missing vendor leaves the final segment empty.
        if (target != null) {
            builder.append(target);
        }

        // A versionCode of 0 adds nothing; otherwise it follows a '#', so settingPath p, no vendor
        // key and versionCode 12 end the string with setting/p/#12.
        if (program.versionCode != 0) {
            builder.append("#").append(program.versionCode);
        }
        return builder.toString();
    }
}
