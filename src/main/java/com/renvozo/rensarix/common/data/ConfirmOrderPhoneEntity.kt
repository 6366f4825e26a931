/*
 * Holds an area code, phone number, user nickname and phone hint text.
 */
package com.renvozo.rensarix.common.data

data class ConfirmOrderPhoneEntity(
        val country_code: Int,//区号
        var mt_phone: String,//手机号
        var nick_name: String,//用户昵称
        val phone_tips: String//手机号提示文案
)
