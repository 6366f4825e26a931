/*
 * Wraps a nullable list of SchemeBean entries, which SchemeListBean holds as its response.
 */
package com.renvozo.library.medical.common.bean

data class SchemeResponseBean(val list: List<SchemeBean>?) : BaseBean()
