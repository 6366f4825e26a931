/*
 * Supplies a newly built default enable-option object on every call, so no two callers share one.
 */
package com.renvozo.library.media.camera.detector.core

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption

object DetectOptionFactory : () -> MTAiEngineEnableOption {

    override fun invoke(): MTAiEngineEnableOption {
        return MTAiEngineEnableOption()
    }
}
