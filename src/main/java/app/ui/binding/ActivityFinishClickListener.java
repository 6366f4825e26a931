/*
 * A click listener that finishes the activity it was created with, whichever view is clicked.
 */
package app.ui.binding;

import android.view.View;

import com.renvozo.rensarix.core.ui.BaseActivity;

public final class ActivityFinishClickListener implements View.OnClickListener {

    public ActivityFinishClickListener(BaseActivity activity) {_activity = activity;}

    @Override
    public final void onClick(View v) {
        _activity.finish();
    }

    public final BaseActivity _activity;
}
