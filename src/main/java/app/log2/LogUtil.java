/*
 * Passes the given message straight to CommonUtils.loadNativeLibrary.
 */
package app.log2;

import app.common.util2.CommonUtils;

public class LogUtil {

    public static void logMessage(String message) {
        CommonUtils.loadNativeLibrary(message);
    }
}
