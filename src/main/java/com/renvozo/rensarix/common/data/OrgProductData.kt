package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

/**
 * 分院下的未付清的预约产品
 */
@Keep
data class OrgProductData(
        val advance_price_total: Double,//预付定金
        val org_address_detail: String, //分院地址
        val org_answer_tel: String, //分院咨询电话
        val org_id: Double, //分院id
        val org_logo: String, //分院logo
        val org_mt_uid: Double,  //分院米图id
        val org_name: String,  //分院名称
        val product_list: MutableList<Product>,  //分院产品列表
        val rest_price_total: Double  //分院产品余款
)
