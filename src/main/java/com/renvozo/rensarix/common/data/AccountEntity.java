/*
 * Mutable account profile record whose getters and setters only read and write the matching public
 * fields. Fields start from fixed defaults rather than null: strings are empty, int codes are -1
 * and booleans are false. The nested ExternalPlatforms is created with the instance. toString
 * lists every field in declaration order.
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

@Keep
public final class AccountEntity {

    /**
     * String fields start as "" so readers of an unset field get an empty string; nothing here
     * prevents a setter from later storing null.
     */
    public String assoc_phone = "";
    /**
     * Int fields start at -1 instead of 0, which lets callers tell an unset code apart from a real
     * value of 0.
     */
    public int assoc_phone_cc = -1;
    public String avatar = "";
    public String birthday = "";
    public int blue_v_status = -1;
    public int city = -1;
    public String city_name = "";
    public int country = -1;
    public String country_name = "";
    public String create_time = "";
    /**
     * Int field kept apart from the string create_time; nothing in this class keeps the two
     * consistent.
     */
    public int created_at = -1;
    public String description = "";
    public String email = "";
    /**
     * Booleans default to false, so an unset flag cannot be told apart from an explicit false.
     */
    public boolean email_verified;
    /**
     * Created eagerly so getExternal_platforms returns an object on a fresh entity; only
     * setExternal_platforms(null) can make it null.
     */
    public ExternalPlatforms external_platforms = new ExternalPlatforms();
    public String gender = "";
    public boolean has_password;
    public boolean has_phone;
    /**
     * Default -1 for a freshly built entity whose id was never filled in.
     */
    public int id = -1;
    public int im_status = -1;
    /**
     * Its accessors are is_show_after_approvar() and set_show_after_approvar(), not get/set with
     * the field name, so code searching for getIs_... finds nothing.
     */
    public boolean is_show_after_approvar;
    public String location = "";
    public int login_status = -1;
    /**
     * Separate from phone and assoc_phone; each phone field is read and written on its own with no
     * copying between them.
     */
    public String mt_phone = "";
    public String mt_uid = "";
    public String nickname = "";
    public String old_account_uid = "";
    /**
     * phone and phone_cc are independent fields; the setters store the number and the code without
     * checking one against the other.
     */
    public String phone = "";
    public int phone_cc = -1;
    public int profile_status = -1;
    public int province = -1;
    public String province_name = "";
    public int red_v_status = -1;
    public String register_time = "";
    public String screen_name = "";
    public String update_time = "";
    public String org_id = "";
    public int user_type = -1;
    public int user_stage = -1;
    public String disable_reason = "";

    public final String getAssoc_phone() {
        return assoc_phone;
    }

    public final int getAssoc_phone_cc() {
        return assoc_phone_cc;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final int getBlue_v_status() {
        return blue_v_status;
    }

    public final int getCity() {
        return city;
    }

    public final String getCity_name() {
        return city_name;
    }

    public final int getCountry() {
        return country;
    }

    public final String getCountry_name() {
        return country_name;
    }

    public final String getCreate_time() {
        return create_time;
    }

    public final int getCreated_at() {
        return created_at;
    }

    public final String getDescription() {
        return description;
    }

    public final String getDisable_reason() {
        return disable_reason;
    }

    public final String getEmail() {
        return email;
    }

    public final boolean getEmail_verified() {
        return email_verified;
    }

    /**
     * Returns the live nested object, so changes made through it show up in this entity and its
     * toString.
     */
    public final ExternalPlatforms getExternal_platforms() {
        return external_platforms;
    }

    public final String getGender() {
        return gender;
    }

    public final boolean getHas_password() {
        return has_password;
    }

    public final boolean getHas_phone() {
        return has_phone;
    }

    public final int getId() {
        return id;
    }

    public final int getIm_status() {
        return im_status;
    }

    public final String getLocation() {
        return location;
    }

    public final int getLogin_status() {
        return login_status;
    }

    public final String getMt_phone() {
        return mt_phone;
    }

    public final String getMt_uid() {
        return mt_uid;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getOld_account_uid() {
        return old_account_uid;
    }

    public final String getOrg_id() {
        return org_id;
    }

    public final String getPhone() {
        return phone;
    }

    public final int getPhone_cc() {
        return phone_cc;
    }

    public final int getProfile_status() {
        return profile_status;
    }

    public final int getProvince() {
        return province;
    }

    public final String getProvince_name() {
        return province_name;
    }

    public final int getRed_v_status() {
        return red_v_status;
    }

    public final String getRegister_time() {
        return register_time;
    }

    public final String getScreen_name() {
        return screen_name;
    }

    public final String getUpdate_time() {
        return update_time;
    }

    public final int getUser_stage() {
        return user_stage;
    }

    public final int getUser_type() {
        return user_type;
    }

    /**
     * Boolean accessor named after the field itself instead of a get prefix.
     */
    public final boolean is_show_after_approvar() {
        return is_show_after_approvar;
    }

    /**
     * Setters store the argument as given with no null or range check; a null replaces the ""
     * default and later prints as 'null'.
     */
    public final void setAssoc_phone(String assoc_phone) {
        this.assoc_phone = assoc_phone;
    }

    public final void setAssoc_phone_cc(int assoc_phone_cc) {
        this.assoc_phone_cc = assoc_phone_cc;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setBlue_v_status(int blue_v_status) {
        this.blue_v_status = blue_v_status;
    }

    public final void setCity(int city) {
        this.city = city;
    }

    public final void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public final void setCountry(int country) {
        this.country = country;
    }

    public final void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public final void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public final void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDisable_reason(String disable_reason) {
        this.disable_reason = disable_reason;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setEmail_verified(boolean email_verified) {
        this.email_verified = email_verified;
    }

    /**
     * Replaces the nested object entirely; the previous instance is no longer referenced from this
     * entity.
     */
    public final void setExternal_platforms(ExternalPlatforms externalPlatforms) {
        external_platforms = externalPlatforms;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setHas_password(boolean has_password) {
        this.has_password = has_password;
    }

    public final void setHas_phone(boolean has_phone) {
        this.has_phone = has_phone;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setIm_status(int im_status) {
        this.im_status = im_status;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    public final void setMt_phone(String mt_phone) {
        this.mt_phone = mt_phone;
    }

    public final void setMt_uid(String mt_uid) {
        this.mt_uid = mt_uid;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOld_account_uid(String old_account_uid) {
        this.old_account_uid = old_account_uid;
    }

    public final void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPhone_cc(int phone_cc) {
        this.phone_cc = phone_cc;
    }

    public final void setProfile_status(int profile_status) {
        this.profile_status = profile_status;
    }

    public final void setProvince(int province) {
        this.province = province;
    }

    public final void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public final void setRed_v_status(int red_v_status) {
        this.red_v_status = red_v_status;
    }

    public final void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public final void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public final void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public final void setUser_stage(int user_stage) {
        this.user_stage = user_stage;
    }

    public final void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public final void set_show_after_approvar(boolean is_show_after_approvar) {
        this.is_show_after_approvar = is_show_after_approvar;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, numbers and booleans are not; a fresh entity
        // starts "AccountEntity(assoc_phone='', assoc_phone_cc=-1, avatar='', ...".
        // external_platforms prints through ExternalPlatforms, which has no toString override, so
        // it shows the default class-name and hash form.
        return "AccountEntity(assoc_phone='" + assoc_phone + "', assoc_phone_cc=" + assoc_phone_cc
                + ", avatar='" + avatar + "', birthday='" + birthday + "', blue_v_status=" + blue_v_status
                + ", city=" + city + ", city_name='" + city_name + "', country=" + country
                + ", country_name='" + country_name + "', create_time='" + create_time + "', created_at=" + created_at
                + ", description='" + description + "', email='" + email + "', email_verified=" + email_verified
                + ", external_platforms=" + external_platforms + ", gender='" + gender + "', has_password=" + has_password
                + ", has_phone=" + has_phone + ", id=" + id + ", im_status=" + im_status + ", is_show_after_approvar=" + is_show_after_approvar
                + ", location='" + location + "', login_status=" + login_status + ", mt_phone='" + mt_phone + "'"
                + ", mt_uid='" + mt_uid + "', nickname='" + nickname + "', old_account_uid='" + old_account_uid + "'"
                + ", phone='" + phone + "', phone_cc=" + phone_cc + ", profile_status=" + profile_status + ", province="
                + province + ", province_name='" + province_name + "', red_v_status=" + red_v_status + ", register_time='" + register_time + "'"
                + ", screen_name='" + screen_name + "', update_time='" + update_time + "', org_id='" + org_id + "', user_type=" + user_type
                + ", user_stage=" + user_stage + ", disable_reason='" + disable_reason + "')";
    }
}
