/*
 * Reports isShowing as true once the stored privacy consent flag is set; dismiss does nothing.
 */
package app.startup;

import app.account.core.LoginUiController;
import com.blankj.utilcode.util.SPUtils;

public final class PrivacyAgreementChecker implements LoginUiController {
    @Override
    public boolean isShowing() {
        return SPUtils.getInstance().getBoolean("SP_ADDITIONAL_KEY_USER_PRIVACY_002", false);
    }

    @Override
    public void dismiss() {
    }
}
