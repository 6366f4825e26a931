/*
 * Callback that reports the position of the selected item.
 */
package app.callback;

public interface SelectionListener {
    void onSelected(int position);
}
