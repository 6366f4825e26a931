/*
 * Turning any of the three wheels clamps the day to its month and rewrites the title through
 * DateSelector.updateTitle.
 */
package app.account.widget.date;

import android.widget.TextView;

import com.renvozo.library.account.widget.date.wheel.MeltaZaWheelView;
import com.renvozo.library.account.widget.date.wheel.OnWheelChangedListener;

/** Any wheel's change keeps the day inside its month and rewrites the title. */
public class DateChangeListener implements OnWheelChangedListener {
    public final MeltaZaWheelView wvYear;
    public final MeltaZaWheelView wvMonth;
    public final MeltaZaWheelView wvDay;
    public final TextView title;

    public DateChangeListener(MeltaZaWheelView wvYear, MeltaZaWheelView wvMonth, MeltaZaWheelView wvDay, TextView title) {
        this.wvYear = wvYear;
        this.wvMonth = wvMonth;
        this.wvDay = wvDay;
        this.title = title;
    }

    @Override
    public void onChanged(MeltaZaWheelView wheel, int oldValue, int newValue) {
        // The arguments go unused because the day limit and the title depend on all three wheels
        // together.
        DateSelector.updateTitle(wvYear, wvMonth, wvDay, title);
    }
}
