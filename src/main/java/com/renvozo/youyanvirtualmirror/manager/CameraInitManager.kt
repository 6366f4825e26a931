/*
 * Exposes one lazily built ShareCallback through a GLEngine singleton, and engine and mEngine
 * share that object.
 */
package com.renvozo.youyanvirtualmirror.manager

import i.a.c.g.b.a.share.ShareCallback

class CameraInitManager {

    class GLEngine {

        companion object {
            /**
             * Kotlin's default lazy is synchronized, so concurrent first getInstance calls still
             * build only one GLEngine.
             */
            private val instance: Lazy<GLEngine> = lazy { GLEngine() }

            @JvmStatic
            fun getInstance() = instance.value
        }

        @JvmField
        val engine: ShareCallback = ShareCallback.Builder().build()

        // Refers to the same engine instance as engine
        @JvmField
        val mEngine: ShareCallback = engine
    }
}
