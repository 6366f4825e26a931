package com.renvozo.library.medical.medical.core

import beauty.rensarix.RensaRixLauncher

/**
 * Private constructor, so the only instance is the lazily created one in the companion object.
 * The app's start sets the launcher that opens the RensaRix, scheme and advice pages and takes the
 * preview's bitmaps.
 */
class MedicalBeautySDK private constructor() {

    @JvmField
    var rensaRixListener: RensaRixLauncher? = null

    companion object {

        /**
         * 全局单例实例
         */
        @JvmStatic
        val instance: MedicalBeautySDK by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MedicalBeautySDK()
        }
    }
}
