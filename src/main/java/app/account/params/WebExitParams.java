/*
 * A parameter object built from one activity, exposing no fields at all.
 */
package app.account.params;

import android.app.Activity;

public class WebExitParams {
    public WebExitParams(Activity activity) {
    }
}
