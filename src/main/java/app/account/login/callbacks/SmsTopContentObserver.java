package app.account.login.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;

import account.sdk.res.AccountIdRes;

/**
 * Shows or hides the top content text of the SMS screen.
 */
public class SmsTopContentObserver implements Observer {
    public final MeltaZaLoginSmsActivity activity;

    public SmsTopContentObserver(MeltaZaLoginSmsActivity smsActivity) {
        this.activity = smsActivity;
    }

    @Override
    public void onChanged(Object value) {
        // The value must be a non-null Boolean, or the cast or unboxing throws. INVISIBLE
        // keeps the text's space, so the layout does not shift.
        Boolean bool = (Boolean) value;
        ((TextView) this.activity.findViewById(AccountIdRes.meltaza_login_top_content)).setVisibility(bool.booleanValue() ? View.VISIBLE : View.INVISIBLE);
    }
}
