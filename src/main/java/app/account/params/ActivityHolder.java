/*
 * Wraps one Android activity in a public field set at construction.
 */
package app.account.params;

import android.app.Activity;

public class ActivityHolder {

    public ActivityHolder(Activity newActivity) {
        this.activity = newActivity;
    }

    public Activity activity;
}
