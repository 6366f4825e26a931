/*
 * Decides whether the device should be treated as inside the GDPR region. The SIM checker reads
 * the mobile country code from the first three characters of the SIM operator and gives a
 * three-way state. The composite checker, which isInGdpr always uses, trusts that state unless it
 * is UNAVAILABLE. In that case it falls back to matching the first default locale's country
 * against gdprCountries. Both lists are public and non-final, and the checkers read them at call
 * time, so replacing a list changes later results.
 */
package com.renvozo.library.gdprsdk;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GDPRManager {
    public static List<Integer> gdprMccCodes = Arrays.asList(new Integer[]{232, 222, 206, 284, 247, 246, 219, 270, 280, 278, 230, 204, 238, 260, 248, 268, 244, 226, 231, 208, 340, 647, 547, 546, 308, 262, 293, 202, 214, 216, 240, 272, 234, 235, 365, 995, 348, 346, 750, 266, 354});
    /**
     * Matched by exact equality with Locale.getCountry(), which is an uppercase code or an empty
     * string; a locale with no country is therefore never counted as inside.
     */
    public static List<String> gdprCountries = Arrays.asList(new String[]{"AT", "IT", "BE", "BG", "LV", "LT", "HR", "LU", "CY", "MT", "CZ", "CS", "NL", "DK", "PL", "EE", "PT", "FI", "SF", "RO", "SK", "FR", "DE", "SI", "GR", "ES", "HU", "SE", "IE", "GB", "GF"});
    public static final GdprChecker localeChecker = new GdprChecker() {
        public boolean isInGdpr(Context context) {
            Locale locale;
            // From API 24 the first entry of the default LocaleList is used; before that,
            // Locale.getDefault().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            return GDPRManager.gdprCountries.contains(locale.getCountry());
        }
    };
    public static final SimGdprStateChecker simChecker = new SimGdprStateChecker() {
        public GDPR_STATE getGdprState(Context context) {
            String simOperator = null;
            try {
                // A null manager, or a SIM not in the READY state, gives UNAVAILABLE before the
                // operator is read.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null) {
                    return GDPR_STATE.UNAVAILABLE;
                }
                if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                    return GDPR_STATE.UNAVAILABLE;
                }
                simOperator = telephonyManager.getSimOperator();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A thrown exception, such as a denied permission, leaves simOperator null, so failed and
            // short reads give UNAVAILABLE rather than a guess.
            if (simOperator == null || simOperator.length() < 3) {
                return GDPR_STATE.UNAVAILABLE;
            }
            int mcc;
            try {
                // Example: operator "26201" gives prefix "262", which parses to 262; 262 is
                // listed, so the result is IN_GDPR. For "310260", 310 is not listed, so the result
                // is NOT_IN_GDPR. A non-numeric prefix fails to parse and becomes 0.
                mcc = Integer.parseInt(simOperator.substring(0, 3));
            } catch (Exception e) {
                e.printStackTrace();
                mcc = 0;
            }
            // Zero, from a failed parse or a "000" prefix, and negative values such as "-12" are
            // treated as unavailable, not as outside.
            if (mcc < 1) {
                return GDPR_STATE.UNAVAILABLE;
            }
            if (GDPRManager.gdprMccCodes.contains(Integer.valueOf(mcc))) {
                return GDPR_STATE.IN_GDPR;
            }
            return GDPR_STATE.NOT_IN_GDPR;
        }
    };
    public static final GdprChecker compositeChecker = new GdprChecker() {
        public boolean isInGdpr(Context context) {
            // Example: a device with no ready SIM and a German locale gets UNAVAILABLE here, then
            // true from the locale check.
            GDPR_STATE state = GDPRManager.simChecker.getGdprState(context);
            if (state != GDPR_STATE.UNAVAILABLE) {
                return state == GDPR_STATE.IN_GDPR;
            } else {
                return GDPRManager.localeChecker.isInGdpr(context);
            }
        }
    };
    public static final GdprChecker activeChecker = compositeChecker;

    public interface GdprChecker {
        boolean isInGdpr(Context context);
    }

    public interface SimGdprStateChecker {
        GDPR_STATE getGdprState(Context context);
    }

    public enum GDPR_STATE {
        UNAVAILABLE,
        NOT_IN_GDPR,
        IN_GDPR
    }

    public static boolean isInGdpr(Context context) {
        return activeChecker.isInGdpr(context);
    }
}
