package com.renvozo.youyanvirtualmirror.manager

import sdk.camera.render.gl.engine.egl.lifecycle.MTCustomLifecycleEglEngine

class CameraInitManager {

    class GLEngine {

        companion object {
            /**
             * lazy is synchronized by default, so concurrent first calls still create only one
             * GLEngine.
             */
            private val instance: Lazy<GLEngine> = lazy { GLEngine() }

            fun getInstance() = instance.value
        }

        val engine: MTCustomLifecycleEglEngine = MTCustomLifecycleEglEngine.Builder().build()

        // Refers to the same engine instance as engine
        val engineCopy: MTCustomLifecycleEglEngine = engine
    }
}
