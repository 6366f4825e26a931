/*
 * Chooses the mirror page to show from the configured skinMode, publishes it through
 * mirrorPageLiveData, and separately stores the last used mirror camera in shared preferences.
 */
package com.renvozo.youyanvirtualmirror.ui.detect.viewmodel

import app.config2.MirrorConfigHolder
import app.util.DialogManager
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanvirtualmirror.data.detect.skin.MirrorPageEnum
import androidx.lifecycle.MutableLiveData

class MirrorAggregateViewModel : BaseViewModel() {

    val mirrorPageLiveData by lazy { MutableLiveData<MirrorPageEnum>() }

    /**
     * 按配置选择要展示的页面
     */
    fun navigateToDefaultPage() {
        // Mode 1 opens the skin-detect mirror, while 2 and every other value fall through to the
        // rear mirror.
        when (MirrorConfigHolder.INSTANCE.skinMode) {
            1 -> {
                postPage(MirrorPageEnum.MIRROR_DETECT_SKIN)
            }
            2 -> {
                postPage(MirrorPageEnum.REAR_MIRROR)
            }
            else -> {
                // 默认是走后置镜
                postPage(MirrorPageEnum.REAR_MIRROR)
            }
        }
    }

    fun saveLastMirrorCamera(mirrorCamera: Int) {
        // apply() updates the in-memory preferences at once, writes to disk in the background and
        // reports no failure.
        DialogManager.getInstance().sharedPreferences
            .edit().putInt("sp_last_mirror_camera", mirrorCamera)
            .apply()
    }

    fun postPage(pageEnum: MirrorPageEnum) {
        // LiveData.setValue must be called on the main thread, so this method and
        // navigateToDefaultPage are main-thread only.
        mirrorPageLiveData.setValue(pageEnum)
    }
}
