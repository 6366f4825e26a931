/*
 * Holds the client's account UI and feature flags in a single shared instance. getInstance creates
 * it lazily under double-checked locking. On every call it then refreshes several fields from live
 * state: EU detection, material design, phone-binding association and data collection. It also
 * forces abroad and multi-IDC to false and rebuilds the third-party account list from the custom
 * icon info. The Boolean getters never return null: a missing value maps to true for some flags
 * and false for others, so changing a default means editing that getter.
 */
package com.renvozo.library.account.bean;

import android.text.TextUtils;

import com.google.gson.JsonArray;

import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import app.account.ui.DeviceInfoUtils;
import app.account.ui.AccountUiState;
import account.login.util.LoginPlatformIconConfig;

import java.util.List;

public class MeltaZaClientConfigs extends MeltaZaBaseBean {
    public Boolean is_eu;// 是否在欧盟国家
    public Boolean abroad; //是否使用海外手机号注册登录
    public Boolean abroad_enable_phone; //是否支持使用海外手机号注册登录
    public Boolean enable_email; // 是否支持使用email 登录
    public Boolean enable_account_switch; // 是否开启账号切换功能
    /**
     * A primitive boolean, so unlike its neighbours it has no unset state and its getter needs no
     * default.
     */
    public boolean enable_yy = false;
    public Boolean use_sdk_profile; // 是否显示使用账号头像昵称
    public Boolean allow_collection; // 是否允许收集账号数据
    public Boolean binding_phone_allow_assoc;// 绑定手机的时候是否允许账号关联
    public Boolean enable_multi_idc;
    public Boolean enable_send_confirm;//是否启用二次验证操作
    public Boolean enable_voice_verify_code;//是否启用语音验证码功能
    public Boolean only_china_phone_number;//仅允许使用中国手机号码登录
    /**
     * Replaced by a fresh array on every getInstance call, so a value passed to the setter lasts
     * only until the next call.
     */
    public JsonArray third_party_accounts;//第三方账号提供渠道列表
    public Boolean hide_logout_button;//是否隐藏注销按钮
    public Boolean enable_identity_auth;//是否开启认证功能
    public Boolean enable_preload;//是否启用预加载
    public Boolean show_account_cancellation;//是否显示注销账号按钮
    public String account_identity_auth_method;//实名认证接入方式
    public Boolean enable_android_material_design;//是否使用MaterialDesign样式的UI界面

    /**
     * Starts as "default", and setTheme puts that value back for null or empty input.
     */
    public String theme = "default"; //主题
    public String name;
    public String en_name;

    public MeltaZaClientTitleBarConfig title_bar;


    /**
     * Starts at -1 and stays there until setForceDark is called.
     */
    public int forceDark = -1;

    /**
     * volatile makes the double-checked locking below publish a fully built object to other
     * threads. As a public field it can also be read directly, which skips the refresh in
     * getInstance and may see null before the first call.
     */
    public static volatile MeltaZaClientConfigs instance = null;

