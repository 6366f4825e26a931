/*
 * Backs the mine screen with three lazily created LiveData values: account detail, help info and
 * red-number counts. Each value is filled only when its getter is called, through
 * CommonUtils.launchRequest with this view model. Failures of the help and red-number requests
 * leave their values unchanged. A failed account request publishes UserSession.emptyAccount
 * instead.
 */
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
import androidx.lifecycle.MutableLiveData
import app.common.util2.CommonUtils

class MineViewModel : BaseViewModel() {
    /**
     * Because of lazy, the LiveData is created on first access and every observer shares that one
     * instance.
     */
    val userDetail: MutableLiveData<AccountEntity> by lazy {
        MutableLiveData<AccountEntity>()
    }
    val mineHelpInfo by lazy {
        MutableLiveData<MainGetHelpEntity>()
    }
    fun getHelpInfo() {
        CommonUtils.launchRequest(this, {
            with(APIServices.mainService.getCustomerServiceUrl()) {
                mineHelpInfo.value = data
            }
        }, { onHelpInfoError(it) })
    }
    private fun onHelpInfoError(throwable: Throwable) {

    }
    val mineRedNumInfo by lazy {
        MutableLiveData<RedNumberEntity>()
    }
    fun getRedNumber() {
        CommonUtils.launchRequest(this, {
            // The token goes through as is, even when empty, unlike the "0" substitution in
            // MineGoodsViewModel.
            with(APIServicesHolder.mainService.getOrderNumber(UserSession.instance.token, AppManager.bridge?.gid ?: "", 0)) {
                mineRedNumInfo.value = data
            }
        }, { onRedNumberError(it) })
    }
    private fun onRedNumberError(throwable: Throwable) {

    }
    private fun onUserDetailError(throwable: Throwable) {
        // Observers still get a value on failure, so the screen can leave its loading state.
        userDetail.value = UserSession.emptyAccount
    }

    fun getUserDetail(listener: CommonDialog.CommonDialogListener) {
        CommonUtils.launchRequest(this, {
            // An unknown user id is sent as an empty string.
            val accountEntity = UserRepo.getAccountDetail(MeltaZaManager.getUserId() ?: "")
            // login status 2: the account is disabled
            if (accountEntity.login_status == 2) {
                ForbidDialogManager.INSTANCE.showForbidDialog(accountEntity.disable_reason, listener)
                // A disabled account publishes null and leaves UserSession.account untouched.
                userDetail.value = null
            } else {
                // The session is updated before the LiveData fires, so observers that read
                // UserSession see the new account.
                UserSession.account = accountEntity
                userDetail.value = accountEntity
            }
        }, { onUserDetailError(it) })
    }
}
