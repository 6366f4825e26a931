/*
 * On each click, moves the day wheel it was built with one item forward from its current index.
 */
package app.account.widget.date;

import android.view.View;

import com.renvozo.library.account.widget.date.wheel.MeltaZaWheelView;

/** The day wheel's bottom arrow: one value on. */
public class DayDownClickListener implements View.OnClickListener {
    public final MeltaZaWheelView wheel;

    public DayDownClickListener(MeltaZaWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // The step is relative to the current item, so clicks add up: starting at index 3, two
        // clicks give 5.
        wheel.setCurrentItem(wheel.getCurrentItem() + (1));
    }
}
