package sdk.base.library.account.ui.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvozo.library.account.activity.login.MeltaZaRegisterEmailActivity;

/** An edit of the e-mail field updates the register button. */
public class EmailRegisterWatcher implements TextWatcher {
    public final MeltaZaRegisterEmailActivity activity;

    public EmailRegisterWatcher(MeltaZaRegisterEmailActivity activity) {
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
