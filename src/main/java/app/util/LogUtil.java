/*
 * Writes debug logs tagged with the caller's simple class name, method name and line number.
 */
package app.util;

import android.util.Log;

import java.util.Locale;

public class LogUtil {

    public static void logDebug(String content) {
        Log.d(callerTag(), content);
    }


    public static String callerTag() {
        // Index 4 is read as the frame that called logDebug, so the tag matches only when
        // callerTag is reached through logDebug.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        return String.format(Locale.CHINA, "%s.%s(L:%d)",
                className, caller.getMethodName(), caller.getLineNumber());
    }



}
