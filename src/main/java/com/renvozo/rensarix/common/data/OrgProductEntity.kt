package com.renvozo.rensarix.common.data

import com.google.gson.annotations.SerializedName

/**
 * 预约产品
 */

data class OrgProductEntity(
    val advance_price_total: Double,//预付定金
    val advance_price_total_str: String,//预付定金 string
    val org_address_detail: String, //分院地址
    val org_answer_tel: String, //分院咨询电话
    val org_id: Long, //分院id
    val org_logo: String, //分院logo
    val org_mt_uid: String,  //分院米图id
    val org_name: String,  //分院名称
    val product_list: MutableList<ProductEntity>,  //分院产品列表
    val rest_price_total: Double,  //分院产品余款
    val rest_price_total_str: String,  //分院产品余款 string
    var mOrderState: Int,//预约的状态
    var org_status: Int,//分院状态
    @SerializedName("org_type")
    val orgType: Int,       //分院类型
)
