/*
 * Wraps an activity with a flag that controls whether it may be finished.
 */
package app.account.params;

import android.app.Activity;

public class FinishableActivity {
    public final boolean finishFromBinded;

    public final Activity activity;
    /**
     * Setting this true turns finishActivity into a no-op.
     */
    public boolean avoidExitError = false;

    public FinishableActivity(Activity activity, int removePhoneBindAfterLogin, boolean finishFromBinded) {
        this.activity = activity;
        this.finishFromBinded = finishFromBinded;
    }

    /**
     * Finishes the activity only when the flag is unset and an activity was given.
     */
    public void finishActivity() {
        if (!this.avoidExitError && this.activity != null) {
            this.activity.finish();
        }
    }
}
