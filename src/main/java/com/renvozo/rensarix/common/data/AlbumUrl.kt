/*
 * Wraps a single URL string.
 */
package com.renvozo.rensarix.common.data

data class AlbumUrl(
    val url: String
)
