package app.account.widget.date.adapter;

/** The values that a MeltaZaWheelView turns through. */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
