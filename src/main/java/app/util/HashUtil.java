package app.util;

import com.renvozo.countrylocation.util.Md5Util;

/**
 * The app's text hash: lower-case hex MD5. Request ids and the SSO cache's signature are made and
 * checked with it.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static String hash(String text) {
        return Md5Util.getMD5(text);
    }
}
