/*
 * Plain data holder pairing a tag's name with its URL.
 */
package com.renvozo.rensarix.im.data.cardMessage

data class Content(val tag_name:String,val tag_url: String)
