/*
 * One shared, stateless click handler for the cart sign-in action. It records a tracking event,
 * then asks the app bridge to open login.
 */
package app.cart.sku.dialog;

import android.view.View;

import app.core.AppManager;
import app.common.util2.CommonUtils;

// 前往登录
public final class SignInClickListener implements View.OnClickListener {
    public static final SignInClickListener instance = new SignInClickListener();

    @Override
    public final void onClick(View view) {
        CommonUtils.trackEvent("shopping_cart_sign_in");
        AppManager.MainBridge bridge = AppManager.bridge;
        // If no bridge is registered, only the tracking event is recorded.
        if (bridge != null) {
            bridge.launchLogin(1, 1001);
        }
    }
}
