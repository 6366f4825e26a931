/*
 * Envelope for OptionResponseBean; unlike BaseResponseBean, meta may be null too.
 */
package com.renvozo.library.medical.common.bean

data class OptionListBean(
    val meta: MetaBean?,
    val response: OptionResponseBean?
) : BaseBean()
