/*
 * Builds a configured engine on demand: each call reads the detector's options, logs them when
 * logging is on, creates a new engine from the app context, mode, thread flag and engine option,
 * applies any configuration to the detector, and points the engine at the detector's model
 * directory.
 */
package com.renvozo.library.media.camera.detector.core

import com.renvozo.mtlab.MTAiInterface.MeituAiEngine
import ai.engine.detector.AiDetectorManager
import media.camera.kit.lib.core.init.env.AppContextHolder
import i.a.c.g.a.camera.util.CameraLogger

class AiEngineFactory(private val detector: AiDetectorManager) :
    () -> MeituAiEngine {
    override fun invoke(): MeituAiEngine {
        val config = detector.options
        // The options' enabled flag is passed to the engine as its multithread argument.
        val multiThread = config.enabled
        if (CameraLogger.enabled) {
            CameraLogger.debug(
                detector.tag,
                "init, mode:" + config.mode + " multiThread:" + multiThread + " level:" + config.engineOption.toString() + " hasCtx:" + (AppContextHolder.instance.context != null)
            )
        }
        val engine = MeituAiEngine(
            AppContextHolder.instance.context,
            config.mode,
            multiThread,
            config.engineOption
        )

        val engineConfig = detector.options.configuration
        if (engineConfig != null) detector.applyConfiguration(engineConfig)

        engine.setModelDirectory(detector.modelDir)

        return engine
    }
}
