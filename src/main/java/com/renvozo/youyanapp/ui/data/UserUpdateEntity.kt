/*
 * Holds the profile fields for a user update and can overwrite its location fields from a selected
 * place. updateCityInfo clears all six location fields first, then fills each level only if the
 * place has it. For example, a place with only a country leaves city and province at 0 with empty
 * names.
 */
package com.renvozo.youyanapp.ui.data

import androidx.annotation.Keep
import com.blankj.utilcode.util.LogUtils
import com.renvozo.library.account.city.util.MeltaZaPlace

/**
 * 用户信息更新
 */
@Keep
data class UserUpdateEntity(
    val mt_uid: String,
    var avatar: String,
    var screen_name: String,
    var description: String,
    var gender: String,
    var country_name: String,
    var province_name: String,
    var city_name: String,
    var country: Int,
    var province: Int,
    var city: Int,
) {

    override fun toString(): String {
        return "UserUpdateEntity(mt_uid='$mt_uid', avatar='$avatar', screen_name='$screen_name', " +
                "description='$description', gender='$gender', country_name='$country_name', " +
                "province_name='$province_name', city_name='$city_name', country=$country, " +
                "province=$province, city=$city)"
    }

    fun updateCityInfo(place: MeltaZaPlace) {
        try {
            // Resetting before copying keeps levels missing from the new place from holding values
            // from an earlier selection.
            city = 0
            city_name = ""
            province_name = ""
            province = 0
            country = 0
            country_name = ""

            place.city?.let {
                city = it.id
                city_name = it.name
            }
            place.province?.let {
                province = it.id
                province_name = it.name
            }
            place.country?.let {
                country = it.id
                country_name = it.name
            }
        } catch (e: Exception) {
            // Any exception is only logged, so fields that were reset before the failure stay
            // cleared.
            LogUtils.e(e)
        }
    }

}
