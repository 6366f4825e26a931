/*
 * Contributes one AbTestFactory definition with a required Context, created by
 * MeituAbTestingComponentFactory.INSTANCE. RemoteConfigRegistrar marks AbTestFactory optional, so
 * this registration is what gives RemoteConfigManager a non-null AbTestProvider.
 */
package com.renvozo.remote.connector.meepo;

import android.content.Context;

import androidx.annotation.Keep;

import app.remote.components.ComponentDefinition;
import app.remote.components.ComponentRegistrar;
import app.remote.components.DependencyEdge;
import app.abtest.AbTestFactory;

import java.util.Collections;
import java.util.List;

/**
 * {@link ComponentRegistrar} for {@link AbTestFactory}.
 *
 */
@Keep
public final class MeituAbTestingRegistar implements ComponentRegistrar {

    @Override
    public List<ComponentDefinition<?>> getComponents() {
        ComponentDefinition.ParamsBuilderApi componentBuilderApi = ComponentDefinition.builder(AbTestFactory.class)
                .dependency(DependencyEdge.required(Context.class))
                .factory(MeituAbTestingComponentFactory.INSTANCE);

        return Collections.singletonList(componentBuilderApi.build());
    }

}
