/*
 * Describes a skin symptom on a face part and keeps a replaceable list of Detail entries.
 * fetchOneOfficial turns one randomly chosen entry into a TipsOfficial with a fixed 3000 duration.
 */
package com.renvozo.youyanvirtualmirror.data

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.Detail
import com.renvozo.youyanvirtualmirror.FacePartEnum

@Keep
data class SkinSymptom(
    val part: FacePartEnum = FacePartEnum.UNKNOWN,
    val symptomName: String = "",
    val problematic: Boolean = true,
    private val official: MutableList<Detail> = mutableListOf()
) {
    companion object {
        const val SYMPTOM_POUCH = "眼袋"
        const val SYMPTOM_PANDA_EYE = "黑眼圈"
        const val SYMPTOM_WRINKLE = "皱纹"
        const val SYMPTOM_ACNE = "痘痘"
        const val SYMPTOM_BLACK_HEAD = "黑头"
        const val SYMPTOM_FLAW = "色斑"
    }

    fun fetchOneOfficial(
        fpe: FacePartEnum? = null,
    ): TipsOfficial? {
        // The empty check is needed because random() on an empty range throws.
        if (official.isEmpty()) return null
        val detail = official[(0 until official.size).random()]
        return TipsOfficial(
            official = detail.content,
            partEnum = fpe ?: part,
            duration = 3000,
            buttonText = detail.button_text,
            scheme = detail.link
        )
    }

    override fun toString(): String {
        return "SkinSymptom(part=$part, symptomName='$symptomName', problematic=$problematic, official=$official)"
    }

    /**
     * This replaces the contents in place, so the list object built at construction is still the
     * one held.
     */
    fun updateOfficialList(data: List<Detail>) {
        official.clear()
        official.addAll(data)
    }

}
