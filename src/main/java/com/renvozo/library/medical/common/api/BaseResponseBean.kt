/*
 * Pairs a MetaBean with a nullable payload of generic type T.
 */
package com.renvozo.library.medical.common.api

import com.renvozo.library.medical.common.bean.BaseBean
import com.renvozo.library.medical.common.bean.MetaBean

data class BaseResponseBean<T>(
    val meta: MetaBean,
    val response: T?
) : BaseBean()
