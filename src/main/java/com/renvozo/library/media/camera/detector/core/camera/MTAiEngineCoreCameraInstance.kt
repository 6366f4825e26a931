/*
 * Holds one process-wide detector manager, built from whatever the init manager holds when it is
 * first accessed. The constructor copies the enabled flag from initConfig. If an init job exists,
 * it turns the job's config name, model directory map and model file markers into an engine
 * configuration for the builder.
 */
package com.renvozo.library.media.camera.detector.core.camera

import com.renvozo.library.media.camera.detector.core.camera.init.InitConfigAdapter
import ai.engine.config.EngineInitConfig
import com.renvozo.library.media.camera.detector.core.camera.init.MTCameraDetectorInitManager
import app.render.config.AiEngineConfiguration
import ai.engine.detector.AiDetectorManager

class MTAiEngineCoreCameraInstance {

    val detector: AiDetectorManager

    companion object {
        /**
         * Built once, on first access, so initJob and initConfig must be set before then; later
         * changes to them do not reach this detector.
         */
        val instance: MTAiEngineCoreCameraInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MTAiEngineCoreCameraInstance() }
    }

    init {
        val builder = AiDetectorManager.Builder(2)
        builder.skipSpecial = true
        builder.setName("MTCameraHub-Cl")

        val engineConfig = MTCameraDetectorInitManager.getInstance().initConfig
        engineConfig?.let {
            builder.enabled = it.enabled
        }

        val initJob = MTCameraDetectorInitManager.getInstance().initJob
        initJob?.let { job ->
            val configName = job.configName
            val configuration = AiEngineConfiguration()
            if (configName != null) {
                configuration.modelDir = configName
            }

            // The job must be an InitConfigAdapter whose config is an EngineInitConfig; otherwise
            // this cast throws.
            val engineInitConfig = (job as InitConfigAdapter).config as EngineInitConfig

            val modelDirMap = engineInitConfig.params
            for (entry in modelDirMap.entries) {
                val key = entry.key
                val value = entry.value
                if (key != null && value != null) {
                    configuration.setModelDir(key, value)
                }
            }

            val modelFileMap = job.models
            // An entry with a null marker list is skipped, and so is each marker whose key, label
            // or file is null.
            for (entry in modelFileMap.entries) {
                val key = entry.key
                val modelMarkers = entry.value
                if (modelMarkers != null) {
                    for (m in modelMarkers) {
                        val label = m.label
                        val modelFile = m.key
                        if (key != null && label != null && modelFile != null) {
                            configuration.addModelFile(key, modelFile, label)
                        }
                    }
                }
            }

            builder.setConfiguration(configuration)
        }

        detector = builder.build()
    }
}
