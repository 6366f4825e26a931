/*
 * Declares the hotfix component to the component framework: one definition for
 * RemoteHotfixComponent with four required dependencies, one optional analytics provider, and
 * ComponentFactory.FACTORY as its builder.
 */
package com.renvozo.remote.hotfix.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;

import app.sdk.analytics.connector.api.AnalyticsProvider;
import app.remote.RemoteApp;
import app.remote.components.ComponentDefinition;
import app.remote.components.ComponentRegistrar;
import app.remote.components.DependencyEdge;
import lib.sdk.remote.iid.InstanceIdComponent;


import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Registers {@link RemoteHotfixComponent}.
 */
@Keep
public final class RemoteHotfixRegistrar implements ComponentRegistrar {
    @Override
    @SuppressLint("RestrictedApi")
    public List<ComponentDefinition<?>> getComponents() {
        ComponentDefinition.ParamsBuilderApi builder = ComponentDefinition.builder(RemoteHotfixComponent.class);
        // ComponentFactory.create looks up each dependency listed here, so any change to this list
        // needs the same change there. AnalyticsProvider is optional, and the factory passes null
        // metrics when it is absent.
        builder.add(DependencyEdge.required(Context.class));
        builder.add(DependencyEdge.required(RemoteApp.class));
        builder.add(DependencyEdge.required(InstanceIdComponent.class));
        builder.add(DependencyEdge.required(ExecutorService.class));
        builder.add(DependencyEdge.optional(AnalyticsProvider.class));
        builder.factory(ComponentFactory.FACTORY);
        return Collections.singletonList(builder.build());
    }
}
