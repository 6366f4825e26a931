/*
 * Loads the viewed user's account detail, moving the model from loading to content, and publishes
 * it. If the signed-in user's own account is reported disabled, it shows the forbid dialog
 * instead.
 */
package com.renvozo.youyanapp.ui.app.userhome.viewmodel

import app.cache.forbid.ForbidDialogManager
import app.ui.common.CommonDialog.CommonDialogListener
import com.renvozo.rensarix.common.account.UserRepo
import com.renvozo.rensarix.common.data.AccountEntity

class GetUserDetailBlock(
    private val model: UserHomeViewModel,
    private val localUserInfo: AccountEntity,
    private val listener: CommonDialogListener
) {

    suspend fun execute() {
        model.showLoading()
        val accountDetail = UserRepo.getAccountDetail(model.userId)
        model.showContent()

        // Status 2 only blocks one's own page; other users' pages still get their detail.
        if (accountDetail.login_status == 2
            && model.userId == localUserInfo.mt_uid
        ) {
            ForbidDialogManager.INSTANCE.showForbidDialog(accountDetail.disable_reason, listener)
            return
        }

        model.userInfo.value = accountDetail
    }

}
