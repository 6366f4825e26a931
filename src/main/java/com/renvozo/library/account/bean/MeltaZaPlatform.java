/*
 * Lists each supported login platform with a numeric code, a lowercase name string and a
 * PlatformWeight, and gathers the platform-specific lookups around them. The static helpers map a
 * name string or a code to a display label or string resource, fill web-facing lists and
 * statistics maps, start a login on a MeltaZaLoginBaseActivity and pick an icon for an ImageView.
 * Each helper is a fixed if/else chain or switch over the constants, so a new constant needs a
 * branch in every helper that should know it. Several helpers recognize Huawei only while
 * HuaweiUtils.isHuaweiSupported() returns true.
 */
package com.renvozo.library.account.bean;

import android.content.Context;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.renvozo.library.account.activity.login.MeltaZaLoginBaseActivity;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.DrawableIds;
import account.sdk.res.StringIds;
import account.huawei.HuaweiUtils;
import app.camera.model.PlatformWeight;
import app.account.ui.DeviceInfoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 登录平台
 */
public enum MeltaZaPlatform {
    /**
     * Codes are distinct across constants, so a lookup by code matches at most one. SMS and
     * PHONE_PASSWORD are built with equal PlatformWeight arguments.
     */
    SINA(102, "weibo", new PlatformWeight(4, 4)),
    FACEBOOK(104, "facebook", new PlatformWeight(5, 1)),
    WECHAT(103, "weixin", new PlatformWeight(1, 5)),
    QQ(101, "qq", new PlatformWeight(2, 6)),
    GOOGLE(105, "google", new PlatformWeight(6, 2)),
    EMAIL(106, "email", new PlatformWeight(7, 7)),
    SMS(107, "sms", new PlatformWeight(3, 3)),
    PHONE_PASSWORD(108, "phone", new PlatformWeight(3, 3)),
    YY_LIVE(109, "yy", new PlatformWeight(8, 8)),
    HUAWEI(111, "huawei", new PlatformWeight(5, 5));

    /**
     * 平台对应id
     */
    public int code;

    /**
     * Lowercase key compared by the string-based helpers below. WECHAT is "weixin" here, even
     * though getThirdForWeb writes "wechat".
     */
    public final String name;

    /**
     * Built once per constant and shared by every caller of getWeight.
     */
    public final PlatformWeight weight;

    MeltaZaPlatform(int code, String name, PlatformWeight weight) {
        this.name = name;
        this.code = code;
        this.weight = weight;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return name;
    }

    public PlatformWeight getWeight() {
        return weight;
    }

    /**
     * Turns a name string such as "weixin" into a user-facing label. Most labels come from string
     * resources, while Google, Facebook and QQ use fixed literals. An unknown or null value comes
     * back unchanged. "huawei" also comes back unchanged when Huawei support is off, because its
     * branch then fails and no later branch matches it.
     */
    public static String getPlatformName(Context context, String value) {
        String platformName = value;
        if (PHONE_PASSWORD.getValue().equals(value)) {
            platformName = context.getResources().getString(StringIds.meltaza_platform_phone);
        } else if (GOOGLE.getValue().equals(value)) {
            platformName = "Google";
        } else if (FACEBOOK.getValue().equals(value)) {
            platformName = "Facebook";
        } else if (WECHAT.getValue().equals(value)) {
            platformName = context.getResources().getString(StringIds.meltaza_login_weixin);
        } else if (QQ.getValue().equals(value)) {
            platformName = "QQ";
        } else if (SINA.getValue().equals(value)) {
            platformName = context.getResources().getString(StringIds.meltaza_login_sina);
        } else if (YY_LIVE.getValue().equals(value)) {
            platformName = context.getResources().getString(StringIds.meltaza_platform_yy_live);
        } else if (SMS.getValue().equals(value)) {
            platformName = context.getResources().getString(StringIds.meltaza_platform_sms);
        } else if (HUAWEI.getValue().equals(value) && HuaweiUtils.isHuaweiSupported()) {
            platformName = context.getResources().getString(StringIds.meltaza_platform_huawei);
        } else if (EMAIL.getValue().equals(value)) {
            platformName = context.getResources().getString(StringIds.meltaza_platform_email);
        }
        return platformName;
    }

