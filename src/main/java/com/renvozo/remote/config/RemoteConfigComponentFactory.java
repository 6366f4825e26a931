/*
 * Assembles a RemoteConfigManager from the container. It first reads the required Context,
 * RemoteApp, Executor and instance id, then resolves the optional ChannelHandler, AbTestFactory
 * and EvaChannelProvider, passing null for any that are absent. The factory keeps no state of its
 * own, so RemoteConfigRegistrar shares the single INSTANCE. The one piece of shared state it
 * touches is the ChannelHandler's channels map, which it locks on the handler while it creates or
 * reads the "frc" channel.
 */
package com.renvozo.remote.config;

import android.content.Context;

import app.sdk.channel.api.eva.EvaChannel;
import app.sdk.channel.api.eva.EvaChannelProvider;
import app.remote.RemoteApp;
import app.sdk.remote.abt.Channel;
import app.sdk.remote.abt.registry.ChannelHandler;
import app.remote.components.ComponentContainer;
import app.remote.components.ComponentFactory;
import app.remoteconfig.fetch.RemoteConfigManager;
import app.abtest.AbTestFactory;
import app.abtest.AbTestProvider;
import app.sdk.remote.installations.InstanceId;
import lib.sdk.remote.iid.InstanceIdComponent;

import java.util.concurrent.Executor;

/**
 * {@link ComponentFactory} for {@link RemoteConfigManager}.
 *
 */
public final class RemoteConfigComponentFactory<T> implements ComponentFactory {

    public static final RemoteConfigComponentFactory INSTANCE =
            new RemoteConfigComponentFactory();

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Reading the static field makes sure RemoteConfigManager is initialized.
        Object sharedState = RemoteConfigManager.logger;
        Context context = componentContainer.get(Context.class);
        RemoteApp firebaseApp = componentContainer.get(RemoteApp.class);
        
        Executor executor = componentContainer.get(Executor.class);

        // InstanceIdComponent is a required dependency, so get() is called on it without a null
        // check.
        InstanceId settings = componentContainer.get(InstanceIdComponent.class).get();
        
        // Stays null when no ChannelHandler is registered, since RemoteConfigRegistrar marks that
        // dependency optional.
        Channel channel = null;
        ChannelHandler channelHandler = componentContainer.get(ChannelHandler.class);
        if (channelHandler != null) {
            // Holding the handler's lock makes the check, put and get one step for any code that
            // also locks it. So only one "frc" Channel is created, and every later call receives
            // that same instance.
            synchronized (channelHandler) {
                if (!channelHandler.channels.containsKey("frc")) {
                    channelHandler.channels.put("frc", new Channel("frc"));
                }
                channel = channelHandler.channels.get("frc");
            }
        }
        
        AbTestFactory abTestFactory = componentContainer.get(AbTestFactory.class);
        
        // An absent AbTestFactory gives a null provider instead of failing, because the dependency
        // is optional.
        AbTestProvider abTestProvider = abTestFactory != null ? abTestFactory.getProvider() : null;
        
        EvaChannelProvider evaChannelProvider = componentContainer.get(EvaChannelProvider.class);
        // Same null-propagation as above: without an EvaChannelProvider the manager receives a
        // null EvaChannel.
        EvaChannel evaChannel = evaChannelProvider != null ? evaChannelProvider.get() : null;

        return new RemoteConfigManager(
                context,
                firebaseApp,
                executor,
                settings,
                channel,
                abTestProvider,
                evaChannel);
    }
}
