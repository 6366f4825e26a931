/*
 * Holds a toggle for observers: enable() posts true to enabledData, while the separate enabled
 * field starts true and is set directly.
 */
package app.account.login.viewmodel;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;

public final class BindToggleViewModel extends ViewModel {
    
    public MutableLiveData<Boolean> enabledData = new MutableLiveData<>();
    public boolean enabled = true;
    
    public final void enable() {
        this.enabledData.postValue(Boolean.TRUE);
    }
}
