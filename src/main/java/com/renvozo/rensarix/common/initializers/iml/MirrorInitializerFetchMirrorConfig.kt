package com.renvozo.rensarix.common.initializers.iml

import app.config2.MirrorConfigHolder
import com.renvozo.rensarix.common.app.AppRepo

internal suspend fun fetchMirrorConfig() {
    // failures while fetching or saving the mirror config are ignored
    try {
        val mirrorConfig = AppRepo.getMirrorConfig()
        try {
            // A save failure is swallowed on its own. A fetch failure skips the save entirely.
            MirrorConfigHolder.INSTANCE.saveMirrorConfig(mirrorConfig)
        } catch (ignored: Exception) {
        }
    } catch (ignored: Exception) {
    }
}
