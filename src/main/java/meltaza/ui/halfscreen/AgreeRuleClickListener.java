/*
 * Dispatches on mode: target is cast to a View for mode 0 and to an AgreeRuleFragment for mode 1,
 * so a mismatched pair fails with ClassCastException only when clicked, and any other mode throws
 * NullPointerException.
 */
package meltaza.ui.halfscreen;

import android.view.View;
import android.widget.LinearLayout;

import app.login.state.LoginStateManager;

/**
 * 协议勾选框(mode 0)与未勾选提示(mode 1)的点击监听
 */
public final class AgreeRuleClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                View agreeCheckBox = (View) this.target;
                agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
                boolean isAgree = agreeCheckBox.isSelected();
                // Only a value that differs from lastLoginState is stored and posted, so
                // loginStateLiveData observers are not notified twice for the same state.
                if (isAgree != LoginStateManager.lastLoginState) {
                    LoginStateManager.lastLoginState = isAgree;
                    LoginStateManager.loginStateLiveData.postValue(isAgree);
                    return;
                }
                return;
            case 1:
                LinearLayout linearLayout = ((AgreeRuleFragment) this.target).agreeTipLayout;
                if (linearLayout != null) {
                    // INVISIBLE rather than GONE keeps the tip's space so the layout does not
                    // shift.
                    linearLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public AgreeRuleClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
