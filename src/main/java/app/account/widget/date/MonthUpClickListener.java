/*
 * On each click, moves the month wheel it was built with one item back from its current index.
 */
package app.account.widget.date;

import android.view.View;

import com.renvozo.library.account.widget.date.wheel.MeltaZaWheelView;

/** The month wheel's top arrow: one value back. */
public class MonthUpClickListener implements View.OnClickListener {
    public final MeltaZaWheelView wheel;

    public MonthUpClickListener(MeltaZaWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // Subtracts one from the current index, so from index 5 a click selects 4 and a second
        // click selects 3.
        wheel.setCurrentItem(wheel.getCurrentItem() + (-1));
    }
}
