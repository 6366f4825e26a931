/*
 * Groups one organization's goods lines for order confirmation with its identity, address, and
 * deposit and balance totals as numbers and display text.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class ConfirmOrderMechanismEntity(
        val advance_price_total: Double,//预付订金合计
        val advance_price_total_str: String,//预付订金合计文案
        val org_id: Long,//机构ID
        val org_logo: String,//机构Logo
        val org_name: String,//机构名称
        val org_type: Int,//机构类型
        val org_address_detail: String,//机构详细地址
        val rest_price_total: Double,//剩余尾款合计
        val rest_price_total_str: String,//剩余尾款合计文案
        val product_list: ArrayList<ConfirmOrderGoodsEntity>//商品列表
)
