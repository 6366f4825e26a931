/*
 * On each click, moves the month wheel it was built with one item forward from its current index.
 */
package app.account.widget.date;

import android.view.View;

import com.renvozo.library.account.widget.date.wheel.MeltaZaWheelView;

/** The month wheel's bottom arrow: one value on. */
public class MonthDownClickListener implements View.OnClickListener {
    public final MeltaZaWheelView wheel;

    public MonthDownClickListener(MeltaZaWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // Adds one to whichever item is current, so from index 0 a single click selects index 1.
        wheel.setCurrentItem(wheel.getCurrentItem() + (1));
    }
}
