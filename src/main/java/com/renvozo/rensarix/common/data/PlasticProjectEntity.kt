package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

//项目接口
@Keep
data class PlasticProjectEntity(
	var order:String,
	val desc:String?,
	val name:String?,
	val isDefault:Boolean,
	val selectType:String,
	val type:String,

	val schemeList: ArrayList<PlasticProjectMeasuresEntity>?
)
