/*
 * Creates the ProviderRegistry component from the container's Context and Executor.
 * ConnectorRegistrar marks both as required, so neither is null-checked here, and the single
 * stateless INSTANCE is shared.
 */
package com.renvozo.remote.connector;

import android.content.Context;

import app.remote.components.ComponentContainer;
import app.remote.components.ComponentFactory;
import analytics.providers.ProviderRegistry;

import java.util.concurrent.Executor;

public final class ConnectorComponentFactory<T> implements ComponentFactory {

    public static final ConnectorComponentFactory INSTANCE = new ConnectorComponentFactory();

    @Override
    public Object create(ComponentContainer it) {
        Context context = it.get(Context.class);
        Executor uiExecutor = it.get(Executor.class);
        return new ProviderRegistry(context, uiExecutor);
    }

}
