/*
 * Holds a longitude, latitude and city name; lonStr and latStr give each coordinate as text, or an
 * empty string when it is exactly 0.0.
 */
package com.renvozo.rensarix.core.data

import androidx.annotation.Keep

@Keep
data class LocationInfo(
    val longitude: Double,
    val latitude: Double,
    val city: String
) {
    var lonStr: String = ""
        get() {
            return if (longitude == 0.0) "" else longitude.toString()
        }

    var latStr: String = ""
        get() {
            return if (latitude == 0.0) "" else latitude.toString()
        }
}
