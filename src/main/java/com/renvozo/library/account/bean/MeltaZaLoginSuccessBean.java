/*
 * Holds the result of a successful login as flat public fields laid out for Gson, with static
 * nested beans for the user profile, suggested profile data, external user data and wallet flags.
 * Nothing here computes or validates. Each getter returns its field as stored and each setter
 * overwrites it, so the public fields and the accessors are two routes to the same state. Expiry
 * checks, onboarding decisions and type conversions for identifiers all happen in the caller.
 */
package com.renvozo.library.account.bean;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class MeltaZaLoginSuccessBean extends MeltaZaBaseBean {
    /**
     * int here, but MeltaZaMTAppClientInfo keeps client_id as a String, so moving the value
     * between the two beans needs a conversion (123 becomes "123").
     */
    public int client_id;

    //缓存数据刷新的时间
    public long refresh_time;
    //用户信息
    public UserBean user;

    /**
     * Stored beside refresh_expires_at. The bean never compares that expiry with a clock, so
     * deciding whether this token is still usable is left to whoever reads it.
     */
    public String refresh_token;
    public String device_login_pwd;
    /**
     * A String, unlike the long expiry fields expires_at and refresh_expires_at. It cannot be
     * compared with them until it has been parsed, and nothing here does that parsing.
     */
    public String device_login_pwd_expired_at;
    //refresh_token到期时间戳
    public long refresh_expires_at;
    /**
     * Paired with expires_at, but the two are independent fields. Replacing the token without also
     * writing a new expiry leaves a fresh token beside an old expiry time.
     */
    public String access_token;
    /**
     * A separate String from access_token. Nothing here derives one from the other, so each must
     * be filled on its own.
     */
    public String webview_token;
    //access_token到期时间戳
    public long expires_at;

    //登录平台
    public String platform;

    //第三方平台的token
    public String open_access_token;

    /**
     * An int flag, while register_complete and register_process are booleans. If the JSON key is
     * absent, the field stays at 0, which looks the same as an explicit 0.
     */
    public int is_register;

    //是否完成账号注册流程
    public boolean register_complete;

    //是否在注册流程中
    public boolean register_process;

    /**
     * A String that stays null when the key is missing, so callers must null-check it before use.
     */
    public String register_token;

    /**
     * Both this field and suggested_avatar are stored as given, and neither is filled from the
     * other. A caller that prefers one form has to fall back to the other itself when it is null.
     */
    public String suggested_avatar_https;

    public String suggested_avatar;

    public String suggested_gender;

    public String suggested_screen_name;

    public String suggested_description;

    /**
     * suggested_country and suggested_province are long, while suggested_city below is an int. The
     * three location codes therefore do not share one Java type.
     */
    public long suggested_country;

    public long suggested_province;

    /**
     * Stays 0 when the key is absent, so 0 cannot be told apart from a missing suggestion.
     */
    public int suggested_city;

    /**
     * Overlaps the top-level suggested_* fields (screen_name, avatar, gender, description, city,
     * province, country) and adds location and the *_name texts. The two copies are stored
     * independently, and nothing keeps them in step.
     */
    public SuggestedInfo suggested_info;

    /**
     * A long here, while MeltaZaMTAppClientInfo keeps uid as a String.
     */
    public long uid;

    /**
     * A primitive boolean, so a missing key reads as false, the same as an explicit false. The
     * same holds for the other boolean flags below.
     */
    public boolean show_user_info_form;

    //是否需要用户补全资料
    public boolean need_complete_users_info;

    /**
     * An int, not a boolean like the neighbouring flags. It stays 0 when the key is absent.
     */
    public int allow_collect;

    //是否需要填写手机号
    public boolean need_phone;

    //是否需要验证邮箱
    public boolean need_verify_email;

    //是否建议进行手机帮卡
    public boolean bind_phone_suggest;

    /**
     * Gson reads the JSON key external_user_info into this camelCase field. Because the declared
     * type is Object, a JSON object arrives as a Map rather than as ExternalUserData, so callers
     * check the runtime type before casting.
     */
    @SerializedName("external_user_info")
    public Object externalUserInfo;

    // 需要补全的字段
    public JsonArray required_fields;

    /**
     * Getters return the fields directly without copying. An object obtained here, such as user,
     * suggested_info or required_fields, is the very instance the bean holds, and changes made to
     * it show through the bean.
     */
    public String getAccess_token() {
        return access_token;
    }

    public int getAllow_collect() {
        return allow_collect;
    }

    public int getClient_id() {
        return client_id;
    }

    public String getDevice_login_pwd() {
        return device_login_pwd;
    }

    public String getDevice_login_pwd_expired_at() {
        return device_login_pwd_expired_at;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public Object getExternalUserInfo() {
        return externalUserInfo;
    }

    public int getIs_register() {
        return is_register;
    }

    public String getOpen_access_token() {
        return open_access_token;
    }

    public String getPlatform() {
        return platform;
    }

    public long getRefresh_expires_at() {
        return refresh_expires_at;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     * Both this getter and isRegister_complete read register_complete, so the two always return
     * the same value.
     */
    public boolean getRegister_complete() {
        return register_complete;
    }

    public String getRegister_token() {
        return register_token;
    }

    /**
     * Returns the array stored here, or null if it was never set.
     */
    public JsonArray getRequired_fields() {
        return required_fields;
    }

    public String getSuggested_avatar() {
        return suggested_avatar;
    }

    public String getSuggested_avatar_https() {
        return suggested_avatar_https;
    }

    public int getSuggested_city() {
        return suggested_city;
    }

    public long getSuggested_country() {
        return suggested_country;
    }

    public String getSuggested_description() {
        return suggested_description;
    }

    public String getSuggested_gender() {
        return suggested_gender;
    }

    public SuggestedInfo getSuggested_info() {
        return suggested_info;
    }

    public long getSuggested_province() {
        return suggested_province;
    }

    public String getSuggested_screen_name() {
        return suggested_screen_name;
    }

    /**
     * Returns 0 when uid was never set.
     */
    public long getUid() {
        return uid;
    }

    /**
     * May return null when the response had no user object, so check it before calling UserBean
     * getters.
     */
    public UserBean getUser() {
        return user;
    }

    public String getWebview_token() {
        return webview_token;
    }

    public boolean isBind_phone_suggest() {
        return bind_phone_suggest;
    }

    public boolean isNeed_complete_users_info() {
        return need_complete_users_info;
    }

    public boolean isNeed_phone() {
        return need_phone;
    }

    public boolean isNeed_verify_email() {
        return need_verify_email;
    }

    public boolean isRegister_complete() {
        return register_complete;
    }

    public boolean isRegister_process() {
        return register_process;
    }

    public boolean isShow_user_info_form() {
        return show_user_info_form;
    }

    /**
     * Setters only assign. None of them validates or normalises its input, so a null token or a
     * negative timestamp is stored exactly as passed.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAllow_collect(int allow_collect) {
        this.allow_collect = allow_collect;
    }

    public void setBind_phone_suggest(boolean bind_phone_suggest) {
        this.bind_phone_suggest = bind_phone_suggest;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public void setDevice_login_pwd(String device_login_pwd) {
        this.device_login_pwd = device_login_pwd;
    }

    public void setDevice_login_pwd_expired_at(String device_login_pwd_expired_at) {
        this.device_login_pwd_expired_at = device_login_pwd_expired_at;
    }

    /**
     * Changes only the expiry. access_token keeps its old value, so a token renewal must call both
     * setters.
     */
    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public void setExternalUserInfo(Object externalUserInfo) {
        this.externalUserInfo = externalUserInfo;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public void setNeed_complete_users_info(boolean need_complete_users_info) {
        this.need_complete_users_info = need_complete_users_info;
    }

    public void setNeed_phone(boolean need_phone) {
        this.need_phone = need_phone;
    }

    public void setNeed_verify_email(boolean need_verify_email) {
        this.need_verify_email = need_verify_email;
    }

    public void setOpen_access_token(String open_access_token) {
        this.open_access_token = open_access_token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Changes only the refresh expiry and leaves refresh_token as it was. When a refresh token is
     * replaced, both values are updated together.
     */
    public void setRefresh_expires_at(long refresh_expires_at) {
        this.refresh_expires_at = refresh_expires_at;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * Writes the field read by both getRegister_complete and isRegister_complete.
     */
    public void setRegister_complete(boolean register_complete) {
        this.register_complete = register_complete;
    }

    public void setRegister_process(boolean register_process) {
        this.register_process = register_process;
    }

    public void setRegister_token(String register_token) {
        this.register_token = register_token;
    }

    /**
     * Stores the reference it is given. Later edits to that JsonArray by the caller are therefore
     * visible through this bean.
     */
    public void setRequired_fields(JsonArray required_fields) {
        this.required_fields = required_fields;
    }

    public void setShow_user_info_form(boolean show_user_info_form) {
        this.show_user_info_form = show_user_info_form;
    }

    public void setSuggested_avatar(String suggested_avatar) {
        this.suggested_avatar = suggested_avatar;
    }

    public void setSuggested_avatar_https(String suggested_avatar_https) {
        this.suggested_avatar_https = suggested_avatar_https;
    }

    /**
     * Takes an int. A value taken from SuggestedInfo.city, which is a String, must be parsed
     * first, for example "12" to 12 with Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    public void setSuggested_city(int suggested_city) {
        this.suggested_city = suggested_city;
    }

    public void setSuggested_country(long suggested_country) {
        this.suggested_country = suggested_country;
    }

    public void setSuggested_description(String suggested_description) {
        this.suggested_description = suggested_description;
    }

    public void setSuggested_gender(String suggested_gender) {
        this.suggested_gender = suggested_gender;
    }

    /**
     * Replaces the whole nested object. The top-level suggested_* fields are not updated from it.
     */
    public void setSuggested_info(SuggestedInfo suggested_info) {
        this.suggested_info = suggested_info;
    }

    public void setSuggested_province(long suggested_province) {
        this.suggested_province = suggested_province;
    }

    public void setSuggested_screen_name(String suggested_screen_name) {
        this.suggested_screen_name = suggested_screen_name;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Replaces the user reference. Holders of the previous UserBean keep their copy unchanged.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setWebview_token(String webview_token) {
        this.webview_token = webview_token;
    }

    /**
     * Builds a one-line dump by string concatenation. user and suggested_info print through their
     * own toString, required_fields prints as JSON text, and a null reference prints as null.
     * externalUserInfo and device_login_pwd_expired_at are not included, so they must be inspected
     * separately.
     */
    @Override
    public String toString() {
        return "MeltaZaLoginSuccessBean{" +
                "refresh_time=" + refresh_time +
                ", uid=" + uid +
                ", platform='" + platform + '\'' +
                ", suggested_description='" + suggested_description + '\'' +
                ", suggested_city=" + suggested_city +
                ", suggested_country=" + suggested_country +
                ", suggested_province=" + suggested_province +
                ", suggested_screen_name='" + suggested_screen_name + '\'' +
                ", register_complete=" + register_complete +
                ", register_process=" + register_process +
                ", register_token='" + register_token + '\'' +
                ", open_access_token='" + open_access_token + '\'' +
                ", expires_at=" + expires_at +
                ", is_register=" + is_register +
                ", suggested_avatar_https='" + suggested_avatar_https + '\'' +
                ", suggested_avatar='" + suggested_avatar + '\'' +
                ", client_id=" + client_id +
                ", refresh_token='" + refresh_token + '\'' +
                ", refresh_expires_at=" + refresh_expires_at +
                ", user=" + user +
                ", suggested_gender='" + suggested_gender + '\'' +
                ", suggested_info=" + suggested_info +
                ", access_token='" + access_token + '\'' +
                ", webview_token='" + webview_token + '\'' +
                ", show_user_info_form=" + show_user_info_form +
                ", need_complete_users_info=" + need_complete_users_info +
                ", required_fields=" + required_fields +
                ", need_phone=" + need_phone +
                ", allow_collect=" + allow_collect +
                ", need_verify_email=" + need_verify_email +
                ", bind_phone_suggest=" + bind_phone_suggest +
                ", device_login_pwd=" + device_login_pwd +
                '}';
    }

    public static class ExternalUserData extends MeltaZaBaseBean {
        @SerializedName("screen_name")
        public String screenName;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("avatar_https")
        public String avatarHttps;


        public String getAvatar() {
            return avatar;
        }

        public String getAvatarHttps() {
            return avatarHttps;
        }

        public String getScreenName() {
            return screenName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatarHttps(String avatarHttps) {
            this.avatarHttps = avatarHttps;
        }

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }

    }

    public static class SuggestedInfo extends MeltaZaBaseBean {
        public String city_name;
        public String province_name;
        public String location;
        public String description;
        /**
         * A long code, like country below, while city further down is a String.
         */
        public long province;
        public String gender;
        public String screen_name;
        public String avatar;
        public String country_name;
        /**
         * A String, whereas the top-level suggested_city is an int. Moving a value between them
         * needs a conversion, for example "12" to 12.
         */
        public String city;
        public long country;

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public long getCountry() {
            return country;
        }

        public String getCountry_name() {
            return country_name;
        }

        public String getDescription() {
            return description;
        }

        public String getGender() {
            return gender;
        }

        public String getLocation() {
            return location;
        }

        public long getProvince() {
            return province;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getScreen_name() {
            return screen_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setCountry(long country) {
            this.country = country;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setProvince(long province) {
            this.province = province;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setScreen_name(String screen_name) {
            this.screen_name = screen_name;
        }

        /**
         * Lists all eleven fields. Strings appear in single quotes, longs as digits, and a null
         * String as null inside the quotes.
         */
        @Override
        public String toString() {
            return "SuggestedInfo{" +
                    "city_name='" + city_name + '\'' +
                    ", province_name='" + province_name + '\'' +
                    ", location='" + location + '\'' +
                    ", description='" + description + '\'' +
                    ", province=" + province +
                    ", gender='" + gender + '\'' +
                    ", screen_name='" + screen_name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", country_name='" + country_name + '\'' +
                    ", city='" + city + '\'' +
                    ", country=" + country +
                    '}';
        }

    }

    /**
     * Profile of the logged-in user. Location codes and external_platforms are typed Object, so
     * their Java type depends on what the JSON contains.
     */
    public static class UserBean extends MeltaZaBaseBean {

        public String assoc_phone;
        public String assoc_phone_cc;
        public String assoc_phone_encoded;
        public String assoc_uid;
        public String avatar;
        public String avatar_https;
        public String birthday;
        /**
         * Declared Object, so with Gson's default settings this may be a String, a Double for a
         * JSON number, a Map for an object, or null. For example, JSON 12 arrives as 12.0, so use
         * instanceof checks before using it.
         */
        public Object city;
        public String city_name;
        /**
         * Typed Object like city, and read with the same instanceof handling.
         */
        public Object country;
        public String country_name;
        /**
         * A long that stays 0 when the key is absent.
         */
        public long created_at;
        public String description;
        public String email;
        public boolean email_verified;
        public String gender;
        public boolean has_assoc_phone;
        public boolean has_password;
        public boolean has_phone;
        /**
         * A long, while assoc_uid and old_account_uid are Strings. Comparing them needs a
         * conversion, for example id 42 against "42".
         */
        public long id;
        /**
         * An int status that stays 0 when absent, which cannot be told apart from an explicit 0.
         * The same holds for silent_login_status.
         */
        public int idcard_status;
        public String location;
        public String old_account_uid;
        public String phone;
        /**
         * An int, while assoc_phone_cc is a String, so the same code appears as 44 here and "44"
         * there.
         */
        public int phone_cc;
        /**
         * Typed Object like city and country, so the same runtime-type checks apply.
         */
        public Object province;
        public String province_name;
        public String screen_name;
        public int silent_login_status;
        /**
         * Null when the response has no wallet_flag object, so callers check it before reading
         * has_income or has_recharge.
         */
        public WalletFlagBean wallet_flag;
        /**
         * Typed Object, so its shape is only known at runtime, for example a List for a JSON array
         * or a Map for an object under Gson's defaults.
         */
        public Object external_platforms;

        public String getAssoc_phone() {
            return assoc_phone;
        }

        public String getAssoc_phone_cc() {
            return assoc_phone_cc;
        }

        public String getAssoc_phone_encoded() {
            return assoc_phone_encoded;
        }

        public String getAssoc_uid() {
            return assoc_uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_https() {
            return avatar_https;
        }

        public String getBirthday() {
            return birthday;
        }

        /**
         * Returns the raw Object as Gson produced it, with no conversion to a number or String.
         */
        public Object getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public Object getCountry() {
            return country;
        }

        public String getCountry_name() {
            return country_name;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getDescription() {
            return description;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Uses a get prefix for a boolean, unlike the is-style getters in the outer class.
         */
        public boolean getEmail_verified() {
            return email_verified;
        }

        public Object getExternal_platforms() {
            return external_platforms;
        }

        public String getGender() {
            return gender;
        }

        public boolean getHas_assoc_phone() {
            return has_assoc_phone;
        }

        public boolean getHas_password() {
            return has_password;
        }

        public boolean getHas_phone() {
            return has_phone;
        }

        public long getId() {
            return id;
        }

        public int getIdcard_status() {
            return idcard_status;
        }

        public String getLocation() {
            return location;
        }

        public String getOld_account_uid() {
            return old_account_uid;
        }

        public String getPhone() {
            return phone;
        }

        public int getPhone_cc() {
            return phone_cc;
        }

        public Object getProvince() {
            return province;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getScreen_name() {
            return screen_name;
        }

        public int getSilent_login_status() {
            return silent_login_status;
        }

        public WalletFlagBean getWallet_flag() {
            return wallet_flag;
        }

        public void setAssoc_phone(String assoc_phone) {
            this.assoc_phone = assoc_phone;
        }

        public void setAssoc_phone_cc(String assoc_phone_cc) {
            this.assoc_phone_cc = assoc_phone_cc;
        }

        public void setAssoc_phone_encoded(String assoc_phone_encoded) {
            this.assoc_phone_encoded = assoc_phone_encoded;
        }

        public void setAssoc_uid(String assoc_uid) {
            this.assoc_uid = assoc_uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_https(String avatar_https) {
            this.avatar_https = avatar_https;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmail_verified(boolean email_verified) {
            this.email_verified = email_verified;
        }

        public void setExternal_platforms(Object external_platforms) {
            this.external_platforms = external_platforms;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHas_assoc_phone(boolean has_assoc_phone) {
            this.has_assoc_phone = has_assoc_phone;
        }

        public void setHas_password(boolean has_password) {
            this.has_password = has_password;
        }

        public void setHas_phone(boolean has_phone) {
            this.has_phone = has_phone;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIdcard_status(int idcard_status) {
            this.idcard_status = idcard_status;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setOld_account_uid(String old_account_uid) {
            this.old_account_uid = old_account_uid;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhone_cc(int phone_cc) {
            this.phone_cc = phone_cc;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setScreen_name(String screen_name) {
            this.screen_name = screen_name;
        }

        public void setSilent_login_status(int silent_login_status) {
            this.silent_login_status = silent_login_status;
        }

        public void setWallet_flag(WalletFlagBean wallet_flag) {
            this.wallet_flag = wallet_flag;
        }

        /**
         * Prints every UserBean field except silent_login_status. Object-typed fields and
         * wallet_flag print through their runtime toString, and null prints as null.
         */
        @Override
        public String toString() {
            return "UserBean{" +
                    "external_platforms=" + external_platforms +
                    ", birthday='" + birthday + '\'' +
                    ", phone='" + phone + '\'' +
                    ", city_name='" + city_name + '\'' +
                    ", location='" + location + '\'' +
                    ", email_verified=" + email_verified +
                    ", country_name='" + country_name + '\'' +
                    ", city=" + city +
                    ", id=" + id +
                    ", description='" + description + '\'' +
                    ", old_account_uid='" + old_account_uid + '\'' +
                    ", province=" + province +
                    ", idcard_status=" + idcard_status +
                    ", created_at=" + created_at +
                    ", gender='" + gender + '\'' +
                    ", phone_cc=" + phone_cc +
                    ", assoc_phone_cc='" + assoc_phone_cc + '\'' +
                    ", has_password=" + has_password +
                    ", has_phone=" + has_phone +
                    ", avatar='" + avatar + '\'' +
                    ", country=" + country +
                    ", wallet_flag=" + wallet_flag +
                    ", province_name='" + province_name + '\'' +
                    ", has_assoc_phone=" + has_assoc_phone +
                    ", email='" + email + '\'' +
                    ", assoc_uid='" + assoc_uid + '\'' +
                    ", assoc_phone='" + assoc_phone + '\'' +
                    ", avatar_https='" + avatar_https + '\'' +
                    ", screen_name='" + screen_name + '\'' +
                    ", assoc_phone_encoded='" + assoc_phone_encoded + '\'' +
                    '}';
        }

    }

    /**
     * Two booleans under user.wallet_flag. An absent key leaves false, so false means either an
     * explicit false or no data.
     */
    public static class WalletFlagBean extends MeltaZaBaseBean {
        public boolean has_income;
        public boolean has_recharge;

        /**
         * Returns false if has_income was never set.
         */
        public boolean getHas_income() {
            return has_income;
        }

        public boolean getHas_recharge() {
            return has_recharge;
        }

        public void setHas_income(boolean has_income) {
            this.has_income = has_income;
        }

        /**
         * Assigns only has_recharge and leaves has_income unchanged.
         */
        public void setHas_recharge(boolean has_recharge) {
            this.has_recharge = has_recharge;
        }
    }

}
