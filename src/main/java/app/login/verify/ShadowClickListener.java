/*
 * Hides the activity's keyboard when the v_shadow view it is attached to in initView is tapped,
 * and does nothing else.
 */
package app.login.verify;

import android.view.View;

public class ShadowClickListener implements View.OnClickListener {
    public final VerifyPhoneController host;

    public ShadowClickListener(VerifyPhoneController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.activity.hideKeyboard();
    }
}
