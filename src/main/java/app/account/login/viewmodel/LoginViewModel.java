/*
 * Holds the LoginSession; full-screen BaseAccountViewModel instances fetch it through
 * ViewModelProvider on the activity to read the phone extra.
 */
package app.account.login.viewmodel;

import com.renvozo.library.account.util.login.LoginSession;

import androidx.lifecycle.ViewModel;

public final class LoginViewModel extends ViewModel {
    public LoginSession loginSession;

    public final LoginSession getLoginSession() {
        return loginSession;
    }
}
