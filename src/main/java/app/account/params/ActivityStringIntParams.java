/*
 * A parameter object built from an activity, two token strings and a type.
 */
package app.account.params;

import android.app.Activity;

public class ActivityStringIntParams {
    public ActivityStringIntParams(Activity activity, String token, int type, String oauthToken) {
    }
}
