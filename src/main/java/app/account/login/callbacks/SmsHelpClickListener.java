/*
 * Opens the help center from the SMS login screen, passing the fixed argument 2 to
 * MeltaZaHelpCenterActivity.start.
 */
package app.account.login.callbacks;

import android.view.View;

import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;

public class SmsHelpClickListener implements View.OnClickListener {
    public final MeltaZaLoginSmsActivity activity;

    public SmsHelpClickListener(MeltaZaLoginSmsActivity smsActivity) {
        this.activity = smsActivity;
    }

    @Override
    public void onClick(View view) {
        MeltaZaHelpCenterActivity.start(this.activity, 2);
    }
}
