/*
 * Built from an activity and a flag; text and subtext start null.
 */
package app.account.params;

import android.app.Activity;

public class LoginFlagParams {

    public LoginFlagParams(Activity activity, boolean flag) {
    }

    public String text;
    public String subtext;

}
