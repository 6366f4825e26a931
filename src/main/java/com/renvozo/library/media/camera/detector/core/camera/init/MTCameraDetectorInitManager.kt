/*
 * Lazily created singleton holding the init job and engine config, which the camera detector
 * instance reads once when it is first built; both fields are volatile so a write on one thread is
 * seen by others.
 */
package com.renvozo.library.media.camera.detector.core.camera.init

import ai.engine.config.BaseEngineConfig
import ai.engine.config.ConfigMarker
import ai.engine.config.EngineInitConfig

class MTCameraDetectorInitManager private constructor() {

    @Volatile
    var initJob: BaseEngineConfig? = null

    @Volatile
    var initConfig: EngineInitConfig? = null

    val configs = HashMap<String, ConfigMarker>()

    companion object {
        private val lazyInstance: MTCameraDetectorInitManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MTCameraDetectorInitManager() }

        @JvmStatic
        fun getInstance(): MTCameraDetectorInitManager {
            return lazyInstance
        }
    }
}
