/*
 * Holds five fields read once from a JSON object. The opt calls give 0 for a missing id and "" for
 * a missing string instead of throwing.
 */
package com.renvozo.library.account.open;

import org.json.JSONObject;

/** The signed-in user read from the stored user JSON. */
public class AccountUserBean {
    private final long id;
    private final String screenName;
    private final String avatar;
    private final String phone;
    private final String phoneCc;

    /**
     * The values are copied out at construction; later changes to json do not reach this object.
     */
    public AccountUserBean(JSONObject json) {
        id = json.optLong("id");
        screenName = json.optString("screen_name");
        avatar = json.optString("avatar");
        phone = json.optString("phone");
        phoneCc = json.optString("phone_cc");
    }

    public long getId() {
        return id;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCc() {
        return phoneCc;
    }
}
