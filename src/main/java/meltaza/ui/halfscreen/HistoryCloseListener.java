/*
 * Close listener for the history page's title bar; a click runs closeHistory on the stored
 * fragment through the static helper.
 */
package meltaza.ui.halfscreen;

import android.view.View;

public class HistoryCloseListener implements View.OnClickListener {

    public final LoginHistoryFragment fragment;

    public HistoryCloseListener(LoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginHistoryFragment.closeHistoryPage(this.fragment);
    }

}
