/*
 * Runnable that, when run, requests a new layout pass on the given AutoSizeTextView.
 */
package app.account.widget;

import com.renvozo.library.account.widget.AutoSizeTextView;

public class ViewRelayoutTask implements Runnable {

    public final AutoSizeTextView view;

    public ViewRelayoutTask(AutoSizeTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
