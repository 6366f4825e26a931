/*
 * Gson-mapped data for a titled card with a button, an optional link and an optional image.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations map snake_case JSON keys to camelCase fields, and only url and
 * image are declared nullable.
 */
@Keep
data class PlasticImEntity(
	@SerializedName("top_title") val topTitle: String,
	val title: String,
	@SerializedName("sub_title") val subTitle: String,
	@SerializedName("button_title") val buttonTitle: String,
	val url: String?,
	val image: String?
)
