/*
 * Builds the three Retrofit instances that API service proxies come from, each on first use. They
 * differ only in base URL and in whether AccessTokenInterceptor runs in mirror mode. createService
 * serves the default instance, and callers that need the mirror or banner host call create on
 * those instances directly. Every instance builds its own OkHttpClient, so the three do not share
 * connection pools.
 */
package com.renvozo.rensarix.common.net

import app.network.interceptor.RequestSignInterceptor
import app.network.interceptor.ResponseLogInterceptor
import app.config.ApiUrls
import app.net.auth.AccessTokenInterceptor
import app.net.auth.CurrentListInterceptor
import com.google.gson.Gson
import com.google.protobuf.ExtensionRegistryLite
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.protobuf.ProtoConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object NetWorkFactory {
    /**
     * Private, so the default host is reachable only through createService.
     */
    private val baseRetrofit by lazy { createRetrofit(baseUrl = ApiUrls.apiAppUrl) }
    val mirrorRetrofit by lazy { createRetrofit(baseUrl = ApiUrls.apiBeautyUrl, isMirror = true) }
    val bannerRetrofit by lazy { createRetrofit(baseUrl = ApiUrls.apiAdUrl) }

    /**
     * Builds a client with 20 second timeouts and a retrofit instance for the given base url,
     * which has to end with a slash.
     */
    private fun createRetrofit(baseUrl: String, isMirror: Boolean = false): Retrofit {
        // Application interceptors run in the order added on the way out and in reverse on the way
        // back, so RequestSignInterceptor sees each request after the other three have run.
        // Converters are tried in order: the protobuf and scalars converters claim only their own
        // types, and Gson accepts anything, so it must stay last.
        val client = OkHttpClient.Builder()
            .addInterceptor(CurrentListInterceptor())
            .addInterceptor(AccessTokenInterceptor(isMirror))
            .addInterceptor(ResponseLogInterceptor())
            .addInterceptor(RequestSignInterceptor())
            .connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .build()
        // Retrofit rejects a base whose last path segment is not empty ("/v1" fails, "/v1/" passes).
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ProtoConverterFactory.createWithRegistry(ExtensionRegistryLite.getEmptyRegistry()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }

    /**
     * Each call returns a new proxy; APIServices caches them with lazy.
     */
    fun <T> createService(serviceClass: Class<T>): T {
        return baseRetrofit.create(serviceClass)
    }
}
