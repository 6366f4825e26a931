/*
 * Declares how the component container builds InstanceIdComponent. The single definition requires
 * Context and RemoteApp, is created by the shared InstanceIdFactory instance and has instantiation
 * type 2.
 */
package com.renvozo.remote.iid;

import android.content.Context;

import androidx.annotation.Keep;

import app.common.util2.CommonUtils;
import app.remote.RemoteApp;
import app.remote.components.ComponentDefinition;
import app.remote.components.ComponentRegistrar;
import app.remote.components.DependencyEdge;
import lib.sdk.remote.iid.InstanceIdComponent;

import java.util.Collections;
import java.util.List;

/**
 * A component registrar of {@link InstanceIdComponent}.
 */
@Keep
public final class InstanceIdComponentRegistrar implements ComponentRegistrar {

    @Override
    public List<ComponentDefinition<?>> getComponents() {
        ComponentDefinition.ParamsBuilderApi builder = ComponentDefinition.builder(InstanceIdComponent.class);
        builder.dependency(DependencyEdge.required(Context.class));
        builder.dependency(DependencyEdge.required(RemoteApp.class));
        builder.factory(InstanceIdFactory.INSTANCE);
        // The instantiation type may only be set once.
        CommonUtils.checkState(builder.instantiationType == 0, "Instantiation type has already been set.");
        builder.instantiationType = 2;
        // Hands back an immutable list holding this one definition.
        return Collections.singletonList(builder.build());
    }
}
