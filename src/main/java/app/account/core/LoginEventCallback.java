/*
 * Callback for a login success, a login error, or a finished registration.
 */
package app.account.core;

import app.account.params.ActivityPairParams;
import app.account.params.ActivityTextPairParams;

public interface LoginEventCallback {
    void onLoginSuccess(ActivityTextPairParams event);

    void onError(Exception e);

    void onRegisterSuccess(ActivityPairParams event);
}
