/*
 * Watches a text field on the phone login screen and acts only after each edit; the before and
 * during hooks do nothing. After each change it hides the last-login tip if it is visible, then
 * updates the login button. It also clears the password field when the phone value stored in
 * MeltaZaLoginUtil is empty but the activity's static login password is not.
 */
package app.account.login.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.activity.login.MeltaZaLoginPhoneActivity;

import account.login.util.MeltaZaLoginUtil;

public class PhoneTextWatcher implements TextWatcher {
    public final MeltaZaLoginPhoneActivity activity;

    public PhoneTextWatcher(MeltaZaLoginPhoneActivity phoneActivity) {
        this.activity = phoneActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TextView lastLoginTipView = this.activity.lastLoginTipView;
        // The tip view may be null, so it is checked before its visibility is read.
        if (lastLoginTipView != null && lastLoginTipView.getVisibility() == View.VISIBLE) {
            this.activity.lastLoginTipView.setVisibility(View.GONE);
        }
        // Runs on every edit, so the button's state always reflects the latest input.
        this.activity.updateLoginButton();
        // The password field is cleared only when the typed phone number is empty and a password
        // is set.
        if (TextUtils.isEmpty(MeltaZaLoginUtil.phone) && !TextUtils.isEmpty(MeltaZaLoginPhoneActivity.loginPassword)) {
            this.activity.passwordEdit.setText("");
        }
    }
}
