/*
 * Whenever the observed value changes, whatever its content, the listener asks the bind activity
 * to toggle its bind fragment with true, ignoring the value.
 */
package app.login.bind;

import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;

import androidx.lifecycle.Observer;

public class LoginResultObserver implements Observer {
    public final MeltaZaBindActivity activity;

    public LoginResultObserver(MeltaZaBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object dataBean) {
        MeltaZaBindActivity.toggleBindFragment(activity, true);
    }
}
