package com.renvozo.library.optimus.apm.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The mobile network operator's name, or the given default when there is none or it can't be
 * read.
 */
public final class TelephonyUtils {

    public static String getCarrier(Context context, String defaultValue) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return TextUtils.isEmpty(name) ? defaultValue : name;
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
