/*
 * Pairs a MetaBean with a SchemeResponseBean, and either may be null.
 */
package com.renvozo.library.medical.common.bean

data class SchemeListBean(
    val meta: MetaBean?,
    val response: SchemeResponseBean?
) : BaseBean()
