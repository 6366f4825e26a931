/*
 * Builds the AbTestFactory component from the container's required Context. MeituAbTestingRegistar
 * registers its stateless INSTANCE, and RemoteConfigComponentFactory later asks the result for its
 * provider.
 */
package com.renvozo.remote.connector.meepo;

import android.content.Context;

import app.remote.components.ComponentContainer;
import app.remote.components.ComponentFactory;
import app.abtest.AbTestFactory;

public final class MeituAbTestingComponentFactory<T> implements ComponentFactory {

    public static final MeituAbTestingComponentFactory INSTANCE = new MeituAbTestingComponentFactory();

    @Override
    public Object create(ComponentContainer it) {
        Context context = it.get(Context.class);
        return new AbTestFactory(context);
    }

}
