/*
 * A CardMessage whose single property is defaulted, so construction needs no arguments.
 */
package com.renvozo.rensarix.common.data.im

import ui.im.model.CardMessage

data class IncomingEntity(
    val none: String = ""
) : CardMessage()
