package com.renvozo.rensarix.common.net

import app.network.interceptor.RequestSignInterceptor
import app.network.interceptor.ResponseLogInterceptor
import app.config.ApiUrls
import app.net.auth.AccessTokenInterceptor
import app.net.auth.CurrentListInterceptor
import com.google.gson.Gson
import i.n.c.t
import m1.d0
import m1.j
import m1.z
import p1.c
import p1.e
import p1.g
import p1.h
import p1.i_2
import p1.q
import p1.u
import p1.y
import p1.d0.c.k
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit

object NetWorkFactory {
    /**
     * Each of the three holders builds its own client and interceptor chain once, on first access.
     */
    private val baseRetrofit by lazy { createRetrofit(baseUrl = ApiUrls.apiAppUrl) }
    /**
     * isMirror only changes how AccessTokenInterceptor is built; every other setting matches the
     * other holders.
     */
    val mirrorRetrofit by lazy { createRetrofit(baseUrl = ApiUrls.apiBeautyUrl, isMirror = true) }
    val bannerRetrofit by lazy { createRetrofit(baseUrl = ApiUrls.apiAdUrl) }

    /**
     * Builds a client with 20 second timeouts and a retrofit instance for the given base url,
     * which has to end with a slash.
     */
    private fun createRetrofit(baseUrl: String, isMirror: Boolean = false): y {
        val platform = u.c
        val converterFactories = ArrayList<h.a>()
        val callAdapterFactories = ArrayList<e.a>()
        val clientBuilder = d0.b()
        clientBuilder.a(CurrentListInterceptor())
        clientBuilder.a(AccessTokenInterceptor(isMirror))
        clientBuilder.a(ResponseLogInterceptor())
        clientBuilder.a(RequestSignInterceptor())
        clientBuilder.b(20L, TimeUnit.SECONDS)
        clientBuilder.c(20L, TimeUnit.SECONDS)
        clientBuilder.d(20L, TimeUnit.SECONDS)
        val client = d0(clientBuilder)
        val callFactory: j.a? = Objects.requireNonNull(Objects.requireNonNull(client, "client == null"), "factory == null")
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val httpUrl = z.j(baseUrl)
        Objects.requireNonNull(httpUrl, "baseUrl == null")
        val pathSegments = httpUrl.f
        // A base ending in /v1 has last segment "v1" and is rejected, while one ending in /v1/
        // ends with an empty segment and passes.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $httpUrl")
        }
        converterFactories.add(Objects.requireNonNull(p1.d0.b.a(t.c()), "factory == null"))
        converterFactories.add(Objects.requireNonNull(k(), "factory == null"))
        converterFactories.add(Objects.requireNonNull(p1.d0.a.a(Gson()), "factory == null"))
        val factory: j.a = callFactory ?: d0()
        val executor = platform.a()
        // callAdapterFactories is empty here, so this list only holds the platform defaults added
        // next.
        val adapterFactories = ArrayList<e.a>(callAdapterFactories)
        val defaultCallAdapterFactory = i_2(executor)
        adapterFactories.addAll(
            if (platform.a) Arrays.asList<e.a>(g.a, defaultCallAdapterFactory)
            else Collections.singletonList<e.a>(defaultCallAdapterFactory)
        )
        // built-in converters first, then the added ones, then the optional one where supported
        val converters = ArrayList<h.a>(converterFactories.size + 1 + (if (platform.a) 1 else 0))
        converters.add(c())
        converters.addAll(converterFactories)
        converters.addAll(if (platform.a) Collections.singletonList<h.a>(q.a) else Collections.emptyList<h.a>())
        // Both lists are wrapped unmodifiable, so the lists kept by y cannot be changed through
        // them.
        return y(
            factory,
            httpUrl,
            Collections.unmodifiableList(converters),
            Collections.unmodifiableList(adapterFactories),
            executor,
            false
        )
    }

    /**
     * Every service made here shares baseRetrofit and its single client.
     */
    fun <T> createService(serviceClass: Class<T>): T {
        return baseRetrofit.b(serviceClass)
    }
}
