/*
 * Bundles an activity with a title and a URL string in public mutable fields, all assigned by the
 * constructor.
 */
package app.account.params;

import android.app.Activity;

public class ActivityPairParams {

    public ActivityPairParams(Activity activity, String title, String url) {
        this.title = title;
        this.url = url;
        this.activity = activity;
    }

    public Activity activity;
    public String title;
    public String url;

}
