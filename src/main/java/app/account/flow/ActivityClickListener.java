/*
 * Click listener that, for any view it is attached to, hides the soft keyboard of the activity
 * given at construction.
 */
package app.account.flow;

import android.view.View;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public class ActivityClickListener implements View.OnClickListener {

    public final BaseMeltaZaActivity activity;

    public ActivityClickListener(BaseMeltaZaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }
}
