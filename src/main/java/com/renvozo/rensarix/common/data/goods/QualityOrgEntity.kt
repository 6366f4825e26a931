/*
 * Holds an organization's profile, licenses and image lists. Its helpers turn the optional
 * envir_imgs list into banner data: a count, and a list of its url strings that is empty when
 * envir_imgs is null or empty.
 */
package com.renvozo.rensarix.common.data.goods

import androidx.annotation.Keep

@Keep
data class QualityOrgEntity(
    val name: String,
    val logo: String?,
    val address: String?,
    val tag: String?,
    val enter: String?,
    val selected_org_entro_enter: String?,
    val license: String?,
    val medical_license: String?,
    val online_admit_time_start: String?,
    val online_admit_time_end: String?,
    val org_business_time: String?,
    val brand_authorizing: List<QualityImgEntity>?,
    val certification: List<QualityImgEntity>?,
    val envir_imgs: List<QualityImgEntity>?,
    val honor: List<QualityImgEntity>?,
    val doctors: List<QualityDoctorEntity>?
) {
    fun getBannerCount() = if (envir_imgs.isNullOrEmpty()) 0 else envir_imgs.size

    /**
     * Builds a new list on each call, one url per image, in the same order as envir_imgs.
     */
    fun getBannerImgs() =
        if (envir_imgs.isNullOrEmpty()) emptyList()
        else ArrayList<String>().apply {
            envir_imgs.forEach {
                add(it.url)
            }
        }
}
