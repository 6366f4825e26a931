/*
 * Answers container requests for the EvaChannelProvider component by wrapping the required Context
 * in a ContextProvider. EvaChannelComponentRegistrar registers the single stateless INSTANCE as
 * its factory.
 */
package com.renvozo.remote.connector.channel.impl;

import android.content.Context;

import app.remote.components.ComponentContainer;
import app.remote.components.ComponentFactory;
import app.context.provider.ContextProvider;

public final class EvaChannelComponentFactory<T> implements ComponentFactory {

    public static final EvaChannelComponentFactory INSTANCE = new EvaChannelComponentFactory();

    @Override
    public Object create(ComponentContainer it) {
        Context context = it.get(Context.class);
        return new ContextProvider(context);
    }

}
