/*
 * Sends a click on the attached view to the activity's onBackPressed.
 */
package app.mainpage.product.callback;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;

public final class SolutionBackClickListener implements View.OnClickListener {
    public final SolutionActivity activity;

    public SolutionBackClickListener(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
