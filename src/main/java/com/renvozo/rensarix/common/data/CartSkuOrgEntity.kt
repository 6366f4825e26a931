/*
 * Describes one organisation read by Gson, with keys given through SerializedName. The distance
 * property has no annotation, so its own name serves as its key.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so reflection-based parsing still finds every field by name.
 */
@Keep
data class CartSkuOrgEntity(
    @SerializedName("org_id")
    val orgId: Long,
    @SerializedName("org_name_cn")
    val orgName: String,
    @SerializedName("org_logo")
    val orgLogo: String,
    @SerializedName("org_address_detail")
    val orgAddress: String,
    @SerializedName("org_answer_tel")
    val orgTel: String,
    @SerializedName("org_mt_uid")
    val orgUid: Long,
    @SerializedName("org_type")
    val orgType: Int,
    @SerializedName("distance_str")
    val distanceStr: String,
    val distance: Float,
    @SerializedName("is_official_org")
    val isOfficialOrg: Int,
    @SerializedName("org_product_num")
    val orgProductNum: Int,
    @SerializedName("org_doctor_num")
    val orgDoctorNum: Int,
    @SerializedName("org_tag")
    val orgTag: List<String>?,
    @SerializedName("is_select")
    val selectType: Int // 1、选中; 0、未选中
) {
    /**
     * These are the values to compare against selectType, which the is_select key carries as an
     * integer rather than a boolean.
     */
    companion object {
        const val ORG_SELECT_TYPE = 1
        const val ORG_UN_SELECT_TYPE = 0
    }
}
