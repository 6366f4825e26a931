/*
 * On a click, reads the year, month and day wheels and passes the formatted date and the three
 * numbers to the listener. After that it closes the dialog.
 */
package app.account.widget.date;

import android.app.Dialog;
import android.view.View;

import com.renvozo.library.account.widget.date.wheel.MeltaZaWheelView;

/** Hands the picked date to the listener and closes the dialog. */
public class DateSubmitClickListener implements View.OnClickListener {
    public final DateSelector.OnDateSelected listener;
    public final MeltaZaWheelView wvYear;
    public final MeltaZaWheelView wvMonth;
    public final MeltaZaWheelView wvDay;
    public final Dialog dialog;

    public DateSubmitClickListener(DateSelector.OnDateSelected listener, MeltaZaWheelView wvYear, MeltaZaWheelView wvMonth,
                                   MeltaZaWheelView wvDay, Dialog dialog) {
        this.listener = listener;
        this.wvYear = wvYear;
        this.wvMonth = wvMonth;
        this.wvDay = wvDay;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Month and day are sent as the wheel index plus one, so the first item of each wheel
            // arrives as 1. The year comes from DateSelector.yearOf instead.
            listener.onDateSelected(DateSelector.formatDate(wvYear, wvMonth, wvDay), DateSelector.yearOf(wvYear),
                    wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
        }
        // Runs even when no listener was given, so the dialog closes whether or not anyone
        // receives the date.
        dialog.dismiss();
    }
}
