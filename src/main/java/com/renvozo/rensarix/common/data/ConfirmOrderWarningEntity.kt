/*
 * Groups confirm_tips text with three related URL strings.
 */
package com.renvozo.rensarix.common.data

data class ConfirmOrderWarningEntity(
    val confirm_tips: String,
    val confirm_tips_url: String,
    val confirm_tips_privacy_url: String,
    val confirm_tips_service_url: String
)