    public static MeltaZaClientConfigs getInstance() {
        if (instance == null) {
            synchronized (MeltaZaClientConfigs.class) {
                if (instance == null) {
                    instance = new MeltaZaClientConfigs();
                }
            }
        }
        // Picks the collection source by login state: when logged in it reads
        // SdkHelper.resourceFlag, otherwise SdkHelper.logEnabled. So a logged-out session with
        // logEnabled true ends with allow_collection true.
        boolean logEnabled = MeltaZaManager.isLoggedIn() ? SdkHelper.resourceFlag : SdkHelper.logEnabled;
        // These writes run on every call, not only at creation, so any earlier setter call on
        // these fields is overwritten with current values.
        instance.setIs_eu(DeviceInfoUtils.isInEurope());
        // Forced to false each time, so getAbroad and getEnable_multi_idc return false after any
        // getInstance call.
        instance.setAbroad(false);
        instance.setEnable_multi_idc(false);
        instance.setEnable_android_material_design(AccountUiState.isMaterialDesignEnabled());
        instance.setBinding_phone_allow_assoc(MeltaZaManager.config.bindPhoneAllowAssoc);
        instance.setAllow_collection(logEnabled);

        LoginPlatformIconConfig.filterByPlatforms();
        MeltaZaConfigBean.IconInfo customInfo = LoginPlatformIconConfig.getCustomInfo();
        // A new array is made on each call; if the lookup below fails, this array, empty or partly
        // filled, is still stored.
        JsonArray array = new JsonArray();
        try {
            // A null customInfo, page_safety or zh throws here and lands in the catch, leaving the
            // array empty. The names are split on commas without trimming, so "a, b" yields "a"
            // and " b".
            String zh = customInfo.page_safety.zh;
            String[] thirdPartyNameArray = zh.split(",");
            // split drops trailing empty strings, so a value made only of commas such as "," gives
            // length 0 and skips the platform lookup, while an empty string gives one empty name.
            if (thirdPartyNameArray.length > 0) {
                List<MeltaZaPlatform> platformList = MeltaZaManager.getPlatforms();
                for (String platformName : thirdPartyNameArray) {
                    // Each name is handled with the same platform list and the same output array;
                    // what it adds is decided by MeltaZaPlatform.getThirdForWeb.
                    MeltaZaPlatform.getThirdForWeb(platformName, platformList, array);
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, and whatever reached array before it is
            // kept.
            e.printStackTrace();
        }

        instance.setThird_party_accounts(array);

        return instance;
    }


    public String getAccount_identity_auth_method() {
        return account_identity_auth_method;
    }

    public void setAccount_identity_auth_method(String account_identity_auth_method) {
        this.account_identity_auth_method = account_identity_auth_method;
    }

    /**
     * Null means not configured and reads as true; the same null-to-true rule holds in
     * getAbroad_enable_phone, getEnable_email, getUse_sdk_profile, getEnable_send_confirm and
     * getEnable_voice_verify_code.
     */
    public Boolean getEnable_identity_auth() {
        if (enable_identity_auth == null) {
            return true;
        }
        return enable_identity_auth;
    }

    public void setEnable_identity_auth(Boolean enable_identity_auth) {
        this.enable_identity_auth = enable_identity_auth;
    }

    public Boolean getIs_eu() {
        // Null reads as false, the rule shared by the other getters in this class that test for
        // null with &&.
        return is_eu != null && is_eu;
    }

    public void setIs_eu(Boolean is_eu) {
        this.is_eu = is_eu;
    }

    public Boolean getAbroad() {
        return abroad != null && abroad;
    }

    public void setAbroad(Boolean abroad) {
        this.abroad = abroad;
    }

    public Boolean getAbroad_enable_phone() {
        if (abroad_enable_phone == null) {
            return true;
        }
        return abroad_enable_phone;
    }

    public void setAbroad_enable_phone(Boolean abroad_enable_phone) {
        this.abroad_enable_phone = abroad_enable_phone;
    }

    public Boolean getEnable_email() {
        // Written as one expression, it returns false only for an explicit false.
        return enable_email == null || enable_email;
    }

    public void setEnable_email(Boolean enable_email) {
        this.enable_email = enable_email;
    }

    public Boolean getEnable_account_switch() {
        return enable_account_switch != null && enable_account_switch;
    }

    public void setEnable_account_switch(Boolean enable_account_switch) {
        this.enable_account_switch = enable_account_switch;
    }

    public boolean getEnable_yy() {
        return enable_yy;
    }

    public void setEnable_yy(boolean enable_yy) {
        this.enable_yy = enable_yy;
    }

    public Boolean getUse_sdk_profile() {
        if (use_sdk_profile == null) {
            return true;
        }
        return use_sdk_profile;
    }

    public void setUse_sdk_profile(Boolean use_sdk_profile) {
        this.use_sdk_profile = use_sdk_profile;
    }

    public Boolean getAllow_collection() {
        return allow_collection != null && allow_collection;
    }

    public void setAllow_collection(Boolean allow_collection) {
        this.allow_collection = allow_collection;
    }

    public Boolean getBinding_phone_allow_assoc() {
        return binding_phone_allow_assoc != null && binding_phone_allow_assoc;
    }

    public void setBinding_phone_allow_assoc(Boolean binding_phone_allow_assoc) {
        this.binding_phone_allow_assoc = binding_phone_allow_assoc;
    }

    public Boolean getEnable_preload() {
        return enable_preload != null && enable_preload;
    }

    public void setEnable_preload(Boolean enable_preload) {
        this.enable_preload = enable_preload;
    }

    public Boolean getEnable_multi_idc() {
        return enable_multi_idc != null && enable_multi_idc;
    }

    public void setEnable_multi_idc(Boolean enable_multi_idc) {
        this.enable_multi_idc = enable_multi_idc;
    }

    public Boolean getEnable_send_confirm() {
        if (enable_send_confirm == null) {
            return true;
        }
        return enable_send_confirm;
    }

    public void setEnable_send_confirm(Boolean enable_send_confirm) {
        this.enable_send_confirm = enable_send_confirm;
    }

    public Boolean getEnable_voice_verify_code() {
        if (enable_voice_verify_code == null) {
            return true;
        }
        return enable_voice_verify_code;
    }

    public void setEnable_voice_verify_code(Boolean enable_voice_verify_code) {
        this.enable_voice_verify_code = enable_voice_verify_code;
    }

    public Boolean getOnly_china_phone_number() {
        return only_china_phone_number != null && only_china_phone_number;
    }

    public void setOnly_china_phone_number(Boolean only_china_phone_number) {
        this.only_china_phone_number = only_china_phone_number;
    }

    /**
     * May be null on an object built with new rather than obtained through getInstance.
     */
    public JsonArray getThird_party_accounts() {
        return third_party_accounts;
    }

    public void setThird_party_accounts(JsonArray third_party_accounts) {
        this.third_party_accounts = third_party_accounts;
    }

    public Boolean getHide_logout_button() {
        return hide_logout_button != null && hide_logout_button;
    }

    public void setHide_logout_button(Boolean hide_logout_button) {
        this.hide_logout_button = hide_logout_button;
    }

    public Boolean getShow_account_cancellation() {
        return show_account_cancellation != null && show_account_cancellation;
    }

    public void setShow_account_cancellation(Boolean show_account_cancellation) {
        this.show_account_cancellation = show_account_cancellation;
    }

    public Boolean getEnable_android_material_design() {
        return enable_android_material_design != null && enable_android_material_design;
    }

    public void setEnable_android_material_design(Boolean enable_android_material_design) {
        this.enable_android_material_design = enable_android_material_design;
    }

    /**
     * name and en_name have no default and stay null until set.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public int getForceDark() {
        return forceDark;
    }

    public void setForceDark(int forceDark) {
        this.forceDark = forceDark;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        // setTheme("") or setTheme(null) leaves theme as "default"; setTheme("x") stores "x".
        this.theme = TextUtils.isEmpty(theme) ? "default" : theme;
    }

    /**
     * title_bar has no default, so callers must handle null.
     */
    public MeltaZaClientTitleBarConfig getTitle_bar() {
        return title_bar;
    }

    public void setTitle_bar(MeltaZaClientTitleBarConfig title_bar) {
        this.title_bar = title_bar;
    }
}
