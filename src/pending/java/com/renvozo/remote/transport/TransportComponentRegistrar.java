/*
 * Registers one component definition with the component framework so that a TransportClient can be
 * built. The definition declares four required dependencies and two optional ones, then hands
 * construction to TransportFactory.INSTANCE.
 */
package com.renvozo.remote.transport;

import android.content.Context;

import androidx.annotation.Keep;

import lib.collections.extensions.internal.MapUtils;
import app.remote.RemoteApp;
import app.abtest.AbTestFactory;
import lib.sdk.remote.component.ComponentDefinition;
import lib.sdk.remote.component.ComponentRegistrar;
import lib.sdk.remote.component.DependencyEdge;
import lib.sdk.remote.config.internal.ConfigProvider;
import lib.sdk.remote.iid.InstanceIdComponent;
import lib.sdk.remote.transport.TransportClient;

import java.util.List;
import java.util.concurrent.Executor;

@Keep
public final class TransportComponentRegistrar implements ComponentRegistrar {

    @Override
    public List<ComponentDefinition<?>> getComponents() {
        // The builder is keyed by TransportClient.class, the type this definition produces.
        ComponentDefinition.Builder builder = ComponentDefinition.builder(TransportClient.class);
        builder.dependency(DependencyEdge.required(Context.class));
        builder.dependency(DependencyEdge.required(RemoteApp.class));
        // InstanceIdComponent must be registered, or this client cannot be built.
        builder.dependency(DependencyEdge.required(InstanceIdComponent.class));
        builder.dependency(DependencyEdge.required(Executor.class));
        // Optional dependencies may be absent at runtime, so TransportFactory has to handle null
        // for them.
        builder.dependency(DependencyEdge.optional(ConfigProvider.class));
        builder.dependency(DependencyEdge.optional(AbTestFactory.class));
        // Every TransportClient built from this definition uses the same shared factory instance.
        builder.factory(TransportFactory.INSTANCE);
        // The returned list always holds exactly one definition.
        return MapUtils.singletonList(builder.build());
    }
}
