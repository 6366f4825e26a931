/*
 * Holds the skin-mirror configuration lists and chooses what to show from them. Banner getters
 * branch on the AppManager.bridge login state. Each looped getter keeps its own private cursor, so
 * repeated calls step through greetings, guides and guide titles in turn.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import app.core.AppManager
import com.renvozo.rensarix.core.data.BannerEntity

@Keep
data class MirrorConfigEntity(
    var skin_default_config: List<SkinDefaultConfig>,//皮肤类型
    var skin_greet: List<String>,//标语
    var skin_guide: List<String>,//皮肤诊断说明
    var skin_guide_title: List<String>,//皮肤诊断说明标题
    var skin_real_config: List<SkinRealConfig>,//诊断结果配置
    var skin_sample_image: List<BannerEntity>,//轮播图片
    var skin_sample_not_login_image: List<BannerEntity>,//未登录时的轮播图片
    var symptom_default_config: List<SymptomDefaultConfig>,
    var skin_symptom_conf: List<Symptom>,//症状配置
    var skin_timeline_not_login_image: SkinTimelineNotLoginImage//未登录时的时间线图片

) {
    /**
     * Returns the logged-in list only when bridge reports true, so a null bridge counts as logged
     * out.
     */
    fun getBannerImages(): List<BannerEntity> {
        return if (AppManager.bridge?.isLoggedIn() == true) skin_sample_image
        else skin_sample_not_login_image
    }

    /**
     * A body property, so it is left out of equals, hashCode, toString and copy, and a copied
     * instance restarts at 0.
     */
    private var curSkinGreetIndex = 0

    fun getLoopedGreet(): String {
        if (skin_greet.isEmpty())
            return ""
        // The cursor advances before reading, so the first call returns element 1, not 0. With
        // three greets, calls yield 1, 2, 0, 1; with one greet it stays at 0.
        if (curSkinGreetIndex >= skin_greet.size - 1) {
            curSkinGreetIndex = 0
        } else {
            curSkinGreetIndex++
        }
        return skin_greet[curSkinGreetIndex]
    }

    private var curSkinGuideIndex = 0

    fun getLoopedSkinGuide(): String {
        if (skin_guide.isEmpty())
            return ""
        if (curSkinGuideIndex >= skin_guide.size - 1) {
            curSkinGuideIndex = 0
        } else {
            curSkinGuideIndex++
        }
        return skin_guide[curSkinGuideIndex]
    }

    private var curSkinGuideTitleIndex = 0

    fun getLoopedSkinGuideTitle(): String {
        if (skin_guide_title.isEmpty())
            return ""
        if (curSkinGuideTitleIndex >= skin_guide_title.size - 1) {
            curSkinGuideTitleIndex = 0
        } else {
            curSkinGuideTitleIndex++
        }
        return skin_guide_title[curSkinGuideTitleIndex]
    }

    /**
     * Checks the same list that getBannerImages would return for the current login state.
     */
    fun isBannerImageEmpty(): Boolean {
        return if (AppManager.bridge?.isLoggedIn() == true) skin_sample_image.isEmpty()
        else skin_sample_not_login_image.isEmpty()
    }
}
