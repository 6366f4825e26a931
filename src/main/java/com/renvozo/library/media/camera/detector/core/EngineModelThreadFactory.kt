/*
 * Each call creates a tag named from the prefix and gives it its own started HandlerThread and a
 * handler bound to that thread's looper.
 */
package com.renvozo.library.media.camera.detector.core

import android.os.HandlerThread
import ai.engine.util.CameraAiEngineTag
import kotlin.jvm.functions.Function0

class EngineModelThreadFactory(private val prefixName: String) : Function0<CameraAiEngineTag> {
    override operator fun invoke(): CameraAiEngineTag {
        val tag = CameraAiEngineTag(this.prefixName)
        val thread = HandlerThread(tag.name, -2)
        tag.thread = thread
        // The thread is started before its looper is read, because the looper only exists once the
        // thread runs.
        thread.start()
        tag.handler = tag.WorkerHandler(thread.looper)
        return tag
    }
}
