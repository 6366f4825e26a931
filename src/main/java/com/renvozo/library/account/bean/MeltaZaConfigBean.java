/*
 * Holds a parsed account configuration reply with two parts: meta, which carries a code and error
 * text, and response, which carries integer switches, third-party platform flags, per-page bottom
 * icon lists and a raw JSON array of policy settings. IconInfo and EnAndZh store each page's list
 * as one comma-joined string per language. Their getters split that string into a list, and their
 * setters join a list back into it.
 */
package com.renvozo.library.account.bean;

import android.text.TextUtils;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 账户SDK接口返回的数据结构
 */
public class MeltaZaConfigBean extends MeltaZaBaseBean {
    public MetaBean meta;
    public Response response;

    public MetaBean getMeta() {
        return meta;
    }

    public Response getResponse() {
        return response;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response extends MeltaZaBaseBean {

        /**
         * 是否需要获取手机号
         */
        public int need_phone;

        /**
         * 是否允许收集手机号跟个人信息
         */
        public int allow_collect;

        /**
         * 是否需要简短的协议提示
         */
        public int policy_check;

        /**
         * 是否自动上传手机通讯录
         */
        public int upload_phone_book;

        public int upload_phone_book_second;

        /**
         * 大陆号登录方式
         */
        public int mainland_login_plan;

        /**
         * 是否支持展示登录历史头像
         */
        public int open_login_history;

        /**
         * 登录注册页第三方平台配置信息
         */
        public PlatformsInfo supported_external_platforms;

        /**
         * 登录页底部icon配置
         */
        public IconInfo page_bottom_icon_config;

        /**
         * 协议配置
         */
        public JsonArray policy_config;

        /**
         * Sets open_login_history to 1 rather than 0, so an instance whose value is never assigned
         * reads 1. The other int switches stay 0 and the object fields stay null.
         */
        public Response() {
            open_login_history = 1;
        }

        public int getAllow_collect() {
            return allow_collect;
        }

        public IconInfo getPage_bottom_icon_config() {
            return page_bottom_icon_config;
        }

        public PlatformsInfo getSupported_external_platforms() {
            return supported_external_platforms;
        }
    }

    public static class IconInfo extends MeltaZaBaseBean implements Cloneable {
        /**
         * A copy with pages of its own (LoginPlatformIconConfig hands out a copy of the defaults, and
         * filterByPlatforms rewrites the copy's pages: the defaults stay as they are).
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            // super.clone copies only the page references. Without the six lines below, the copy
            // and the source would share the same EnAndZh objects, and editing a page in one would
            // change the other.
            IconInfo copy = (IconInfo) super.clone();
            // Each page must be non-null here, or the copy call throws NullPointerException.
            copy.page_login = page_login.copy();
            copy.page_sms = page_sms.copy();
            copy.page_phone = page_phone.copy();
            copy.page_email = page_email.copy();
            copy.page_safety = page_safety.copy();
            copy.page_ex_login_history = page_ex_login_history.copy();
            return copy;
        }

        /**
         * Every page starts as an empty EnAndZh rather than null, which clone relies on.
         */
        public EnAndZh page_login = new EnAndZh();

        public EnAndZh page_sms = new EnAndZh();
        public EnAndZh page_phone = new EnAndZh();
        public EnAndZh page_email = new EnAndZh();
        public EnAndZh page_safety = new EnAndZh();
        public EnAndZh page_ex_login_history = new EnAndZh();
    }

    public static class EnAndZh extends MeltaZaBaseBean {
        /**
         * Starts empty, so getZh and getEn return null, not an empty list, until text is assigned.
         */
        public String zh = "";
        public String en = "";

        EnAndZh copy() {
            EnAndZh copy = new EnAndZh();
            copy.zh = zh;
            copy.en = en;
            return copy;
        }

        /**
         * Null or empty en gives null. "a,b" gives [a, b] through Arrays.asList, a fixed-size list
         * whose add or remove throws. "a" gives a one-element ArrayList that can grow. split drops
         * trailing empty parts, so "a,b," also yields [a, b], while ",a" yields ["", a].
         */
        public List<String> getEn() {
            if (!TextUtils.isEmpty(en)) {
                if (en.contains(",")) {
                    return Arrays.asList(en.split(","));
                } else {
                    ArrayList<String> strings = new ArrayList<>(1);
                    strings.add(en);
                    return strings;
                }
            }
            return null;
        }

        public List<String> getZh() {
            if (!TextUtils.isEmpty(zh)) {
                if (zh.contains(",")) {
                    return Arrays.asList(zh.split(","));
                } else {
                    ArrayList<String> strings = new ArrayList<>(1);
                    strings.add(zh);
                    return strings;
                }
            }
            return null;
        }

        /**
         * Joins with commas, so [a, b] becomes "a,b", and null or an empty list stores "". An
         * element that itself holds a comma comes back from getEn as two elements. setZh follows
         * the same rules for zh.
         */
        public void setEn(List<String> en) {
            if (en != null && !en.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : en) {
                    stringBuilder.append(s);
                    stringBuilder.append(",");
                }
                // The loop adds a comma after every element, so the last character is a trailing
                // comma, which is removed here.
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                this.en = stringBuilder.toString();
            } else {
                this.en = "";
            }
        }

        public void setZh(List<String> zh) {
            if (zh != null && !zh.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : zh) {
                    stringBuilder.append(s);
                    stringBuilder.append(",");
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                this.zh = stringBuilder.toString();
            } else {
                this.zh = "";
            }
        }
    }

    /**
     * This type belongs to this class only. The MetaBean classes in the other reply beans are
     * separate types with the same fields and cannot be assigned to one another.
     */
    public static class MetaBean extends MeltaZaBaseBean {
        /**
         * 错误码
         */
        public int code;

        /**
         * 本地用msg 代表错误信息
         */
        public String msg;

        /**
         * 带有类型
         */
        public String error;

        public String request_uri;
        public String request_id;

        public String sid;

        public int getCode() {
            return code;
        }

        public String getError() {
            return error;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class PlatformsInfo extends MeltaZaBaseBean {

        /**
         * Nothing in this class assigns this value, and a new instance has every platform field at
         * 0, not at this constant.
         */
        public static final int DEFAULT_SUPPORT_STATE = 1;

        public int weixin;
        public int qq;
        public int weibo;
        public int facebook;
        public int google;
        public int jiguang;
        public int cmcc;
        public int ctcc;
        public int cucc;
        public int getui;
    }
}
