package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One entry of a skin profile's skin_merit / skin_care lists. The app reads none of its fields; it
 * is kept for the profile's Gson and Java serialization.
 */
@Keep
class SkinCareBean : Serializable
