package app.common.util;

import android.text.TextUtils;

/**
 * Checks the attribute codes that the face analysis writes into the report: each attribute's
 * codes start with its own two-letter prefix (eyebrow shape "aa", nose "ca", lip peak "db", ...).
 */
public class UiHandler {

    /**
     * Returns whether code starts with prefix; a code that does not is logged under the
     * attribute's name.
     */
    public static boolean validate(String name, String prefix, String code) {
        if (!TextUtils.isEmpty(code) && code.startsWith(prefix)) {
            return true;
        }
        PictureLog.warn("LabAnalysisUtils", name + ": code " + code + " does not start with " + prefix);
        return false;
    }
}
