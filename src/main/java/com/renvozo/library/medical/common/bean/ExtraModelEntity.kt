/*
 * Links a key to a path and Long size; not a BaseBean.
 */
package com.renvozo.library.medical.common.bean

data class ExtraModelEntity(val key: String, val path: String, val size: Long)
