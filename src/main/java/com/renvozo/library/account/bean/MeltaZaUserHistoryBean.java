/*
 * Holds one saved account entry: platform, uid, avatar, screen_name, phone with its separate
 * country calling code, email and a one_click string, each with a getter and setter. toString
 * prints every declared field only while MeltaZaLog debugging is on, and otherwise falls back to
 * the inherited form.
 */
package com.renvozo.library.account.bean;

import com.renvozo.library.account.util.MeltaZaLog;

import java.lang.reflect.Field;

public class MeltaZaUserHistoryBean extends MeltaZaBaseBean {
    public String platform;
    public String uid;
    public String one_click;
    public String avatar;
    public String screen_name;
    public String phone;
    //国家区号
    public String phone_cc;

    public String email;

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getOne_click() {
        return one_click;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatform() {
        return platform;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOne_click(String one_click) {
        this.one_click = one_click;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone_cc() {
        return phone_cc;
    }

    public void setPhone_cc(String phone_cc) {
        this.phone_cc = phone_cc;
    }

    @Override
    public String toString() {
        // With debugging off, this method adds none of its own field values and defers to the base
        // class.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            StringBuilder result = new StringBuilder();
            result.append("***** MeltaZaUserHistoryBean *****").append("\n");
            // getDeclaredFields covers only fields declared in this class, not inherited ones. The
            // JVM gives them in no fixed order, so the printed line order may not match source
            // order.
            Field[] declaredFields = MeltaZaUserHistoryBean.class.getDeclaredFields();
            for (Field field : declaredFields) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                try {
                    // Each field becomes one line, "name:value;", with null printed as "null". A
                    // failed read prints a stack trace, and that field is left out.
                    result.append(field.getName()).append(":").append(String.valueOf(field.get(this))).append(";").append("\n");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return result.toString();
        } else {
            return super.toString();
        }
    }
}
