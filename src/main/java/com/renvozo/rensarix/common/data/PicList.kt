/*
 * Wraps a list of picture URLs, empty when none is given.
 */
package com.renvozo.rensarix.common.data

data class PicList(val original_pic_url: List<String> = arrayListOf())
