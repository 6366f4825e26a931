/*
 * Builds the hotfix component from a dependency container. It takes the Android context, the
 * RemoteApp, an executor and an instance id from the container, plus the metrics object when an
 * analytics provider is registered, and passes them all to the RemoteHotfixComponent constructor.
 * RemoteHotfixRegistrar gives the shared FACTORY to the component builder, so the dependencies
 * declared there must match the lookups made here.
 */
package com.renvozo.remote.hotfix.internal;

import android.content.Context;

import app.sdk.analytics.connector.api.AnalyticsProvider;
import app.sdk.analytics.connector.api.Metrics;
import app.remote.RemoteApp;
import app.remote.components.ComponentContainer;
import app.sdk.remote.installations.InstanceId;
import lib.sdk.remote.iid.InstanceIdComponent;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;

/**
 * 热修复SDK的工厂类，用于创建热修复组件
 */
public final class ComponentFactory<T> implements app.remote.components.ComponentFactory {

    public static final ComponentFactory FACTORY = new ComponentFactory();

    @Override
    public Object create(ComponentContainer container) {
        Object orDefault = RemoteHotfixComponent.logger;
        Object orDefault2 = container.get(Context.class);
        // Each required dependency is checked for null before the cast, so a missing binding fails
        // at this point rather than inside the component constructor.
        Intrinsics.checkExpressionValueIsNotNull(orDefault2, "it.get(Context::class.java)");
        Context context = (Context) orDefault2;
        Object orDefault3 = container.get(RemoteApp.class);
        Intrinsics.checkExpressionValueIsNotNull(orDefault3, "it.get(RemoteApp::class.java)");
        RemoteApp remoteApp = (RemoteApp) orDefault3;
        Object orDefault4 = container.get(ExecutorService.class);
        Intrinsics.checkExpressionValueIsNotNull(orDefault4, "it.get(ExecutorService::class.java)");
        ExecutorService executorService = (ExecutorService) orDefault4;
        // The instance id is read through the InstanceIdComponent wrapper, not looked up directly.
        InstanceId instanceId = container.get(InstanceIdComponent.class).get();
        // Analytics is optional: when no AnalyticsProvider is bound, the component is built with
        // null metrics.
        Metrics analytics = null;
        AnalyticsProvider analyticsProvider = container.get(AnalyticsProvider.class);
        if (analyticsProvider != null) {
            analytics = analyticsProvider.get();
        }
        return new RemoteHotfixComponent(context, remoteApp, executorService, instanceId, analytics);
    }
}
