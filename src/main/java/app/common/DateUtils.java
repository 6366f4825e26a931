/*
 * Derives time-of-day labels and calendar fields from the device clock, using the default time
 * zone and locale.
 */
package app.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtils {

    public static final DateUtils INSTANCE = new DateUtils();

    public final String getDayPeriod() {
        // The zero-padded "HH:mm" form makes string comparison follow clock order, e.g. "09:30"
        // falls between "09:00" and "11:59" and yields 上午; 00:00 to 02:59 maps to 晚上 like the
        // evening range.
        String currTime = (new SimpleDateFormat("HH:mm")).format(new Date());
        if (currTime.compareTo("03:00") >= 0 && currTime.compareTo("08:59") <= 0) {
            return "早上";
        } else if (currTime.compareTo("09:00") >= 0 && currTime.compareTo("11:59") <= 0) {
            return "上午";
        } else if (currTime.compareTo("12:00") >= 0 && currTime.compareTo("13:59") <= 0) {
            return "中午";
        } else if (currTime.compareTo("14:00") >= 0 && currTime.compareTo("18:59") <= 0) {
            return "下午";
        } else if (currTime.compareTo("19:00") >= 0 && currTime.compareTo("23:59") <= 0) {
            return "晚上";
        } else {
            return currTime.compareTo("00:00") >= 0 && currTime.compareTo("02:59") <= 0 ? "晚上" : "";
        }
    }

    // 0: 年, 1: 月, 2: 日, 3: 星期, 其他: 日
    public final int getCalendarField(int value, long time) {
        Date date = new Date(time);
        Intrinsics.checkNotNullParameter(date, "date");

        int result;
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");

        calendar.setTime(date);
        // Field numbers are Calendar constants: 1 YEAR, 2 MONTH (zero-based, so March gives 2 and
        // is returned as 3), 5 DAY_OF_MONTH, 7 DAY_OF_WEEK where Sunday is 1; unknown selectors
        // fall back to the day of month.
        switch (value) {
            case 0:
                result = calendar.get(1);
                break;
            case 1:
                result = calendar.get(2) + 1;
                break;
            case 2:
                result = calendar.get(5);
                break;
            case 3:
                result = calendar.get(7);
                break;
            default:
                result = calendar.get(5);
        }

        return result;
    }
}
