/*
 * Pairs a page title with its tabs, and tabsJson serializes those tabs afresh with a new Gson on
 * every read.
 */
package com.renvozo.rensarix.common.data.card

import com.google.gson.Gson

data class CardPageEntity(
    val title: String,
    val tabs: List<CardTabEntity>
) {

    val tabsJson: String
        get() = Gson().toJson(tabs)
}