    /**
     * Finds the constant whose code, written in decimal, equals the argument exactly. So "102"
     * gives SINA and then meltaza_login_sina, while null, " 102" or "0102" give -1. The switch
     * covers all ten constants, so its default is reached only if a constant is added without a
     * case here.
     */
    public static int getPlatformNameResIdByCode(String code) {
        MeltaZaPlatform meltaZaPlatform = null;
        for (MeltaZaPlatform sdkPlatform : MeltaZaPlatform.values()) {
            if (String.valueOf(sdkPlatform.getCode()).equals(code)) {
                meltaZaPlatform = sdkPlatform;
                break;
            }
        }
        if (meltaZaPlatform != null) {
            switch (meltaZaPlatform) {
                case SMS:
                    return StringIds.meltaza_platform_sms;
                case SINA:
                    return StringIds.meltaza_login_sina;
                case GOOGLE:
                    return StringIds.meltaza_platform_google;
                case EMAIL:
                    return StringIds.meltaza_platform_email;
                case FACEBOOK:
                    return StringIds.meltaza_platform_facebook;
                case WECHAT:
                    return StringIds.meltaza_login_weixin;
                case QQ:
                    return StringIds.meltaza_platform_qq;
                case PHONE_PASSWORD:
                    return StringIds.meltaza_platform_phone;
                case YY_LIVE:
                    return StringIds.meltaza_platform_yy_live;
                case HUAWEI:
                    return StringIds.meltaza_platform_huawei;
                default:
                    return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Same code lookup as getPlatformNameResIdByCode, but returns the _zh resources where they
     * exist. GOOGLE, FACEBOOK, QQ and YY_LIVE share their resource with the other method, and an
     * unmatched code again gives -1.
     */
    public static int getPlatformNameResIdByCodeZh(String code) {
        MeltaZaPlatform meltaZaPlatform = null;
        for (MeltaZaPlatform sdkPlatform : MeltaZaPlatform.values()) {
            if (String.valueOf(sdkPlatform.getCode()).equals(code)) {
                meltaZaPlatform = sdkPlatform;
                break;
            }
        }
        if (meltaZaPlatform != null) {
            switch (meltaZaPlatform) {
                case SMS:
                    return StringIds.meltaza_platform_sms_zh;
                case SINA:
                    return StringIds.meltaza_login_sina_zh;
                case GOOGLE:
                    return StringIds.meltaza_platform_google;
                case EMAIL:
                    return StringIds.meltaza_platform_email_zh;
                case FACEBOOK:
                    return StringIds.meltaza_platform_facebook;
                case WECHAT:
                    return StringIds.meltaza_login_weixin_zh;
                case QQ:
                    return StringIds.meltaza_platform_qq;
                case PHONE_PASSWORD:
                    return StringIds.meltaza_platform_phone_zh;
                case YY_LIVE:
                    return StringIds.meltaza_platform_yy_live;
                case HUAWEI:
                    return StringIds.meltaza_platform_huawei_zh;
                default:
                    return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Appends the web name for the platform whose MeltaZaIcon value equals userName, unless
     * thirdLoginList already holds that platform; a null list means the name is always appended.
     * userName must not be null. The check is against thirdLoginList, not listThirdAccount, so
     * calling twice with the same name appends twice. Names matching no branch, and the Huawei
     * value while support is off, add nothing.
     */
    public static void getThirdForWeb(String userName, final List<MeltaZaPlatform> thirdLoginList, JsonArray listThirdAccount) {
        if (userName.equals(MeltaZaIcon.QQ.getValue())) {
            if (thirdLoginList == null || !thirdLoginList.contains(QQ)) {
                listThirdAccount.add("qq");
            }
        } else if (userName.equals(MeltaZaIcon.SINA.getValue())) {
            if (thirdLoginList == null || !thirdLoginList.contains(SINA)) {
                listThirdAccount.add("weibo");
            }
        } else if (userName.equals(MeltaZaIcon.WECHAT.getValue())) {
            if (thirdLoginList == null || !thirdLoginList.contains(WECHAT)) {
                listThirdAccount.add("wechat");
            }
        } else if (userName.equals(MeltaZaIcon.FACEBOOK.getValue())) {
            if (thirdLoginList == null || !thirdLoginList.contains(FACEBOOK)) {
                listThirdAccount.add("facebook");
            }
        } else if (userName.equals(MeltaZaIcon.GOOGLE.getValue())) {
            if (thirdLoginList == null || !thirdLoginList.contains(GOOGLE)) {
                listThirdAccount.add("google");
            }
        } else if (userName.equals(MeltaZaIcon.YY_LIVE.getValue())) {
            if (thirdLoginList == null || !thirdLoginList.contains(YY_LIVE)) {
                listThirdAccount.add("yy");
            }
        } else if (userName.equals(MeltaZaIcon.HUAWEI.getValue()) && HuaweiUtils.isHuaweiSupported()) {
            if (thirdLoginList == null || !thirdLoginList.contains(HUAWEI)) {
                listThirdAccount.add("huawei");
            }
        }
    }

    /**
     * True for weixin, weibo, qq, facebook and google, and for huawei only while Huawei support is
     * on. yy, sms, phone, email and null give false.
     */
    public static boolean isThirdPartAccount(String value) {
        return WECHAT.getValue().equals(value) || SINA.getValue().equals(value) || QQ.getValue().equals(value) ||
                FACEBOOK.getValue().equals(value) || GOOGLE.getValue().equals(value) ||
                (HUAWEI.getValue().equals(value) && HuaweiUtils.isHuaweiSupported());
    }

    /**
     * Puts a fixed "label" entry for the six listed platforms, with Huawei counted only while
     * support is on. Any other platform, including null, leaves the map as it was. map must be
     * non-null whenever a branch matches.
     */
    public static void onEventStatistics(MeltaZaPlatform platform, HashMap<String, String> map) {
        if (platform == WECHAT) {
            map.put("label", "C2A2L1");
        } else if (platform == QQ) {
            map.put("label", "C2A2L2");
        } else if (platform == SINA) {
            map.put("label", "C2A2L3");
        } else if (platform == FACEBOOK) {
            map.put("label", "C2A2L4");
        } else if (platform == GOOGLE) {
            map.put("label", "C2A2L5");
        } else if (platform == HUAWEI && HuaweiUtils.isHuaweiSupported()) {
            map.put("label", "C2A2L15");
        }
    }

    /**
     * Dispatches a login by name string. QQ and WeChat first check that their client package is
     * installed and show a toast instead of logging in when it is not; the other matched platforms
     * call loginWithPlatform directly. An unmatched name, or huawei with support off, only writes
     * a log line when debug logging is enabled. accountName must not be null.
     */
    public static void onLoginStart(String accountName, MeltaZaLoginBaseActivity activity) {
        if (accountName.equals(QQ.getValue())) {
            // QQ 登录需要先安装 QQ 客户端
            if (!DeviceInfoUtils.isPackageInstalled("com.tencent.mobileqq")) {
                activity.showToast(activity.getResources().getString(StringIds.meltaza_login_qq_uninstalled));
            } else {
                activity.loginWithPlatform(QQ);
            }
        } else if (accountName.equals(SINA.getValue())) {
            activity.loginWithPlatform(SINA);
        } else if (accountName.equals(WECHAT.getValue())) {
            // 微信登录需要先安装微信客户端
            if (!DeviceInfoUtils.isPackageInstalled("com.tencent.mm")) {
                activity.showToast(activity.getResources().getString(StringIds.meltaza_login_wechat_uninstalled));
            } else {
                activity.loginWithPlatform(WECHAT);
            }
        } else if (accountName.equals(FACEBOOK.getValue())) {
            activity.loginWithPlatform(FACEBOOK);
        } else if (accountName.equals(GOOGLE.getValue())) {
            activity.loginWithPlatform(GOOGLE);
        } else if (accountName.equals(HUAWEI.getValue()) && HuaweiUtils.isHuaweiSupported()) {
            activity.loginWithPlatform(HUAWEI);
        } else if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("onLoginStart failed. code:" + accountName);
        }
    }

    /**
     * Sets the default icon for each of the ten constants. A null platform leaves the ImageView
     * unchanged.
     */
    public static void setImageResource(MeltaZaPlatform platform, ImageView display) {
        if (WECHAT == platform) {
            display.setImageResource(DrawableIds.meltaza_login_wechat_ic);
        } else if (QQ == platform) {
            display.setImageResource(DrawableIds.meltaza_login_qq_ic);
        } else if (SINA == platform) {
            display.setImageResource(DrawableIds.meltaza_login_sina_ic);
        } else if (FACEBOOK == platform) {
            display.setImageResource(DrawableIds.meltaza_login_facebook_ic);
        } else if (GOOGLE == platform) {
            display.setImageResource(DrawableIds.meltaza_login_google_ic);
        } else if (SMS == platform) {
            display.setImageResource(DrawableIds.meltaza_login_sms_ic);
        } else if (PHONE_PASSWORD == platform) {
            display.setImageResource(DrawableIds.meltaza_login_phone_ic);
        } else if (YY_LIVE == platform) {
            display.setImageResource(DrawableIds.meltaza_login_yy_live);
        } else if (HUAWEI == platform) {
            display.setImageResource(DrawableIds.meltaza_icon_huawei);
        } else if (EMAIL == platform) {
            display.setImageResource(DrawableIds.meltaza_login_email_ic);
        }
    }

    /**
     * Counterpart of setImageResource using the _black drawables. HUAWEI uses a login-prefixed
     * drawable here, unlike the icon-prefixed one above, and null again changes nothing.
     */
    public static void setImageResourceBlack(MeltaZaPlatform platform, ImageView display) {
        if (WECHAT == platform) {
            display.setImageResource(DrawableIds.meltaza_login_wechat_ic_black);
        } else if (QQ == platform) {
            display.setImageResource(DrawableIds.meltaza_login_qq_ic_black);
        } else if (SINA == platform) {
            display.setImageResource(DrawableIds.meltaza_login_sina_ic_black);
        } else if (FACEBOOK == platform) {
            display.setImageResource(DrawableIds.meltaza_login_facebook_ic_black);
        } else if (GOOGLE == platform) {
            display.setImageResource(DrawableIds.meltaza_login_google_ic_black);
        } else if (SMS == platform) {
            display.setImageResource(DrawableIds.meltaza_login_sms_ic_black);
        } else if (PHONE_PASSWORD == platform) {
            display.setImageResource(DrawableIds.meltaza_login_phone_ic_black);
        } else if (YY_LIVE == platform) {
            display.setImageResource(DrawableIds.meltaza_login_yy_live_ic_black);
        } else if (HUAWEI == platform) {
            display.setImageResource(DrawableIds.meltaza_login_huawei_ic_black);
        } else if (EMAIL == platform) {
            display.setImageResource(DrawableIds.meltaza_login_email_ic_black);
        }
    }
}
