/*
 * On each click, moves the day wheel it was built with one item back from its current index.
 */
package app.account.widget.date;

import android.view.View;

import com.renvozo.library.account.widget.date.wheel.MeltaZaWheelView;

/** The day wheel's top arrow: one value back. */
public class DayUpClickListener implements View.OnClickListener {
    public final MeltaZaWheelView wheel;

    public DayUpClickListener(MeltaZaWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // Subtracts one from the current index, so index 4 becomes 3. Repeated clicks keep
        // stepping back.
        wheel.setCurrentItem(wheel.getCurrentItem() + (-1));
    }
}
