/*
 * Carries an activity and a name together as public fields set by the constructor.
 */
package app.account.params;

import android.app.Activity;

public class ActivityNameParams {
    public ActivityNameParams(Activity activity, String name, String mPhone) {
        this.activity = activity;
        this.name = name;
    }

    public Activity activity;
    public String name;

}
