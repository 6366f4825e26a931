/*
 * Forwards a selected tab string to the activity's static onTabSelected, passing the stored
 * activity.
 */
package app.mainpage.product.callback;

import app.callback.ResultCallback;

import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;

public final class SolutionResultListener implements ResultCallback<String> {
    public final SolutionActivity activity;

    public SolutionResultListener(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public void onResult(String str) {
        SolutionActivity.onTabSelected(this.activity, str);
    }
}
