package app.account.login.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvozo.library.account.activity.login.MeltaZaLoginPhoneActivity;

/** An edit of the password field enables the login button once phone and password are there. */
public class PasswordTextWatcher implements TextWatcher {
    public final MeltaZaLoginPhoneActivity activity;

    public PasswordTextWatcher(MeltaZaLoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateLoginButton();
    }
}
