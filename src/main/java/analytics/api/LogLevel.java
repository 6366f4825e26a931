/*
 * Wraps an android.util.Log priority: HIGH is ASSERT (7), MEDIUM is ERROR (6) and LOW is DEBUG
 * (3).
 */
package analytics.api;

import android.util.Log;

public final class LogLevel {
    public static final LogLevel HIGH = new LogLevel(Log.ASSERT);
    public static final LogLevel MEDIUM = new LogLevel(Log.ERROR);
    public static final LogLevel LOW = new LogLevel(Log.DEBUG);

    public final int value;

    public LogLevel(int logValue) {
        this.value = logValue;
    }
}
