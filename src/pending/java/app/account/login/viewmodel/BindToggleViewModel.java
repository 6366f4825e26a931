package app.account.login.viewmodel;

import androidx.lifecycle.ViewModel;

import g1.p.x;

public final class BindToggleViewModel extends ViewModel {
    
    public x<Boolean> enabledData = new x<>();
    public boolean enabled = true;
    
    /**
     * Only ever passes TRUE. Nothing here passes false or changes the enabled field.
     */
    public final void enable() {
        this.enabledData.j(Boolean.TRUE);
    }
}
