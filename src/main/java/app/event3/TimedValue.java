/*
 * Pairs a value with two timestamps taken at construction: wall-clock milliseconds and
 * SystemClock.elapsedRealtime, which is unaffected by clock changes.
 */
package app.event3;

import android.os.SystemClock;

/**
 * 用以表达一个值，并记录了设置时的时间点。
 */
public class TimedValue<Param> {

    public final long createdAt;
    public final Param value;
    public final long elapsedAt;

    public TimedValue(Param value) {
        Long time = System.currentTimeMillis();
        Long elapsed = SystemClock.elapsedRealtime();
        this.value = value;
        this.createdAt = time;
        this.elapsedAt = elapsed;
    }
}
