package lib.medical.common.base.core.helper;

import androidx.lifecycle.LifecycleOwner;

import com.renvozo.library.medical.common.lifecycle.InterfaceImplObserver;

/**
 * Holds the implementation (host) that a view model calls back into, for as long as the owner
 * that bound it lives.
 */
public class InterfaceHelper {

    public Object impl;

    /**
     * Binds impl as the host; it is dropped when owner is destroyed.
     */
    public void bind(LifecycleOwner owner, Object impl) {
        this.impl = impl;
        owner.getLifecycle().addObserver(new InterfaceImplObserver(impl, this));
    }

    public Object getHost() {
        return impl;
    }
}
