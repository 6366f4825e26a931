/*
 * Keeps the context, RemoteApp, executor, InstanceId and optional Metrics, and builds a
 * HotfixManager from them only when instance.value is first read. That build feeds a
 * HotfixPreference into a FetchBackoffStore and wraps a HotfixHttpClient in a ChatIdConverter,
 * together with the shared logger and Random. It then passes the converter and the store to the
 * HotfixManager. Construction reads the app id from the RemoteApp config before anything else.
 */
package com.renvozo.remote.hotfix.internal

import android.annotation.SuppressLint
import android.content.Context
import app.sdk.analytics.connector.api.Metrics
import app.remote.RemoteApp
import app.sdk.remote.common.logging.Logger
import app.sdk.remote.common.logging.LoggerDefaults
import app.hotfix.HotfixManager
import app.hotfix.remote.ChatIdConverter
import app.hotfix.remote.FetchBackoffStore
import app.hotfix.remote.HotfixContext
import app.hotfix.remote.HotfixHttpClient
import app.hotfix.remote.HotfixPreference
import app.sdk.remote.installations.InstanceId
import java.util.Random
import java.util.concurrent.ExecutorService

class RemoteHotfixComponent constructor(private val context: Context,
                                        private val remoteApp: RemoteApp,
                                        private val executorService: ExecutorService,
                                        private val instanceId: InstanceId,
                                        private val metrics: Metrics?
) {

    companion object {

        @SuppressLint("RestrictedApi")
        @JvmField val logger: Logger = LoggerDefaults.defaultLogger

        /**
         * A single Random shared by every instance of this class and handed to each
         * ChatIdConverter.
         */
        private val random = Random()
    }

    init {
        // the options and their application id must be present
        val appId: String = remoteApp.config.appId
    }

    /**
     * lazy runs in its default synchronized mode, so the manager is built only once even when
     * several threads read it.
     */
    @JvmField val instance: Lazy<HotfixManager> = lazy {
        val preference = HotfixPreference.getInstance(context)

        val metadataClient = FetchBackoffStore(preference)

        val fetchRegistrar = HotfixContext(context)

        val fetchHandler: ChatIdConverter
        val timeSeconds = 30L
        // Inside the lambda this refers to the component, so the HTTP client and converter are
        // built while holding the component's lock.
        synchronized(this) {
            val httpClient = HotfixHttpClient(context, remoteApp.config, timeSeconds, timeSeconds, fetchRegistrar)
            val map = emptyMap<String, String>()
            fetchHandler = ChatIdConverter(
                instanceId,
                executorService,
                logger,
                random,
                metrics,
                httpClient,
                metadataClient,
                map)
        }

        HotfixManager(context, remoteApp, executorService, fetchHandler, metadataClient)
    }

}
