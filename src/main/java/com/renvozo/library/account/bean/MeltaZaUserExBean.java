package com.renvozo.library.account.bean;

/**
 * The signed-in user as the account server describes it.
 */
public class MeltaZaUserExBean extends MeltaZaBaseBean {
    public long id;
    public String screen_name;
    public String avatar;
    public String avatar_https;
    public String phone;
    public String phone_cc;
    public boolean has_phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_https() {
        return avatar_https;
    }

    public void setAvatar_https(String avatar_https) {
        this.avatar_https = avatar_https;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_cc() {
        return phone_cc;
    }

    public void setPhone_cc(String phone_cc) {
        this.phone_cc = phone_cc;
    }

    public boolean getHas_phone() {
        return has_phone;
    }

    public void setHas_phone(boolean has_phone) {
        this.has_phone = has_phone;
    }
}
