package com.renvozo.library.medical.medical.core

import app.sdk.library.medical.beauty.engine.MedicalBeautyEngine

/**
 * Private constructor, so the only instance is the lazily created one in the companion object.
 */
class MedicalBeautySDK private constructor() {

    var engine: MedicalBeautyEngine? = null

    companion object {

        /**
         * 全局单例实例
         */
        val instance: MedicalBeautySDK by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MedicalBeautySDK()
        }
    }
}
