/*
 * Declares ProviderRegistry as one container component with required Context and Executor
 * dependencies, built by ConnectorComponentFactory.INSTANCE. AbtRegistrar lists ProviderRegistry
 * as required, so its ChannelHandler depends on this registration.
 */
package com.renvozo.remote.connector;

import android.content.Context;

import androidx.annotation.Keep;

import app.remote.components.ComponentDefinition;
import app.remote.components.ComponentRegistrar;
import app.remote.components.DependencyEdge;
import analytics.providers.ProviderRegistry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

@Keep
public final class ConnectorRegistrar implements ComponentRegistrar {

    @Override
    public List<ComponentDefinition<?>> getComponents() {

        ComponentDefinition.ParamsBuilderApi componentBuilderApi = ComponentDefinition.builder(ProviderRegistry.class)
                .dependency(DependencyEdge.required(Context.class))
                .dependency(DependencyEdge.required(Executor.class))
                .factory(ConnectorComponentFactory.INSTANCE);

        return Collections.singletonList(componentBuilderApi.build());

    }

}
