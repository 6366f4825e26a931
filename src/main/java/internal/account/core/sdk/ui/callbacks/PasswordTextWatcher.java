package internal.account.core.sdk.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvozo.library.account.activity.login.MeltaZaLoginEmailActivity;

/** An edit of the password field enables the login button once e-mail and password are there. */
public class PasswordTextWatcher implements TextWatcher {
    public final MeltaZaLoginEmailActivity activity;

    public PasswordTextWatcher(MeltaZaLoginEmailActivity activity) {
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
        activity.refreshLoginButton();
    }
}
