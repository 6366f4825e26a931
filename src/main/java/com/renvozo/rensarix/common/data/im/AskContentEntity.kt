/*
 * Holds a single ask_content string as a plain immutable value.
 */
package com.renvozo.rensarix.common.data.im

data class AskContentEntity(val ask_content: String)
