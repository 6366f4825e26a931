package com.renvozo.rensarix.common.managers

import com.renvozo.rensarix.common.data.MirrorConfigEntity
import g1.p.x

/**
 * Singleton that holds the mirror configuration.
 */
class MirrorConfigManager private constructor() {

    /**
     * Observable holder of the current mirror configuration.
     */
    val mirrorConfigLiveData by lazy {
        x<MirrorConfigEntity>()
    }

    companion object {
        /**
         * Created on first access; lazy's default synchronized mode gives every caller the same
         * one instance.
         */
        val instance by lazy { MirrorConfigManager() }
    }
}
