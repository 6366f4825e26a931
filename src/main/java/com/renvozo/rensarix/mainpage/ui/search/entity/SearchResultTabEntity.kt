/*
 * Pairs a title string with an integer type, and both properties stay mutable.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class SearchResultTabEntity(var title:String,var type :Int) {

}
