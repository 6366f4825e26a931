package app.account.widget.date;

import android.widget.TextView;

import com.renvozo.library.account.widget.date.wheel.MeltaZaWheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The date picker of the account web pages: the year wheel runs from currentYear - yearOffset up to
 * currentYear, the month and day wheels from 1; the title shows the picked date as yyyy-MM-dd.
 */
public final class DateSelector {
    public static int currentYear;
    public static int yearOffset;

    /** Told of the picked date ("yyyy-MM-dd") and its year, month (1-12) and day. */
    public interface OnDateSelected {
        void onDateSelected(String date, int year, int month, int day);
    }

    private DateSelector() {
    }

    public static int yearOf(MeltaZaWheelView wvYear) {
        return currentYear - yearOffset + wvYear.getCurrentItem();
    }

    /** Days in the month shown by the wheels (a leap February has 29). */
    public static int daysInMonth(MeltaZaWheelView wvYear, MeltaZaWheelView wvMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearOf(wvYear), wvMonth.getCurrentItem(), 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String formatDate(MeltaZaWheelView wvYear, MeltaZaWheelView wvMonth, MeltaZaWheelView wvDay) {
        return String.format(Locale.US, "%04d-%02d-%02d", yearOf(wvYear), wvMonth.getCurrentItem() + 1,
                wvDay.getCurrentItem() + 1);
    }

    /** A day past the month's end is moved back to its last day before the title is written. */
    public static void updateTitle(MeltaZaWheelView wvYear, MeltaZaWheelView wvMonth, MeltaZaWheelView wvDay, TextView title) {
        int days = daysInMonth(wvYear, wvMonth);
        if (wvDay.getCurrentItem() >= days) {
            wvDay.setCurrentItem(days - 1);
        }
        if (title != null) {
            title.setText(formatDate(wvYear, wvMonth, wvDay));
        }
    }
}
