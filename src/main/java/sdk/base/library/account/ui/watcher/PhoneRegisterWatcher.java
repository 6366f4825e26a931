package sdk.base.library.account.ui.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvozo.library.account.activity.login.MeltaZaRegisterPhoneActivity;

/** An edit of the phone field updates the register button. */
public class PhoneRegisterWatcher implements TextWatcher {
    public final MeltaZaRegisterPhoneActivity activity;

    public PhoneRegisterWatcher(MeltaZaRegisterPhoneActivity activity) {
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
