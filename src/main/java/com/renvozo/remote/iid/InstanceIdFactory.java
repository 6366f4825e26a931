/*
 * Builds an InstanceIdComponent from the Context and RemoteApp taken from the component container.
 * The shared INSTANCE is what the registrar passes to the builder.
 */
package com.renvozo.remote.iid;

import android.content.Context;

import app.remote.RemoteApp;
import app.remote.components.ComponentContainer;
import app.remote.components.ComponentFactory;
import lib.sdk.remote.iid.InstanceIdComponent;

public final class InstanceIdFactory<T> implements ComponentFactory {

    public static final InstanceIdFactory INSTANCE = new InstanceIdFactory();

    @Override
    public Object create(ComponentContainer it) {
        return new InstanceIdComponent(it.get(Context.class), it.get(RemoteApp.class));
    }
}
