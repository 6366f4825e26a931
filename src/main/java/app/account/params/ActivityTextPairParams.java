/*
 * Bundles an activity with a title and a URL string in public mutable fields, all assigned by the
 * constructor.
 */
package app.account.params;

import android.app.Activity;

public class ActivityTextPairParams {

    public ActivityTextPairParams(Activity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        this.url = url;

    }

    public Activity activity;
    public String title;
    public String url;
}
