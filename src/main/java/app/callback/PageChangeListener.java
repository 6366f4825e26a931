/*
 * Callback that reports a page change as a page index and a page size.
 */
package app.callback;

public interface PageChangeListener {

    void onPageChanged(int pageIndex, int pageSize);
}
