/*
 * On each click, moves the year wheel it was built with one item back from its current index.
 */
package app.account.widget.date;

import android.view.View;

import com.renvozo.library.account.widget.date.wheel.MeltaZaWheelView;

/** The year wheel's top arrow: one value back. */
public class YearUpClickListener implements View.OnClickListener {
    public final MeltaZaWheelView wheel;

    public YearUpClickListener(MeltaZaWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // Subtracts one from the current index, so index 7 becomes 6. Each further click steps
        // back again.
        wheel.setCurrentItem(wheel.getCurrentItem() + (-1));
    }
}
