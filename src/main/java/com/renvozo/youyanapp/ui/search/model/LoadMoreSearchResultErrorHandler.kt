/*
 * Hands any throwable to the shared `catch` helper, usable wherever a (Throwable) -> Unit callback
 * fits.
 */
package com.renvozo.youyanapp.ui.search.model

import app.helper.log.error.`catch`

object LoadMoreSearchResultErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.`catch`()
    }
}
