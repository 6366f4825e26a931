/*
 * Builds the ChannelHandler component when the component container asks for one. AbtRegistrar
 * hands the single stateless INSTANCE to the container as the factory for that type.
 */
package com.renvozo.remote.abt.component;

import android.content.Context;

import app.sdk.remote.abt.registry.ChannelHandler;
import app.remote.components.ComponentContainer;
import app.remote.components.ComponentFactory;
import analytics.providers.ProviderRegistry;

public final class AbtComponentFactory<T> implements ComponentFactory {

    public static final AbtComponentFactory INSTANCE = new AbtComponentFactory();

    @Override
    public Object create(ComponentContainer it) {
        Context context = it.get(Context.class) ;
        ProviderRegistry providerRegistry = it.get(ProviderRegistry.class);
        return new ChannelHandler(context);
    }

}
