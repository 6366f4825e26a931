package app.log;

/**
 * 内部日志记录器。级别3=DEBUG 4=INFO 5=WARN 6=ERROR
 */
public interface Logger {

    /**
     * 记录一条日志。
     *
     * @param level   日志级别。3=DEBUG 4=INFO 5=WARN 6=ERROR
     * @param tag     日志标签。
     * @param message 日志内容。
     */
    void log(int level, String tag, String message);

    /**
     * 获取日志等级。
     *
     * @return 最低输出级别。
     */
    int getLevel();

    /** The app's log lines, tagged "Ymyy": the same calls under the many names the code uses. */
    String TAG = "Ymyy";

    static void log(String message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    static void log(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    static void debug(String message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    static void debug(Object message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    static void d(String message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    static void info(String message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    static void info(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    static void error(Object message) {
        if (message instanceof Throwable) {
            android.util.Log.e(TAG, "", (Throwable) message);
        } else {
            android.util.Log.e(TAG, String.valueOf(message));
        }
    }

    static void e(Throwable throwable) {
        error(throwable);
    }

    static void logError(Object message) {
        error(message);
    }

    static void logException(Throwable throwable) {
        error(throwable);
    }
}
