package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

//登录返回数据
@Keep
data class  PlasticLoginEntity(
	 val title: String
)
