/*
 * Declares one ChannelHandler component to the container, built by AbtComponentFactory.INSTANCE.
 */
package com.renvozo.remote.abt.component;

import android.content.Context;

import androidx.annotation.Keep;

import app.sdk.remote.abt.registry.ChannelHandler;
import app.remote.components.ComponentDefinition;
import app.remote.components.ComponentRegistrar;
import app.remote.components.DependencyEdge;
import analytics.providers.ProviderRegistry;

import java.util.Collections;
import java.util.List;

@Keep
public final class AbtRegistrar implements ComponentRegistrar {

    @Override
    public List<ComponentDefinition<?>> getComponents() {

        // Both edges are required, so the container supplies Context and ProviderRegistry before
        // the factory runs. That is why the factory reads both without null checks.
        ComponentDefinition.ParamsBuilderApi componentBuilderApi = ComponentDefinition.builder(ChannelHandler.class)
                .dependency(DependencyEdge.required(Context.class))
                .dependency(DependencyEdge.required(ProviderRegistry.class))
                .factory(AbtComponentFactory.INSTANCE);

        // The singleton list means this registrar contributes exactly one definition.
        return Collections.singletonList(componentBuilderApi.build());

    }
}
