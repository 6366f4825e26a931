/*
 * Registers EvaChannelProvider with one required Context dependency, built by
 * EvaChannelComponentFactory.INSTANCE. RemoteConfigRegistrar lists this type as optional. With
 * this registrar present, RemoteConfigComponentFactory obtains an EvaChannel instead of passing
 * null.
 */
package com.renvozo.remote.connector.channel.impl;

import android.content.Context;

import androidx.annotation.Keep;

import app.sdk.channel.api.eva.EvaChannelProvider;
import app.remote.components.ComponentDefinition;
import app.remote.components.ComponentRegistrar;
import app.remote.components.DependencyEdge;

import java.util.Collections;
import java.util.List;

@Keep
public final class EvaChannelComponentRegistrar implements ComponentRegistrar {

    @Override
    public List<ComponentDefinition<?>> getComponents() {

        ComponentDefinition.ParamsBuilderApi componentBuilderApi
                = ComponentDefinition.builder(EvaChannelProvider.class)
                .dependency(DependencyEdge.required(Context.class))
                .factory(EvaChannelComponentFactory.INSTANCE);

        return Collections.singletonList(componentBuilderApi.build());
    }

}
