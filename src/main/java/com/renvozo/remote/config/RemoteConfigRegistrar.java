/*
 * Registers RemoteConfigManager with the container and names RemoteConfigComponentFactory.INSTANCE
 * as the factory. Context, RemoteApp, InstanceIdComponent and Executor are required. The channel
 * handler, provider registry, A/B test factory and Eva channel provider are optional, so the
 * manager can still be built when their registrars are absent; the factory then passes null for
 * them. The instantiation type is set once, to 1, before the definition is built.
 */
package com.renvozo.remote.config;

import android.content.Context;

import androidx.annotation.Keep;

import app.common.util2.CommonUtils;
import app.sdk.channel.api.eva.EvaChannelProvider;
import app.remote.RemoteApp;
import app.sdk.remote.abt.registry.ChannelHandler;
import app.remote.components.ComponentDefinition;
import app.remote.components.ComponentRegistrar;
import app.remote.components.DependencyEdge;
import app.remoteconfig.fetch.RemoteConfigManager;
import analytics.providers.ProviderRegistry;
import app.abtest.AbTestFactory;
import lib.sdk.remote.iid.InstanceIdComponent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * {@link ComponentRegistrar} for {@link RemoteConfigManager}.
 *
 */
@Keep
public final class RemoteConfigRegistrar implements ComponentRegistrar {

    @Override
    public List<ComponentDefinition<?>> getComponents() {
        ComponentDefinition.ParamsBuilderApi componentBuilderApi =
                ComponentDefinition.builder(RemoteConfigManager.class)
                        .dependency(DependencyEdge.required(Context.class))
                        .dependency(DependencyEdge.required(RemoteApp.class))
                        .dependency(DependencyEdge.required(InstanceIdComponent.class))
                        .dependency(DependencyEdge.required(Executor.class))
                        // Optional dependencies
                        .dependency(DependencyEdge.optional(ChannelHandler.class))
                        .dependency(DependencyEdge.optional(ProviderRegistry.class))
                        .dependency(DependencyEdge.optional(AbTestFactory.class))
                        .dependency(DependencyEdge.optional(EvaChannelProvider.class))
                        .factory(RemoteConfigComponentFactory.INSTANCE);

        // The instantiation type may only be set once.
        CommonUtils.checkState(componentBuilderApi.instantiationType == 0, "Instantiation type has already been set.");
        // This line is reached only when the type was still 0. A value already set on the builder
        // is therefore never silently overwritten here.
        componentBuilderApi.instantiationType = 1;

        // One definition, returned as a singleton list.
        return Collections.singletonList(componentBuilderApi.build());
    }
}
