/*
 * ViewModel that only keeps an AdLoginSession, so the session survives configuration changes.
 */
package app.account.login.viewmodel;

import com.renvozo.library.account.open.AdLoginSession;

import androidx.lifecycle.ViewModel;

public final class AdLoginViewModel extends ViewModel {
    public AdLoginSession adLoginSession;
}
