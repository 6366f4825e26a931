/*
 * On a failed detail load, this shows the locally stored account and restores it to the session,
 * but only on one's own page. The loading state ends either way.
 */
package com.renvozo.youyanapp.ui.app.userhome.viewmodel

import app.account.UserSession
import com.renvozo.rensarix.common.data.AccountEntity

class GetUserDetailError(
    private val model: UserHomeViewModel,
    private val localUserInfo: AccountEntity
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        if (model.userId == localUserInfo.mt_uid) {
            model.userInfo.value = localUserInfo
            UserSession.account = localUserInfo
        }
        model.showContent()
    }

}
