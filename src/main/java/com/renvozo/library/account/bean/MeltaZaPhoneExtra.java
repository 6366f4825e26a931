/*
 * Carries a region code and phone number between Android screens inside a Bundle under one fixed
 * key. setExtra stores the object, and getPhoneExtra reads it back but hands it out only when both
 * parts look usable, so callers treat null as "no phone data".
 */
package com.renvozo.library.account.bean;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 地区和手机数据
 */

public class MeltaZaPhoneExtra implements Serializable {

    /**
     * 地区和手机数据的key
     */
    public static final String EXTRA_EXTRA = "PhoneExtra";
    /**
     * 地区代码
     */
    public final String areaCode;
    /**
     * 手机号码
     */
    public final String phoneNumber;

    public MeltaZaPhoneExtra(String areaCode, String phoneNumber) {
        this.areaCode = areaCode;
        this.phoneNumber = phoneNumber;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns null for a null bundle, a missing entry, an empty region code, a region code equal
     * to "0" or "+0", or an empty number. For example, region "+1" with a non-empty number is
     * returned as stored.
     */
    public static MeltaZaPhoneExtra getPhoneExtra(Bundle extras) {
        if (extras != null) {
            MeltaZaPhoneExtra phoneExtra = (MeltaZaPhoneExtra) extras.getSerializable(EXTRA_EXTRA);
            if (phoneExtra != null && !TextUtils.isEmpty(phoneExtra.getAreaCode())
                    && !("0".equals(phoneExtra.getAreaCode())) && !("+0".equals(phoneExtra.getAreaCode()))
                    && !TextUtils.isEmpty(phoneExtra.getPhoneNumber())) {
                return phoneExtra;
            }
        }
        return null;
    }

    public static MeltaZaPhoneExtra getPhoneExtra(Intent data) {
        // data itself must not be null; only its extras may be absent.
        return getPhoneExtra(data.getExtras());
    }

    public static void setExtra(Bundle bundle, MeltaZaPhoneExtra phoneExtra) {
        if (bundle != null && phoneExtra != null) {
            bundle.putSerializable(EXTRA_EXTRA, phoneExtra);
        }
    }
}
