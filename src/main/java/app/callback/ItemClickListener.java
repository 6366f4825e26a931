/*
 * Callback that reports a clicked item's position together with its data object.
 */
package app.callback;

public interface ItemClickListener {
    void itemClicked(int position, Object data);
}
