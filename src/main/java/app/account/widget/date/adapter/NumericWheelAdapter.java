/*
 * Maps a wheel index to a consecutive integer offset from minValue and renders it as text. It
 * renders with an optional format pattern, otherwise as a plain decimal.
 */
package app.account.widget.date.adapter;

import java.util.Locale;

/** The whole numbers from minValue to maxValue (both included), each written with format. */
public class NumericWheelAdapter implements WheelAdapter {
    public final int minValue;
    public final int maxValue;
    public final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // Out-of-range indexes yield null rather than a number past the ends.
            return null;
        }
        int value = minValue + index;
        // Locale.US keeps the digits ASCII on any device. With "%02d" and minValue 1, index 0
        // gives "01".
        return format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
    }
}
