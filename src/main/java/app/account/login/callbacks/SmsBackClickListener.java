/*
 * Sends a back click through the SMS activity's dispatchKeyDown with key code 4, which is
 * Android's back key, and a null event. The activity finishes only when that call returns false.
 */
package app.account.login.callbacks;

import android.view.View;

import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;

public class SmsBackClickListener implements View.OnClickListener {
    public final MeltaZaLoginSmsActivity activity;

    public SmsBackClickListener(MeltaZaLoginSmsActivity smsActivity) {
        this.activity = smsActivity;
    }

    @Override
    public void onClick(View view) {
        if (!MeltaZaLoginSmsActivity.dispatchKeyDown(this.activity, 4, null)) {
            this.activity.finish();
        }
    }
}
