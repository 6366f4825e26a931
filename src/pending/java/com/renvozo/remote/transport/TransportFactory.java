/*
 * Assembles a TransportClient from the container's Context, RemoteApp, current instance ID result
 * and Executor. The shared INSTANCE is the factory object used for each creation.
 */
package com.renvozo.remote.transport;

import android.content.Context;

import app.remote.RemoteApp;
import app.abtest.AbTestFactory;
import lib.sdk.remote.component.ComponentContainer;
import lib.sdk.remote.component.ComponentFactory;
import lib.sdk.remote.iid.InstanceIdComponent;
import lib.sdk.remote.iid.InstanceIdResult;
import lib.sdk.remote.transport.TransportClient;

import java.util.concurrent.Executor;

public final class TransportFactory<T> implements ComponentFactory {

    public static final TransportFactory INSTANCE = new TransportFactory();

    @Override
    public Object create(ComponentContainer it) {
        Context context = it.get(Context.class);
        RemoteApp app = it.get(RemoteApp.class);
        // The instance ID result is fetched once, when the factory runs, and passed to the client
        // as a value.
        InstanceIdResult instanceIdResult = it.get(InstanceIdComponent.class).get();

        AbTestFactory provider = it.get(AbTestFactory.class);
        // The A/B test factory may be null and is then skipped. Otherwise getProvider is called
        // and its return value discarded.
        if (provider != null) {
            provider.getProvider();
        }

        Executor executor = it.get(Executor.class);

        return new TransportClient(context, app, instanceIdResult, executor);
    }
}
