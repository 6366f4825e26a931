package com.renvozo.youyanapp.ui.main.viewmodel

import app.account.UserSession
import app.account.core.MeltaZaManager
import app.cache.forbid.ForbidDialogManager
import app.core.AppManager
import app.ui.common.CommonDialog
import com.renvozo.rensarix.common.account.UserRepo
import com.renvozo.rensarix.common.data.AccountEntity
import com.renvozo.rensarix.common.data.MainGetHelpEntity
import com.renvozo.rensarix.common.data.RedNumberEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.api.APIServicesHolder
import g1.p.x

class MineViewModel : BaseViewModel() {
    val userDetail: x<AccountEntity> by lazy {
        x<AccountEntity>()
    }
    val mineHelpInfo by lazy {
        x<MainGetHelpEntity>()
    }
    fun getHelpInfo() {
        launchRequest({
            with(APIServices.mainService.getHelpInfo()) {
                mineHelpInfo.m(data)
            }
        }, ::onHelpInfoError)
    }
    /**
     * Failures are ignored, so mineHelpInfo keeps its previous value.
     */
    private fun onHelpInfoError(throwable: Throwable) {

    }
    val mineRedNumInfo by lazy {
        x<RedNumberEntity>()
    }
    fun getRedNumber() {
        launchRequest({
            // Unlike the goods feed, the token is sent as it is, even when empty.
            with(APIServicesHolder.mainService.getRedNumber(UserSession.token, AppManager.bridge?.gid ?: "", 0)) {
                mineRedNumInfo.m(data)
            }
        }, ::onRedNumberError)
    }
    private fun onRedNumberError(throwable: Throwable) {

    }
    /**
     * On failure, observers get the empty account rather than null, which keeps this apart from
     * the disabled case.
     */
    private fun onUserDetailError(throwable: Throwable) {
        userDetail.m(UserSession.emptyAccount)
    }

    fun getUserDetail(listener: CommonDialog.CommonDialogListener) {
        launchRequest({
            val accountEntity = UserRepo.getAccountDetail(MeltaZaManager.userId ?: "")
            // login status 2: the account is disabled
            if (accountEntity.login_status == 2) {
                ForbidDialogManager.showForbidDialog(accountEntity.disable_reason, listener)
                userDetail.m(null)
            } else {
                UserSession.account = accountEntity
                userDetail.m(accountEntity)
            }
        }, ::onUserDetailError)
    }
}
