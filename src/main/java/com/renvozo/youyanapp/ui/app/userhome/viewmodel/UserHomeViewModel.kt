package com.renvozo.youyanapp.ui.app.userhome.viewmodel

import com.renvozo.rensarix.common.data.AccountEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.common.util2.CommonUtils
import app.ui.common.CommonDialog

class UserHomeViewModel : BaseViewModel() {

    /**
     * Compared with the local account's mt_uid to tell whether the page shows the signed-in user.
     */
    @JvmField
    var userId: String = ""

    val userInfo: MutableLiveData<AccountEntity> by lazy {
        MutableLiveData<AccountEntity>()
    }

    /**
     * Loads userId's detail into userInfo; on the signed-in user's own page a disabled account
     * shows the forbid dialog (listener), and a failure falls back to localUserInfo.
     */
    fun getUserDetail(localUserInfo: AccountEntity, listener: CommonDialog.CommonDialogListener) {
        CommonUtils.launchVmRequest(this, { GetUserDetailBlock(this@UserHomeViewModel, localUserInfo, listener).execute() },
            { GetUserDetailError(this@UserHomeViewModel, localUserInfo).invoke(it) }, statusData, false)
    }
}
