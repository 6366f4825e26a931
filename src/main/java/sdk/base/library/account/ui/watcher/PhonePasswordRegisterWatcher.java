package sdk.base.library.account.ui.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvozo.library.account.activity.login.MeltaZaRegisterPhoneActivity;

/** An edit of the password field updates the register button. */
public class PhonePasswordRegisterWatcher implements TextWatcher {
    public final MeltaZaRegisterPhoneActivity activity;

    public PhonePasswordRegisterWatcher(MeltaZaRegisterPhoneActivity activity) {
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
        activity.updateRegisterButton();
    }
}
