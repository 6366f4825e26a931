/*
 * A lifecycle observer that drops the impl reference held by an InterfaceHelper once the observed
 * owner is destroyed, and then unregisters itself so it is not called again.
 */
package com.renvozo.library.medical.common.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import lib.medical.common.base.core.helper.InterfaceHelper;

import org.jetbrains.annotations.NotNull;

public final class InterfaceImplObserver implements LifecycleEventObserver {

    @NotNull
    public final Object implOrProvider;

    @NotNull
    public InterfaceHelper helperGetter;

    public InterfaceImplObserver(@NotNull Object implOrProvider,
                                 @NotNull InterfaceHelper interfaceHelperImplGetter) {
        this.implOrProvider = implOrProvider;
        this.helperGetter = interfaceHelperImplGetter;
    }

    @Override
    public void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.Event event) {
        Lifecycle lifecycle = source.getLifecycle();
        // Every event reaches this method, but only a DESTROYED current state clears the
        // reference.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            this.helperGetter.impl = null;
            // Unregistering here ends callbacks from the destroyed owner.
            source.getLifecycle().removeObserver(this);
        }
    }
}
