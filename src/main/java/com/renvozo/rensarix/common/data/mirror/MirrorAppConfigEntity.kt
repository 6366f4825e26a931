/*
 * Carries mirror app settings: three boolean switches, optional tab and update-popup sections, and
 * two JSON-mapped mutable fields.
 */
package com.renvozo.rensarix.common.data.mirror

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MirrorAppConfigEntity(
    val upload_avatar_img: Boolean,
    val auto_detection: Boolean,
    val auto_upload_avatar_img: Boolean,
    val tab_conf: TabConfigEntity?,
    val update_popup: UpdatePopup?
) {

    /**
     * Read from the JSON key above; null when that key is absent.
     */
    @SerializedName("skin_after_tutorial")
    var skinAfterTutorial: String? = null

    @SerializedName("skin_mode")
    var skinMode: Int = 0

    companion object {

        /**
         * 后摄帮助教程
         */
        const val REAR_MIRROR_TUTORIALS_URL = "mbyy.ymyy://H5?url=https://pre-app.example/skin-examination-tutorial/"

        /**
         * Camera constants: front is 1, rear is 2.
         */
        const val MIRROR_CAMERA_FRONT = 1
        const val MIRROR_CAMERA_REAR = 2

    }
}
