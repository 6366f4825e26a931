package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class ConfirmOrderGoodsEntity(
    val org_id: Long,//机构ID
    val spu_id: Long,//SPU ID
    val sku_id: Long,//SKU ID
    val cover_img: String,//封面图
    val sku_name: String,//SKU名称
    val original_price: Int,//原价，分
    val original_price_float: Double,//原价，元
    val current_price: Int,//现价，分
    val current_price_float: Double,//现价，元
    val advance_price: Int,//预付订金，分
    val advance_price_float: Double,//预付订金，元
    val rest_price: Int,//到店余款，分
    val rest_price_float: Double,//到店余款，元
    val material_name: String,//材质
    val brand_name: String,//品牌
    val spec_param_name: String,//规格
    val part_param_name: String,//部位
    val product_num: Int,//商品数量
    val sku_param_name: String,//SKU规格
    val business_type: Int//业务类型
)
