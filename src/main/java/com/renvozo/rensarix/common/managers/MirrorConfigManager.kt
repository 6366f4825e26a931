package com.renvozo.rensarix.common.managers

import com.renvozo.rensarix.common.data.MirrorConfigEntity
import androidx.lifecycle.MutableLiveData

/**
 * Singleton that holds the mirror configuration.
 */
class MirrorConfigManager private constructor() {

    /**
     * Observable holder of the current mirror configuration.
     */
    val mirrorConfigLiveData by lazy {
        MutableLiveData<MirrorConfigEntity>()
    }

    companion object {
        /**
         * Created on first access; lazy's default synchronized mode gives every caller the same
         * one instance.
         */
        private val holder by lazy { MirrorConfigManager() }

        @JvmStatic
        fun getInstance(): MirrorConfigManager = holder
    }
}
