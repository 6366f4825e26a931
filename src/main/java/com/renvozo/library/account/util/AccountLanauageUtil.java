package com.renvozo.library.account.util;

import java.util.Locale;

/**
 * The language tag that the account pages and the code lists go by: "zh-Hans" (simplified
 * Chinese), "zh-Hant" (traditional), "zh-Hant-HK" (Hong Kong and Macau), otherwise the system's
 * language ("en", "ja", ...).
 */
public final class AccountLanauageUtil {
    private AccountLanauageUtil() {
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (!"zh".equals(language)) {
            return language;
        }
        String script = locale.getScript();
        String country = locale.getCountry();
        if ("HK".equals(country) || "MO".equals(country)) {
            return "zh-Hant-HK";
        }
        if ("Hant".equals(script) || "TW".equals(country)) {
            return "zh-Hant";
        }
        return "zh-Hans";
    }
}
