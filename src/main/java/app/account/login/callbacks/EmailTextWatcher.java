/*
 * Watches a text field on the email login screen and acts only after each edit; the before and
 * during hooks do nothing. After each change it hides the last-login tip if it is showing, then
 * refreshes the login button. It also clears the password field when the saved email in
 * MeltaZaLoginUtil is empty but the activity's static password is not.
 */
package app.account.login.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.activity.login.MeltaZaLoginEmailActivity;

import account.login.util.MeltaZaLoginUtil;

public class EmailTextWatcher implements TextWatcher {
    public final MeltaZaLoginEmailActivity activity;

    public EmailTextWatcher(MeltaZaLoginEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TextView textView = this.activity.lastLoginTip;
        // The tip view may be null, so it is checked before its visibility is read.
        if (textView != null && textView.getVisibility() == View.VISIBLE) {
            this.activity.lastLoginTip.setVisibility(View.GONE);
        }
        // Runs on every edit, so the button state follows the current input.
        this.activity.refreshLoginButton();
        // The password field is cleared only when the typed address is empty and a password
        // is set.
        if (TextUtils.isEmpty(MeltaZaLoginUtil.savedEmail) && !TextUtils.isEmpty(MeltaZaLoginEmailActivity.password)) {
            this.activity.passwordEdit.setText("");
        }
    }
}
